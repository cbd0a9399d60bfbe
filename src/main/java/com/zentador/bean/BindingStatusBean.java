/*
 * Plain holder whose four string flags are set through the setters and read back through the
 * getters; a flag never set stays null.
 */
package com.zentador.bean;

/**
 * 用户账号绑定状态 (login_bindingstatus). Each flag is the text "1" when that account is bound.
 */
public class BindingStatusBean {
    private String mobile;
    private String qq;
    private String sina;
    private String wechat;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
