/*
 * Lets the user pick a video, preview it, describe it and upload it. The video picker is opened
 * from the thumbnail, and onResume reads the chosen path from the private "SHAREVIDEO" preferences
 * under "uri_thumb" into uri_thumbStr. That field drives every other step: the thumbnail, the
 * preview dialog, the delete button and the check before publishing. Publishing checks that a
 * video is set and that the description has 1 to 25 characters. It then posts the title and file
 * to the upload URL taken from the app-wide URL JSON, and any reply closes the screen.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 发布视频
 */
public class ReleaseVideoActivity extends BaseActivity {

    private ImageView back_img;//返回
    private TextView title_tv;//标题
    private ImageView release_iv;//选择视频
    private EditText release_et;//视频简单描述
    private TextView release_tv;//发布
    private ImageView delete_iv;//删除
    private ImageView player_sm;
    /**
     * Opened in findView_AddListener; onResume reads the "videoAddress" and "uri_thumb" keys, and
     * the delete button writes an empty "uri_thumb".
     */
    SharedPreferences settings;

    Dialog dialog;

    FinalHttp finalHttp;
    /**
     * Replaced on every upload by parsing MyApplication.getAll_url(), which supplies the upload
     * endpoint.
     */
    AllUrlBean allUrlBean = new AllUrlBean();
    // 保存视频文件路径
    String videoAddress;
    /**
     * Read from the "videoAddress" key on each resume, falling back to the videoAddress field when
     * the key is absent.
     */
    String videoAddresstr;
    String uri_thumb;
    /**
     * Local path of the chosen video; an empty value means no video is chosen and blocks
     * publishing, and it starts empty so a first resume without the key stays empty.
     */
    String uri_thumbStr = "";
    private String fileName = "";
    File oldFile;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_release_video_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.compile_tv:
                // The checks run in order: video chosen, description not empty, then at most 25
                // characters; a 26-character description reaches the third toast, since length()
                // counts UTF-16 units.
                if (TextUtils.isEmpty(uri_thumbStr)) {
                    Toast.makeText(ReleaseVideoActivity.this, "请选择视频!", Toast.LENGTH_SHORT).show();
                } else if (release_et.getText().toString().length() == 0) {
                    Toast.makeText(ReleaseVideoActivity.this, "请简单介绍一下您的视频!", Toast.LENGTH_SHORT).show();
                } else if (release_et.getText().toString().length() > 25) {
                    Toast.makeText(ReleaseVideoActivity.this, "视频描述请在25字以内", Toast.LENGTH_SHORT).show();

                } else {
                    // Disabling the button stops a second tap from sending the same upload twice;
                    // a reply closes the screen, and a failed upload enables it again for a retry.
                    release_tv.setEnabled(false);
                    release_tv.setTextColor(getResources().getColor(R.color.lightgray));
                    Toast.makeText(ReleaseVideoActivity.this, "视频正在上传...", Toast.LENGTH_LONG).show();
                    releaseVideoNet();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the form built from the description and the chosen file; the callback shows a loading
     * state for the request's duration.
     */
    private void releaseVideoNet() {
        try {

            MyAjaxParams params = new MyAjaxParams();
            params.put();//添加arg参数

            // If adding the title or the file throws, the error is only printed and the request is
            // still built and sent.
            try {
                params.put("title", release_et.getText().toString());
                params.put("file", new File(uri_thumbStr));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The endpoint comes from the app-wide URL JSON, parsed again on each upload, so a
            // changed URL set is picked up.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    closeLoading();
                    Toast.makeText(ReleaseVideoActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
                    release_tv.setEnabled(true);
                    release_tv.setTextColor(getResources().getColor(R.color.accent));
                }

                @Override
                public void onSuccess(String t) {
                    closeLoading();
                    super.onSuccess(t);
                    CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
                    Log.e("个人视频上传", "t=" + t);
                    // A ret of "1" means the server accepted the upload for review; any other ret
                    // shows the server's message, and both branches close the screen.
                    if (codeBean != null && codeBean.getRet().equals("1")) {
                        Toast.makeText(ReleaseVideoActivity.this, "上传成功-请等待审核", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        if (codeBean != null) {
                            Toast.makeText(ReleaseVideoActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                }
            };
            // The request runs asynchronously; the result arrives only through ajaxCallBack.
            finalHttp.post(allUrlBean.getVideo_upload(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void prepareData() {

    }

    @Override
    protected void findView_AddListener() {
        settings = getSharedPreferences("SHAREVIDEO",
                Context.MODE_PRIVATE);
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("视频发布");
        release_iv = (ImageView) findViewById(R.id.release_iv);
        // The publish button is the shared compile_tv view in the title bar, made visible and
        // relabelled for this screen; onMyClick handles it.
        release_tv = (TextView) findViewById(R.id.compile_tv);
        release_tv.setVisibility(View.VISIBLE);
        release_tv.setText("发布");
        release_et = (EditText) findViewById(R.id.release_et);
        // The picker is started without asking for a result, so the chosen path reaches this
        // screen only through the preferences read in onResume.
        release_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent releaseIntent = new Intent(ReleaseVideoActivity.this, SelectVideoActivity.class);
                ReleaseVideoActivity.this.startActivity(releaseIntent);

            }
        });
        release_tv.setOnClickListener(this);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        player_sm = (ImageView) findViewById(R.id.player_sm);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing uri_thumb key keeps the path read on the previous resume.
        videoAddresstr = settings.getString("videoAddress", videoAddress);
        uri_thumbStr = settings.getString("uri_thumb", uri_thumbStr);
        Log.e("videoAddress", "" + videoAddresstr);
        Log.e("uri_thumb", "" + uri_thumbStr);
        // Delete, preview and the thumbnail are shown only when a path is known; otherwise the add
        // image set in the layout stays.
        if (!TextUtils.isEmpty(uri_thumbStr)) {
            delete_iv.setVisibility(View.VISIBLE);
            player_sm.setVisibility(View.VISIBLE);
            // getVideoThumbnail returns null when the file cannot be read, which leaves the
            // ImageView without an image.
            Bitmap bitmap = getVideoThumbnail(uri_thumbStr);
            release_iv.setImageBitmap(bitmap);
            // The stored path is removed right after it is read, so a video is consumed once and
            // a later visit to this screen does not show it again, while uri_thumbStr keeps it for
            // the upload and for the next resume of this one.
            SharedPreferences.Editor editor = settings.edit();
            editor.remove("uri_thumb");
            editor.commit();
            // The listener is set again on each resume and reads uri_thumbStr when tapped, so it
            // always plays the current choice.
            player_sm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap, and the VideoView plays the local path
                    // with a media controller for seeking.
                    dialog = new Dialog(ReleaseVideoActivity.this, R.style.add_dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
                    dialog.setContentView(R.layout.video_player_dialog_layout);
                    Uri.parse(videoAddresstr);
                    VideoView player_vv = (VideoView) dialog.findViewById(R.id.player_vv);
                    player_vv.setMediaController(new MediaController(ReleaseVideoActivity.this));
                    player_vv.setVideoPath(uri_thumbStr);
                    player_vv.start();
                    player_vv.requestFocus();
                    dialog.setCanceledOnTouchOutside(false);//点击外部不取消
                    dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);              //设置dialog在窗口的位置：居下
                    dialog.show();

                    // The width is set to MATCH_PARENT after show(), making the bottom-aligned
                    // dialog span the full screen width.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();     //设置dialog
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(params);
                }
            });
        }
        // Deleting clears both the preference and uri_thumbStr, so the removed video can no
        // longer be published.
        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uri_thumbStr = "";
                release_iv.setImageResource(R.mipmap.video_add);
                delete_iv.setVisibility(View.GONE);
                player_sm.setVisibility(View.GONE);
                SharedPreferences.Editor editor = settings.edit();
                // An empty string is stored instead of removing the key, so the next resume reads
                // "" and uri_thumbStr stays empty.
                editor.putString("uri_thumb", "");
                editor.commit();

            }
        });
        Log.e("uri_thumbStr", "" + uri_thumbStr);
        // Page tracking starts here and is ended by the matching calls in onPause.
        MobclickAgent.onPageStart("ReleaseVideoActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * Grabs a representative frame with MediaMetadataRetriever.getFrameAtTime(); any failure to
     * open or decode is printed and null is returned. The retriever is released in finally on both
     * paths.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 根据URI获取路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPath(Context context, Uri uri) {

        // Looks up the first row's MediaStore DATA column for the given content URI and returns
        // that file path. Any exception, including an empty result, is printed and gives null.
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();
            int id = cursor.getColumnIndex(proj[0]);
            String path = cursor.getString(id);
            cursor.close();
            System.out.println("*******************" + path);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page tracking started in onResume.
        MobclickAgent.onPageEnd("ReleaseVideoActivity"); //统计页面
        MobclickAgent.onPause(this);
    }
}
