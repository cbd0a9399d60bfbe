/*
 * Shows discover topics in a list view, and lets a row open the topic detail screen and its avatar
 * open the poster's profile. Rows cache their views in a Holder kept in the view tag. Each bind
 * fills nickname, time, level, like count, title, content, comment count, avatar, gender icon, VIP
 * badge and nickname color from one TopicBean. New pages are merged by id through unionList via
 * addItemToStart or addItemToEnd. These swap the list field without refreshing, so
 * onActivityResult must follow to redraw.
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
import com.zentador.bean.TopicBean;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.ui.PersonalActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DisAdapter extends BaseAdapter {
    /**
     * Replaced by a new list on every merge, so after the first addItem call it is no longer the
     * list given to the constructor.
     */
    ArrayList<TopicBean> topicBean;
    Context context;
    LayoutInflater inflater;

    public DisAdapter(ArrayList<TopicBean> topicBean, Context context) {
        super();
        this.context = context;
        this.topicBean = topicBean;
        this.inflater = LayoutInflater.from(context);
    }

    // Merges both lists by id; a later duplicate replaces the earlier entry in its original position.
    private ArrayList<TopicBean> unionList(ArrayList<TopicBean> startList, ArrayList<TopicBean> endList) {
        LinkedHashMap<String, TopicBean> mapBean = new LinkedHashMap<>();
        // Appends endList into startList itself, so the first argument is changed as a side
        // effect; in addItemToStart that is the caller's list.
        startList.addAll(endList);
        for (TopicBean x : startList) {
            // Example: current [A, B] with addItemToEnd([B2, C]) gives [A, B2, C];
            // addItemToStart([C, A2]) gives order C, A, B, where A holds the current list's bean
            // because it is put after A2.
            mapBean.put(x.getId(), x);
        }
        return new ArrayList<>(mapBean.values());
    }

    /**
     * New items lead the order, but for an id already present the existing bean's data is kept at
     * the new item's position.
     */
    public void addItemToStart(ArrayList<TopicBean> list) {
        topicBean = unionList(list,topicBean);
    }

    /**
     * Existing order is kept and new ids follow; for a repeated id the incoming bean replaces the
     * old one in place.
     */
    public void addItemToEnd(ArrayList<TopicBean> list) {
        topicBean = unionList(topicBean,list);
    }

    public int getCount() {
        return this.topicBean.size();
    }

    public Object getItem(int position) {
        return null;
    }


    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = this.inflater.inflate(R.layout.dis_item, (ViewGroup) null);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
            holder.atten_sex_iv = (ImageView) convertView.findViewById(R.id.atten_sex_iv);
            holder.like_iv = (ImageView) convertView.findViewById(R.id.like_iv);
            holder.atten_nick_tv = (TextView) convertView.findViewById(R.id.atten_nick_tv);
            holder.atten_level_tv = (TextView) convertView.findViewById(R.id.atten_level_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.voteup_tv = (TextView) convertView.findViewById(R.id.voteup_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.atten_nick_tv.setText(this.topicBean.get(position).getUsernick());

        // An item with a comment time shows it; one without shows its own time.
        if (TextUtils.isEmpty(this.topicBean.get(position).getCommenttime())) {
            holder.time_tv.setText(this.topicBean.get(position).getTime());
        } else {
            holder.time_tv.setText(this.topicBean.get(position).getCommenttime());
        }

        // Example: userlevel 7 shows as "LV.7"; the vote count is followed by 人喜欢, so 12 shows as
        // "12人喜欢".
        holder.atten_level_tv.setText("LV." + this.topicBean.get(position).getUserlevel());
        holder.voteup_tv.setText(this.topicBean.get(position).getVoteup() + "人喜欢");
        holder.title_tv.setText(this.topicBean.get(position).getTitle());
        holder.content_tv.setText(this.topicBean.get(position).getContent());

        BitmapUtils bitmapUtils = new BitmapUtils(context);
        // TextUtils.isEmpty is true for null or empty, so a missing avatar URL falls back to the
        // bundled default head image; otherwise BitmapUtils loads the URL into the view.
        if (!TextUtils.isEmpty(this.topicBean.get(position).getUserimg())) {
            bitmapUtils.display(holder.personal_img, this.topicBean.get
                    (position).getUserimg());

        } else {
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }

        // Gender "1" picks the boy icon, "2" the girl icon, and anything else hides the icon.
        // Visibility is set in every branch because rows are recycled.
        if (topicBean.get(position).getUsergender().equals("1")) {
            holder.atten_sex_iv.setVisibility(View.VISIBLE);
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
        } else if (topicBean.get(position).getUsergender().equals("2")) {
            holder.atten_sex_iv.setVisibility(View.VISIBLE);
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
        } else {
            holder.atten_sex_iv.setVisibility(View.GONE);
        }

        // A VIP value of "1" shows both the badge background and the badge icon; any other value
        // hides both.
        if (topicBean.get(position).getBvip().equals("1")) {
            holder.comment_vip_bg.setVisibility(View.VISIBLE);
            holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
        } else {
            holder.comment_vip_bg.setVisibility(View.GONE);
            holder.comment_vip_icon_video.setVisibility(View.GONE);
        }

        // Nickname color needs both VIP "1" and a known gender: VIP with "1" uses man_vip and VIP
        // with "2" uses woman_vip. A non-VIP row, or a VIP row with another gender, falls back to
        // tab_text.
        if (topicBean.get(position).getBvip().equals("1")
                && topicBean.get(position).getUsergender().equals("1")) {
            holder.atten_nick_tv.setTextColor(context.getResources().
                    getColor(R.color.man_vip));
        } else if (topicBean.get(position).getBvip().equals("1")
                && topicBean.get(position).getUsergender().equals("2")) {
            holder.atten_nick_tv.setTextColor(context.getResources().
                    getColor(R.color.woman_vip));
        } else {
            holder.atten_nick_tv.setTextColor(context.getResources().
                    getColor(R.color.tab_text));
        }


        // An isvoteup of "1" shows the filled liked icon; any other value shows the plain like
        // icon.
        if (topicBean.get(position).getIsvoteup().equals("1")) {
            holder.like_iv.setImageResource(R.mipmap.liked_icon_limo);
        } else {
            holder.like_iv.setImageResource(R.mipmap.like_icon_limo);
        }

        // Concatenating with an empty string makes the value a String whatever its type, so the
        // CharSequence overload of setText is used.
        holder.comment_count.setText(topicBean.get(position).getCommentnum()+"");

        // Listeners are set on every bind and capture this call's position, so a recycled row
        // opens the topic it now shows. The detail screen receives the topic id and a type of 0.
        convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DiscoverDetailActivity.class);
                        intent.putExtra("id", topicBean.get(position).getId());
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                }
        );

        // The profile screen gets the user id, nick, the same "LV." level text, gender, image URL
        // and signature from this row's bean.
        holder.personal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", topicBean.get(position).getUserid());
                personIntent.putExtra("nick", topicBean.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + topicBean.get(position).getUserlevel());
                personIntent.putExtra("gender", topicBean.get(position).getUsergender());
                personIntent.putExtra("img", topicBean.get(position).getUserimg());
                personIntent.putExtra("signature", topicBean.get(position).getUsersignature());
                context.startActivity(personIntent);
            }
        });
        return convertView;
    }

    /**
     * Needed after addItemToStart or addItemToEnd, which swap the list without notifying the list
     * view.
     */
    public void onActivityResult() {
        this.notifyDataSetChanged();
    }

    /**
     * Holds a row's looked-up views so a recycled row skips the findViewById calls.
     */
    class Holder {
        public TextView atten_nick_tv;
        public TextView time_tv;
        public ImageView personal_img;
        public ImageView atten_sex_iv;
        public TextView atten_level_tv;
        public ImageView like_iv;
        public TextView title_tv;
        public TextView voteup_tv;
        public TextView content_tv;
        public TextView comment_count;
        public ImageView comment_vip_bg;
        public ImageView comment_vip_icon_video;

        Holder() {
            super();
        }
    }
}
