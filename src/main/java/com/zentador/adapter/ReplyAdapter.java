/*
 * Feeds a list view of reply-topic rows from a list of DiscoverReplytopicBean, showing each row's
 * title, time, source name and comment count. New pages are merged in at the front or back through
 * unionList, which drops entries that share an id while keeping first-seen order. A merge replaces
 * the held list but does not redraw, so callers follow it with onActivityResult(). Tapping a row
 * first asks the server for that topic and opens DiscoverDetailActivity only when the reply
 * reports success.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverReplytopicBean;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ReplyAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<DiscoverReplytopicBean> discoverReplytopicBeen;
    /**
     * One client is created per adapter and reused for every row's topic request.
     */
    private FinalHttp finalHttp;
    /**
     * Overwritten from MyApplication.getAll_url() on each row tap, before the request URL is read
     * from it.
     */
    AllUrlBean allUrlBean = new AllUrlBean();

    public ReplyAdapter(ArrayList<DiscoverReplytopicBean> discoverReplytopicBeen, Context context) {
        this.context = context;
        this.discoverReplytopicBeen = discoverReplytopicBeen;
        inflater = LayoutInflater.from(context);
        finalHttp = new FinalHttp();
    }

    /**
     * arrayList集合去重，并保持原来的顺序不变
     */
    private ArrayList<DiscoverReplytopicBean> unionList(ArrayList<DiscoverReplytopicBean> startList, ArrayList<DiscoverReplytopicBean> endList) {
        // Keyed by id, a repeated id keeps the slot of its first occurrence but the bean from its
        // last one: start [A(old), B] plus end [A(new), C] gives [A(new), B, C].
        LinkedHashMap<String, DiscoverReplytopicBean> mapBean = new LinkedHashMap<>();
        // startList is extended in place, so whichever list the caller passes first grows by
        // endList.
        startList.addAll(endList);
        for (DiscoverReplytopicBean x : startList) {
            mapBean.put(x.getId(), x);
        }
        // Returns a fresh list, so after a merge the adapter no longer shares a list with its
        // caller.
        return new ArrayList<>(mapBean.values());
    }

    //将获取到的集合添加到集合的首位
    public void addItemToStart(ArrayList<DiscoverReplytopicBean> lists) {
        // The incoming page is passed first, so its ids take the front positions, and the caller's
        // lists argument is extended in place.
        discoverReplytopicBeen = unionList(lists, discoverReplytopicBeen);
    }

    //将获取到的集合添加到集合的尾部
    public void addItemToEnd(ArrayList<DiscoverReplytopicBean> lists) {
        // Old rows keep their positions; a returned row with an existing id replaces that bean in
        // place instead of being appended.
        discoverReplytopicBeen = unionList(discoverReplytopicBeen, lists);
    }

    @Override
    public int getCount() {
        return discoverReplytopicBeen.size();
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
        Holder holder;
        // Rows are inflated and their four TextViews looked up only when no recycled view is
        // given; recycled rows reuse the Holder stored in the tag.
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
        holder.title_tv.setText(discoverReplytopicBeen.get(position).getTopictitle());
        holder.time_tv.setText(discoverReplytopicBeen.get(position).getTime());
        holder.comeform_tv.setText("来自/" + discoverReplytopicBeen.get(position).getDiscovername());
        holder.comment_tv.setText(discoverReplytopicBeen.get(position).getCommentnum());

        //先向服务器请求该话题，返回成功后再打开详情页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the request is skipped and only a net_string toast is shown.
                if (NetWorkUtil.networkStatusOK(context)) {
                    try {
                        MyAjaxParams ajaxParams = new MyAjaxParams();
                        ajaxParams.put();
                        // The list is read when the row is tapped, not when it is bound, so the id
                        // comes from whatever list the adapter holds at that moment at this
                        // position.
                        ajaxParams.put("topicid", discoverReplytopicBeen.get(position).getTopicid());
                        allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                Log.e("************", s);
                                CodeBean codeBean = JSONObject.parseObject(s, CodeBean.class);
                                // Only ret "1" opens the detail page, passing the topic id under
                                // "id" and type 1; any other ret shows the server's msg as a
                                // toast.
                                if (codeBean.getRet().equals("1")) {
                                    Intent intent = new Intent(context, DiscoverDetailActivity.class);
                                    intent.putExtra("id", discoverReplytopicBeen.get(position).getTopicid());
                                    intent.putExtra("type", 1);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        // The request runs asynchronously; an exception while building it is
                        // printed, and the tap then has no visible effect.
                        finalHttp.get(allUrlBean.getDiscover_gettopic(), ajaxParams, ajaxCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, R.string.net_string, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so that rebinding a recycled row skips findViewById.
     */
    class Holder {
        public TextView title_tv;
        public TextView time_tv;
        public TextView comeform_tv;
        public TextView comment_tv;

    }

    /**
     * Redraws the rows; needed after addItemToStart or addItemToEnd, since those only swap the
     * list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
