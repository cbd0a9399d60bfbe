/*
 * Binds a phone number in two steps. The code button checks the number's length and requests an
 * SMS code, and on success it starts a 60-second countdown that keeps the button disabled. The
 * confirm button checks both lengths and sends the number with an MD5 digest of number plus code
 * to the verify endpoint. It finishes on success so the caller's onResume can refresh the binding
 * status.
 */
package com.zentador.ui;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.utils.Constants;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class BindingPhoneActivity extends BaseActivity {
    private ImageView back_img;
    private TextView title_tv;
    FinalHttp finalHttp;
    AllUrlBean allUrlBean = new AllUrlBean();
    private EditText phone_edit, code_edit;
    private Button btn_verification_codeBtn, sure_btn;
    /**
     * Created in findView_AddListener and started only after the server confirms the code was
     * sent.
     */
    private TimeCount time;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_account_binding_layout);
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
            case R.id.btn_verification_codeBtn:
                // Only the length is checked, so any 11 characters pass and a 10-digit entry is
                // rejected.
                if (phone_edit.getText().toString().length() != 11) {
                    Toast.makeText(BindingPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetWorkUtil.networkStatusOK(BindingPhoneActivity.this)) {
                        try {
                            final MyAjaxParams params = new MyAjaxParams();
                            params.put();
                            params.put("mobile", phone_edit.getText().toString());
                            // The endpoint table is parsed from MyApplication each time a request
                            // is built.
                            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
                                    Log.e("发送验证码***", t);
                                    // ret "1" starts the countdown, which locks the button until
                                    // it finishes; any other ret shows the server's msg.
                                    if (codeBean != null && codeBean.getRet().equals("1")) {
                                        Toast.makeText(BindingPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                        time.start();
                                    } else {
                                        Toast.makeText(BindingPhoneActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            // Sends the number to the mobile-binding endpoint, which issues the
                            // code.
                            finalHttp.get(allUrlBean.getLogin_mobilebinding(), params, ajaxCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(BindingPhoneActivity.this, R.string.net_string, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.sure_btn:
                // The number must be 11 characters and the code exactly 6 characters before
                // anything is sent.
                if (phone_edit.getText().toString().length() != 11) {
                    Toast.makeText(BindingPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (code_edit.getText().toString().length() != 6) {
                    Toast.makeText(BindingPhoneActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        final MyAjaxParams params = new MyAjaxParams();
                        // The code is not sent as typed. pwd is Constants.md5 of the number
                        // followed directly by the code, so a number P and code C give md5(P + C).
                        String passwd = Constants.md5(phone_edit.getText().toString() + code_edit.getText().toString());
                        params.put();
                        params.put("mobile", phone_edit.getText().toString());
                        params.put("pwd", passwd);
                        allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                Log.e("绑定***", t);
                                CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                                // On success the screen closes, and the previous screen's onResume
                                // refresh then hides the phone button. Otherwise the server's msg
                                // is shown and the user can try again.
                                if (codeBean.getRet().equals("1")) {//验证成功
                                    Toast.makeText(BindingPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(BindingPhoneActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        finalHttp.get(allUrlBean.getLogin_codeverify(), params, ajaxCallBack);
                    } catch (Exception e) {

                    }
                }

                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        // The HTTP client and timer are created before the listeners are attached, so a click
        // never finds them missing.
        finalHttp = new FinalHttp();
        // Sixty seconds in total with a tick every second; the first tick arrives almost at once
        // after start().
        time = new TimeCount(60000, 1000);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("绑定");
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        btn_verification_codeBtn = (Button) findViewById(R.id.btn_verification_codeBtn);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        btn_verification_codeBtn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        // The left padding is set again after each background change because setBackgroundResource
        // replaces the padding with the drawable's own padding.
        phone_edit.setPadding(30, 0, 0, 0);
        phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_edit.setBackgroundResource(R.drawable.frame_edit_phone_ed);
                    phone_edit.setPadding(30, 0, 0, 0);
                } else {
                    phone_edit.setBackgroundResource(R.drawable.frame_edit_phone);
                    phone_edit.setPadding(30, 0, 0, 0);
                }
            }
        });
        // The same padding reset applies to the code field, with 22 in place of 30.
        code_edit.setPadding(22, 0, 0, 0);
        code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    code_edit.setBackgroundResource(R.drawable.frame_edit_code_ed);
                    code_edit.setPadding(22, 0, 0, 0);
                } else {
                    code_edit.setBackgroundResource(R.drawable.frame_edit_code);
                    code_edit.setPadding(22, 0, 0, 0);
                }
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    /**
     * An inner class, so its callbacks can update the verification button directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the button clickable again and relabels it for a retry once the 60 seconds run
         * out.
         */
        @Override
        public void onFinish() {
            btn_verification_codeBtn.setText("重新验证");
            btn_verification_codeBtn.setClickable(true);
            btn_verification_codeBtn.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_verification_codeBtn.setClickable(false);//防止重复点击 按钮
            // Integer division drops the remainder, so 59,400 ms remaining shows as 59s.
            btn_verification_codeBtn.setText("重新获取" + millisUntilFinished / 1000 + "s");
            btn_verification_codeBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
