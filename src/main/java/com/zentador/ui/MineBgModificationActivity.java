/*
 * Lets the user pick a cover background, either a system cover from a grid or, only when the "vip"
 * extra is "1", a cropped gallery image. On start the activity fetches the system covers into the
 * grid, and tapping one posts that cover's id as "filetype" to the cover-upload URL. The custom
 * path runs from a gallery pick to a crop to onActivityResult. There the cropped bitmap is saved
 * to the media store, its file path is resolved through getPath, and requestBgNet posts the file
 * with filetype "0" to the same URL. The request codes link each activity result to its step, and
 * fileName carries the path from onActivityResult to requestBgNet.
 */
package com.zentador.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.SyscoverAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetSyscoverBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 修改封面背景
 */
public class MineBgModificationActivity extends BaseActivity {
	/**
	 * Only logged in onActivityResult; the crop branch there assigns a local variable of the same
	 * name instead.
	 */
	private Uri uri;
	private GridView modification_bg_gv;
	private Button user_defined_btn;
	private ImageView back_img;
	private TextView title_tv;
	/**
	 * Activity results are routed by these codes; this class starts the gallery pick with GALLERY
	 * and the crop with CUT.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private File tempFile;

	/**
	 * File path of the cropped image, written in onActivityResult and read by requestBgNet.
	 */
	private String fileName;

	FinalHttp finalHttp;
	SyscoverAdapter syscoverAdapter;
	AllUrlBean allUrlBean = new AllUrlBean();
	/**
	 * Replaced by each parsed cover list, and grid positions index into it.
	 */
	ArrayList<GetSyscoverBean> getSyscoverBeenItem = new ArrayList<GetSyscoverBean>();

	String vip;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_bg_modification_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		case R.id.user_defined_btn:
			Intent getAlbum = new Intent(Intent.ACTION_PICK);
			getAlbum.setType("image/*");
			startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		// The "vip" extra must be present, because it is compared with "1" without a null check.
		vip = this.getIntent().getExtras().getString("vip");
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("选择封面背景");
		modification_bg_gv = (GridView) findViewById(R.id.modification_bg_gv);

		user_defined_btn = (Button) findViewById(R.id.user_defined_btn);

		// Non-members get no click listener, so the button only shows the membership notice in red
		// on a see-through background.
		if (vip.equals("1")) {
			user_defined_btn.setOnClickListener(this);
		} else {
			user_defined_btn.setText("会员享有自定义背景权限");
			user_defined_btn.setBackgroundResource(R.color.translete);
			user_defined_btn.setTextColor(getResources().getColor(R.color.personal_time_text_color_red));
		}
		getSyscoverNet();

		modification_bg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					MyAjaxParams params = new MyAjaxParams();
					params.put();
					// The grid adapter is built from this same list, so position picks the id of
					// the cover that was tapped.
					params.put("filetype", getSyscoverBeenItem.get(position).getId());

					allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
					AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							CodeBean codeBean= JSON.parseObject(t, CodeBean.class);
							Log.e("系统背景上传","t="+t);
							// A cover saved with ret "1" closes the screen. Any other answer only
							// shows a toast and keeps the screen open.
							if (codeBean!=null&&codeBean.getRet().equals("1")){
								Toast.makeText(MineBgModificationActivity.this, "保存成功",Toast.LENGTH_LONG).show();
								MineBgModificationActivity.this.finish();
							}else{
								Toast.makeText(MineBgModificationActivity.this, "保存失败",Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
					};
					finalHttp.post(allUrlBean.getUser_uploadacconutcover(), params, ajaxCallBack);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void getSyscoverNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

			AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {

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
					CodeBean codeBean= JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")){
						setData(codeBean.getData(),null);
						Log.e("系统背景图",codeBean.getData());
					}else{
						Toast.makeText(MineBgModificationActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
					}
				}

				private void setData(String data, Object o) {
					// Each successful fetch replaces the list and sets a new adapter on the grid.
					getSyscoverBeenItem= (ArrayList<GetSyscoverBean>) JSON.parseArray(data,GetSyscoverBean.class);
					syscoverAdapter=new SyscoverAdapter(getSyscoverBeenItem,MineBgModificationActivity.this);
					modification_bg_gv.setAdapter(syscoverAdapter);
				}

			};
			finalHttp.get(allUrlBean.getUser_getsyscover(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void prepareData() {

	}
	// 通过Intent来得到返回的图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery pick goes straight to cropping, and the crop result comes back under
		// PHOTO_REQUEST_CUT.
		if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_GALLERY) {
			Uri muriUri = data.getData();
			Log.e("muriUri", muriUri + "");
			crop(muriUri);
		} else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAMERA) {
			// The camera branch only warns when external storage is not mounted.
			if (!hasSdcard()) {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}
		} else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CUT) {
			// The crop was started with return-data true, so the cropped bitmap comes back in the
			// "data" extra instead of as a file; a crop app that ignores it answers with no extras.
			Bitmap photo = data.getExtras() == null ? null : data.getExtras().getParcelable("data");
			if (photo != null) {
				// insertImage saves the bitmap to the media store and returns its content URI
				// string, and getPath turns that URI into a file path.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), photo, null, null));
				fileName = getPath(this, uri);
			}
			// The upload runs even when photo is null. In that case fileName keeps whatever value
			// it had before.
			requestBgNet();
			Log.e("uri", this.uri + "");
			Log.e("fileName1", fileName+"");
		}
		// The base class is called for every result, whatever the request code or result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更换封面背景
	 */
	private void requestBgNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			try {
				// If fileName is null or the file cannot be opened, the exception is caught here.
				// The request is then still sent without a "file" part.
				FileInputStream fileInputStream = new FileInputStream(fileName);
				// The part name is the text after the last "/", so "/sdcard/Pictures/123.jpg"
				// gives "123.jpg".
				params.put("file", fileInputStream, fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is the same URL the grid uses, but a grid tap sends the cover id in "filetype"
			// while this upload sends "0".
			params.put("filetype", "0");

			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean= JSON.parseObject(t, CodeBean.class);
					Log.e("自定义背景上传","t="+t);
					if (codeBean!=null&&codeBean.getRet().equals("1")){
						// Unlike a system cover choice, a successful upload keeps the activity
						// open.
						Toast.makeText(MineBgModificationActivity.this, "上传成功",Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(MineBgModificationActivity.this, "上传失败",Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			};
			finalHttp.post(allUrlBean.getUser_uploadacconutcover(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the DATA column of the first row for the URI. A null cursor, an empty result or any
	 * other exception is caught, and the method then returns null.
	 */
	public static String getPath(Context context, Uri uri) {
		try {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String path = cursor.getString(columnIndex);
			cursor.close();
			System.out.println("*******************"+path);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 裁剪图片方法实现
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks the crop screen for a 2:1 selection that is scaled to 720 by 350 pixels.
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 720);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	private boolean hasSdcard() {
		// Returns true only for MEDIA_MOUNTED, so storage that is mounted read-only also counts as
		// missing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking uses the class name as label, and onPause closes it with the same label.
		MobclickAgent.onPageStart("MineBgModificationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineBgModificationActivity");
		MobclickAgent.onPause(this);
	}
}
