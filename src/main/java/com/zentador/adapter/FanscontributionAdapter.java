/*
 * Feeds a grid of at most four top contributors, taken from a FanscontributionBean list in list
 * order. The first three cells carry rank badges grade1 to grade3. Each cell shows avatar,
 * nickname and coin total, and VIP users also get a badge and gender-coloured nickname text.
 * Tapping a cell opens PersonalActivity with that user's details.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.FanscontributionBean;
import com.zentador.ui.PersonalActivity;

import java.util.ArrayList;

public class FanscontributionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<FanscontributionBean> fanscontributionBean;

    public FanscontributionAdapter(ArrayList<FanscontributionBean> fanscontributionBean, Context context) {
        super();
        this.context = context;
        this.fanscontributionBean = fanscontributionBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the grid at four cells. For example, 7 contributors give 4 cells, and 2
        // contributors give 2.
        return fanscontributionBean.size() < 4 ? fanscontributionBean.size() : 4;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Caches a cell's child views in its tag, so lookups happen only on first inflation.
     */
    class Holder {
        public ImageView grade_iv;
        public ImageView personal_img;
        public TextView nick;
        public TextView totalcoin;
        public ImageView video_headimg_white_bg;
        public ImageView vip_icon_video;
        public RelativeLayout re;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup willGroup) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_fanscontribution_gridview_item, null);
            holder.grade_iv = (ImageView) convertView.findViewById(R.id.grade_iv);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.totalcoin = (TextView) convertView.findViewById(R.id.totalcoin);
            holder.video_headimg_white_bg = (ImageView) convertView.findViewById(R.id.video_headimg_white_bg);
            holder.vip_icon_video = (ImageView) convertView.findViewById(R.id.vip_icon_video);
            holder.re = (RelativeLayout) convertView.findViewById(R.id.re);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Positions 0, 1 and 2 get badges grade1, grade2 and grade3. Position 3, the only other
        // one getCount allows, hides the badge with GONE so a recycled cell drops its old badge.
        if (position == 0) {
            holder.grade_iv.setVisibility(View.VISIBLE);
            holder.grade_iv.setImageResource(R.mipmap.grade1);
        } else if (position == 1) {
            holder.grade_iv.setVisibility(View.VISIBLE);
            holder.grade_iv.setImageResource(R.mipmap.grade2);
        } else if (position == 2) {
            holder.grade_iv.setVisibility(View.VISIBLE);
            holder.grade_iv.setImageResource(R.mipmap.grade3);
        } else {
            holder.grade_iv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(fanscontributionBean.get(position).getUserimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, fanscontributionBean.get(position).getUserimg());
        } else {
            // An empty or null avatar URL falls back to the man image.
            holder.personal_img.setImageResource(R.mipmap.man);
        }
        holder.nick.setText(fanscontributionBean.get(position).getUsernick());
        holder.totalcoin.setText(fanscontributionBean.get(position).getTotalcoin());
        // VIP cells show the white head background and VIP icon. The nickname turns man_vip for
        // gender "1" and woman_vip for gender "2".
        if (fanscontributionBean.get(position).getBvip().equals("1")) {
            holder.video_headimg_white_bg.setVisibility(View.VISIBLE);
            holder.vip_icon_video.setVisibility(View.VISIBLE);
            if (fanscontributionBean.get(position).getUsergender().equals("1")) {
                holder.nick.setTextColor(context.getResources().getColor(R.color.man_vip));
            } else if (fanscontributionBean.get(position).getUsergender().equals("2")) {
                holder.nick.setTextColor(context.getResources().getColor(R.color.woman_vip));
            }
        } else {
            holder.video_headimg_white_bg.setVisibility(View.GONE);
            holder.vip_icon_video.setVisibility(View.GONE);
            // Non-VIP cells hide both VIP views and use white nickname text.
            holder.nick.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Sends the same extras as the other adapters, with level prefixed by "LV.", so
        // PersonalActivity gets one format from every list.
        holder.re.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", fanscontributionBean.get(position).getUserid());
                personIntent.putExtra("nick", fanscontributionBean.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + fanscontributionBean.get(position).getUserlevel());
                personIntent.putExtra("gender", fanscontributionBean.get(position).getUsergender());
                personIntent.putExtra("img", fanscontributionBean.get(position).getUserimg());
                personIntent.putExtra("signature", fanscontributionBean.get(position).getUsersignature());
                context.startActivity(personIntent);
            }
        });
        return convertView;
    }

    /**
     * Only redraws the grid after the caller has changed the shared contributor list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
