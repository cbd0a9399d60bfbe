/*
 * Binds one card per PictureRankListBean for a picture ranking, on top of CardAdapter, which holds
 * the rows in mData. getCardView fills a card with the user's avatar, gender icon, nickname,
 * level, signature and VIP marks. It then parses the user's piclist JSON and puts the pictures
 * into the card's ViewPager through ItemPicAdapter. Tapping the card area, the name row or the
 * signature opens PersonalActivity with that user's details. picListBean, points and pointIndex
 * live on the adapter and are overwritten by whichever card was bound or inflated last, and
 * BannerListener reads them to move the enabled page dot.
 */
package com.zentador.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.PicListBean;
import com.zentador.bean.PictureRankListBean;
import com.zentador.ui.PersonalActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

/**
 * 描述：图片排行榜adapter
 */

public class MyCardAdapter extends CardAdapter<PictureRankListBean> {
    Activity context;
    AllUrlBean allUrlBean;
    BannerListener bannerListener;
    LayoutInflater inflater;
    ItemPicAdapter itemPicAdapter;
    ArrayList<PicListBean> picListBean;
    /**
     * This class never assigns these two fields; they reach each ItemPicAdapter with whatever
     * value they hold.
     */
    int positionInt;
    String positionString;
    /**
     * Set from the card inflated most recently, not the one being bound; BannerListener toggles
     * its child views.
     */
    public LinearLayout points;
    RelativeLayout fl;
    /**
     * Index of the dot currently enabled in points, starting at the first.
     */
    int pointIndex = 0;
    FinalHttp finalHttp;


    public MyCardAdapter(Activity context, ArrayList<PictureRankListBean> pictureranklist) {
        super(context);
        // mData is CardAdapter's list field; it takes the caller's list reference directly.
        this.mData = pictureranklist;
        this.context = context;
        inflater =LayoutInflater.from(context);
        finalHttp = new FinalHttp();
    }

    @Override
    protected View getCardView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_layout, null);
            // The tag is set before the Holder fields are filled, which works because the tag
            // holds the same object that the lookups below fill.
            convertView.setTag(holder);
            holder.re = (RelativeLayout) convertView.findViewById(R.id.re);
            holder.nameLin = (LinearLayout) convertView.findViewById(R.id.nameLin);
            holder.picture_usernick_tv = (TextView) convertView.findViewById(R.id.picture_usernick_tv);
            holder.userlevel = (TextView) convertView.findViewById(R.id.userlevel);
            holder.description_tv = (TextView) convertView.findViewById(R.id.description_tv);
            holder.like_iv = (ImageView) convertView.findViewById(R.id.like_iv);
            holder.sex_imgiv = (ImageView) convertView.findViewById(R.id.sex_imgiv);
            holder.img_avator = (ImageView) convertView.findViewById(R.id.img_avator);
            holder.collect_iv = (ImageView) convertView.findViewById(R.id.collect_iv);
            // fl and points are stored on the adapter, so each new inflation replaces them for all
            // cards.
            fl = (RelativeLayout) convertView.findViewById(R.id.fl);
            holder.vip_icon_video = (ImageView) convertView.findViewById(R.id.vip_icon_video);
            holder.vp_my_view_pager = (ViewPager) convertView.findViewById(R.id.vp_my_view_pager);
            points = (LinearLayout) convertView.findViewById(R.id.points);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
        }else {
            holder = (Holder) convertView.getTag();
        }
        if (holder !=null){
            // With no avatar URL the default head image is set, so a recycled card drops its old
            // avatar.
            if (!TextUtils.isEmpty(mData.get(position).getUserimg())) {
                BitmapUtils bitmapUtils = new BitmapUtils(context);
                bitmapUtils.display(holder.img_avator, mData.get(position).getUserimg());
            }else {
                holder.img_avator.setImageResource(R.mipmap.comment_default_headimg);
            }
            // Gender "1" and "2" pick the boy and girl icons; any other value leaves the icon as
            // it was.
            if("1".equals(mData.get(position).getUsergender())){
                holder.sex_imgiv.setImageResource(R.mipmap.video_boy_icon);
            }else if("2".equals(mData.get(position).getUsergender())){
                holder.sex_imgiv.setImageResource(R.mipmap.video_girl_icon);
            }
            holder.picture_usernick_tv.setText(mData.get(position).getUsernick());
            holder.description_tv.setText(mData.get(position).getUsersignature());
            holder.userlevel.setText("LV." + mData.get(position).getUserlevel());
            // bvip must be non-null here, since equals is called on it directly while gender is
            // compared through "1".equals.
            if (mData.get(position).getBvip().equals("1")){
                holder.vip_icon_video.setVisibility(View.VISIBLE);
                holder.comment_vip_bg.setVisibility(View.VISIBLE);
            }else {
                holder.vip_icon_video.setVisibility(View.GONE);
                holder.comment_vip_bg.setVisibility(View.GONE);
            }
            // Nickname colour is man_vip for VIP men (bvip "1", gender "1"), woman_vip for VIP
            // women, and black for everyone else. Example: bvip "1" with gender "0" falls through
            // to black.
            if (mData.get(position).getBvip().equals("1") && "1".equals(mData.get(position).getUsergender())){
                holder.picture_usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
            }else if (mData.get(position).getBvip().equals("1") && "2".equals(mData.get(position).getUsergender())){
                holder.picture_usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
            }else {
                holder.picture_usernick_tv.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The third argument is not read by setDataToPictureRankList.
            setDataToPictureRankList(mData.get(position).getPiclist(), mData.get(position).getUserid(), null, holder);

            // Listeners are set on every bind so a recycled card's click reads the current
            // position. All three open the same profile with six extras, the level prefixed with
            // "LV.".
            holder.re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PersonalActivity.class);
                    intent.putExtra("userid",mData.get(position).getUserid());
                    intent.putExtra("nick",mData.get(position).getUsernick());
                    intent.putExtra("level","LV."+mData.get(position).getUserlevel());
                    intent.putExtra("gender",mData.get(position).getUsergender());
                    intent.putExtra("img",mData.get(position).getUserimg());
                    intent.putExtra("signature",mData.get(position).getUsersignature());
                    context.startActivity(intent);
                }
            });
            holder.nameLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PersonalActivity.class);
                    intent.putExtra("userid",mData.get(position).getUserid());
                    intent.putExtra("nick",mData.get(position).getUsernick());
                    intent.putExtra("level","LV."+mData.get(position).getUserlevel());
                    intent.putExtra("gender",mData.get(position).getUsergender());
                    intent.putExtra("img",mData.get(position).getUserimg());
                    intent.putExtra("signature",mData.get(position).getUsersignature());
                    context.startActivity(intent);
                }
            });
            holder.description_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PersonalActivity.class);
                    intent.putExtra("userid",mData.get(position).getUserid());
                    intent.putExtra("nick",mData.get(position).getUsernick());
                    intent.putExtra("level","LV."+mData.get(position).getUserlevel());
                    intent.putExtra("gender",mData.get(position).getUsergender());
                    intent.putExtra("img",mData.get(position).getUserimg());
                    intent.putExtra("signature",mData.get(position).getUsersignature());
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }
    /**
     * piclist is a JSON array of PicListBean. The parsed list is kept in a field that
     * onPageSelected also reads, so it always holds the pictures of the last bound card. The
     * pager's adapter is only replaced when the list is there and non-empty.
     */
    private void setDataToPictureRankList(String piclist, final String userid, Object o, Holder holder) {
        picListBean = (ArrayList<PicListBean>) JSON.parseArray(piclist,PicListBean.class);
            if (picListBean != null && picListBean.size()!=0){
                // Each new ItemPicAdapter carries this user's id and pictures together with the
                // two position fields.
                itemPicAdapter = new ItemPicAdapter(context,userid,positionString,positionInt,picListBean);
                holder.vp_my_view_pager.setAdapter(itemPicAdapter);
            }


    }

    private void getItemImgNet(){

    }

    /**
     * Views of one card, found once per inflation; re and nameLin are, with description_tv, the
     * click targets that open the profile.
     */
    class Holder {
        public TextView picture_usernick_tv;
        public TextView userlevel;
        public TextView description_tv;
        public ImageView like_iv;
        public ImageView sex_imgiv;
        public ImageView img_avator;
        public ImageView collect_iv;
        public ImageView vip_icon_video;
        public ImageView comment_vip_bg;
        public ViewPager vp_my_view_pager;
        private LinearLayout nameLin;
        private RelativeLayout re;
    }
    /**
     * Page listener for the dot row; it works on the adapter's shared points, picListBean and
     * pointIndex, so it follows the card handled last.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager page onto the last parsed picture list. Example: with 3 pictures,
            // page 4 gives 4 % 3 = 1, so dot 1 is enabled, the dot at pointIndex is disabled, and
            // pointIndex becomes 1. An empty list skips this, avoiding a modulo by zero.
            if (picListBean.size()!=0) {
                position = position % picListBean.size();
                points.getChildAt(position).setEnabled(true);
                points.getChildAt(pointIndex).setEnabled(false);
                pointIndex = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
