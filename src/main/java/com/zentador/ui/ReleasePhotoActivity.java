/*
 * Lets the user pick up to three photos from the gallery, add some text and post everything in one
 * upload request. Each slot's image view starts a pick with its own request code (1, 1001, 1002).
 * onActivityResult stores the resolved file path in that slot's fileName field, shows a preview
 * and reveals the next slot. The three fileName fields are the state the methods share: an empty
 * string means an empty slot, the delete icons reset them, and getImgNet sends only the non-empty
 * ones. A successful upload closes the screen.
 */
package com.zentador.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.utils.Util;
import com.zentador.view.MyAjaxParams;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ReleasePhotoActivity extends BaseActivity {

    private ImageView back_img;
    private TextView title_tv;
    private TextView release_tv;
    private EditText release_et;
    FinalHttp finalHttp;
    private ImageView release_iv2;
    private ImageView release_iv3;
    private RelativeLayout releaseRelat2;
    private RelativeLayout releaseRelat3;
    private ImageView delete_iv;
    private ImageView delete_iv2;
    private ImageView delete_iv3;
    private RelativeLayout releaseRelat;
    AllUrlBean allUrlBean =new AllUrlBean();

    private ImageView release_iv;
    private File tempFile;
    private Uri uri;
    /**
     * Paths of the photos chosen for slots 1 to 3, where an empty string means no photo. They
     * start as empty strings rather than null because the code calls equals on them directly.
     */
    private String fileName ="";
    private String fileName2="";
    private String fileName3="";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_release_photo_layout);
    }

    @Override
    protected void back() {
        finish();

    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()){
            case R.id.release_iv:
                // Request code 1 selects slot 1 in onActivityResult. Codes 1001 and 1002 below
                // select slots 2 and 3.
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 1);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.release_iv2:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1001);
                break;
            case R.id.release_iv3:
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 1002);
                break;
            case R.id.compile_tv:
                // At least one slot must be filled before upload. The publish button is disabled
                // and greyed out first, so a second tap cannot start a second request. Only a
                // failed upload enables it again.
                if (!TextUtils.isEmpty(fileName)) {
                    release_tv.setEnabled(false);
                    release_tv.setTextColor(getResources().getColor(R.color.lightgray));
                    getImgNet();
                }else
                    if (!TextUtils.isEmpty(fileName2)) {
                        release_tv.setEnabled(false);
                        release_tv.setTextColor(getResources().getColor(R.color.lightgray));
                        getImgNet();
                    }else
                        if (!TextUtils.isEmpty(fileName3)) {
                            release_tv.setEnabled(false);
                            release_tv.setTextColor(getResources().getColor(R.color.lightgray));
                            getImgNet();
                        }else
                            Toast.makeText(ReleasePhotoActivity.this, "请选择照片!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void getImgNet() {
        try {
            MyAjaxParams ajaxParams =new MyAjaxParams();
            // The no-argument put() runs before any named field, the same order the list request
            // uses.
            ajaxParams.put();
            try {
                // Only the filled slots are sent. Note that slot 3 goes under the key "file", not
                // "file3". Any exception here is caught, so the remaining parameters may be
                // skipped while the request is still sent.
                if (!fileName.equals("")) ajaxParams.put("file1",new File(fileName));
                if (!fileName2.equals("")) ajaxParams.put("file2",new File(fileName2));
                if (!fileName3.equals("")) ajaxParams.put("file",new File(fileName3));
                ajaxParams.put("content", release_et.getText().toString());
                // picnums is sent as an empty string whatever the number of attached photos.
                ajaxParams.put("picnums", "");
            }catch (Exception e){
                e.printStackTrace();
            }

            // The upload URL comes from the endpoint table, which is parsed again from the
            // application's stored JSON on each upload.
            allUrlBean= JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack =new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading indicator shown here is closed in both onFailure and onSuccess.
                    showLoading();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    closeLoading();
                    Toast.makeText(ReleasePhotoActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
                    // Restoring the accent colour together with the enabled state undoes the
                    // greying done in onMyClick, so the user can try again.
                    release_tv.setEnabled(true);
                    release_tv.setTextColor(getResources().getColor(R.color.accent));
                }

                @Override
                public void onSuccess(String t) {
                    closeLoading();
                    super.onSuccess(t);

                    CodeBean codeBean= JSON.parseObject(t,CodeBean.class);
                    Log.e("个人照片上传","t="+t);
                    // The null check on codeBean guards the getRet call. When the parse yields
                    // null, neither toast is shown.
                    if (codeBean!=null && codeBean.getRet().equals("1")){
                        Toast.makeText(ReleasePhotoActivity.this,"上传成功",Toast.LENGTH_LONG).show();
                        finish();
                    }else if (codeBean!=null)
                        Toast.makeText(ReleasePhotoActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();

                }
            };
            // The post goes to the picture upload URL looked up above, with the file parameters
            // and the text in one request.
            finalHttp.post(allUrlBean.getPicture_uploadpic(), ajaxParams, ajaxCallBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        back_img= (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        title_tv= (TextView) findViewById(R.id.title_tv);
        title_tv.setText("照片发布");

        release_iv= (ImageView) findViewById(R.id.release_iv);
        release_iv.setOnClickListener(this);

        // The header's shared compile_tv view is reused as the publish button, so its clicks are
        // handled under R.id.compile_tv in onMyClick.
        release_tv= (TextView) findViewById(R.id.compile_tv);
        release_tv.setVisibility(View.VISIBLE);
        release_tv.setText("发布");
        release_tv.setOnClickListener(this);

        release_et= (EditText) findViewById(R.id.release_et);

        release_iv2= (ImageView) findViewById(R.id.release_iv2);
        release_iv2.setOnClickListener(this);

        release_iv3= (ImageView) findViewById(R.id.release_iv3);
        release_iv3.setOnClickListener(this);

        releaseRelat= (RelativeLayout) findViewById(R.id.releaseRelat);

        releaseRelat2= (RelativeLayout) findViewById(R.id.releaseRelat2);

        releaseRelat3= (RelativeLayout) findViewById(R.id.releaseRelat3);

        // The delete icons get their click listeners only after a photo has been picked for their
        // slot, in onActivityResult.
        delete_iv= (ImageView) findViewById(R.id.delete_iv);
        delete_iv2= (ImageView) findViewById(R.id.delete_iv2);
        delete_iv3= (ImageView) findViewById(R.id.delete_iv3);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    /**
     * 将选择的图片显示到imageview里
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three request-code branches follow the same steps: resolve the picked URI to a file
        // path, decode it for the preview, show the slot's delete icon and reveal the next slot.
        // resultCode is not checked, so if the pick is cancelled and data is null, the exception
        // is caught and printed and the slot is left unchanged.
        if (requestCode == 1) {
            try {
                Uri selectedImage = data.getData();
                // Util.getPath turns the content URI into a file path, and getImgNet later wraps
                // that path in a File.
                fileName = Util.getPath(this,selectedImage);
                // If the file cannot be decoded, decodeFile returns null and the preview is
                // cleared, but fileName still holds the path and would still be uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                release_iv.setImageBitmap(bitmap);
                delete_iv.setVisibility(View.VISIBLE);
                release_iv2.setVisibility(View.VISIBLE);

                // Each pick for this slot sets a new listener that replaces the old one. The
                // listener reads the fileName fields when it is tapped, not when it is set.
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This slot goes back to the add placeholder, and a neighbouring slot that
                        // is empty is hidden again.
                        if (fileName2.equals("")){
                            release_iv.setImageResource(R.mipmap.picture_add);
                            release_iv2.setVisibility(View.GONE);
                        }
                        if (fileName3.equals("")){
                            release_iv.setImageResource(R.mipmap.picture_add);
                            release_iv3.setVisibility(View.GONE);
                        }
                        // This final reset runs in every case, so the slot always goes back to the
                        // placeholder and its path is cleared, even when both other slots are
                        // filled.
                        release_iv.setImageResource(R.mipmap.picture_add);
                        delete_iv.setVisibility(View.GONE);
                        fileName ="";
                    }
                });
                Log.e("fileName1",fileName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (requestCode == 1001){
            try {
                Uri selectedImage = data.getData();
                fileName2 = Util.getPath(this,selectedImage);
                Bitmap bitmap = BitmapFactory.decodeFile(fileName2);
                release_iv2.setImageBitmap(bitmap);
                delete_iv2.setVisibility(View.VISIBLE);

                // Picking slot 2 reveals slot 3, just as picking slot 1 revealed slot 2.
                release_iv3.setVisibility(View.VISIBLE);

                delete_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting slot 2 hides slot 1 if it is empty and slot 3 if it is empty.
                        // Slot 2 itself stays visible and shows the placeholder.
                        if (fileName.equals("")){
                            release_iv2.setImageResource(R.mipmap.picture_add);
                            release_iv.setVisibility(View.GONE);
                        }
                        if (fileName3.equals("")){
                            release_iv2.setImageResource(R.mipmap.picture_add);
                            release_iv3.setVisibility(View.GONE);
                        }
                        release_iv2.setImageResource(R.mipmap.picture_add);
                        delete_iv2.setVisibility(View.GONE);
                        fileName2 ="";
                    }
                });

                Log.e("fileName1",fileName2);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (requestCode == 1002){
            try {
                Uri selectedImage = data.getData();
                fileName3 = Util.getPath(this,selectedImage);
                Bitmap bitmap = BitmapFactory.decodeFile(fileName3);
                release_iv3.setImageBitmap(bitmap);
                // Slot 3 is the last slot, so no further slot is revealed.
                delete_iv3.setVisibility(View.VISIBLE);
                delete_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileName.equals("")){
                            release_iv3.setImageResource(R.mipmap.picture_add);
                            release_iv.setVisibility(View.GONE);
                        }
                        if (fileName2.equals("")){
                            release_iv3.setImageResource(R.mipmap.picture_add);
                            release_iv2.setVisibility(View.GONE);
                        }
                        // Together with the two checks above, this condition covers every case.
                        // For example, with slot 1 filled and slot 2 empty, the second check sets
                        // the placeholder, so it is always restored.
                        if (!fileName.equals("") && !fileName2.equals("")) {
                            release_iv3.setImageResource(R.mipmap.picture_add);

                        }
                        delete_iv3.setVisibility(View.GONE);
                        fileName3 ="";
                    }
                });

                Log.e("fileName1",fileName3);
            }catch (Exception e){
                e.printStackTrace();
            }
        }



        // The superclass call runs after the slot handling, for every request code.
        super.onActivityResult(requestCode,resultCode,data);
    }

}
