/*
 * Shows liked posts as rows and merges each new page into the current list by post id.
 * addItemToStart and addItemToEnd only swap the backing list, so onActivityResult must follow for
 * the list to redraw. getView binds each row's text from collectBeen by position and opens the
 * detail screen on tap. A long press builds a confirm dialog whose button sends the post id to the
 * discover_voteup address; on success the activity's onResume runs and the dialog closes.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.zentador.bean.CollectBean;
import com.zentador.ui.CollectListActivity;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * List adapter for the liked posts; each row opens the post's detail screen on tap and offers, on
 * long press, a dialog that takes the like back (discover_voteup), the list CollectListActivity shows.
 */
public class CollectAdapter extends BaseAdapter{
	/**
	 * Typed as the list activity rather than a plain Context, so a confirmed request can call its
	 * onResume.
	 */
	CollectListActivity context;
	ArrayList<CollectBean> collectBeen;
	LayoutInflater inflater;

	/**
	 * Shared by every row: each long press builds a new dialog into this field, and the cancel and
	 * success handlers dismiss whatever dialog it holds at that moment.
	 */
	Dialog dialog;
	/**
	 * Reparsed from MyApplication.getAll_url() right before each request.
	 */
	AllUrlBean allUrlBean;
	FinalHttp finalHttp;

	public CollectAdapter(ArrayList<CollectBean> collectBeen, CollectListActivity context) {
		this.context = context;
		this.collectBeen = collectBeen;
		inflater = LayoutInflater.from(context);
		finalHttp=new FinalHttp();
	}

	/**
	 * Appends endList onto startList in place, so the caller's first list grows too, then keeps
	 * one bean per id. The LinkedHashMap keeps the spot where an id first appeared but the value
	 * from its last occurrence; for example, [A1,B1] with [B2,C2] gives [A1,B2,C2].
	 */
	private ArrayList<CollectBean> unionList(ArrayList<CollectBean> startList,ArrayList<CollectBean> endList){
		LinkedHashMap<String,CollectBean> mapBean = new LinkedHashMap<>();
		startList.addAll(endList);
		for (CollectBean x : startList) {
			mapBean.put(x.getId(), x);
		}

		return new ArrayList<>(mapBean.values());
	}

	/**
	 * New items go first; any id already present takes the new data at the new item's position.
	 */
	public void addItemToStart(ArrayList<CollectBean> list){
		// The inner call gives the old order with fresh data and new ids at the end, and the outer
		// call puts list's order first. With old [A1,B1] and new [B2,C2], inner is [A1,B2,C2] and
		// the result is [B2,C2,A1].
		collectBeen = unionList(list,unionList(collectBeen,list));
	}
	/**
	 * Old order stays, new ids go to the end and repeated ids are updated in place. Neither add
	 * method notifies the list view.
	 */
	public void addItemToEnd(ArrayList<CollectBean> list){
		collectBeen = unionList(collectBeen,list);
	}

	@Override
	public int getCount() {
		return collectBeen.size();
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
		// A new row view looks up its TextViews once and stores them as its tag; a recycled view
		// takes them back from the tag.
		Holder holder = null;
		if (view == null){
			holder = new Holder();
			view = inflater.inflate(R.layout.hot_discover_item, null);
			holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
			holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
			holder.comeform_tv = (TextView) view.findViewById(R.id.comeform_tv);
			holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);

			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}

		holder.title_tv.setText(collectBeen.get(position).getTitle());
		holder.time_tv.setText(collectBeen.get(position).getDiscovertitle());

		holder.comeform_tv.setText("来自/"+collectBeen.get(position).getDiscovertitle());
		// With no comment time the row shows the post time; otherwise it shows the comment time
		// followed by the update suffix.
		if(TextUtils.isEmpty(collectBeen.get(position).getCommenttime())){
			holder.time_tv.setText(collectBeen.get(position).getTime());
		}else {
			holder.time_tv.setText(collectBeen.get(position).getCommenttime()+"更新");
		}
		holder.comment_tv.setText(collectBeen.get(position).getCommentnum());

		// Listeners are set again on every bind, so a recycled view acts on the position it shows
		// now.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DiscoverDetailActivity.class);
				intent.putExtra("id",collectBeen.get(position).getId());
				intent.putExtra("type",0);
				context.startActivity(intent);
			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener() {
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
				TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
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
						// Without a network, only a toast appears and the dialog stays open.
						if (NetWorkUtil.networkStatusOK(context)) {
							try {
								MyAjaxParams params = new MyAjaxParams();
								params.put();
								params.put("objid", collectBeen.get(position).getId());
								allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
								AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										Log.e("mm","取消收藏t="+t);
										final CodeBean codeBean = JSONObject.parseObject(t,CodeBean.class);
										// A ret of "1" means success; any other ret keeps the
										// dialog open and shows the server's msg.
										if(codeBean.getRet().equals("1")){
											context.onResume();
											dialog.dismiss();
										}else {
											Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
										}
									}
								};
								finalHttp.get(allUrlBean.getDiscover_voteup(),params,ajaxCallBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(context, R.string.net_string, Toast.LENGTH_SHORT).show();
						}
					}
				});

				// Outside touches do not close the dialog; the cancel label or a successful
				// request does.
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				dialog.show();
				// The width is set on the shown window's attributes, after show(), so the dialog
				// spans the full width.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
				dialog.getWindow().setAttributes(params);
			}
		});

		return view;
	}

	/**
	 * Redraws from collectBeen; call it after either add method.
	 */
	public void onActivityResult(){
		this.notifyDataSetChanged();
	}

	class Holder{
		public TextView title_tv;
		public TextView time_tv;
		public TextView comeform_tv;
		public TextView comment_tv;
	}
}
