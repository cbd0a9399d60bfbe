/*
 * Binds a list of like notifications to list rows, each showing the liker's avatar, gender icon,
 * nickname, level, VIP badge, time and a line naming what was liked. New pages of beans come in
 * through addItemToStart or addItemToEnd. Both rebuild the backing list through unionList, so each
 * message id appears once. The ListView sees the new list only after notifyDataSetChanged, which
 * onActivityResult calls. getView reuses rows through the Holder tag and sets click listeners on
 * each bind: a liked video opens VideoDetailActivity, and every other row opens PersonalActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.MsgGetVoteUpBean;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InformationAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing list that getCount and getView read by position. It starts as the list given to the
     * constructor, and each add call replaces it with a fresh list from unionList.
     */
    ArrayList<MsgGetVoteUpBean> informationItem;
    LayoutInflater inflater;

    /**
     * Keeps the caller's list reference rather than copying it, so the first addItemToEnd appends
     * into that same list before a new list is swapped in.
     */
    public InformationAdapter(ArrayList<MsgGetVoteUpBean> informationItem, Context context) {
        this.context = context;
        this.informationItem = informationItem;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Merges two lists, drops duplicates by message id and returns a new list. endList is appended
     * to startList in place, so the caller's startList grows. A LinkedHashMap keeps each id at the spot
     * where it first appears, but a later duplicate replaces the stored bean. Example: startList [A(id
     * 1), B(id 2)] and endList [C(id 2), D(id 3)] give [A, C, D].
     */
    private ArrayList<MsgGetVoteUpBean> unionList(ArrayList<MsgGetVoteUpBean> startList, ArrayList<MsgGetVoteUpBean> endList) {
        // 两个集合合并去重
        LinkedHashMap<String, MsgGetVoteUpBean> mapBean = new LinkedHashMap<>();
        // Putting startList first means its ids set the order, and entries from endList win when ids
        // match.
        startList.addAll(endList);
        for (MsgGetVoteUpBean x : startList) {
            // getMsgid() is the dedup key, so beans with equal ids collapse into one row.
            mapBean.put(x.getMsgid(), x);
        }
        // Copying values() into a new ArrayList gives a list whose size is the number of distinct
        // ids, kept in first-seen order.
        return new ArrayList<>(mapBean.values());
    }

    /**
     * Puts newer items in front, because the incoming list is startList here and its order leads.
     * On a shared id the bean already held wins but takes the incoming bean's slot. The passed
     * list is also extended with the current items.
     */
    public void addItemToStart(ArrayList<MsgGetVoteUpBean> list) {
        informationItem = unionList(list, informationItem);
    }

    /**
     * Appends older items after the current ones. On a shared id the incoming bean replaces the
     * held one but keeps the held row's position.
     */
    public void addItemToEnd(ArrayList<MsgGetVoteUpBean> list) {
        informationItem = unionList(informationItem, list);
    }

    @Override
    public int getCount() {
        return informationItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no bean, because rows read informationItem directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row is inflated only when the ListView offers none to recycle. Storing the Holder as
        // the row's tag saves the findViewById lookups when a row is reused.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the layout params on the item layout's root are
            // not resolved against the list.
            convertView = inflater.inflate(R.layout.layout_information_item, null);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.usergender_iv = (ImageView) convertView.findViewById(R.id.usergender_iv);
            holder.usernick_tv = (TextView) convertView.findViewById(R.id.usernick_tv);
            holder.userlevel_tv = (TextView) convertView.findViewById(R.id.userlevel_tv);
            holder.objname_tv = (TextView) convertView.findViewById(R.id.objname_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
            holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An empty image URL falls back to the default head image, so a recycled row does not keep
        // the previous user's avatar. A new BitmapUtils is made on each bind.
        if (!TextUtils.isEmpty(informationItem.get(position).getUserimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, informationItem.get(position).getUserimg());
        } else {
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }

        // Gender "1" and "2" pick the icons. Any other value shows none, so a recycled row keeps
        // no icon from its earlier use.
        holder.usergender_iv.setImageDrawable(null);
        if (!TextUtils.isEmpty(informationItem.get(position).getUsergender())) {
            if (informationItem.get(position).getUsergender().equals("1")) {
                holder.usergender_iv.setImageResource(R.mipmap.mine_sex_man_icon);
            } else if (informationItem.get(position).getUsergender().equals("2")) {
                holder.usergender_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
            }
        }

        if (!TextUtils.isEmpty(informationItem.get(position).getUsernick())) {
            holder.usernick_tv.setText(informationItem.get(position).getUsernick());
        }

        // getBvip() is called with equals, so it must be non-null for every bean. "1" shows both
        // VIP images and any other value hides them.
        if (informationItem.get(position).getBvip().equals("1")) {
            holder.comment_vip_bg.setVisibility(View.VISIBLE);
            holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
        } else {
            holder.comment_vip_bg.setVisibility(View.GONE);
            holder.comment_vip_icon_video.setVisibility(View.GONE);
        }

        // Only VIP rows with gender "1" or "2" get the matching VIP colour, and every other case
        // gets tab_text. Each branch sets a colour, which resets reused rows. Gender is tested as
        // "1".equals(...), so a null gender falls to the default colour.
        if (informationItem.get(position).getBvip().equals("1") && "1".equals(informationItem.get(position).getUsergender())) {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        } else if (informationItem.get(position).getBvip().equals("1") && "2".equals(informationItem.get(position).getUsergender())) {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        } else {
            holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
        }

        if (!TextUtils.isEmpty(informationItem.get(position).getUserlevel())) {
            // The level gets an "LV." prefix, so level "5" shows as "LV.5".
            holder.userlevel_tv.setText("LV." + informationItem.get(position).getUserlevel());
        }

        if (!TextUtils.isEmpty(informationItem.get(position).getTime())) {
            holder.time_tv.setText(informationItem.get(position).getTime());
        }

        // Object type picks the phrase: "1" is a video, "2" a video comment and "3" a photo, each
        // followed by getObjname() in Chinese quotes. Any other type leaves the text as it was.
        if (!TextUtils.isEmpty(informationItem.get(position).getObjtype())) {
            if (informationItem.get(position).getObjtype().equals("1")) {
                holder.objname_tv.setText("赞了您的视频“" + informationItem.get(position).getObjname() + "”");
            } else if (informationItem.get(position).getObjtype().equals("2")) {
                holder.objname_tv.setText("赞了您的视频评论“" + informationItem.get(position).getObjname() + "”");
            } else if (informationItem.get(position).getObjtype().equals("3")) {
                holder.objname_tv.setText("赞了您的照片“" + informationItem.get(position).getObjname() + "”");
            }
        }

        // The listener is replaced on every bind and captures this position. It reads
        // informationItem when tapped, so it sees the backing list as it is at that moment.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a liked video (type "1") opens the video page, passing its id, name and
                // getObjimg() as "bg". Comments, photos and any other type open the liker's
                // profile, and playtime and view are sent empty.
                if ("1".equals(informationItem.get(position).getObjtype())) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("videoid", informationItem.get(position).getObjid());
                    intent.putExtra("videoname", informationItem.get(position).getObjname());
                    intent.putExtra("playtime", "");
                    intent.putExtra("usernick", informationItem.get(position).getUsernick());
                    intent.putExtra("userimg", informationItem.get(position).getUserimg());
                    intent.putExtra("usergender", informationItem.get(position).getUsergender());
                    intent.putExtra("view", "");
                    intent.putExtra("userid", informationItem.get(position).getUserid());
                    intent.putExtra("bg", informationItem.get(position).getObjimg());
                    context.startActivity(intent);
                } else {
                    Intent personIntent = new Intent(context, PersonalActivity.class);
                    personIntent.putExtra("userid", informationItem.get(position).getUserid());
                    personIntent.putExtra("nick", informationItem.get(position).getUsernick());
                    personIntent.putExtra("level", "LV." + informationItem.get(position).getUserlevel());
                    personIntent.putExtra("gender", informationItem.get(position).getUsergender());
                    personIntent.putExtra("img", informationItem.get(position).getUserimg());
                    personIntent.putExtra("signature", "");
                    context.startActivity(personIntent);
                }
            }
        });

        // Tapping the avatar always opens the liker's profile, with the same extras as a non-video
        // row tap.
        holder.personal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", informationItem.get(position).getUserid());
                personIntent.putExtra("nick", informationItem.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + informationItem.get(position).getUserlevel());
                personIntent.putExtra("gender", informationItem.get(position).getUsergender());
                personIntent.putExtra("img", informationItem.get(position).getUserimg());
                personIntent.putExtra("signature", "");
                context.startActivity(personIntent);
            }
        });
        return convertView;
    }

    /**
     * The add methods do not notify the list, so this must be called after them for the ListView
     * to redraw from the new backing list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class Holder {
        private LinearLayout linear;
        public ImageView personal_img;
        public ImageView usergender_iv;
        public TextView usernick_tv;
        public TextView userlevel_tv;
        public TextView objname_tv;
        public TextView time_tv;
        public ImageView comment_vip_bg;
        public ImageView comment_vip_icon_video;
    }
}
