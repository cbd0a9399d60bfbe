/*
 * Abstract base for the app's screens: onCreate styles the window, then runs the subclass hooks in
 * a fixed order (layout, view injection, listeners, data, network). It also routes clicks and the
 * back key to abstract methods, and offers shared helpers for a single loading dialog, input
 * checks, double-press exit, forced re-login and a network check.
 */
package com.zentador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.zentador.ui.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends Activity implements OnClickListener {

    /**
     * Holds at most one loading dialog; showLoading and closeLoading keep it replaced or cleared.
     */
    private Dialog mLoadingDialog = null;

    protected Object[] key = null;
    protected Object[] value = null;

    // 抽象方法，加载页面布局文件
    protected abstract void loadViewLayout();

    // 抽象方法，初始化控件，新增控件监听器
    protected abstract void findView_AddListener();

    // 抽象方法，业务封装
    protected abstract void prepareData();

    // 抽象方法，封装控件的点击事件
    protected abstract void onMyClick(View v);

    // 抽象方法，处理返回键
    protected abstract void back();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, which happens later in
        // init via loadViewLayout.
        super.onCreate(savedInstanceState);
        // 去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 5.0~ 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION flags:
            // 清除透明状态栏和透明导航栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            // 设置系统栏改变背景色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color:
            // 设置状态栏颜色
            window.setStatusBarColor(Color.BLACK);
        }
        // The order matters: the layout must exist before ViewUtils.inject and
        // findView_AddListener look up views, and prepareData and getNet run only once the views
        // are wired.
        init();
        ViewUtils.inject(this);
        findView_AddListener();
        prepareData();

        getNet();
    }

    public void onResume() {
        super.onResume();
    };

    public void onPause() {
        super.onPause();

    };

    /**
     * 让控件水平来回摇动来提示
     * 
     * @param view
     */
    protected void startAnimShake(View view) {
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        view.startAnimation(shakeAnim);
    }

    /**
     * 判断一个字符串是不是手机号
     * 
     * @param num
     * @return
     */
    protected boolean isMobileNO(String num) {
        // matches() must cover the whole string, so only 11-digit numbers pass; for example
        // "15012345678" matches (15, then 0 from the set, then eight digits), while "14012345678"
        // fails because no alternative begins with 14.
        Pattern p = Pattern.compile("^13[0-9]{1}[0-9]{8}$|15[0125689]{1}[0-9]{8}$|18[0-3,5-9]{1}[0-9]{8}$");
        Matcher m = p.matcher(num);
        return m.matches();
    }

    /**
     * 查找字符串中是否同时含有数字和字母，结果总是返回 true
     * 
     * @param psw
     * @return
     */
    protected boolean getInvalue(String psw) {
        for (int i = 0; i < psw.length(); i++) {
            char _char = psw.charAt(i);
            if (Character.isDigit(_char)) {
                String regex = "(?i)[A-Za-z]"; // 字母不区分大小写
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(psw);
                boolean isbool = m.find();
                if (isbool) {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * 显示加载中弹出框
     */
    public void showLoading() {
        OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming HOME and SEARCH stops them reaching the dialog; every other key, back
                // included, gets the dialog's default handling.
                if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode) {
                    return true;
                }
                return false;
            }
        };
        // Closing any previous dialog first keeps showLoading from stacking dialogs when it is
        // called twice.
        closeLoading();
        mLoadingDialog = new AlertDialog.Builder(this).create();
        mLoadingDialog.setOnKeyListener(keyListener);
        mLoadingDialog.show();
        // The custom layout is set after show(), so it replaces the default AlertDialog content.
        mLoadingDialog.setContentView(R.layout.loading_view);
    }

    /**
     * 关闭加载中弹出框
     */
    public void closeLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        // Reset to null even when nothing was shown, so the next showLoading starts clean.
        mLoadingDialog = null;
    }

    // 初始化页面整体布局
    protected void init() {
        loadViewLayout();
    }

    private long exitTime = 0;

    /**
     * 点两次退出程序
     */
    protected void exit() {
        // Two presses within 2000 ms finish the activity: a first press at 10000 ms with exitTime
        // 0 shows the toast and stores 10000, and a second at 11500 ms gives 1500, so finish()
        // runs.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 设置标题栏
     * 
     * @param text
     */
    protected void setTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.theme);
        // The null check lets layouts without an R.id.theme view call this without crashing.
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * 修改字体
     * 
     * @param textView
     * @param type
     */
    protected void setTextType(TextView textView, String type) {
        // The font is read from the assets folder, so type "abc" loads "fonts/abc.TTF".
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + type + ".TTF");
        textView.setTypeface(tf);
    }

    protected void setVisibility() {
        // Requires the current layout to contain an R.id.back view; otherwise iv is null.
        View iv = findViewById(R.id.back);
        iv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Subclasses register this activity as the listener and handle every click in onMyClick.
        onMyClick(v);

    }

    /**
     * 获取网络数据
     */

    protected void getNet() {

    }

    /**
     * 登录失效：清除登录状态，回到登录页面
     */
    protected void toLogin(String msg) {
        // Blanks the stored id and password and clears the flag, then commits synchronously before
        // LoginActivity opens, so that screen reads the cleared values.
        SharedPreferences.Editor editor = getSharedPreferences("first_login", MODE_PRIVATE).edit();
        editor.putBoolean("first_login", false);
        editor.putString("id", "");
        editor.putString("passwd", "");
        editor.commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back presses are consumed and handed to the subclass's back(), so the default finish no
        // longer happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象

        if (cm == null)
            return false;
        // Returns true as soon as any listed network reports CONNECTED; a null list or no
        // connected entry gives false.
        NetworkInfo[] net_info = cm.getAllNetworkInfo();
        // 获取所有的网络链接信息
        if (net_info != null) {
            for (int i = 0; i < net_info.length; i++) {
                // 判断获取到的网络连接信息是否为CONNECTED状态
                if (net_info[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;

            }
        }

        return false;

    }

    public static void checkNetwork(final Activity activity) {
        // 提示开启网络
        if (!isNetworkAvalible(activity)) {
            TextView msg = new TextView(activity);
            msg.setText("当前没有可以使用的网络，请设置网络！");

            new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle("网络状态提示").setView(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Opens the system wireless settings with request code 0; the dialog
                            // only appears when no network is connected.
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            activity.startActivityForResult(intent, 0);

                        }
                    }).create().show();
        }

    }

}
