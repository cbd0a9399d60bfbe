/*
 * Sets up process-wide state when the app starts and exposes it through static accessors. onCreate
 * configures the image libraries, opens the "first_login" and "activity_url" preference files and
 * creates a main-thread Handler. It then asks the Constants.IP server for the endpoint table,
 * update details and a device id, and saves the reply. If a saved account id and password exist,
 * it also fetches start-page and ad data from the saved endpoint table. The static getters read
 * the saved values back, returning "" when a key is absent, so they need onCreate to have run
 * first.
 */
package com.zentador;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.StartPicBean;
import com.zentador.utils.Constants;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyApplication extends Application {
	// 全局Context
	private static Context context;
	/**
	 * Created in onCreate, so it stays null until the application object has been created.
	 */
	private static Handler mainHandler;
	private static MyApplication instance;
	public static FinalBitmap finalBitmap;
	public static String json_all_ip;//全部的接口地址
	public static DbUtils mDb = null;
	public static boolean flag = false;
	/**
	 * Each is a random six-digit number made fresh on every launch; numcode becomes part of the
	 * generated union id and numcode1 is saved under "numcode1".
	 */
	int numcode,numcode1;//动态参数
	/**
	 * Only preferences and preferences_url are assigned in onCreate; every static getter below
	 * reads one of those two.
	 */
	private static SharedPreferences preferences,preferences_url,preferences_native,preferences_person;
	private static final String SHAREDPREFERENCES_NAME="first_login";
	private static final String SHAREDPREFERENCES_URL="activity_url";
	private static final String SHAREDPREFERENCES_NATIVE="native";
	private static final String SHAREDPREFERENCES_PERSON_INFORMATIOM="person_information";
	private static final String SHAREDPREFERENCES_FLAG="flag";
	/**
	 * Kept only in memory, so it is "" again after each process start until setToken is called.
	 */
	private static String token = "";
	FinalHttp finalHttp;
	AllUrlBean allUrlBean;
	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		MyApplication.token = token;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 获取ui线程的Handler
	 * 
	 */
	public static Handler getMainHandler() {
		return mainHandler;

	}

	/**
	 * The Handler is created on the main thread in onCreate, so a posted Runnable runs on the UI
	 * thread; calling this before onCreate fails because the handler is still null.
	 */
	public static void runOnUIThread(Runnable r) {
		getMainHandler().post(r);
	}

	String DEVICE_ID = "";
	String szImei = "";
	SimpleDateFormat sDateFormat;
	TelephonyManager tm;
	String date;
	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(this);
		
		// These must be assigned before the getAll_id/getAll_pwd check and before any callback
		// writes through preferences.edit().
		preferences=MyApplication.this.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE) ;
		preferences_url=MyApplication.this.getSharedPreferences(SHAREDPREFERENCES_URL, MODE_PRIVATE);//初始化广告页数据（activity_url）
		/* 采用finalBitmap-框架-afinalBitmap */
		finalBitmap = FinalBitmap.create(this);
		// Must be set before requestAppIDNet, which reads context for the display metrics, the
		// network check and the toasts.
		context = this;
		// Math.random() is in [0,1), so the value is in [100000, 999999]; for example, 0.5 gives
		// (4.5+1)*100000 = 550000.
		numcode = (int) ((Math.random()*9+1)*100000);//6位
		numcode1 = (int) ((Math.random()*9+1)*100000);//6位
		 sDateFormat    =   new SimpleDateFormat("yyyyMMddHHmmss");    
		 date    =    sDateFormat.format(new    java.util.Date()); 
		// A 14-digit timestamp followed by six random digits, giving a 20-character id; it is
		// saved as union_id only if none exists yet.
		szImei=date+numcode;
		mainHandler = new Handler();
		instance = this;
		finalHttp=new FinalHttp();
		// The request is asynchronous, so the start-page requests below use the endpoint table
		// saved by an earlier successful reply, not this one.
		requestAppIDNet();
		Log.e("date@@@@@@@","date="+date+"******numcode="+numcode);
		initImageLoader(getApplicationContext());
		// 请求图片
		if(!TextUtils.isEmpty(getAll_id())&&!TextUtils.isEmpty(getAll_pwd())){
			msg_startpic();//启动页统计报文
			msg_startpic_mine();
		}
	}
	/**
	 * Sends action "1" to the msg_startpic endpoint and saves the returned ad image and ad URL
	 * under "activity_img" and "activityurl".
	 */
	private void msg_startpic_mine() {
		MyAjaxParams ajaxParams=new MyAjaxParams();
		ajaxParams.put();
		ajaxParams.put("action", "1");
		// The endpoint table is the JSON string saved under "all_url" by requestAppIDNet's success
		// callback.
		allUrlBean=JSON.parseObject(getAll_url(), AllUrlBean.class);
		AjaxCallBack<String>ajaxCallBack=new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("lion","t="+t);
				CodeBean codeBean=JSON.parseObject(t, CodeBean.class);
				// When ret is "1", data is a nested JSON string that is parsed again into the
				// shared startpic field; any other ret only shows the server message.
				if(codeBean!=null&&codeBean.getRet().equals("1")){
					Log.e("lion",""+codeBean.getData());
					startpic=JSON.parseObject(codeBean.getData(), StartPicBean.class);
					SharedPreferences.Editor editor = preferences.edit();
					
					// Each value is added to the editor only when it differs from the stored one;
					// commit then writes the changes in one step.
					if(!getActivityImg().equals(startpic.getImg())){//如果不同
						editor.putString("activity_img",startpic.getImg());
					}
					if(!getActivityUrl().equals(startpic.getUrl())){//如果不同
						editor.putString("activityurl",startpic.getUrl());
					}
					editor.commit();
					
				}else if(codeBean!=null){
					Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			};
		};
		finalHttp.get(allUrlBean.getMsg_startpic(), ajaxParams, ajaxCallBack);
	}
	/**
	 * Same endpoint as msg_startpic_mine, but action "2" returns the splash-screen type, image,
	 * URL and object id.
	 */
	private void msg_startpic() {
		MyAjaxParams ajaxParams=new MyAjaxParams();
		ajaxParams.put();
		ajaxParams.put("action", "2");
		allUrlBean=JSON.parseObject(getAll_url(), AllUrlBean.class);
		AjaxCallBack<String>ajaxCallBack=new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("lion","t="+t);
				CodeBean codeBean=JSON.parseObject(t, CodeBean.class);
				if(codeBean!=null&&codeBean.getRet().equals("1")){
					Log.e("lion",""+codeBean.getData());
					startpic=JSON.parseObject(codeBean.getData(), StartPicBean.class);
					SharedPreferences.Editor editor = preferences.edit();
					if(!getStart_Type().equals(startpic.getType())){//如果不同
						editor.putString("start_type",startpic.getType());
					}
					if(!getStart_Img().equals(startpic.getImg())){//如果不同
						editor.putString("start_img",startpic.getImg());
					}
					if(!getStart_Url().equals(startpic.getUrl())){//如果不同
						editor.putString("start_url",startpic.getUrl());
					}
					// Unlike the other three fields, the id is written on every successful reply
					// without comparing it first.
					editor.putString("start_id", startpic.getObjid());
					editor.commit();
				}else if(codeBean!=null){
					Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			};
		};
		finalHttp.get(allUrlBean.getMsg_startpic(), ajaxParams, ajaxCallBack);
	}
	/**
	 * Shared by both start-page callbacks; each callback overwrites it with its own reply before
	 * reading from it.
	 */
	StartPicBean startpic=new StartPicBean();
	/**
	 * 返回url
	 * @return
	 */
	public static String getAll_url(){
		// Every getter below, down to getUnion_id, reads the "first_login" file and falls back to
		// "".
		String url=preferences.getString("all_url", "");
		return url;
	}
	/**
	 * 返回类型
	 * @return
	 */
	public static String getStart_Type(){
		String start_type=preferences.getString("start_type", "");
		return start_type;
	}
	/**
	 * 返回数字
	 * @return
	 */
	public static String getNumCode(){
		String numcode1=preferences.getString("numcode1", "");
		return numcode1;
	}
	/**
	 * 返回专题id
	 * @return
	 */
	public static String getDiscoverTopic(){
		return preferences.getString("discover_topic", "");
	}
	/**
	 * 返回圈子id
	 * @return
	 */
	public static String getDiscoverCircle(){
		return preferences.getString("discover_circle", "");
	}
	/**
	 * 返回numcode11
	 * @return
	 */
	public static String getNumCode11(){
		// requestAppIDNet always stores the constant "11" here after a successful reply.
		return preferences.getString("numcode11", "");
	}
	/**
	 * 广告图片
	 * @return
	 */
	public static String getActivityImg(){
		String activityimg=preferences.getString("activity_img", "");
		return activityimg;
	}
	/**
	 * 广告url
	 * @return
	 */
	public static String getActivityUrl(){
		String activityurl=preferences.getString("activityurl", "");
		return activityurl;
	}
	/**
	 * 返回id
	 * @return
	 */
	public static String getStart_Id(){
		String id=preferences.getString("start_id", "");
		return id;
	}
	/**
	 * 返回图片
	 * @return
	 */
	public static String getStart_Img(){
		String img=preferences.getString("start_img", "");
		return img;
	}
	/**
	 * 返回url
	 * @return
	 */
	public static String getStart_Url(){
		String url=preferences.getString("start_url", "");
		return url;
	}
	/**
	 * id存在吗
	 * @return
	 */
	public static String getAll_id(){
		return preferences.getString("id", "");
	}
	/**
	 * pwd存在吗
	 * @return
	 */
	public static String getAll_pwd(){
		return preferences.getString("passwd", "");
	}
	/**
	 * 最新版本
	 * @return
	 */
	public static String getNew_version(){
		String version=preferences.getString("new_version", "");
		return version;
	}
	/**
	 * 是否需要更新
	 * @return
	 */
	public static String getNeed_updata(){
		String need_updata=preferences.getString("need_update", "");
		return need_updata;
	}
	/**
	 * 更新日志
	 * @return
	 */
	public static String getNew_log(){
		String new_log=preferences.getString("new_log", "");
		return new_log;
	}
	/**
	 * 更新地址
	 * @return
	 */
	public static String getNew_version_url(){
		String new_version_url=preferences.getString("new_version_url", "");
		return new_version_url;
	}
	/**
	 * 唯一标示
	 * @return
	 */
	public static String getUnion_id(){
		String union_id=preferences.getString("union_id", "");
		return union_id;
	}
	/**
	 * 广告链接
	 * @return
	 */
	public static String getActivity_url(){
		// This getter and getActivity_icon read the separate "activity_url" preference file.
		String url=preferences_url.getString("activity_url", "");
		return url;
	}
	/**
	 * 广告参数
	 * @return
	 */
	public static String getActivity_icon(){
		return preferences_url.getString("icon", "");
	}
	
	String ppi="";
	/** 
     * 读取cpu型号 
     * @return 
     */  
    public String getCpuName() {   
       // Returns the text after the first colon on the first line that contains "Hardware",
       // keeping its leading space; for example, "Hardware : X" gives " X". It returns null if no
       // such line exists or reading fails.
       String cpuInfoPath = "/proc/cpuinfo";   
       String line = "";   
       FileReader fr = null;   
       BufferedReader localBufferedReader = null;  
       try {  
           fr = new FileReader(cpuInfoPath);    
           localBufferedReader = new BufferedReader(fr);    
           while ((line = localBufferedReader.readLine()) != null) {   
               if (line.contains("Hardware")) {   
                   return line.split(":")[1];
               }  
           }    
           localBufferedReader.close();  
       } catch (IOException e) {   
       }   
       return null;   
    }    
     /**
      * 获取应用 meta信息
      *
      * @param ctx Context
      * @param key key
      * @return numString
      */
     public static String getAppMetaData(Context ctx, String key) {
         String resultData = null;
         if (ctx != null && !TextUtils.isEmpty(key)) {
             try {
                 PackageManager packageManager = ctx.getPackageManager();
                 if (packageManager != null) {
                     ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                     if (applicationInfo != null && applicationInfo.metaData != null) {
                         resultData = applicationInfo.metaData.getString(key);
                     }
                 }
             } catch (PackageManager.NameNotFoundException e) {
                 e.printStackTrace();
             }
         }
         return resultData;
     }
    /**
     * Collects device details and, when a network is available, sends them to Constants.IP; any
     * exception thrown here, including a missing package, is caught and only printed.
     */
    private void requestAppIDNet() {
		try {
			PackageManager manager = MyApplication.this
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					MyApplication.this.getPackageName(), 0);
			final String version = info.versionName;// 网络传输的时候使用
				DisplayMetrics metrics = new DisplayMetrics();    
	//사용자의 단말기정보를 요청한다.        
				metrics = context.getApplicationContext().getResources().getDisplayMetrics();   
	//사용자 단말기의 해상도 X 사이즈를 구한다.
			     int width = metrics.widthPixels;
	//사용자 단말기의 해상도Y  사이즈를 구한다.
			     int height = metrics.heightPixels;
	//사용자 단말기의 기기 밀도를 구한다.
			     float density = metrics.density;
	//사용자 단말기의 X 사이즈의 DPI를 구한다.
				float xdpi = metrics.xdpi;
	//사용자 단말기의 Y사이즈의 DPI를 구한다.
			     float ydpi = metrics.ydpi;
			          
			     // For example, a 1080x1920 screen with density 3.0 gives "1080,1920,3.0".
			     ppi = width + "," + height + "," + density;
			// 순수하게 접속여부만 판단
			if (NetWorkUtil.networkStatusOK(context)) {
				AjaxParams ajaxParams = new AjaxParams();
				ajaxParams.put("os", "android");
				ajaxParams.put("mtype", android.os.Build.MODEL);
				String CHANNEL_KEY="UMENG_APPKEY_PLACEHOLDER";
				// Reads the channel value from the manifest meta-data entry named by CHANNEL_KEY;
				// this is null if the entry is missing.
				ajaxParams.put("channel",getAppMetaData(context,CHANNEL_KEY));
				ajaxParams.put("appversion", version);
				ajaxParams.put("network", "");
				ajaxParams.put("cpu", getCpuName());
				ajaxParams.put("ppi", ppi);
				// 모든 전달할 파라메타가 완성되었으므로 , 이거 가지고 서버에 접속한다 .
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSON.parseObject(t,
								CodeBean.class);
						Log.e("mmmm","t="+t+"***********************date="+date);
						Log.e("lion_cpu",""+ getAppMetaData(context,"UMENG_APPKEY_PLACEHOLDER"));
						// On ret "1" the reply becomes the saved endpoint table, version and
						// update details; other ret values only show the server message.
						if (codeBean != null && codeBean.getRet().equals("1")) {
							json_all_ip=codeBean.getUrls();
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("all_url", json_all_ip);//ip
							editor.putString("new_version", version);//版本号
							editor.putString("need_update", codeBean.getNeed_update());
							editor.putString("new_version_url", codeBean.getNew_version_url());//链接地址保存
							// Only the first successful reply on a device stores an id; later
							// launches keep it and discard their newly generated szImei.
							if(TextUtils.isEmpty(getUnion_id())){
								editor.putString("union_id",szImei);
							}
							editor.putString("new_log", codeBean.getNew_log());//更新日志
							editor.putString("numcode1",""+numcode1);//数字
							editor.putString("numcode11","11");
							editor.commit();
							Log.e("lion","szImei="+ getUnion_id());
						} else if (codeBean != null) {
							Toast.makeText(context,
									codeBean.getMsg(), Toast.LENGTH_SHORT)
									.show();
						}
					};
				};
				// The callback overrides only onSuccess, so nothing is saved or shown when the
				// request fails.
				finalHttp.get(Constants.IP, ajaxParams,
						ajaxCallBack);
			} else {
				Toast.makeText(context, R.string.net_string, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Context getContext() {
		return context;
	}
	public static Handler getHandler() {
		return mainHandler;
	}
	/**
	 * Priority NORM_PRIORITY - 2 (5 - 2 = 3) keeps loader threads below normal. LIFO makes the
	 * newest request load first. Only one decoded size per image URI is kept in the memory cache.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
}
