/*
 * Profile-completion screen that reads the account id, password, current avatar URL, nickname and
 * gender from the launching intent's extras and prefills the form with them. Tapping the avatar
 * opens a gallery picker and then a system crop screen; the cropped bitmap is stored in the media
 * store, its file path is resolved, and the image is uploaded by POST right away. The save button
 * sends gender, nickname and the filtered signature by GET, and on success it writes the
 * credentials to the "first_login" preferences and opens MainActivity. Each network call parses
 * MyApplication's JSON URL table again to find its endpoint.
 */
package com.zentador.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MainActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetAccountInfoBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class InfoActivity extends BaseActivity {
    //添加更换背景,更换头像,输入昵称,输入个性签名,添加性别，添加保存按钮
    private EditText nick, signature;
    private LinearLayout sex_man_lin, sex_woman_lin;
    private ImageView bg_iv, sex_man_iv, sex_woman_iv, personal_img;
    private Button safeBtn;
    /**
     * Gender code sent as the "gender" parameter: "1" for man (the default) and "2" for woman. It
     * is set by the two sex rows and by the gender extra.
     */
    String sexStr = "1";
    private File tempFile;
    /**
     * Name of the preferences file; the file also holds a boolean under the same key.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    /**
     * 使用照相机拍照获取图片
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * 使用相册中的图片
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 裁剪结果
     */
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Media-store URI of the last cropped avatar, set in the crop result branch.
     */
    private Uri uri;
    /**
     * Absolute file path of that image, resolved by getPath and read by requestHeadimgNet.
     */
    private String fileName;
    GetAccountInfoBean getAccountInfoBean = new GetAccountInfoBean();
    SharedPreferences preferences;
    /**
     * Credentials from the intent extras; they are written to preferences only after a successful
     * save.
     */
    String id, passwd;
    FinalHttp finalHttp;
    AllUrlBean allUrlBean;
    /**
     * headimg starts as the existing avatar URL. It is cleared once a cropped image has been
     * stored, which makes requestHeadimgNet send the file instead of this string.
     */
    String headimg, nick_, gender;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_personal_information_layout1);
    }

    /**
     * 过滤不规范字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[/\\:*?<>|\"\n\t]";
        // The character class removes / : * ? < > | " newline and tab. In the regex, \: is only an
        // escaped colon, so backslashes stay. Example: "a:b\tc" becomes "abc". The pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Leaving without saving writes first_login false and blank id and passwd. commit() writes
     * synchronously before the activity finishes.
     */
    @Override
    protected void back() {
        // 获取sharedpreferences编辑器
        SharedPreferences.Editor editor = preferences.edit();
        // 存入数据
        editor.putBoolean("first_login", false);
        editor.putString("id", "");
        editor.putString("passwd", "");
        // 提交
        editor.commit();
        // 销毁当前的activity
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.personal_img:
                // 从相册选择图片
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);

                break;
            case R.id.bg_iv:
                Intent intent = new Intent(this,
                        MineBgModificationActivity.class);
                // Opens the background screen with vip "0". No result is awaited.
                intent.putExtra("vip", "0");
                startActivity(intent);
                break;
            case R.id.sex_man_lin:
                sex_man_iv
                        .setImageResource(R.mipmap.mine_personal_information_man_selected);
                sex_woman_iv
                        .setImageResource(R.mipmap.mine_personal_information_no_select);
                // The sex rows only change the icons and sexStr; nothing is sent until save.
                sexStr = "1";
                break;
            case R.id.sex_woman_lin:
                sex_man_iv
                        .setImageResource(R.mipmap.mine_personal_information_no_select);
                sex_woman_iv
                        .setImageResource(R.mipmap.mine_personal_information_woman_selected);
                sexStr = "2";
                break;
            case R.id.safeBtn:
                // A nickname that is empty or only whitespace is rejected with a toast. The
                // signature may be empty.
                if (nick.getText().toString().trim().length() < 1) {
                    Toast.makeText(this, "请输入您的昵称！", Toast.LENGTH_SHORT).show();
                } else {
                    updateAccountNet();
                }
                break;
            default:
                break;
        }
    }

    private void updateAccountNet() {
        try {
            MyAjaxParams myAjaxParams = new MyAjaxParams();
            myAjaxParams.put();
            myAjaxParams.put("gender", sexStr);
            myAjaxParams.put("nick", nick.getText().toString().trim());
            // The signature is not trimmed, only stripped by stringFilter.
            myAjaxParams.put("signature", stringFilter(signature.getText().toString()));


            // Any exception while building the request, such as a JSON parse failure, is caught
            // below. In that case the request is not sent and the user sees no message.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            Log.e("发表评论请求地址", allUrlBean.getVideo_sendcomment());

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
                    Log.e("mm", "发布个人信息t=" + t);
                    // Only ret "1" counts as success. Any other value shows the server's msg and
                    // leaves the user on this screen.
                    if (codeBean.getRet().equals("1")) {
                        // 获取sharedpreferences编辑器
                        SharedPreferences.Editor editor = preferences.edit();
                        // 存入数据
                        editor.putBoolean("first_login", true);
                        // The credentials saved here are the ones received in the extras.
                        editor.putString("id", id);
                        editor.putString("passwd", passwd);
                        // 提交
                        editor.commit();

                        // 打开主页面
                        Intent intent = new Intent(InfoActivity.this,
                                MainActivity.class);
                        intent.putExtra("acti", 0);
                        startActivity(intent);
                        Toast.makeText(InfoActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
                        // finish() removes this screen, so going back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        Toast.makeText(InfoActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getUser_updatemustinfo(), myAjaxParams, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findView_AddListener() {
        // All five values come from the launching intent's extras, which must be present. gender
        // must also be non-null for the equals check below.
        id = getIntent().getExtras().getString("id");
        passwd = getIntent().getExtras().getString("passwd");

        headimg = getIntent().getExtras().getString("headimg");
        nick_ = getIntent().getExtras().getString("nick");
        gender = getIntent().getExtras().getString("gender");

        Log.e("id", MyApplication.getAll_id() + "");

        preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);
        finalHttp = new FinalHttp();

        bg_iv = (ImageView) findViewById(R.id.bg_iv);
        personal_img = (ImageView) findViewById(R.id.personal_img);
        sex_man_iv = (ImageView) findViewById(R.id.sex_man_iv);
        sex_woman_iv = (ImageView) findViewById(R.id.sex_woman_iv);

        nick = (EditText) findViewById(R.id.nick);
        signature = (EditText) findViewById(R.id.signature);

        sex_man_lin = (LinearLayout) findViewById(R.id.sex_man_lin);
        sex_woman_lin = (LinearLayout) findViewById(R.id.sex_woman_lin);

        safeBtn = (Button) findViewById(R.id.safeBtn);

        sex_man_lin.setOnClickListener(this);
        sex_woman_lin.setOnClickListener(this);
        safeBtn.setOnClickListener(this);
        bg_iv.setOnClickListener(this);
        personal_img.setOnClickListener(this);

        nick.setText(nick_);

        // Only "2" selects woman. Any other value keeps the layout's default icons and sexStr "1".
        if (gender.equals("2")) {
            sexStr = "2";
            sex_man_iv
                    .setImageResource(R.mipmap.mine_personal_information_no_select);
            sex_woman_iv
                    .setImageResource(R.mipmap.mine_personal_information_woman_selected);
        }

        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // BitmapUtils loads the existing avatar from the headimg URL into the avatar view.
        bitmapUtils.display(personal_img, headimg);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK skip every branch and only reach super.
        if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_GALLERY) {
            // 从相册取图片，有些手机有异常情况，请注意
            Uri uri = data.getData();
            Log.e("muriUri", "" + uri);
            // The picked image's URI is passed straight to crop(), whose result returns under
            // PHOTO_REQUEST_CUT.
            crop(uri);

        } else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAMERA) {
            // The camera branch only checks storage and may show a toast; it does nothing else
            // with the result.
            if (!hasSdcard()) {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CUT) {
            Bundle bundle = data.getExtras();
            // A crop app may answer without the inline bitmap (no extras); that is a null bitmap.
            Bitmap bitmap = bundle == null ? null : bundle.getParcelable("data");

            // A null bitmap clears the avatar view.
            personal_img.setImageBitmap(bitmap);

            if (bitmap != null) {
                try {
                    // insertImage writes the bitmap into the media store and returns its content
                    // URI as a string. getPath then maps that URI to a file path.
                    uri = Uri
                            .parse(MediaStore.Images.Media.insertImage(
                                    getContentResolver(), bitmap, null,
                                    null));
                    fileName = getPath(this, uri);
                    // Clearing headimg makes the upload send the new file rather than the old URL.
                    headimg="";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The upload runs even when there is no bitmap or the insert failed. In that case
            // fileName keeps its previous value, which is null before the first crop.
            requestHeadimgNet();

            Log.e("uri", "" + uri);
            Log.e("fileName1", "" + fileName);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestHeadimgNet() {
        try {
            MyAjaxParams myAjaxParams = new MyAjaxParams();
            myAjaxParams.put();

            try {
                // Opening the stream checks that the file can be read. If it fails, neither form
                // of "file" is added, but the outer code still goes on.
                FileInputStream fileInputStream = new FileInputStream(fileName);
                Log.e("fileInputStream", fileInputStream + "");
                // A non-empty headimg is sent as a string under "file"; otherwise the image file
                // itself is attached.
                if(!TextUtils.isEmpty(headimg)){
                    myAjaxParams.put("file",headimg);
                }else{
                    myAjaxParams.put("file", new File(fileName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            Log.e("个人头像地址", new File(fileName) + "");
            Log.e("个人头像地址", allUrlBean.getUser_uploadaccountimg());

            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Log.e("个人头像上传********", "t=" + t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // A response that parses to null, or any ret other than "1", shows the failure
                    // toast.
                    if (codeBean != null && codeBean.getRet().equals("1")) {
                        Toast.makeText(InfoActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(InfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            };
            finalHttp.post(allUrlBean.getUser_uploadaccountimg(),
                    myAjaxParams, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getPath(Context context, Uri distUri) {
        String path = null;
        try {
            // Asks the content resolver for the DATA column of the given URI and reads its first
            // row.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(distUri, projection,
                    null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
            System.out.println("*******************" + path);
        } catch (Exception e) {
            // Any failure, such as a null or empty cursor, is logged and the method returns null.
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 裁剪
     * <p/>
     * 裁剪图片方法实现
     *
     * @param uri 待裁剪图片的uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop request uses a 1:1 frame and a 300×300 JPEG output.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // return-data true makes the crop screen return the bitmap inside the result extras under
        // "data", which is read in onActivityResult.
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        // True only when external storage state equals MEDIA_MOUNTED; read-only and removed states
        // count as false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public void onResume() {
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause in onPause for Umeng page
        // statistics.
        MobclickAgent.onPageStart("InfoActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InfoActivity");
        MobclickAgent.onPause(this);
    }
}
