/*
 * Backs a list of one user's videos on PersonalActivity, binding each RanklistBean to a recycled
 * row that shows a thumbnail, publish time, name and counts, and opening VideoDetailActivity when
 * the row is tapped. New pages of videos are merged into the current list by video id through
 * addItemToStart and addItemToEnd; these replace the list but leave the redraw to the caller. When
 * the userid passed in matches MyApplication.getAll_id(), each row offers a delete button. That
 * button opens a confirmation dialog and sends a delete request through the shared FinalHttp. On a
 * server code of "1", the video is dropped from the list and the list redraws.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.RanklistBean;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PersonalVideoAdapter extends BaseAdapter {

    /**
     * One FinalHttp client is created in the constructor and reused for every delete request.
     */
    private FinalHttp finalHttp;
    PersonalActivity context;
    ArrayList<RanklistBean> personalVideoItem;
    LayoutInflater inflater;
    String userid;
    AllUrlBean allUrlBean;
    /**
     * Maps a video id to the delete TextView of the row created for it; an entry is added when a
     * row is inflated and removed when that video is deleted.
     */
    HashMap<String, TextView> mapDeleteBtn;
    /**
     * Shared by all rows and null until the first delete tap.
     */
    Dialog dialog;

    public PersonalVideoAdapter(
            ArrayList<RanklistBean> personalVideoItem, String userid,
            PersonalActivity context) {
        this.context = context;
        this.mapDeleteBtn = new HashMap<String, TextView>();
        this.personalVideoItem = personalVideoItem;
        this.userid = userid;
        inflater = LayoutInflater.from(context);
        finalHttp = new FinalHttp();
    }

    /**
     * Concatenates the two lists and keeps one bean per video id in first-seen order, with the
     * later bean's data winning. LinkedHashMap.put on an existing key keeps its slot but replaces
     * the value, so start [A(old), B] and end [A(new), C] give [A(new), B, C].
     */
    private ArrayList<RanklistBean> unionList(
            ArrayList<RanklistBean> startList,
            ArrayList<RanklistBean> endList) {
        LinkedHashMap<String, RanklistBean> mapBean = new LinkedHashMap<String, RanklistBean>();
        startList.addAll(endList);
        for (RanklistBean x : startList) {
            mapBean.put(x.getVideoid(), x);
        }
        return new ArrayList<RanklistBean>(mapBean.values());
    }

    /**
     * Newer items go in front. On a shared id the row keeps the new list's position but shows the
     * existing bean, since that bean is put later. Call notifyDataSetChanged afterwards to show
     * the change.
     */
    public void addItemToStart(ArrayList<RanklistBean> list) {
        this.personalVideoItem = unionList(list, this.personalVideoItem);
    }

    /**
     * Appends a further page; a duplicate id stays where it already is but takes the incoming
     * bean's data.
     */
    public void addItemToEnd(ArrayList<RanklistBean> list) {
        this.personalVideoItem = unionList(this.personalVideoItem, list);
    }

    @Override
    public int getCount() {

        return personalVideoItem.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null and getItemId returns 0, so code that needs the bean must index its own
        // reference to the list.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when the ListView passes no view to recycle; its Holder caches
        // the child views so later binds skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(
                    R.layout.layout_personal_video_item, null);
            holder.Linear = (LinearLayout) convertView
                    .findViewById(R.id.Linear);
            holder.thumbnail_iv = (ImageView) convertView
                    .findViewById(R.id.thumbnail_iv);
            holder.publishtime_tv = (TextView) convertView
                    .findViewById(R.id.publishtime_tv);
            holder.videoname_tv = (TextView) convertView
                    .findViewById(R.id.videoname_tv);
            holder.view_tv = (TextView) convertView.findViewById(R.id.view_tv);
            holder.voteupnum_tv = (TextView) convertView
                    .findViewById(R.id.voteupnum_tv);
            holder.status_tv = (TextView) convertView
                    .findViewById(R.id.status_tv);
            // 删除
            holder.delate_tv = (TextView) convertView
                    .findViewById(R.id.delate_tv);
            holder.delate_tv.setTag(holder);

            // Keyed by the id of the video this row shows when the row is first created; reused
            // rows are not registered again.
            mapDeleteBtn.put(personalVideoItem.get(position).getVideoid(),
                    holder.delate_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // userid must be non-null here; the button is made visible only when it equals the value
        // of MyApplication.getAll_id().
        if (userid.equals(MyApplication.getAll_id())) {
            holder.delate_tv.setVisibility(View.VISIBLE);
        }
        // A new BitmapUtils is created on every bind and loads the thumbnail URL into the row's
        // ImageView.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.thumbnail_iv, personalVideoItem
                .get(position).getThumbnail());
        // Each text is set only when its value is non-empty; counts get a fixed suffix, so a view
        // count of 12 shows as "12浏览".
        if (!TextUtils.isEmpty(personalVideoItem.get(position).getPublishtime())) {

            holder.publishtime_tv.setText(personalVideoItem.get(position)
                    .getPublishtime());
        }
        if (!TextUtils.isEmpty(personalVideoItem.get(position).getVideoname())) {
            holder.videoname_tv.setText(personalVideoItem.get(position)
                    .getVideoname());
        }
        if (!TextUtils.isEmpty(personalVideoItem.get(position).getView())) {
            holder.view_tv.setText(personalVideoItem.get(position).getView()
                    + "浏览");
        }
        if (!TextUtils.isEmpty(personalVideoItem.get(position).getVoteupnum())) {
            holder.voteupnum_tv.setText(personalVideoItem.get(position)
                    .getVoteupnum() + "人点赞");
        }
        // A status of "0" shows the status label in place of the view and like counts, and any
        // other value shows the counts; getStatus must be non-null or equals throws.
        if (personalVideoItem.get(position).getStatus().equals("0")) {
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.view_tv.setVisibility(View.GONE);
            holder.voteupnum_tv.setVisibility(View.GONE);
        } else {
            holder.status_tv.setVisibility(View.GONE);
            holder.view_tv.setVisibility(View.VISIBLE);
            holder.voteupnum_tv.setVisibility(View.VISIBLE);
        }
        // position is captured final, so a tap reads the bean at that index at the moment of the
        // tap and copies its fields into the VideoDetailActivity intent.
        holder.Linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("videoid",
                        personalVideoItem.get(position).getVideoid());
                intent.putExtra("videoname",
                        personalVideoItem.get(position).getVideoname());
                intent.putExtra("playtime",
                        personalVideoItem.get(position).getPlaytime());
                intent.putExtra("usernick",
                        personalVideoItem.get(position).getUsernick());
                intent.putExtra("userimg",
                        personalVideoItem.get(position).getUserimg());
                intent.putExtra("usergender",
                        personalVideoItem.get(position).getUsergender());
                // The view count is sent with a different suffix than the one shown in the row.
                intent.putExtra("view",
                        personalVideoItem.get(position).getView() + "人浏览");
                intent.putExtra("userid",
                        personalVideoItem.get(position).getUserid());
                context.startActivity(intent);
            }
        });
        // Every bind installs a fresh listener, so a recycled button acts on the video at this
        // row's current position.
        holder.delate_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogMeth();
            }

            // Builds a new confirmation dialog on every tap and stores it in the shared field.
            // Later callbacks dismiss whichever dialog was stored last. The video is taken when
            // the dialog opens, so a list changed meanwhile deletes and removes that same video.
            private void DialogMeth() {
                final RanklistBean video = personalVideoItem.get(position);
                dialog = new Dialog(context, R.style.add_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_second_layout);
                TextView cancle_tv = (TextView) dialog
                        .findViewById(R.id.cancle_tv);
                TextView context_tv = (TextView) dialog
                        .findViewById(R.id.context_tv);
                context_tv.setText("确定要删除该视频吗？");
                cancle_tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
                TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
                sure_tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        videoDeleteNet();
                    }

                    // 删除视频接口请求
                    private void videoDeleteNet() {
                        // Any exception while building the request or parsing the URL list is
                        // printed and swallowed, and the dialog stays open.
                        try {
                            MyAjaxParams params = new MyAjaxParams();
                            params.put();
                            params.put("objid",
                                    video.getVideoid());
                            // The delete endpoint is read on each request by parsing the JSON
                            // string from MyApplication.getAll_url() into AllUrlBean.
                            allUrlBean = JSON.parseObject(
                                    MyApplication.getAll_url(),
                                    AllUrlBean.class);
                            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                                @Override
                                public void onStart() {
                                    // 开始http请求的时候回调
                                    super.onStart();
                                }

                                // This override adds nothing beyond the base callback, so a failed
                                // request shows no message and leaves the dialog open.
                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    // 加载失败的时候回调
                                    super.onFailure(t, errorNo, strMsg);
                                }

                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    CodeBean codeBean = JSONObject.parseObject(
                                            t, CodeBean.class);
                                    // On ret "1" the dialog closes, the id's button entry is
                                    // dropped, and the captured bean is removed by equality before
                                    // the list redraws. Any other ret shows the server's msg and
                                    // leaves the dialog up for another try.
                                    if (codeBean.getRet().equals("1")) {
                                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        mapDeleteBtn.remove(video.getVideoid());
                                        personalVideoItem.remove(video);
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context,
                                                codeBean.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            // Sends objid as a GET request to the delete endpoint; the result
                            // arrives in the callback above.
                            finalHttp.get(allUrlBean.getVideo_delete(), params, ajaxCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Taps outside the dialog do not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // After show(), the window width is set to MATCH_PARENT so the dialog spans the
                // screen width.
                WindowManager.LayoutParams lp = dialog.getWindow()
                        .getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
            }
        });
        return convertView;
    }

    /**
     * Only redraws from the current list; no data is reloaded.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views; it is stored as the row's tag and read back when the row is
     * recycled.
     */
    class Holder {
        private LinearLayout Linear;
        public TextView status_tv, delate_tv;
        public ImageView thumbnail_iv;
        public TextView publishtime_tv, videoname_tv, view_tv, voteupnum_tv;
    }

}
