/*
 * Binds a list of RanklistBean video entries to list rows, and reuses each row's child views
 * through a Holder kept in the row's tag. getView fills a row from the bean at that position. It
 * also sets a click handler that opens VideoDetailActivity, passing the entry's fields as extras.
 * The list is shared with the caller: addItemToStart replaces it, addItemToEnd appends to it, and
 * the click handler can write an incremented view count back into a bean. Images load through the
 * one BitmapUtils created in the constructor.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.RanklistBean;
import com.zentador.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VideoAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    ArrayList<RanklistBean> ranklist;
    BitmapUtils bitmapUtils;
    /**
     * Holds the view count parsed by the most recent row click; every row's listener writes to
     * this one field.
     */
    int integerView=0;
    String type;
    /**
     * Gender of the row being bound, overwritten at the start of each getView binding; "1" and "2"
     * select the man_vip/video_boy_icon and woman_vip/video_girl_icon styling.
     */
    String sexStr;

    /**
     * Merges two lists by video id into a new list in first-seen order.
     */
    private ArrayList<RanklistBean> unionList(final ArrayList<RanklistBean> startList, final ArrayList<RanklistBean> endList) {
        LinkedHashMap<String, RanklistBean> mapBean = new LinkedHashMap<>();
        // Appends into startList itself, so the caller's list is changed as well as read.
        startList.addAll(endList);
        for (RanklistBean x : startList) {
            // A repeated id replaces the value but keeps its first position, so start [A(1), B(2)]
            // and end [B'(2), C(3)] give [A, B', C].
            mapBean.put(x.getVideoid(), x);
        }
        return new ArrayList<RanklistBean>(mapBean.values());
    }

    public void addItemToStart(ArrayList<RanklistBean> list) {
        // Replaces the list reference rather than prepending, so the caller's list becomes the
        // adapter's backing list.
        ranklist=list;
    }

    public void addItemToEnd(ArrayList<RanklistBean> list) {
        // Appends in place, so the list given to the constructor or addItemToStart grows too;
        // entries with equal ids are kept side by side.
        ranklist.addAll(list);
    }


    public VideoAdapter(Context context,ArrayList<RanklistBean> ranklist) {
        super();
        this.ranklist = ranklist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    public int getCount() {
        return ranklist.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;

        // A null view means no recycled row is available, so one is inflated and its children
        // looked up once; otherwise the Holder in the tag is reused.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.video_item, null);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.videoname_tv = (TextView) view.findViewById(R.id.videoname_tv);
            holder.playtime_tv = (TextView) view.findViewById(R.id.playtime_tv);
            holder.publishtime_tv = (TextView) view.findViewById(R.id.publishtime_tv);
            holder.view_tv = (TextView) view.findViewById(R.id.view_tv);
            holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
            holder.sex_iv= (ImageView) view.findViewById(R.id.sex_iv);
            holder.img_avator= (ImageView) view.findViewById(R.id.img_avator);
            holder.video_headimg_white_bg= (ImageView) view.findViewById(R.id.video_headimg_white_bg);
            holder.vip_icon_video= (ImageView) view.findViewById(R.id.vip_icon_video);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Read once per bind into the shared field, then used for both the name colour and the
        // gender icon below.
        sexStr = ranklist.get(position).getUsergender();

        // An empty nick, name, play time or publish time leaves the recycled row's previous text
        // in that TextView.
        if (!TextUtils.isEmpty(ranklist.get(position).getUsernick())) {
            holder.name_tv.setText(ranklist.get(position).getUsernick());
        }

        if (!TextUtils.isEmpty(ranklist.get(position).getVideoname())) {
            // Names longer than 8 characters are cut to their first 8 plus "...", so a
            // 10-character name shows 8 characters and the ellipsis.
            if(ranklist.get(position).getVideoname().toString().length()>8){
                holder.videoname_tv.setText(ranklist.get(position).getVideoname().substring(0,8)+"...");
            }else {
                holder.videoname_tv.setText(ranklist.get(position).getVideoname());
            }
        }

        if (!TextUtils.isEmpty(ranklist.get(position).getPlaytime())) {
            holder.playtime_tv.setText(ranklist.get(position).getPlaytime());
        }
        if (!TextUtils.isEmpty(ranklist.get(position).getPublishtime())) {
            holder.publishtime_tv.setText(ranklist.get(position).getPublishtime());
        }

        holder.view_tv.setText(ranklist.get(position).getView()+"浏览");

        if (!TextUtils.isEmpty(ranklist.get(position).getUserimg())) {
            bitmapUtils.display(holder.img_avator,ranklist.get(position).getUserimg());
        }else {
            holder.img_avator.setImageResource(R.mipmap.comment_default_headimg);
        }

        if (!TextUtils.isEmpty(ranklist.get(position).getThumbnail())) {
            bitmapUtils.display(holder.ivImage,ranklist.get(position).getThumbnail());
        }

        // A getBvip value of "1" shows both the white head background and the VIP badge; any other
        // value hides both, and getBvip must be non-null.
        if(ranklist.get(position).getBvip().equals("1")){
            holder.video_headimg_white_bg.setVisibility(View.VISIBLE );
            holder.vip_icon_video.setVisibility(View.VISIBLE);
        }else {
            holder.video_headimg_white_bg.setVisibility(View.GONE);
            holder.vip_icon_video.setVisibility(View.GONE);
        }

        // The colour depends on VIP and gender together: VIP with "1" uses man_vip, VIP with "2"
        // uses woman_vip, and anything else uses white.
        if(ranklist.get(position).getBvip().equals("1") &&"1".equals(sexStr)){
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        }else if (ranklist.get(position).getBvip().equals("1") &&"2".equals(sexStr)){
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        }else {
            holder.name_tv.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Genders other than "1" or "2" clear sex_iv, so the recycled view keeps no old icon.
        holder.sex_iv.setImageDrawable(null);
        if(!TextUtils.isEmpty(sexStr)){
            if (sexStr.equals("1")){
                holder.sex_iv.setImageResource(R.mipmap.video_boy_icon);
            }else if(sexStr.equals("2")){
                holder.sex_iv.setImageResource(R.mipmap.video_girl_icon);
            }
        }




        // A new listener is set on every bind, replacing the one from the row's previous position,
        // and it captures this call's position and holder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored view count must parse as an int, or the click throws
                // NumberFormatException.
                integerView=Integer.parseInt(ranklist.get(position).getView());
                Log.e("view",ranklist.get(position).getView());
                Log.e("view",integerView+"");
                Intent intent=new Intent(context, VideoDetailActivity.class);
                intent.putExtra("videoid",ranklist.get(position).getVideoid());
                intent.putExtra("videoname",ranklist.get(position).getVideoname());
                intent.putExtra("playtime",ranklist.get(position).getPlaytime());
                intent.putExtra("usernick",ranklist.get(position).getUsernick());
                intent.putExtra("userimg",ranklist.get(position).getUserimg());
                intent.putExtra("usergender",ranklist.get(position).getUsergender());
                intent.putExtra("userid",ranklist.get(position).getUserid());
                // When the video's userid equals the id held by MyApplication, the stored count
                // goes to the detail screen and the row unchanged.
                if(ranklist.get(position).getUserid().equals(MyApplication.getAll_id())){
                    intent.putExtra("view",ranklist.get(position).getView()+"人浏览");
                    holder.view_tv.setText(ranklist.get(position).getView()+"浏览");
                }else{
                    // a visit to another user's video raises its view count locally
                    intent.putExtra("view",(integerView+1)+"人浏览");
                    holder.view_tv.setText((integerView+1)+"浏览");
                    // Writing the new count back keeps it when the row is rebound, e.g. "41"
                    // becomes "42" on the row, "42人浏览" in the extra, and "42" in the bean.
                    ranklist.get(position).setView((integerView+1)+"");
                }
                intent.putExtra("bg",ranklist.get(position).getThumbnail());
                context.startActivity(intent);
            }
        });






        return view;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        public TextView name_tv;
        public TextView videoname_tv;
        public TextView playtime_tv;
        public TextView publishtime_tv;
        public TextView view_tv;
        public ImageView img_avator;
        public ImageView video_headimg_white_bg;
        public ImageView ivImage;
        public ImageView vip_icon_video;
        public ImageView sex_iv;
    }

    /**
     * Has an empty body, so calling it leaves the rows as they are.
     */
    public void onActivityResult() {
    }
}
