/*
 * Shows a user's pictures on their personal page, with a delete button on each picture when the
 * page's userId equals MyApplication.getAll_id(). Tapping a picture opens
 * PhotoDetailActivityPersonal for that picture's user. Tapping delete opens a confirm dialog whose
 * confirm button sends a GET with the picture id to the removal URL read from
 * MyApplication.getAll_url(). On a ret of "1" it shows a toast, closes the dialog and calls the
 * activity's onResume; other results show the server message. New pages are merged by picture id,
 * and onActivityResult refreshes the list.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.PersonalPictureListBean;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.PhotoDetailActivityPersonal;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 描述：个人页的图片列表
 */

public class PersonalPicAdapter extends BaseAdapter {
    /**
     * Typed as PersonalActivity so the delete success path can call its onResume directly.
     */
    PersonalActivity context;
    LayoutInflater inflater;
    String userId;
    ArrayList<PersonalPictureListBean> personalPictureItem;
    HashMap<String,ImageView> mapDeleteBtn;
    public PersonalPicAdapter(PersonalActivity context, ArrayList<PersonalPictureListBean> personalPictureItem,String userId ){
        this.personalPictureItem = personalPictureItem;
        this.context = context;
        this.userId = userId;
        mapDeleteBtn = new HashMap<>();
        inflater = LayoutInflater.from(context);
        // finalHttp is declared at the bottom of the class and reused for every delete request.
        finalHttp = new FinalHttp();
    }
    private ArrayList<PersonalPictureListBean> unionList(ArrayList<PersonalPictureListBean> startList, ArrayList<PersonalPictureListBean> endList) {
        // Merged by getId: the first occurrence of an id keeps its position and the last
        // occurrence supplies the bean; the first argument is grown in place.
        LinkedHashMap<String, PersonalPictureListBean> mapBean = new LinkedHashMap<>();
        startList.addAll(endList);
        for (PersonalPictureListBean e : startList ) {
            mapBean.put(e.getId(), e);
        }
        return new ArrayList<PersonalPictureListBean>(mapBean.values());
    }

    public void addItemToStart(ArrayList<PersonalPictureListBean> list) {
        this.personalPictureItem = unionList(list,personalPictureItem);
    }

    public void addItemToEnd(ArrayList<PersonalPictureListBean> list) {
        this.personalPictureItem = unionList(personalPictureItem,list);
    }
    @Override
    public int getCount() {
        return personalPictureItem.size();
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
        Holder holder = null;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_pic_item,null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.delete_iv = (ImageView) convertView.findViewById(R.id.delete_iv);
            // The delete button carries the same Holder as its row.
            holder.delete_iv.setTag(holder);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // userId must be non-null, since equals is called on it.
        if (userId.equals(MyApplication.getAll_id())){
            holder.delete_iv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(personalPictureItem.get(position).getImg())){
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.img,personalPictureItem.get(position).getImg());
        }
        // Set on every bind so the click uses the row's current position.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoDetailActivityPersonal.class);
                intent.putExtra("userid",personalPictureItem.get(position).getUserid());
                context.startActivity(intent);
            }
        });

        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMeth();
            }
            /**弹框*/
            private void DialogMeth() {
                // The dialog goes into the shared field dialog, which the cancel and success
                // handlers dismiss; opening another dialog replaces it.
                dialog = new Dialog(context, R.style.add_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_second_layout);
                TextView cancle_tv = (TextView) dialog.findViewById(R.id.cancle_tv);
                TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
                context_tv.setText("确定要删除该照片吗？");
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
                        pictureDeleteNet();
                    }
                    /**执行删除*/
                    private void pictureDeleteNet() {
                        try{
                            MyAjaxParams params = new MyAjaxParams();
                            params.put();
                            // objid carries the id of the picture in the clicked row.
                            params.put("objid",personalPictureItem.get(position).getId());
                            // The URL set is parsed from MyApplication's JSON string on each
                            // delete. Any exception while building the request is printed and the
                            // dialog stays open.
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
                                    CodeBean codeBean = JSONObject.parseObject(t,CodeBean.class);
                                    // Only a ret of "1" counts as success; any other ret leaves
                                    // the dialog open and shows msg.
                                    if (codeBean.getRet().equals("1")){
                                        Toast.makeText(context,"删除成功！",Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        context.onResume();
                                    }else {
                                        Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                                    }

                                }
                            };
                            finalHttp.get(allUrlBean.getPicture_removepic(),params,ajaxCallBack);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                //触摸对话框以外的地方不取消对话框
                dialog.setCanceledOnTouchOutside(false);
                // Touching outside does not close the centred dialog; it closes through cancel, a
                // successful delete, or the back key.
                dialog.getWindow().setGravity(Gravity.CENTER);
                //设置dialog宽度全屏
                dialog.show();
                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度铺满
                dialog.getWindow().setAttributes(p);     //设置生效
            }
        });
        return convertView;
    }
    public void onActivityResult(){
        notifyDataSetChanged();
    }


    class Holder{
        public ImageView img;
        public ImageView delete_iv;
    }
    /**
     * Last confirm dialog opened by any row.
     */
    Dialog dialog;
    Dialog bigDialog;
    private FinalHttp finalHttp;
    /**
     * Refilled from MyApplication.getAll_url() on each delete request.
     */
    AllUrlBean allUrlBean;
    String type;
}
