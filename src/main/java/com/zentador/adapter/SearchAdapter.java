/*
 * Shows recommended users from a search as list rows with avatar, nickname, gender icon, level and
 * VIP marks. Tapping a row opens PersonalActivity with that user's details. getView sets each
 * visual from the SearchRecommendBean at the position and resets visibility and colour on every
 * bind because rows are recycled. The adapter keeps the list it is given, so changes the caller
 * makes to it show after notifyDataSetChanged.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.SearchRecommendBean;
import com.zentador.ui.PersonalActivity;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    ArrayList<SearchRecommendBean> recommendItem = new ArrayList<>();

    public SearchAdapter(ArrayList<SearchRecommendBean> recommendItem,Context context) {
        this.context=context;
        this.recommendItem=recommendItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recommendItem.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflated against the parent without attaching, so the parent's layout parameters apply;
        // recycled rows reuse the Holder in their tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_list_item, parent, false);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.atten_nick_tv = (TextView) convertView.findViewById(R.id.atten_nick_tv);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
            holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
            holder.atten_sex_iv = (ImageView) convertView.findViewById(R.id.atten_sex_iv);
            holder.atten_level_tv = (TextView) convertView.findViewById(R.id.atten_level_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A non-empty image URL is loaded by a new BitmapUtils; otherwise the default head image
        // is set.
        if (!TextUtils.isEmpty(recommendItem.get(position).getUserimg())){
            BitmapUtils bitmapUtils=new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, recommendItem.get(position).getUserimg());
        }else
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);

        // Shown again first because a recycled row may have been hidden for an earlier user;
        // gender "1" shows the boy icon, "2" the girl icon, and any other value hides it.
        holder.atten_sex_iv.setVisibility(View.VISIBLE);
        if (recommendItem.get(position).getUsergender().equals("1"))
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
        else if (recommendItem.get(position).getUsergender().equals("2"))
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
        else
            holder.atten_sex_iv.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recommendItem.get(position).getUsernick()))
            holder.atten_nick_tv.setText(recommendItem.get(position).getUsernick());
        // Level 5 displays as "LV.5"; the same text is passed to PersonalActivity on a tap.
        holder.atten_level_tv.setText("LV."+recommendItem.get(position).getUserlevel());

        // Bvip "1" shows both the VIP icon and its background; any other value hides both.
        if (recommendItem.get(position).getBvip().equals("1")){
            holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
            holder.comment_vip_bg.setVisibility(View.VISIBLE);
        }else {
            holder.comment_vip_icon_video.setVisibility(View.GONE);
            holder.comment_vip_bg.setVisibility(View.GONE);
        }

        // Nickname colour: VIP men get man_vip, VIP women get woman_vip, and everyone else gets
        // tab_text, including VIPs with any other gender value.
        if (recommendItem.get(position).getBvip().equals("1")
                && recommendItem.get(position).getUsergender().equals("1"))
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        else if (recommendItem.get(position).getBvip().equals("1")
                && recommendItem.get(position).getUsergender().equals("2"))
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        else
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));


        // Reads the bean at click time and passes the id, nick, level text, gender, image URL and
        // signature as extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", recommendItem.get(position).getUserid());
                personIntent.putExtra("nick", recommendItem.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + recommendItem.get(position).getUserlevel());
                personIntent.putExtra("gender", recommendItem.get(position).getUsergender());
                personIntent.putExtra("img", recommendItem.get(position).getUserimg());
                personIntent.putExtra("signature", recommendItem.get(position).getUsersignature());
                context.startActivity(personIntent);
            }
        });


        return convertView;
    }

    /**
     * Caches the six row views found at inflation.
     */
    class Holder {
        private ImageView personal_img;
        private TextView atten_nick_tv;
        private ImageView comment_vip_bg;
        private ImageView comment_vip_icon_video;
        private TextView atten_level_tv;
        private ImageView atten_sex_iv;
    }

}
