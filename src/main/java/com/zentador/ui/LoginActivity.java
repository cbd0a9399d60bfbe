/*
 * Logs a user in with a phone number and SMS code, or with a QQ, WeChat or Sina Weibo account
 * through ShareSDK, and also lets the user skip login. On creation a "first_login" flag in private
 * preferences decides whether the form is shown at all or MainActivity opens at once. Both login
 * paths send a request and parse the reply into a CodeBean. A ret of "1" stores id and passwd and
 * opens MainActivity, a ret of "2" opens InfoActivity, and any other ret shows the server message.
 * Each request first re-parses the server URL table from MyApplication.getAll_url() into
 * allUrlBean.
 */
package com.zentador.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.MainActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.UserLoginBean;
import com.zentador.utils.Constants;
import com.zentador.utils.NetWorkUtil;
import com.zentador.utils.SymmetricEncoder;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements PlatformActionListener so authorize() can register this activity; the third-party
 * result then arrives in onComplete, onError or onCancel.
 */
public class LoginActivity extends Activity implements PlatformActionListener{
	private EditText phone_edit,verification_code_edit;
	private LinearLayout qq,wechat,sina,user_agreement_lin;
	private Button log_btn,btn_verification_codeBtn;
	private TextView not_login,text;
	FinalHttp finalHttp;
	/**
	 * The preferences file name and the boolean key inside it are both "first_login".
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	SharedPreferences preferences;
	/**
	 * Key passed to SymmetricEncoder.AESEncode in onComplete to encrypt the third-party user
	 * payload.
	 */
	private static final String PASSWORD_STRING ="<aes-key-placeholder>";
	boolean isFirstIn = false;
	/**
	 * Started only after the server confirms an SMS code was sent.
	 */
	private TimeCount time;
	AllUrlBean allUrlBean = new AllUrlBean();
	/**
	 * Gender code sent to the server: "0" unknown, "1" male, "2" female. As a field it survives
	 * between onComplete calls, so a non-empty gender other than "f" or "m" reuses the previous
	 * value.
	 */
	String gender = "0";
	/**
	 * Server-side platform name, "qq", "sina" or "wechat"; an unmatched SDK name leaves the
	 * previous value, null on first use.
	 */
	String platformNname;
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.login_layout);
	    finalHttp = new FinalHttp();
	    log_btn = (Button)findViewById(R.id.log_btn);
	    btn_verification_codeBtn = (Button)findViewById(R.id.btn_verification_codeBtn);
	    not_login = (TextView)findViewById(R.id.not_login);
	    log_btn.setOnClickListener(clickListener);
	    not_login.setOnClickListener(clickListener);
	    user_agreement_lin = (LinearLayout)findViewById(R.id.user_agreement_lin);
	    user_agreement_lin.setOnClickListener(clickListener);
	    //text下划线
	    text = (TextView)findViewById(R.id.text);
	    text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    // Counts down 60000 ms in 1000 ms steps; see TimeCount for how the button reacts.
	    time = new TimeCount(60000, 1000);
	    btn_verification_codeBtn.setOnClickListener(clickListener);
	    preferences =getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
	    // Defaults to false, so a fresh install shows the login form; only a successful login
	    // writes true.
	    isFirstIn = preferences.getBoolean("first_login", false);
	    // When already logged in, the activity finishes at once and the phone, code and platform
	    // views are never looked up or given listeners.
	    if(isFirstIn){
	    	Intent intent = new Intent(this,MainActivity.class);
	    	intent.putExtra("acti", 0);
	    	startActivity(intent);
	    	finish();
	    }else{
	    	phone_edit = (EditText)findViewById(R.id.phone_edit);
	    	verification_code_edit = (EditText)findViewById(R.id.verification_code_edit);
	    	qq = (LinearLayout)findViewById(R.id.qq);
	    	wechat = (LinearLayout)findViewById(R.id.wechat);
	    	sina = (LinearLayout)findViewById(R.id.sina);
		    qq.setOnClickListener(clickListener);
		    wechat.setOnClickListener(clickListener);
		    sina.setOnClickListener(clickListener);
	    }
    }
    @Override
    public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
	    // The expiry time in milliseconds becomes a 14-digit local-time string, year down to
	    // seconds, with no separators.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Long time=new Long(platform.getDb().getExpiresTime());
        String expiresTime = dateFormat.format(time);
    	// Maps the SDK gender letters: "f" gives "2" and "m" gives "1"; an empty or null gender
    	// gives "0".
    	if(!TextUtils.isEmpty(platform.getDb().getUserGender())){
        	if(platform.getDb().getUserGender().equals("f")){
        		gender="2";//微信性别 0什么也看不到 1男 2女  
        	}else if (platform.getDb().getUserGender().equals("m")) {
        		gender="1";
			}
    	}else{
    		gender="0";
    	}
    	if(platform.getDb().getPlatformNname().equals("QQ")){
    		platformNname="qq";
    	}else if (platform.getDb().getPlatformNname().equals("SinaWeibo")) {
    		platformNname="sina";
		}else if (platform.getDb().getPlatformNname().equals("Wechat")) {
			platformNname="wechat";
		}
        // The JSON is built by hand. Name, id and icon pass through escapeJson; gender, platform
        // name and expiry come from fixed values and are not escaped. A null value is concatenated
        // as the text null inside the quotes.
        String data = "{ \"gender\" :\"" + gender + "\",\"username\" :\"" + escapeJson(platform.getDb().getUserName())
                + "\",\"userid\":\"" + escapeJson(platform.getDb().getUserId()) + "\", \"img\":\"" + escapeJson(platform.getDb().getUserIcon())
                + "\", \"platfromname\":\"" + platformNname + "\",\"expirestime\":\"" + expiresTime + "\"}";
        // The whole payload travels encrypted as the single "data" parameter.
        String aesEncodestr = SymmetricEncoder.AESEncode(PASSWORD_STRING,data);
        Log.e("DB",data);
        Log.e("加密DB", aesEncodestr);
		
		AjaxParams params = new AjaxParams();
        try {
            params.put("data", aesEncodestr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        allUrlBean=JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
        AjaxCallBack<String> ajaxCallBack= new AjaxCallBack<String>() {

        	@Override
        	public void onSuccess(String t) {
        		super.onSuccess(t);
        		Log.e("第三方登录返回值", t);
        		CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
        		// The reply's data field is itself JSON and is parsed again into UserLoginBean; it
        		// is null when the reply could not be parsed.
        		UserLoginBean userLoginBean = codeBean == null ? null : JSON.parseObject(codeBean.getData(), UserLoginBean.class);
        		if(codeBean!=null && codeBean.getRet().equals("1")){
        			 // This path stores the passwd issued by the server, whereas the phone path
        			 // stores its own MD5 value.
        			 SharedPreferences.Editor editor = preferences.edit();
         			 editor.putBoolean("first_login", true);
          			 editor.putString("id", userLoginBean.getId());
          			 editor.putString("passwd", codeBean.getPasswd());
        			 editor.putString("appversion", MyApplication.getNew_version());
          			 Intent intent = new Intent(LoginActivity.this,MainActivity.class);
      					startActivity(intent);
      					finish();
      					MobclickAgent.onProfileSignIn(userLoginBean.getId());
      					// The preference edits are only written here, after the new activity has
      					// been started.
      					editor.commit();
        		}else if(codeBean!=null &&  codeBean.getRet().equals("2")){
        			Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
        			SharedPreferences.Editor editor = preferences.edit();
        			editor.putBoolean("first_login", true);
            		editor.putString("id", userLoginBean.getId());
            		editor.putString("passwd", codeBean.getPasswd());
        			editor.putString("appversion", MyApplication.getNew_version());
            		// InfoActivity receives id, passwd, head image, nick and gender taken from the
            		// server's user bean.
            		Intent intent = new Intent(LoginActivity.this,InfoActivity.class);
            		intent.putExtra("id", userLoginBean.getId());
					intent.putExtra("passwd", codeBean.getPasswd());
            		intent.putExtra("headimg", userLoginBean.getImg());
              		intent.putExtra("nick", userLoginBean.getNick());
                    intent.putExtra("gender", userLoginBean.getGender());
            		startActivity(intent);
            		editor.commit();
            		Log.e("**", "***");
           			finish();
        		}else if(codeBean!=null){
		    		Toast.makeText(LoginActivity.this, ""+codeBean.getMsg(), Toast.LENGTH_SHORT).show();
        		}
        	}
        	@Override
        	public void onStart() {
        		super.onStart();
        	}
        	@Override
        	public void onFailure(Throwable t, int errorNo, String strMsg) {
        		super.onFailure(t, errorNo, strMsg);
        	}
        };
        finalHttp.get(allUrlBean.getLogin_thirdlogin(), params, ajaxCallBack);
    }
	/** 转义JSON字符串值中的反斜杠和引号 **/
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	/**
	 * Failed or cancelled authorization is ignored; the login screen simply stays.
	 */
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}
	@Override
	public void onCancel(Platform arg0, int arg1) {
	}
    View.OnClickListener clickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		switch (v.getId()) {
    		case R.id.btn_verification_codeBtn://获取短信验证码
    			// Only the length is checked, exactly 11 characters; the content is not checked
    			// for digits.
    			if(phone_edit.getText().toString().length()!=11){
    				Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}else if (NetWorkUtil.networkStatusOK(LoginActivity.this)) {// 当网络状态可用时，获取服务器JSON
					try {
						AjaxParams params = new AjaxParams();
						params.put("mobile", phone_edit.getText().toString());
						Log.e("用户手机号***", phone_edit.getText().toString());
	            		allUrlBean=JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
	            		Log.e("获取短信验证码", allUrlBean.getLogin_smscode());
						AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		        			@Override
		        		    public void onSuccess(String t) {
		        		            super.onSuccess(t);
		        		            CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
		        		            Log.e("发送验证码***", t);
		        		            if (codeBean!=null && codeBean.getRet().equals("1")) {
		        		            	Toast.makeText(LoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
		        		            	// The countdown starts only on ret "1", so a rejected
		        		            	// request leaves the button clickable.
		        		            	time.start();//计时器开始计时
		        		            }else if (codeBean!=null) {
		        		            	Toast.makeText(LoginActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
		        		    }
	    				};
	    				finalHttp.get(allUrlBean.getLogin_smscode(), params, ajaxCallBack);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					 Toast.makeText(LoginActivity.this, R.string.net_string, Toast.LENGTH_SHORT).show();  
				}
    			break;
    		case R.id.not_login://暂不登录
    			// Skipping clears id and passwd to empty strings but does not set first_login, so
    			// the next launch shows this screen again.
    			SharedPreferences.Editor editor2 = preferences.edit();
	            editor2.putString("id", "");
	            editor2.putString("passwd", "");
	            editor2.commit();
	            Intent intent2 = new Intent(LoginActivity.this,MainActivity.class);
				startActivity(intent2);
				finish();
    			break;
    		case R.id.log_btn://登录
    				// Login needs an 11-character phone and a 6-character code before any request
    				// is built.
    				if(phone_edit.getText().toString().length()!=11){
    					Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
    				}else if (verification_code_edit.getText().toString().length()!=6) {
        				Toast.makeText(LoginActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
    				}else{
						try {
							AjaxParams params = new AjaxParams();
							// The password is the MD5 of phone followed by code; phone 13800000000
							// with code 123456 hashes "13800000000123456". The same value is sent
							// and, on success, stored.
							String passwd = Constants.md5(phone_edit.getText().toString()+verification_code_edit.getText().toString());
							 params.put("mobile", phone_edit.getText().toString());
				             params.put("passwd", passwd);
				             // Gives "android" followed by the release, so release 9 gives
				             // "android9".
				             params.put("os", "android"+Build.VERSION.RELEASE);
				             params.put("mtype", Build.MODEL);//手机机型
				             params.put("channel", "");//渠道
				             // Sends the prefixed version text from getAppVersionName, not
				             // MyApplication.getNew_version(), which is what gets stored.
				             params.put("appversion", getAppVersionName(LoginActivity.this));//程序版本号
				             params.put("network", "");
				             params.put("cpu", "");
				             params.put("ppi", "");//屏幕密度
				             Log.e("用户手机号", phone_edit.getText().toString());
				             Log.e("手机系统版本号", Build.VERSION.RELEASE);
				             Log.e("手机机型", Build.MODEL);
				             allUrlBean=JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
				             Log.e("获取login", allUrlBean.getLogin());
				             AjaxCallBack<String> ajaxCallBack= new AjaxCallBack<String>() {
				     			@Override
				     		    public void onSuccess(String t) {
				     		            super.onSuccess(t);
				     		            Log.e("登录***", t);
				     		            CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
				     		            UserLoginBean userLoginBean=codeBean == null ? null : JSON.parseObject(codeBean.getData(), UserLoginBean.class);
				     		            if (codeBean!=null && codeBean.getRet().equals("1")) {
				     		            	SharedPreferences.Editor editor = preferences.edit();
				         					editor.putBoolean("first_login", true);
				             				editor.putString("id", userLoginBean.getId());
				             				editor.putString("passwd", passwd);
				         					editor.putString("appversion", MyApplication.getNew_version());
				             				Intent intent = new Intent(LoginActivity.this,MainActivity.class);
				             					startActivity(intent);
				             					finish();
				             					MobclickAgent.onProfileSignIn(userLoginBean.getId());
				             					Log.e("登录***", "id="+userLoginBean.getId()+"*******appversion="+MyApplication.getNew_version());
				             					editor.commit();
				     		            }else if(codeBean!=null && codeBean.getRet().equals("2")){
				     		            	SharedPreferences.Editor editor = preferences.edit();
				     		            	editor.putBoolean("first_login", true);
				                    		editor.putString("id", userLoginBean.getId());
				                    		editor.putString("passwd", passwd);
				                    		editor.commit();
				                    		Intent intent = new Intent(LoginActivity.this,InfoActivity.class);
				                    		intent.putExtra("id", userLoginBean.getId());
											intent.putExtra("passwd", passwd);
				                    		intent.putExtra("headimg", "");
				                            intent.putExtra("nick", "");
				                            intent.putExtra("gender", "");
				                    		startActivity(intent);
				                    		MobclickAgent.onProfileSignIn(userLoginBean.getId());
				     		            }else if (codeBean!=null) {
				     		            	Toast.makeText(LoginActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
				     		            }
				     		    }
				             };
				             // Any exception while building or sending this request is caught and
				             // dropped with no message.
				             finalHttp.get(allUrlBean.getLogin(), params, ajaxCallBack);
						} catch (Exception e) {
						}
    				}
				break;
    		case R.id.qq:
    			 // Each platform button looks up its ShareSDK platform and hands it to authorize;
    			 // the result comes back through the listener methods above.
    			 Platform qq = ShareSDK.getPlatform(QQ.NAME);
			     authorize(qq);
    			break;
    		case R.id.wechat:
    			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
    			authorize(wechat);
    			break;
    		case R.id.sina:
    			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
    			authorize(sina);
    			break;
    		case R.id.user_agreement_lin://点击用户协议
    			Intent user_agreementIntent= new Intent(LoginActivity.this,AgreementActivity.class);
	             startActivity(user_agreementIntent);
    			break;
			default:
				break;
			}
    	}
	};
	/**
	 * Drives the SMS button during the wait. Each tick disables the button and shows the whole
	 * seconds left, rounded down: 59999 ms shows "59秒". onFinish re-enables it with retry text and
	 * the normal colour.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verification_codeBtn.setText("重新验证");
			btn_verification_codeBtn.setClickable(true);
			btn_verification_codeBtn.setTextColor(getResources().getColor(R.color.tab_text));
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verification_codeBtn.setClickable(false);
			btn_verification_codeBtn.setText(millisUntilFinished / 1000 + "秒");
			btn_verification_codeBtn.setTextColor(getResources().getColor(R.color.login_text_color_hint));
		}
	}
	/** 授权 **/
	private void authorize(Platform plat) {
		 if(plat != null) {
		  if(plat.isAuthValid()) {
		   plat.removeAccount(true);
		  }
		  plat.setPlatformActionListener(this);
		  plat.SSOSetting(false);
		  plat.showUser(null);
		 }
		}
	/**
	 * 获取应用程序版本名称信息
	 * @param context
	 * @return 当前应用的版本名称
	 */
	private String getAppVersionName(Context context) {
	    String versionName = "";
	    try {
	        // ---get the package info---
	        PackageManager pm = getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(getPackageName() , 0);
	        versionName = pi.versionName;
	        versionName = getString(R.string.version_name ) + versionName;
	    } catch (Exception e) {
	        versionName = getString( R.string.can_not_find_version_name ) ;
	        e.printStackTrace();
	    }
	    return versionName;
	}
    @Override
    public void onResume() {
    	super.onResume();
    	// Umeng page and session tracking; the page start here is paired with onPageEnd in
    	// onPause.
    	MobclickAgent.onPageStart("LoginActivity"); //统计页面
    	MobclickAgent.onResume(this);          //统计时长
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("LoginActivity");
    	MobclickAgent.onPause(this);
    }
}
