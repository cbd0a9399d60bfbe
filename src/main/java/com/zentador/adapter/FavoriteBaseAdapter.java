/*
 * Keeps the items of the favorites lists in one ArrayList, answers count, item and id queries from
 * it, and merges new pages into it without duplicates. Subclasses bind rows in getView and
 * register each row's delete button in mapDeleteBtn under the item's id. SetDeleteBtnVisibility
 * can then show or hide every registered button at once, and it stores the flag that later
 * bindings read. The request endpoints come from the application's URL JSON, parsed once when the
 * adapter is built.
 */
package com.zentador.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentador.MyApplication;
import com.zentador.bean.AllUrlBean;
import com.zentador.ui.MineFavoriteActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class FavoriteBaseAdapter<T> extends BaseAdapter {

    protected MineFavoriteActivity context;
    protected ArrayList<T> mData;
    protected LayoutInflater inflater;
    protected HashMap<String ,TextView> mapDeleteBtn;
    protected FinalHttp finalHttp;
    protected AllUrlBean allUrlBean;
    /**
     * 1 shows the delete buttons and any other value hides them. Both subclass getView and
     * SetDeleteBtnVisibility read it.
     */
    protected int compileInt;//代表删除按钮显示与隐藏的参数

    public FavoriteBaseAdapter(Collection<? extends T> values, int compileInt2, MineFavoriteActivity context) {
        this.context = context;
        // The collection is cast, not copied, so it must be an ArrayList. The caller's list is the
        // one later changed by clear, addAll and removals.
        mData = (ArrayList<T>) values;
        mapDeleteBtn=new HashMap<String, TextView>();
        this.compileInt=compileInt2;
        finalHttp=new FinalHttp();
        inflater = LayoutInflater.from(context);
        try {
            // If the URL JSON fails to parse, the trace is printed and allUrlBean stays null.
            allUrlBean= JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<T> mData) {
        this.mData.addAll(mData);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getCount() {
        return mData.size();
    }

    public long getItemId(int position) {
        // Ids come from the item's hashCode, so items with equal hashes share an id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged; the subclasses override this to inflate and bind
        // their rows.
        return convertView;
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }
    // 从集合开头添加项
    public void addItemToStart(ArrayList<T> list) {
        mData = unionList(list, mData);
    }

    // 从集合末尾添加项
    public void addItemToEnd(ArrayList<T> list) {
        mData = unionList(mData, list);
    }

    // 合并集合，不会有重复
    protected ArrayList<T> unionList(ArrayList<T> startList, ArrayList<T> endList) {
        LinkedHashMap<Integer, T> mapBean = new LinkedHashMap<Integer, T>();
        // startList itself gains endList's items, so the list passed as the first argument is
        // changed in place.
        startList.addAll(endList);

        for (T x : startList) {
            // Keyed by hash code: a later item with an existing key replaces the value but keeps
            // the first slot. So [A,B] merged with [B2,C], where B2 hashes like B, gives [A,B2,C].
            mapBean.put(x.hashCode(), x);
        }
        return new ArrayList<T>(mapBean.values());
    }
    
    //点击编辑按钮,使删除按钮显示或隐藏的函数
    public void SetDeleteBtnVisibility(int compileInt2) {
    	this.compileInt=compileInt2;
    	// Because rows are recycled, one button may sit under several ids; each entry gets the
    	// same visibility, so the outcome does not change.
    	Iterator<Map.Entry<String , TextView>> iter=mapDeleteBtn.entrySet().iterator();
    	while(iter.hasNext()){
    		Map.Entry<String , TextView> entry=iter.next();
    		String key=entry.getKey();
    		TextView val=entry.getValue();
    		if (compileInt2==1) {
    			val.setVisibility(View.VISIBLE);
			}else{
				val.setVisibility(View.GONE);
			}
    	}
	}

    public void onActivityResult()
    {
        notifyDataSetChanged();
    }

    
    class Holder {
        public LinearLayout Linear;//父布局
        public ImageView personal_img;
        public ImageView usergender_iv;//性别
        public ImageView imgBig_iv;
        public TextView usernick_tv;
        public TextView usersignature_tv;//签名
        public TextView groupinfo_tv;
        public TextView userlevel_tv;//等级
        public TextView groupinfo_tv_01;
        public TextView location_tv;
        public TextView time_tv;
        public TextView location;
        public TextView name,delete;
        public TextView name_tv;
        public ImageView comment_vip_bg,comment_vip_icon_video;
        public TextView schoolinfo;
        public View parent;
        public ImageView img;
        public ImageView img_iv;
        public ImageView thumbnail_iv;
    }
}
