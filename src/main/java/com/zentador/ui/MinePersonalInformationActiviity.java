/*
 * Lets the user view and edit their account profile. Account info is fetched from the server on
 * every resume and fills the form once; the first successful fetch also sets the gender. The user
 * edits text fields, toggles gender and picks a zodiac sign from a bottom wheel dialog, and submit
 * validates the input and sends it as a GET request. An avatar is picked from the gallery, cropped
 * to a square bitmap, saved to the media store to get a file path, posted to the server, and then
 * the info is fetched again. Every request uses finalHttp, which is created in
 * findView_AddListener, and reparses the endpoint bean from MyApplication.getAll_url() first.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetAccountInfoBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.widght.WheelView;
import com.zentador.widght.WheelViewAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MinePersonalInformationActiviity extends BaseActivity {
	private ImageView back_img;
	private EditText usernick_edit, location_edit, height_edit, weight_edit, wechat_edit, usersignature_edit;
	private Button blood_type_A, blood_type_B, blood_type_AB, submit_btn;
	private File tempFile;
	private TextView title, completeBtn;
	/**
	 * Holds string resource IDs, not text, rebuilt each time the zodiac dialog opens; the wheel's
	 * current index points into this list.
	 */
	List<Integer> zodiacStrings;
	/**
	 * Replaced by a new dialog on each tap of the zodiac field, so the wheel and button fields
	 * always refer to the latest one.
	 */
	Dialog wheelDialog;
	private WheelView wheelview;
	/**
	 * The single HTTP client for the info fetch, the profile update and the avatar upload.
	 */
	FinalHttp finalHttp;
	/* 头像文件 */
	private String fileName;
	/**
	 * Request codes matched in onActivityResult; a gallery pick (2) leads straight into a crop
	 * (3).
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	
	private Uri uri;
	private ImageView personal_img;
	/**
	 * Image URLs from the launching intent, shown at once and compared with the server's URLs so
	 * the same image is not loaded twice.
	 */
	String bg_img, headimg;
	private LinearLayout sex_man_lin, sex_woman_lin;
	private ImageView bg_iv, sex_man_iv, sex_woman_iv, vip_iv, vip_bg_img, white_headimg_bg;
	private TextView zodiac_edit;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_personal_information_layout);
	}

	// @param String,需要过滤的字符串
	// @return 过滤后的字符串 ==
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[/\\:*?<>|\"\n\t]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll(""); // 将要过滤的字母替换成空
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		// Only the views given this activity as listener in findView_AddListener reach here.
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.bg_iv:
			Intent intent = new Intent(this, MineBgModificationActivity.class);
			// Passes the VIP flag from the latest fetched bean; before any fetch succeeds it comes
			// from the default-constructed bean.
			intent.putExtra("vip", getAccountInfoBean.getBvip());
			startActivity(intent);
			break;
		case R.id.personal_img:
			// The picked image comes back under PHOTO_REQUEST_GALLERY and is passed to crop.
			Intent getAlbum = new Intent(Intent.ACTION_PICK);
			getAlbum.setType("image/*");
			startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
			break;
		case R.id.sex_man_lin:
			sex_man_iv.setImageResource(R.mipmap.mine_personal_information_man_selected);
			sex_woman_iv.setImageResource(R.mipmap.mine_personal_information_no_select);
			// sexStr is only sent on submit; "1" is man and "2" is woman.
			sexStr = "1";
			break;
		case R.id.sex_woman_lin:
			sex_man_iv.setImageResource(R.mipmap.mine_personal_information_no_select);
			sex_woman_iv.setImageResource(R.mipmap.mine_personal_information_woman_selected);
			sexStr = "2";
			break;
		case R.id.submit_btn:
			// Checks run in order and the first failure shows a toast and sends nothing. The
			// nickname must be non-empty after trimming, but its limit of 10 counts the untrimmed
			// text, so " abcdefghi " (11 chars) fails. WeChat (15) and signature (20) are trimmed
			// before counting; height, weight and location are not checked.
			if (usernick_edit.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "请输入您的昵称！", Toast.LENGTH_SHORT).show();
			} else if (usernick_edit.getText().toString().length() > 10) {
				Toast.makeText(this, "昵称不能超过10个字！", Toast.LENGTH_SHORT).show();
			} else if (wechat_edit.getText().toString().trim().length() > 15) {
				Toast.makeText(this, "微信不能超过15个字！", Toast.LENGTH_SHORT).show();
			} else if (usersignature_edit.getText().toString().trim().length() > 20) {
				Toast.makeText(this, "个性签名不能超过20个字！", Toast.LENGTH_SHORT).show();
			} else {
				updateAccountNet();
			}
			break;
		case R.id.zodiac_edit:
			// A new dialog is built on every tap. showZodiacDialog must run first, because it looks
			// up the wheel inside this dialog before zodiacWheelView sets its adapter.
			wheelDialog = new Dialog(this, R.style.add_dialog);
			wheelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			wheelDialog.setContentView(R.layout.wheelview_dialog_layout);
			showZodiacDialog();
			zodiacWheelView();
			break;
		default:
			break;
		}
	}

	private void zodiacWheelView() {
		// Twelve entries, indices 0 to 11, matching getItemsCount.
		zodiacStrings = new ArrayList<Integer>();
		zodiacStrings.add(R.string.zodiac1);
		zodiacStrings.add(R.string.zodiac2);
		zodiacStrings.add(R.string.zodiac3);
		zodiacStrings.add(R.string.zodiac4);
		zodiacStrings.add(R.string.zodiac5);
		zodiacStrings.add(R.string.zodiac6);
		zodiacStrings.add(R.string.zodiac7);
		zodiacStrings.add(R.string.zodiac8);
		zodiacStrings.add(R.string.zodiac9);
		zodiacStrings.add(R.string.zodiac10);
		zodiacStrings.add(R.string.zodiac11);
		zodiacStrings.add(R.string.zodiac12);

		// The observer methods are empty because the list never changes while the dialog is shown.
		wheelview.setViewAdapter(new WheelViewAdapter() {

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
			}

			@Override
			public int getItemsCount() {
				return zodiacStrings.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				// A fresh row is inflated for every call and convertView is ignored; setText with
				// an int resolves the resource ID to its text.
				View view = LayoutInflater.from(MinePersonalInformationActiviity.this).inflate(
						R.layout.wheelview_item_layout, null);
				TextView textView = (TextView) view.findViewById(R.id.textView);
				textView.setText(zodiacStrings.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});

	}

	private void showZodiacDialog() {
		// Looked up in the dialog because these views belong to the dialog's layout, not the
		// activity's.
		wheelview = (WheelView) wheelDialog.findViewById(R.id.wheelview);
		completeBtn = (TextView) wheelDialog.findViewById(R.id.sexcompleteBtn);
		completeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Maps the wheel's index back to a resource ID, so the field shows the localized
				// sign text.
				zodiac_edit.setText(zodiacStrings.get(wheelview.getCurrentItem()));
				wheelDialog.cancel();
			}
		});
		// Anchors the picker to the bottom of the screen, and the width is then widened to
		// MATCH_PARENT so it spans the full width.
		wheelDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		wheelDialog.show();
		WindowManager.LayoutParams params = wheelDialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		wheelDialog.getWindow().setAttributes(params);
	}

	/**
	 * Defaults to "1" until the user taps a gender or the first successful fetch supplies the
	 * server value.
	 */
	String sexStr = "1";
	/**
	 * Reparsed from the application's URL JSON before each request, so each request reads the
	 * current endpoints.
	 */
	AllUrlBean allUrlBean = new AllUrlBean();

	/** 提交个人设置 **/
	private void updateAccountNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("height", height_edit.getText().toString());
			params.put("weight", weight_edit.getText().toString());
			params.put("zodiac", zodiac_edit.getText().toString());
			params.put("gender", sexStr);
			params.put("wechat", wechat_edit.getText().toString());
			params.put("nick", usernick_edit.getText().toString());
			params.put("location", location_edit.getText().toString());
			// Only the signature is filtered; the other fields are sent as typed.
			params.put("signature", stringFilter(usersignature_edit.getText().toString()));
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			Log.e("发表评论请求地址", allUrlBean.getVideo_sendcomment());
			// onStart and onFailure only call super, so a failed request shows nothing to the
			// user.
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

					// A ret of "1" means saved: show a toast and close the screen. Otherwise the
					// server's message is shown and the form stays open.
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(MinePersonalInformationActiviity.this, "保存成功!", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(MinePersonalInformationActiviity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}

				}
			};
			finalHttp.get(allUrlBean.getUser_updateaccount(), params, ajaxCallBack);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		// The launching intent must carry extras; missing keys give null, which the isEmpty checks
		// below skip.
		bg_img = getIntent().getExtras().getString("bg_img");
		headimg = getIntent().getExtras().getString("headimg");

		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);

		vip_bg_img = (ImageView) findViewById(R.id.vip_bg_img);
		white_headimg_bg = (ImageView) findViewById(R.id.white_headimg_bg);
		vip_iv = (ImageView) findViewById(R.id.vip_iv);
		sex_man_lin = (LinearLayout) findViewById(R.id.sex_man_lin);
		sex_man_iv = (ImageView) findViewById(R.id.sex_man_iv);
		sex_man_lin.setOnClickListener(this);
		sex_woman_lin = (LinearLayout) findViewById(R.id.sex_woman_lin);
		sex_woman_iv = (ImageView) findViewById(R.id.sex_woman_iv);
		sex_woman_lin.setOnClickListener(this);
		bg_iv = (ImageView) findViewById(R.id.bg_iv);
		bg_iv.setOnClickListener(this);
		personal_img = (ImageView) findViewById(R.id.personal_img);
		personal_img.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		usernick_edit = (EditText) findViewById(R.id.usernick_edit);
		location_edit = (EditText) findViewById(R.id.location_edit);
		zodiac_edit = (TextView) findViewById(R.id.zodiac_edit);
		zodiac_edit.setOnClickListener(this);
		height_edit = (EditText) findViewById(R.id.height_edit);
		weight_edit = (EditText) findViewById(R.id.weight_edit);
		wechat_edit = (EditText) findViewById(R.id.wechat_edit);
		usersignature_edit = (EditText) findViewById(R.id.usersignature_edit);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		if (!TextUtils.isEmpty(bg_img)) {
			bitmapUtils.display(bg_iv, bg_img);
		}
		if (!TextUtils.isEmpty(headimg)) {
			bitmapUtils.display(personal_img, headimg);
		}
	}

	/**
	 * Replaced by each successful fetch; onMyClick reads its VIP flag for the background screen.
	 */
	GetAccountInfoBean getAccountInfoBean = new GetAccountInfoBean();
	/**
	 * Set by the first successful fetch so later fetches leave the form alone.
	 */
	private boolean formFilled;

	/** 获取个人账户设置 **/
	private void getAccountInfoNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid", "");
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
					Log.i("mm", "MyApplication.getAll_id()=" + MyApplication.getAll_id());
					Log.e("mm", "基本信息t=" + t);

					if (codeBean.getRet().equals("1")) {
						setAccountInfoData(codeBean.getData());
						Log.e("mmm", "success!");
					} else {
						Toast.makeText(MinePersonalInformationActiviity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}

				}

				private void setAccountInfoData(String data) {
					getAccountInfoBean = JSON.parseObject(data, GetAccountInfoBean.class);
					try {
						// The cover is reloaded only when the server has one and it differs from
						// the URL already shown from the intent.
						if (!TextUtils.isEmpty(getAccountInfoBean.getCover())
								&& !getAccountInfoBean.getCover().equals(bg_img)) {
							BitmapUtils bitmapUtils = new BitmapUtils(MinePersonalInformationActiviity.this);
							bitmapUtils.display(bg_iv, getAccountInfoBean.getCover());
						}
						// Chooses the avatar: a non-empty server URL that differs from headimg is
						// loaded; otherwise the intent URL is shown again, else the default image.
						// Example: if the server returns the same URL as headimg, the second
						// branch runs.
						if (!TextUtils.isEmpty(getAccountInfoBean.getUserimg())
								&& !getAccountInfoBean.getUserimg().equals(headimg)) {
							BitmapUtils bitmapUtils = new BitmapUtils(MinePersonalInformationActiviity.this);
							bitmapUtils.display(personal_img, getAccountInfoBean.getUserimg());
						} else if (!TextUtils.isEmpty(headimg)) {
							BitmapUtils bitmapUtils = new BitmapUtils(MinePersonalInformationActiviity.this);
							bitmapUtils.display(personal_img, headimg);
						} else {
							personal_img.setImageResource(R.mipmap.comment_default_headimg);
						}
						// VIP decorations are only switched on here; a non-"1" value leaves them
						// as they were.
						if (getAccountInfoBean.getBvip().equals("1")) {
							vip_bg_img.setVisibility(View.VISIBLE);
							white_headimg_bg.setVisibility(View.VISIBLE);
							vip_iv.setVisibility(View.VISIBLE);
							title.setVisibility(View.GONE);
						}
						// The form is filled from the server once. Later fetches (on resume, after an
						// avatar upload) leave the user's unsaved edits and gender choice as they are.
						if (formFilled) {
							return;
						}
						formFilled = true;
						usernick_edit.setText(getAccountInfoBean.getUsernick());
						zodiac_edit.setText(getAccountInfoBean.getZodiac());
						height_edit.setText(getAccountInfoBean.getHeight());
						weight_edit.setText(getAccountInfoBean.getWeight());
						wechat_edit.setText(getAccountInfoBean.getWechat());
						usersignature_edit.setText(getAccountInfoBean.getUsersignature());
						location_edit.setText(getAccountInfoBean.getLocation());
						// The server's gender sets the first choice. Only "1" and "2" update
						// the icons; any other value keeps the current icons but is still sent on
						// submit.
						sexStr = getAccountInfoBean.getUsergender();
						if (sexStr.equals("1")) {
							sex_man_iv.setImageResource(R.mipmap.mine_personal_information_man_selected);
							sex_woman_iv.setImageResource(R.mipmap.mine_personal_information_no_select);
						} else if (sexStr.equals("2")) {
							sex_man_iv.setImageResource(R.mipmap.mine_personal_information_no_select);
							sex_woman_iv.setImageResource(R.mipmap.mine_personal_information_woman_selected);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			finalHttp.get(allUrlBean.getUser_getaccountinfo(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * Dispatches on request code; only RESULT_OK results are handled, so cancelled picks or crops
	 * do nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_GALLERY) {
			// The content URI of the chosen image is passed to crop.
			Uri muriUri = data.getData();
			Log.e("muriUri", "" + muriUri);
			crop(muriUri);
		} else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAMERA) {
			// The camera result only checks that external storage is mounted.
			if (!hasSdcard()) {
				Toast.makeText(MinePersonalInformationActiviity.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_SHORT).show();
			}

		} else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CUT) {
			// The crop activity was started with "return-data" true, so the cropped image
			// (350x350, see crop) comes back as a Bitmap under the "data" extra, not as a file. A
			// crop app that sends no extras gives no picture.
			Bitmap photo = data.getExtras() == null ? null : data.getExtras().getParcelable("data");
			personal_img.setImageBitmap(photo);
			if (photo != null) {
				Uri uri;
				try {
					// insertImage stores the bitmap in the media store and returns its content URI
					// as a string; getPath then turns that URI into a file path for the upload.
					uri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), photo,
							null, null));
					fileName = getPath(this, uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The upload runs after every successful crop and sends whatever path fileName holds
			// at this point.
			requestHeadimgNet();
			Log.e("uri", "" + uri);
			Log.e("fileName1", "" + fileName);
		}
		// The superclass is called after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 个人头像上传 **/
	private void requestHeadimgNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			try {
				// Opening the stream checks that the file is readable; if it throws, the exception
				// is printed and the request is posted without the file part.
				FileInputStream fileInputStream = new FileInputStream(fileName);
				Log.e("fileInputStream", "" + fileInputStream);
				params.put("file", new File(fileName));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			Log.e("个人头像地址", "" + new File(fileName));
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
					Log.e("个人头像上传", "t=" + t);
					// On success the info is fetched again to show the new avatar; formFilled
					// keeps the user's unsaved edits.
					if (codeBean != null && codeBean.getRet().equals("1")) {
						Toast.makeText(MinePersonalInformationActiviity.this, "保存成功", Toast.LENGTH_LONG).show();
						getAccountInfoNet();
					} else {
						Toast.makeText(MinePersonalInformationActiviity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			};
			// Sent as a POST, unlike the info fetch and the profile update, because it carries the
			// file.
			finalHttp.post(allUrlBean.getUser_uploadaccountimg(), params, ajaxCallBack);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/** 获取路径 */
	public static String getPath(Context context, Uri uri) {
		try {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String imagePath = cursor.getString(columnIndex);
			cursor.close();
			System.out.println("*******************" + imagePath);
			return imagePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Starts the system crop screen on the picked image; the result comes back under
	 * PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * True only for MEDIA_MOUNTED, so storage mounted read-only also counts as missing.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		getAccountInfoNet();
		// Page tracking is started here and ended in onPause, so each visible period is recorded
		// as one page view.
		MobclickAgent.onPageStart("MinePersonalInformationActiviity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MinePersonalInformationActiviity");
		MobclickAgent.onPause(this);
	}
}
