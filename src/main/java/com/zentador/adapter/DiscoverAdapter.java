/*
 * Shows topics in a list, where each row has a title, a time label, a source and a comment count.
 * Tapping a row opens the topic's detail screen. A long press asks for confirmation and then
 * deletes the topic with an HTTP GET to an endpoint parsed from the application's URL JSON. A
 * successful delete calls the activity's onResume and closes the dialog. The add methods replace
 * the backing list with a merged copy, and onActivityResult redraws it.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.TopicBean;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.ui.DiscoverListActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 发现列表适配器
 */
public class DiscoverAdapter extends BaseAdapter {

    DiscoverListActivity context;
    /**
     * Backing rows, read by position. They are replaced, not copied, by the add methods.
     */
    ArrayList<TopicBean> topicBean;
    LayoutInflater inflater;
    FinalHttp finalHttp;
    Dialog dialog;
    /**
     * Null until the first delete, then re-parsed from the application's URL JSON on each delete.
     */
    AllUrlBean allUrlBean;

    public DiscoverAdapter(ArrayList<TopicBean> topicBean,
                           DiscoverListActivity context) {
        this.context = context;
        this.topicBean = topicBean;
        inflater = LayoutInflater.from(this.context);
        finalHttp = new FinalHttp();
    }

    /**
     * Merges by getId, keeping each id's first position and its last value. For example, [A,B]
     * plus [B2,C] gives [A,B2,C]. startList is modified in place by addAll.
     */
    private ArrayList<TopicBean> unionList(
            ArrayList<TopicBean> startList, ArrayList<TopicBean> endList) {
        LinkedHashMap<String, TopicBean> mapBean = new LinkedHashMap<String, TopicBean>();
        startList.addAll(endList);
        for (TopicBean x : startList) {
            mapBean.put(x.getId(), x);
        }
        return new ArrayList<TopicBean>(mapBean.values());
    }

    /**
     * 添加返回集合到topicBean范型集合头部
     *
     * @param list 接口返回数据
     */
    public void addItemToStart(ArrayList<TopicBean> list) {
        // Incoming items lead, and the list passed in gets the current rows appended. There is no
        // redraw until onActivityResult.
        topicBean = unionList(list, this.topicBean);
    }

    /**
     * 添加返回集合到topicBean范型集合尾部
     *
     * @param list 接口返回数据
     */
    public void addItemToEnd(ArrayList<TopicBean> list) {
        // The current list object gets the new items appended, then is merged. There is no redraw
        // until onActivityResult.
        topicBean = unionList(this.topicBean, list);
    }


    @Override
    public int getCount() {
        return topicBean.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.hot_discover_item, null);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.comeform_tv = (TextView) convertView.findViewById(R.id.comeform_tv);
            holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title_tv.setText(topicBean.get(position).getTitle());
        // When a last comment time exists it is shown with a "更新" suffix (for example "10:00"
        // becomes "10:00更新"). Otherwise the plain topic time is shown.
        if(TextUtils.isEmpty(topicBean.get(position).getCommenttime())){

            holder.time_tv.setText(topicBean.get(position).getTime());
        }
        else
        {
            holder.time_tv.setText(topicBean.get(position).getCommenttime()+"更新");
        }
        holder.comeform_tv.setText("来自/"+topicBean.get(position).getDiscovername());
        holder.comment_tv.setText(topicBean.get(position).getCommentnum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the topic id and a fixed type of 1.
                Intent intent = new Intent(context, DiscoverDetailActivity.class);
                intent.putExtra("id", topicBean.get(position).getId());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });


        // Long press opens a delete confirmation built fresh each time and stored in the shared
        // dialog field.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				DialogMeth();
				// Returning true consumes the long press, so no click follows the dialog.
				return true;
			}
			
			


			private void DialogMeth() {
				dialog = new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_second_layout);
				TextView cancle_tv = (TextView) dialog.findViewById(R.id.cancle_tv);
				TextView context_tv=(TextView)dialog.findViewById(R.id.context_tv);
				context_tv.setText("您确定删除吗？");
				cancle_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
							TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
				sure_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						discoverDeleteNet();
					}

					private void discoverDeleteNet() {
						// With no network, only a toast is shown and the confirmation stays open.
						if (NetWorkUtil.networkStatusOK(context)) {
							try {
								MyAjaxParams params = new MyAjaxParams();
								params.put();
								// The topic id is the only value added here to identify what to
								// delete.
								params.put("topicid", topicBean.get(position).getId());
								allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

								AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {


									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										CodeBean codeBean = JSONObject
												.parseObject(t, CodeBean.class);
										// ret "1" means the delete was accepted: the activity's
										// onResume is called directly and the dialog closes.
										// Otherwise the server's msg is shown and the dialog
										// stays.
										if (codeBean.getRet().equals("1")) {
                                            context.onResume();
											dialog.dismiss();
										} else {
											Toast.makeText(context, codeBean.getMsg(),
													Toast.LENGTH_SHORT).show();
										}
									}
								};
								// Runs asynchronously. No onFailure override exists here, so a
								// network error shows nothing and leaves the dialog open.
								finalHttp.get(allUrlBean.getDiscover_delete(), params,
										ajaxCallBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(context, R.string.net_string,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				dialog.setCanceledOnTouchOutside(false);
				// Centred and, after show(), widened to the full screen width.
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
				
			
				
			}
		});

        return convertView;
    }

    /**
     * The add methods do not notify the list, so this must follow them for the rows to redraw.
     */
    public void onActivityResult() {

            notifyDataSetChanged();

    }

    class Holder {
        public TextView title_tv;
        public TextView time_tv;
        public TextView comeform_tv;
        public TextView comment_tv;
    }

}
