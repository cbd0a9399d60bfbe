/*
 * Binds a list of RanklistBean video entries to RecyclerView rows built from one layout. Each row
 * shows the nickname, a shortened video name, play and publish times, view count, avatar,
 * thumbnail, and VIP and gender styling. The list can be replaced whole with a notify, or merged
 * with new pages at the front or back. Merges go through unionList, which drops repeated video ids
 * while keeping order, and they leave the refresh to the caller. Every row root uses this adapter
 * as its click listener, and the position stored in the row's tag at bind time is passed to the
 * registered OnItemClickLitener.
 */
package com.zentador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.RanklistBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * Holds the rows in display order, and getItemCount and onBindViewHolder read it directly; the
     * constructor and changeData store the caller's list itself, not a copy.
     */
    ArrayList<RanklistBean> ranklist = new ArrayList<RanklistBean>();
    private Context context;
    BitmapUtils bitmapUtils;
    private List<Integer> mHeights;
    private OnItemClickLitener mOnItemClickLitener;
    private int mType;
    /**
     * Gender of the row being bound, set near the top of onBindViewHolder and read by the colour
     * and icon steps after it.
     */
    String sexStr;

    public FollowListAdapter(Context context, ArrayList<RanklistBean> ranklist) {
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
        this.ranklist = ranklist;
        mHeights = new ArrayList<>();
    }

    /**
     * Appends endList onto startList itself, so the caller's startList grows, then keys every bean
     * by video id in a LinkedHashMap. A repeated id keeps the place of its first occurrence but
     * the data of its last, so start [A1, B1] with end [B2, C2] gives [A1, B2, C2].
     */
    private ArrayList<RanklistBean> unionList(ArrayList<RanklistBean> startList , ArrayList<RanklistBean> endList){
        LinkedHashMap<String , RanklistBean> mapBean = new LinkedHashMap<>();
        startList.addAll(endList);
        for (RanklistBean x: startList){
            mapBean.put(x.getVideoid() ,x);
        }
        return new ArrayList<RanklistBean>(mapBean.values());
    }

    /**
     * New items go in front; an id already shown takes the new data at the new item's place. No
     * notify is sent, so the caller must refresh the view.
     */
    public void addItemToStart(ArrayList<RanklistBean> list) {
        // With ranklist [A, B] and list [B', C], the inner call gives [A, B', C], and the outer
        // call puts list first, giving [B', C, A]; the inner call also appends list onto the old
        // ranklist.
        ranklist = unionList(list , unionList(ranklist , list));
    }


    /**
     * Old items keep their order and new ids follow at the end; an id already present stays in
     * place but takes the new data, and no notify is sent here either.
     */
    public void addItemToEnd(ArrayList<RanklistBean> list) {
        ranklist = unionList(ranklist , list);
    }

    /**
     * Takes the caller's list as the new backing list and redraws every row; a null list gives
     * zero rows through getItemCount.
     */
    public void changeData(ArrayList<RanklistBean> ranklist) {
        this.ranklist = ranklist;
        notifyDataSetChanged();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflate(parent, R.layout.video_item));
    }

    private View inflate(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // Every row root shares this adapter as its click listener, and onClick tells rows apart
        // only by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return view;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Viewholder mHolder = (Viewholder) holder;
        // onClick later reports the position stored here, and it is rewritten on every bind, so a
        // recycled row reports its current position.
        mHolder.itemView.setTag(position);
        RanklistBean bean = ranklist.get(position);

        sexStr = ranklist.get(position).getUsergender();


        if (!TextUtils.isEmpty(ranklist.get(position).getUsernick())) {
            mHolder.name_tv.setText(ranklist.get(position).getUsernick());
        }
        if (!TextUtils.isEmpty(ranklist.get(position).getVideoname())) {
            // Names longer than eight characters are cut to their first eight plus "...", so a
            // ten-character name shows eight characters and the ellipsis, while a name of exactly
            // eight is shown whole.
            if (ranklist.get(position).getVideoname().toString().length() > 8) {
                mHolder.videoname_tv.setText(ranklist.get(position).getVideoname().substring(0, 8) + "...");
            } else {
                mHolder.videoname_tv.setText(ranklist.get(position).getVideoname());
            }
        }

        if (!TextUtils.isEmpty(ranklist.get(position).getPlaytime())) {
            mHolder.playtime_tv.setText(ranklist.get(position).getPlaytime());
        }

        if (!TextUtils.isEmpty(ranklist.get(position).getPublishtime())) {
            mHolder.publishtime_tv.setText(ranklist.get(position).getPublishtime());
        }

        // Always set, with a fixed suffix after the count from getView().
        mHolder.view_tv.setText(ranklist.get(position).getView()+"浏览");

        // A missing avatar URL falls back to a built-in default head image, while a missing
        // thumbnail leaves ivImage untouched.
        if (!TextUtils.isEmpty(ranklist.get(position).getUserimg())) {
            bitmapUtils.display(mHolder.img_avator, ranklist.get(position).getUserimg());
        } else {
            mHolder.img_avator.setImageResource(R.mipmap.comment_default_headimg);
        }
        if (!TextUtils.isEmpty(ranklist.get(position).getThumbnail())) {
            bitmapUtils.display(mHolder.ivImage, ranklist.get(position).getThumbnail());
        }

        // Bvip "1" shows both the VIP icon and the white backing behind the head image; any other
        // value hides both with GONE so they take no space.
        if(ranklist.get(position).getBvip().equals("1")){
            mHolder.video_headimg_white_bg.setVisibility(View.VISIBLE);
            mHolder. vip_icon_video.setVisibility(View.VISIBLE);
        }else{
            mHolder.video_headimg_white_bg.setVisibility(View.GONE);
            mHolder. vip_icon_video.setVisibility(View.GONE);

        }



        // Name colour depends on VIP plus gender "1" or "2"; anything else, a missing gender too,
        // gets white. getBvip() must not be null here.
        if(ranklist.get(position).getBvip().equals("1") && "1".equals(sexStr)){
            mHolder. name_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        }else if(ranklist.get(position).getBvip().equals("1") && "2".equals(sexStr)){
            mHolder. name_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        }else{
            mHolder. name_tv.setTextColor(context.getResources().getColor(R.color.white));
        }


        // Cleared first, so a recycled row shows no icon for an empty or unknown gender.
        mHolder.sex_iv.setImageDrawable(null);
        if (!TextUtils.isEmpty(sexStr)) {
            if (sexStr.equals("1")) {
                mHolder.sex_iv.setImageResource(R.mipmap.video_boy_icon);
            } else if (sexStr.equals("2")) {
                mHolder.sex_iv.setImageResource(R.mipmap.video_girl_icon);
            }
        }

        if (mHeights.size() <= position) {
            mHeights.add((int) (100 + Math.random() * 300));
        }
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return ranklist != null ? ranklist.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are ignored; the tag is unboxed to the int position
        // stored at bind time.
        if (mOnItemClickLitener != null)
            mOnItemClickLitener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Looks up each child view once when a row is created, so binding only sets values.
     */
    static
    class Viewholder extends RecyclerView.ViewHolder {

        public TextView name_tv;
        public TextView videoname_tv;
        public TextView playtime_tv;
        public TextView publishtime_tv;
        public TextView view_tv;
        public ImageView sex_iv;
        public ImageView img_avator;
        public ImageView video_headimg_white_bg;
        public ImageView vip_icon_video;

        public ImageView ivImage;
        public View itemView;

        Viewholder(View view) {
            super(view);
            itemView = view;
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            videoname_tv = (TextView) view.findViewById(R.id.videoname_tv);
            playtime_tv = (TextView) view.findViewById(R.id.playtime_tv);
            publishtime_tv = (TextView) view.findViewById(R.id.publishtime_tv);
            view_tv = (TextView) view.findViewById(R.id.view_tv);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            sex_iv=(ImageView) view.findViewById(R.id.sex_iv);
            img_avator=(ImageView) view.findViewById(R.id.img_avator);
            video_headimg_white_bg=(ImageView) view.findViewById(R.id.video_headimg_white_bg);
            vip_icon_video=(ImageView) view.findViewById(R.id.vip_icon_video);
        }
    }

    /**
     * Receives the clicked row view and its bind-time position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }





}
