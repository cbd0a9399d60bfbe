/*
 * Feeds the full contribution ranking list, with one row per FanscontributionBean and no cap on
 * count. Each row shows avatar, nickname, coin total, gender icon, level and VIP badge. The row's
 * reward area opens UserRewardpresentActivity for that user and the objid given at construction.
 * When MyApplication holds neither id nor password, it instead clears the saved login in
 * preferences and opens LoginActivity.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.FanscontributionBean;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.UserRewardpresentActivity;

import java.util.ArrayList;

public class FanscontributionListAdapter extends BaseAdapter {
    /**
     * Name of the private preferences file, also reused as the boolean key written on logout.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    LayoutInflater inflater;
    /**
     * Passed unchanged to UserRewardpresentActivity on each reward click; this adapter never reads
     * it otherwise.
     */
    String objid;
    Context context;
    ArrayList<FanscontributionBean> fanscontributionBean;
    SharedPreferences preferences;

    public FanscontributionListAdapter(ArrayList<FanscontributionBean> fanscontributionBean, String objid, Context context) {
        super();
        this.context = context;
        this.objid = objid;
        this.fanscontributionBean = fanscontributionBean;
        inflater = LayoutInflater.from(context);
        preferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // Unlike the four-cell grid, every contributor gets a row.
        return fanscontributionBean.size();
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
     * Caches a row's child views in its tag, so lookups happen only when a row is first inflated.
     */
    class Holder {
        public ImageView usergender, personal_img;
        public TextView nick, totalcoin, comment_userlevel_tv;
        public ImageView video_headimg_white_bg;
        public ImageView vip_icon_video;
        public LinearLayout user_rewardpresent_lin;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup willGroup) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_fanscontribution_listview_item, null);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.totalcoin = (TextView) convertView.findViewById(R.id.totalcoin);
            holder.video_headimg_white_bg = (ImageView) convertView.findViewById(R.id.video_headimg_white_bg);
            holder.vip_icon_video = (ImageView) convertView.findViewById(R.id.vip_icon_video);
            holder.usergender = (ImageView) convertView.findViewById(R.id.usergender);
            holder.comment_userlevel_tv = (TextView) convertView.findViewById(R.id.comment_userlevel_tv);
            holder.user_rewardpresent_lin = (LinearLayout) convertView.findViewById(R.id.user_rewardpresent_lin);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // An empty or null avatar URL falls back to the man image.
        if (!TextUtils.isEmpty(fanscontributionBean.get(position).getUserimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, fanscontributionBean.get(position).getUserimg());
        } else {
            holder.personal_img.setImageResource(R.mipmap.man);
        }
        holder.nick.setText(fanscontributionBean.get(position).getUsernick());
        holder.totalcoin.setText(fanscontributionBean.get(position).getTotalcoin());
        // VIP rows show the badge views, and the nickname takes man_vip for gender "1" or
        // woman_vip for gender "2".
        if (fanscontributionBean.get(position).getBvip().equals("1")) {
            holder.video_headimg_white_bg.setVisibility(View.VISIBLE);
            holder.vip_icon_video.setVisibility(View.VISIBLE);
            if (fanscontributionBean.get(position).getUsergender().equals("1")) {
                holder.nick.setTextColor(context.getResources().getColor(R.color.man_vip));
            } else if (fanscontributionBean.get(position).getUsergender().equals("2")) {
                holder.nick.setTextColor(context.getResources().getColor(R.color.woman_vip));
            }
        } else {
            // INVISIBLE hides the badge views but keeps their space in the layout, unlike GONE.
            holder.video_headimg_white_bg.setVisibility(View.INVISIBLE);
            holder.vip_icon_video.setVisibility(View.INVISIBLE);
            holder.nick.setTextColor(context.getResources().getColor(R.color.tab_text));
        }
        // Gender "1" shows the man icon; any other value, "2" included, shows the woman icon.
        if (fanscontributionBean.get(position).getUsergender().equals("1")) {
            holder.usergender.setImageResource(R.mipmap.mine_sex_man_icon);
        } else {
            holder.usergender.setImageResource(R.mipmap.mine_sex_woman_icon);
        }

        // Level is always shown with its "LV." prefix, for example "LV.5".
        holder.comment_userlevel_tv.setText("LV." + fanscontributionBean.get(position).getUserlevel());

        holder.user_rewardpresent_lin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the login branch only when both the stored id and password in
                // MyApplication are empty.
                if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
                    Editor editor = preferences.edit();
                    editor.putBoolean("first_login", false);
                    editor.putString("id", "");
                    editor.putString("passwd", "");
                    // commit writes the cleared values synchronously, so they are saved before
                    // LoginActivity starts.
                    editor.commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Passes the chosen user's nick and id with this list's objid.
                    Intent intent = new Intent(context, UserRewardpresentActivity.class);
                    intent.putExtra("nick", fanscontributionBean.get(position).getUsernick());
                    intent.putExtra("userid", fanscontributionBean.get(position).getUserid());
                    intent.putExtra("objid", objid);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;

    }

    /**
     * Only redraws the list after the caller has changed the shared contributor list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
