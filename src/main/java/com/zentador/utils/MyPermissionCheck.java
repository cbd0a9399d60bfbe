/*
 * Wraps Android runtime-permission checks and requests for either an Activity or a support
 * Fragment, sending every request with code T_ACCESS. checkPermission reports whether any
 * permission is still missing, and isRequestPermis asks for it directly. requestAgain uses
 * shouldShowRequestPermissionRationale to choose between asking again and showing a dialog that
 * opens the app's settings page. That dialog's cancel button opens showShouldRequestDialog, whose
 * confirm button calls requestAgain again, so the two dialogs keep cycling. Callers pass a
 * non-null Activity, or a null Activity with a non-null Fragment. getPermissionString turns
 * permission names into the labels shown in the dialog text.
 */
package com.zentador.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class MyPermissionCheck {

    /**
     * getPermissionString matches each P_ constant to its STRING_ label; a newly supported
     * permission needs both.
     */
    public static final String P_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String P_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String P_PHONE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String P_CAMERA = Manifest.permission.CAMERA;
    public static final String P_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static final String STRING_STORAGE = "存储";
    public static final String STRING_STATE = "电话";
    public static final String STRING_SMS = "短信";
    /**
     * Every request made here uses this code, so the caller's onRequestPermissionsResult must
     * check for 1 to handle the result.
     */
    public static final int T_ACCESS = 0x01;
    public static final String STRING_CAMERA = "相机";
    public static final String STRING_MICRO = "麦克风";

    /** 校验权限是否需要申请
     * @param activity 上下文
     * @param ps 需要校验的权限
     * @return 只要有一个权限未授予即返回true
     */
    public static boolean checkPermission(Activity activity,String... ps){

        // Grant state belongs to the app, so checking against the application context gives the
        // same answer as the Activity.
        Context applicationContext = activity.getApplicationContext();

        for (String p : ps) {

            boolean isRequest = !(ContextCompat.checkSelfPermission(applicationContext, p) == PackageManager.PERMISSION_GRANTED);

            // Returns on the first permission that is not granted; an empty ps skips the loop and
            // returns false.
            if (isRequest) return true;
        }

        return false;
    }

    /** 在Activity或Fragment中申请权限*/
    public static void isRequestPermis(Activity activity,Fragment fm, String... ps){

        // The Activity takes precedence and fm is used only when activity is null; if both are
        // null, fm.requestPermissions throws NullPointerException.
        if (activity!=null) {
            ActivityCompat.requestPermissions(activity, ps, T_ACCESS);
        }else{
            fm.requestPermissions(ps,T_ACCESS);
        }
    }

    /**判断是否需要弹窗或者去设置更改*/
    public static void requestAgain(Activity activity,Fragment fm,String... ps){
        String whatPs = getPermissionString(ps);

        // The rationale check returns false both before any request and after the user picks
        // "don't ask again", so either case reaches the settings dialog.
        if ( activity!=null){

            //true 在允许与拒绝中间
            boolean shouldShowActDialog = shouldActShowRequestDialog(activity, ps);

            //在Activity中不在请求范围内，去设置申请
            if (!shouldShowActDialog){
                showToAppSettingDialog(activity,null,whatPs,ps);
                //在请求范围内，重新申请
            }else{
                ActivityCompat.requestPermissions(activity, ps, T_ACCESS);
            }

        }else{
            boolean shouldShowFmDialog = shouldFmShowRequestDialog(fm, ps);

            if (!shouldShowFmDialog){
                showToAppSettingDialog(null,fm,whatPs,ps);
            }else{
                fm.requestPermissions(ps,T_ACCESS);
            }
        }
    }

    /**显示初始化弹窗*/
    public static void showShouldRequestDialog(final Activity activity, final Fragment fm ,final String... ps){
        String whatPs = getPermissionString(ps);

        // The dialog needs a context, so a Fragment caller supplies its host Activity.
        AlertDialog dialog = new AlertDialog.Builder(activity!=null?activity:fm.getActivity())
                .setMessage("此操作需要打开[" + whatPs + "]权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //判断是否获得
                        requestAgain(activity,fm,ps);
                    }
                }).create();

        // The dialog cannot be closed by touching outside it or pressing back, so the only way out
        // is the confirm button, which re-enters requestAgain.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**判断是否需要显示请求弹窗,获取权限请求结果shouldShowRequestPermissionRationale
     * 多个权限时须全部返回true才返回true
     */
    public static boolean shouldActShowRequestDialog(Activity activity,String... ps){

        // With several permissions, one false result makes the whole check false. For CAMERA true
        // and RECORD_AUDIO false, it returns false and the settings dialog appears. An empty ps
        // skips the loop and returns true.
        if (ps.length!=1){
            for (String p : ps) {

                boolean shouldShowDialog = ActivityCompat.shouldShowRequestPermissionRationale(activity, p);

                if (!shouldShowDialog) return false;
            }

            return true;
        }else{
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, ps[0]);
        }
    }
    /**判断是否需要显示请求弹窗*/
    public static boolean shouldFmShowRequestDialog(Fragment fm,String... ps){

        // Follows the same all-must-be-true rule as the Activity version, using the Fragment's own
        // rationale check.
        if (ps.length!=1){
            for (String p : ps) {

                boolean shouldShowDialog = fm.shouldShowRequestPermissionRationale(p);

                if (!shouldShowDialog) return false;
            }

            return true;
        }else{
            return fm.shouldShowRequestPermissionRationale(ps[0]);
        }
    }

    /**给出跳转到设置更新权限的弹窗*/
    public static void showToAppSettingDialog(final Activity activity, final Fragment fm, String whatPs, final String... ps){

        final Context context = activity!=null?activity:fm.getActivity();

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("请您在：应用信息-权限，打开 [" + whatPs + "] 权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转设置
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings page opened is for the package name written here, not one
                        // read from context.
                        intent.setData(Uri.parse("package:" + "com.jdyx.wealth"));
                        context.startActivity(intent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //显示弹窗框
                        showShouldRequestDialog(activity,fm,ps);
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 转换需要申请的权限名称
     * @param ps
     * @return
     */
    public static String getPermissionString(String... ps){

        StringBuilder stringPs = new StringBuilder();

        for (String p : ps) {

            // Unknown permissions add nothing. Labels are joined with no separator, so CAMERA then
            // RECORD_AUDIO gives "相机麦克风".
            switch (p){
                case P_STORAGE:
                    stringPs.append(STRING_STORAGE);
                    break;

                case P_PHONE_STATE:
                    stringPs.append(STRING_STATE);
                    break;

                case P_PHONE_SMS:
                    stringPs.append(STRING_SMS);
                    break;

                case P_CAMERA:
                    stringPs.append(STRING_CAMERA);
                    break;

                case P_RECORD_AUDIO:
                    stringPs.append(STRING_MICRO);
                    break;
            }

        }

        return stringPs.toString();
    }

    /**打开修改系统设置权限页面*/
    public static void checkSpecialPermi(Context context){

        // ACTION_MANAGE_WRITE_SETTINGS and Settings.canDrawOverlays were added in API 23, so older
        // devices skip this block.
        if (Build.VERSION.SDK_INT>=23){
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK is needed because the Context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            Settings.canDrawOverlays(context);
        }

    }
}
