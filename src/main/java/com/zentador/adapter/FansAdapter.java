/*
 * Backs a list of fan rows. Each FunsListBean becomes a row with avatar, gender icon, VIP badge,
 * coloured nickname, level, signature and one of two follow buttons, picked by the befollow flag.
 * addItemToStart and addItemToEnd merge new pages into the backing list by user id; the caller
 * then refreshes through onActivityResult. Tapping a row opens PersonalActivity. Tapping
 * attened_btn sends a follow request, while atten_btn first asks for confirmation in a dialog and
 * then sends an unfollow request. Both requests go to the user_follow URL. On a ret of "1" they
 * flip the bean's befollow flag and swap the two buttons on the bound row.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Context;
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
import com.zentador.bean.FunsListBean;
import com.zentador.ui.PersonalActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FansAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<FunsListBean> fansItem;
    Context context;
    /**
     * Holds the most recently opened confirmation dialog. Every row's handlers share this one
     * field, and the sure handler dismisses whatever dialog it holds when the response arrives.
     */
    Dialog dialog;
    FinalHttp finalHttp;
    /**
     * Replaced before each request by parsing MyApplication.getAll_url(), so the request URL
     * always comes from the current application-wide config string.
     */
    AllUrlBean allUrlBean = new AllUrlBean();

    public FansAdapter(ArrayList<FunsListBean> fansItem, Context context) {
        super();
        this.context = context;
        this.fansItem = fansItem;
        inflater = LayoutInflater.from(context);
        finalHttp = new FinalHttp();
    }

    /**
     * Merges two lists with no repeated user id, keyed by getUserid(). LinkedHashMap keeps a key
     * at the slot of its first occurrence but takes the value of its last one. Example: start
     * [A(old), B] and end [A(new), C] give [A(new), B, C]. Beans whose user id is null collapse
     * into one entry, because the map allows a single null key.
     */
    private ArrayList<FunsListBean> unionList(ArrayList<FunsListBean> startList, ArrayList<FunsListBean> endList) {
        LinkedHashMap<String, FunsListBean> mapBean = new LinkedHashMap<String, FunsListBean>();
        // startList itself grows by endList here, so the list passed as startList is changed in
        // place before the copy is built.
        startList.addAll(endList);
        for (FunsListBean x : startList) {
            mapBean.put(x.getUserid(), x);
        }
        return new ArrayList<FunsListBean>(mapBean.values());
    }

    /**
     * Puts the new page before the current items. For a user id already in fansItem, the entry
     * keeps its slot from the new page but takes the existing fansItem bean, because fansItem is
     * added later. Neither add method notifies the view; call onActivityResult afterwards for the
     * list to redraw.
     */
    public void addItemToStart(ArrayList<FunsListBean> list) {
        fansItem = unionList(list, fansItem);
    }

    /**
     * Appends a page after the current items. A repeated user id keeps its current slot but takes
     * the newer bean from the page, so a refreshed copy of a fan replaces the old one in place.
     */
    public void addItemToEnd(ArrayList<FunsListBean> list) {
        fansItem = unionList(fansItem, list);
    }

    @Override
    public int getCount() {
        return fansItem.size();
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
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class Holder {
        private LinearLayout Linear;
        public ImageView personal_img;
        public ImageView fans_sex_iv;
        public TextView fans_usernick_tv;
        public TextView fans_userlevel_tv;
        public TextView fans_usersignature_tv;
        public ImageView comment_vip_bg;
        public ImageView comment_vip_icon_video;
        public TextView atten_btn, attened_btn;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup willGroup) {
        final Holder holder;
        // Rows are recycled. Every view below is set on each bind, in both branches of each check,
        // so nothing from the row's previous item stays visible.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_fans_item, null);
            holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
            holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
            holder.fans_sex_iv = (ImageView) convertView.findViewById(R.id.fans_sex_iv);
            holder.fans_usernick_tv = (TextView) convertView.findViewById(R.id.fans_usernick_tv);
            holder.fans_userlevel_tv = (TextView) convertView.findViewById(R.id.fans_userlevel_tv);
            holder.fans_usersignature_tv = (TextView) convertView.findViewById(R.id.fans_usersignature_tv);
            holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
            holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
            holder.atten_btn = (TextView) convertView.findViewById(R.id.atten_btn);
            holder.attened_btn = (TextView) convertView.findViewById(R.id.attened_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An empty or null image URL falls back to the default head image; otherwise BitmapUtils
        // loads the picture into the view.
        if (!TextUtils.isEmpty(fansItem.get(position).getUserimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, fansItem.get(position).getUserimg());
        } else {
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }
        // Cleared first, so a recycled row shows no icon for an empty or unknown gender.
        holder.fans_sex_iv.setImageDrawable(null);
        if (!TextUtils.isEmpty(fansItem.get(position).getUsergender())) {
            if (fansItem.get(position).getUsergender().equals("1")) {
                holder.fans_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
            } else if (fansItem.get(position).getUsergender().equals("2")) {
                holder.fans_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
            }
        }

        // getBvip and getBefollow are compared without a null check. Either being null throws
        // while the row is bound.
        if (fansItem.get(position).getBvip().equals("1")) {
            holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
            holder.comment_vip_bg.setVisibility(View.VISIBLE);
        } else {
            holder.comment_vip_icon_video.setVisibility(View.GONE);
            holder.comment_vip_bg.setVisibility(View.GONE);
        }
        // Nickname colour depends on both VIP flag and gender. For example, bvip "1" with gender
        // "2" gives woman_vip, and bvip "0" with gender "1" gives tab_text. "1".equals(...) keeps
        // a null gender on the tab_text branch.
        if (fansItem.get(position).getBvip().equals("1") && "1".equals(fansItem.get(position).getUsergender())) {
            holder.fans_usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        } else if (fansItem.get(position).getBvip().equals("1") && "2".equals(fansItem.get(position).getUsergender())) {
            holder.fans_usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        } else {
            holder.fans_usernick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
        }
        if (!TextUtils.isEmpty(fansItem.get(position).getUsernick())) {
            holder.fans_usernick_tv.setText(fansItem.get(position).getUsernick());
        } else {
            holder.fans_usernick_tv.setText("");
        }
        if (!TextUtils.isEmpty(fansItem.get(position).getUserlevel())) {
            // Level is shown with a "LV." prefix, so "12" becomes "LV.12"; an empty level shows
            // nothing rather than a bare prefix.
            holder.fans_userlevel_tv.setText("LV." + fansItem.get(position).getUserlevel());
        } else {
            holder.fans_userlevel_tv.setText("");
        }
        if (!TextUtils.isEmpty(fansItem.get(position).getUsersignature())) {
            holder.fans_usersignature_tv.setText(fansItem.get(position).getUsersignature());
        } else {
            holder.fans_usersignature_tv.setText("");
        }
        // befollow "1" shows atten_btn, whose click opens the unfollow confirmation. Any other
        // value shows attened_btn, whose click sends a follow request.
        if (fansItem.get(position).getBefollow().equals("1")) {
            holder.atten_btn.setVisibility(View.VISIBLE);
            holder.attened_btn.setVisibility(View.GONE);
        } else {
            holder.attened_btn.setVisibility(View.VISIBLE);
            holder.atten_btn.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind. The captured position therefore always matches
        // the item this recycled row currently shows.
        holder.Linear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent personIntent = new Intent(context, PersonalActivity.class);
                personIntent.putExtra("userid", fansItem.get(position).getUserid());
                personIntent.putExtra("nick", fansItem.get(position).getUsernick());
                personIntent.putExtra("level", "LV." + fansItem.get(position).getUserlevel());
                personIntent.putExtra("gender", fansItem.get(position).getUsergender());
                personIntent.putExtra("img", fansItem.get(position).getUserimg());
                personIntent.putExtra("signature", fansItem.get(position).getUsersignature());
                context.startActivity(personIntent);
            }
        });

        holder.attened_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AttenNet();
            }

            // Sends a follow request for this row's user, with action "1". That is the same value
            // written into befollow when the server accepts it.
            private void AttenNet() {
                try {
                    MyAjaxParams params = new MyAjaxParams();
                    params.put();
                    params.put("userid", fansItem.get(position).getUserid());
                    params.put("action", "1");
                    allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                        }

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                            // The bean is updated so a later rebind shows the same button. The
                            // holder's views are changed directly, so the swap shows without
                            // notifyDataSetChanged.
                            if (codeBean.getRet().equals("1")) {
                                fansItem.get(position).setBefollow("1");
                                holder.atten_btn.setVisibility(View.VISIBLE);
                                holder.attened_btn.setVisibility(View.GONE);
                                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    };
                    finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.atten_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DialogMeth();
            }

            private void DialogMeth() {
                // A new dialog is built on each click and stored in the shared field, replacing
                // the reference to any earlier one.
                dialog = new Dialog(context, R.style.add_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_second_layout);

                TextView cancle_tv = (TextView) dialog.findViewById(R.id.cancle_tv);
                cancle_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
                sure_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleAttenNet();
                    }

                    // Sends the unfollow request with action "0", matching the befollow value
                    // written on success.
                    private void cancleAttenNet() {
                        try {
                            MyAjaxParams params = new MyAjaxParams();
                            params.put();
                            params.put("userid", fansItem.get(position).getUserid());
                            params.put("action", "0");
                            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                }

                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                                    if (codeBean.getRet().equals("1")) {
                                        // The dialog closes only when ret is "1". On any other ret
                                        // the server message is shown and the dialog stays open
                                        // for another try or cancel.
                                        fansItem.get(position).setBefollow("0");
                                        holder.attened_btn.setVisibility(View.VISIBLE);
                                        holder.atten_btn.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Touches outside the window do not close it. cancle_tv and the back key remain
                // ways out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // The window is widened to its parent's width once shown, then the changed
                // attributes are written back.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);
            }
        });

        return convertView;
    }

    /**
     * Only redraws the list. Callers use it after addItemToStart or addItemToEnd so the merged
     * list appears.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
