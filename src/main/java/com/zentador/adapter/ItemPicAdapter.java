/*
 * Shows a user's pictures in a ViewPager, one page per PicListBean with its image and caption.
 * instantiateItem inflates each page, loads the image through the shared BitmapUtils, adds the
 * page to the container and returns the view itself as the page key. isViewFromObject matches that
 * key by identity, and destroyItem removes the same view. Tapping any page opens
 * PhotoDetailActivity with only the stored userid.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.PicListBean;
import com.zentador.ui.PhotoDetailActivity;

import java.util.ArrayList;

public class ItemPicAdapter extends PagerAdapter {
    String userid = "";
    Context context;
    ArrayList<PicListBean> picListBean;
    LayoutInflater inflater;
    /**
     * One BitmapUtils made in the constructor serves every page.
     */
    private BitmapUtils bitmapUtils;
    String positionString;
    int positionInt;

    public ItemPicAdapter(Context context, String userid, String positionString, int positionInt, ArrayList<PicListBean> picListBean) {
        this.context = context;
        this.userid = userid;
        this.picListBean = picListBean;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        this.positionString = positionString;
        this.positionInt = positionInt;
    }

    private void getView() {

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return picListBean != null ? picListBean.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false lets the container's layout params apply while leaving
        // the adding to the explicit addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.my_view_pic_item, container, false);
        ImageView iv_rent_item = (ImageView) view.findViewById(R.id.iv_rent_item);
        TextView text = (TextView) view.findViewById(R.id.text);
        bitmapUtils.display(iv_rent_item, picListBean.get(position).getImg());
        text.setText(picListBean.get(position).getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoDetailActivity.class);
                // Every page sends the same userid regardless of position, so PhotoDetailActivity
                // cannot tell which picture was tapped.
                intent.putExtra("userid", userid);
                context.startActivity(intent);
            }
        });
        // The pager does not add pages itself; instantiateItem must attach the view before
        // returning it.
        container.addView(view);
        return view;
    }

    /**
     * Removes the page that instantiateItem added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }
}
