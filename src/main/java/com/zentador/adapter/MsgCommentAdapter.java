/*
 * Binds comment and reply notifications to list rows. Each row shows the commenter's avatar, VIP
 * badge, gender icon, nickname, time and comment text, plus a title line quoting the user's own
 * video, comment, post or reply. New pages come in through addItemToStart or addItemToEnd, are
 * merged by unionList on getFrommsgid(), and appear after onActivityResult calls
 * notifyDataSetChanged. getView picks the title and the tap target from getObjtype() and
 * getMsgtype(): type "1" opens VideoDetailActivity, type "2" opens DisCommentDetailActivity, and
 * the avatar opens PersonalActivity.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.MsgGetCommentBean;
import com.zentador.ui.DisCommentDetailActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MsgCommentAdapter extends BaseAdapter {
    Context context;
    ArrayList<MsgGetCommentBean> msgGetCommentItem;
    LayoutInflater inflater;
    /**
     * Title text for the row being bound. getView assigns a new builder for recognised types and
     * then colours its first five characters.
     */
    SpannableStringBuilder builder;
    String msgcontent;

    public MsgCommentAdapter(ArrayList<MsgGetCommentBean> msgGetCommentItem, Context context) {
        this.context = context;
        this.msgGetCommentItem = msgGetCommentItem;
        inflater = LayoutInflater.from(context);
        // Starts empty, and a new builder is assigned inside getView.
        builder = new SpannableStringBuilder("");
    }

    /**
     * Same merge as the like list, keyed by getFrommsgid(). startList is extended in place. The first
     * occurrence sets the position, and the last occurrence supplies the bean.
     */
    private ArrayList<MsgGetCommentBean> unionList(ArrayList<MsgGetCommentBean> startList, ArrayList<MsgGetCommentBean> endList) {
        // 两个集合合并去重
        LinkedHashMap<String, MsgGetCommentBean> mapBean = new LinkedHashMap<>();
        startList.addAll(endList);
        for (MsgGetCommentBean x : startList) {
            // getFrommsgid() is the dedup key, so two beans with the same sending message id
            // become one row.
            mapBean.put(x.getFrommsgid(), x);
        }
        return new ArrayList<>(mapBean.values());
    }

    /**
     * Puts newer items in front, because the incoming list leads the order. On a shared id the
     * held bean is kept in the incoming bean's slot. The passed list is extended in place.
     */
    public void addItemToStart(ArrayList<MsgGetCommentBean> arrayList) {
        msgGetCommentItem = unionList(arrayList, msgGetCommentItem);
    }

    /**
     * Appends older items. An incoming bean replaces a held bean with the same id.
     */
    public void addItemToEnd(ArrayList<MsgGetCommentBean> arrayList) {
        msgGetCommentItem = unionList(msgGetCommentItem, arrayList);
    }

    @Override
    public int getCount() {
        return msgGetCommentItem.size();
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
        Holder holder = null;
        // Inflates only when there is no recycled row. Otherwise it reuses the Holder stored in
        // the row's tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_msg_comment_item, null);
            holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
            holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
            holder.usergender_iv = (ImageView) convertView.findViewById(R.id.usergender_iv);
            holder.usernick_tv = (TextView) convertView.findViewById(R.id.usernick_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.dis_title_tv = (TextView) convertView.findViewById(R.id.dis_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getBvip() and getUsergender() are called with equals, so both must be non-null for every
        // bean. Bvip "1" shows the VIP images and anything else hides them.
        if (msgGetCommentItem.get(position).getBvip().equals("1")) {
            holder.comment_vip_bg.setVisibility(View.VISIBLE);
            holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
        } else {
            holder.comment_vip_bg.setVisibility(View.GONE);
            holder.comment_vip_icon_video.setVisibility(View.GONE);
        }
        // Gender "1" and "2" use the video-detail boy and girl icons.
        if (msgGetCommentItem.get(position).getUsergender().equals("1")) {
            holder.usergender_iv.setImageResource(R.mipmap.video_detail_boy_icon);
        } else if (msgGetCommentItem.get(position).getUsergender().equals("2")) {
            holder.usergender_iv.setImageResource(R.mipmap.video_detail_girl_icon);
        }
        // The nickname colour follows the badge: VIP men and VIP women get their VIP colours, and
        // everyone else gets dis_reply_text.
        if (msgGetCommentItem.get(position).getBvip().equals("1") && msgGetCommentItem.get(position).getUsergender().equals("1")) {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        } else if (msgGetCommentItem.get(position).getBvip().equals("1") && msgGetCommentItem.get(position).getUsergender().equals("2")) {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        } else {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.dis_reply_text));
        }

        // Nickname, time and comment text are set on every bind, so a reused row shows only this
        // bean's values.
        holder.usernick_tv.setText(msgGetCommentItem.get(position).getUsernick());
        holder.time_tv.setText(msgGetCommentItem.get(position).getTime());
        holder.comment_tv.setText(msgGetCommentItem.get(position).getFrommsg());

        // Object type "1" is a video. Msgtype "1" quotes the video name, and "2" quotes the user's
        // own comment from getTomsg(). Tapping the row opens the video page with an empty cover.
        if (msgGetCommentItem.get(position).getObjtype().equals("1")) {
            if (msgGetCommentItem.get(position).getMsgtype().equals("1")) {
                builder = new SpannableStringBuilder("我的视频：" + msgGetCommentItem.get(position).getObjname());
            } else if (msgGetCommentItem.get(position).getMsgtype().equals("2")) {
                builder = new SpannableStringBuilder("我的评论：" + msgGetCommentItem.get(position).getTomsg());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("videoid", msgGetCommentItem.get(position).getObjid());
                    intent.putExtra("videoname", msgGetCommentItem.get(position).getObjname());
                    intent.putExtra("playtime", "");
                    intent.putExtra("usernick", msgGetCommentItem.get(position).getUsernick());
                    intent.putExtra("userimg", msgGetCommentItem.get(position).getUserimg());
                    intent.putExtra("usergender", msgGetCommentItem.get(position).getUsergender());
                    intent.putExtra("view", "");
                    intent.putExtra("userid", msgGetCommentItem.get(position).getUserid());
                    intent.putExtra("bg", "");
                    context.startActivity(intent);
                }
            });
        } else if (msgGetCommentItem.get(position).getObjtype().equals("2")) {
            if (msgGetCommentItem.get(position).getMsgtype().equals("1")) {
                builder = new SpannableStringBuilder("我的帖子：" + msgGetCommentItem.get(position).getObjname());
            } else if (msgGetCommentItem.get(position).getMsgtype().equals("2")) {
                builder = new SpannableStringBuilder("我的回帖：" + msgGetCommentItem.get(position).getTomsg());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DisCommentDetailActivity.class);
                    intent.putExtra("topicid", msgGetCommentItem.get(position).getObjid());
                    // The detail page uses getParentid() when it is present and otherwise falls
                    // back to this message's own getFrommsgid(). For example, parentid "" with
                    // frommsgid "42" sends parentid "42".
                    if (TextUtils.isEmpty(msgGetCommentItem.get(position).getParentid()))
                        intent.putExtra("parentid", "" + msgGetCommentItem.get(position).getFrommsgid());
                    else
                        intent.putExtra("parentid", "" + msgGetCommentItem.get(position).getParentid());
                    intent.putExtra("msgtype", "" + msgGetCommentItem.get(position).getMsgtype());
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            });
        }


        // Each label prefix (我的视频：, 我的评论：, 我的帖子：, 我的回帖：) is five characters long, so the span 0..5
        // colours exactly the label. For "我的视频：Cat", indices 0 to 4 take dis_reply_text and "Cat"
        // keeps the view's colour.
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.dis_reply_text));
        builder.setSpan(labelSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.dis_title_tv.setText(builder);

        // An empty image URL falls back to the default head image. A new BitmapUtils is made on
        // each bind.
        if (!TextUtils.isEmpty(msgGetCommentItem.get(position).getUserimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, msgGetCommentItem.get(position).getUserimg());
        } else {
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }

        // The avatar opens the commenter's profile, with the level sent with an "LV." prefix and
        // the signature sent empty.
        holder.personal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", msgGetCommentItem.get(position).getUserid());
                personIntent.putExtra("nick", msgGetCommentItem.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + msgGetCommentItem.get(position).getUserlevel());
                personIntent.putExtra("gender", msgGetCommentItem.get(position).getUsergender());
                personIntent.putExtra("img", msgGetCommentItem.get(position).getUserimg());
                personIntent.putExtra("signature", "");
                context.startActivity(personIntent);
            }
        });
        return convertView;
    }

    /**
     * The add methods do not notify the list, so this must be called after them for rows to
     * redraw.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class Holder {
        private LinearLayout Linear;
        public ImageView personal_img;
        public ImageView comment_vip_bg;
        public ImageView comment_vip_icon_video;
        public ImageView usergender_iv;
        public TextView usernick_tv;
        public TextView time_tv;
        public TextView comment_tv;
        public TextView dis_title_tv;
    }
}
