/*
 * Wraps a single boolean that defaults to false, set through the second constructor or setPlayAd.
 */
package com.zentador.bean;

/**
 * 登录身份验证
 */
public class LoginCheckBean {
    private boolean isPlayAd = false;

    public LoginCheckBean(){ }

    public LoginCheckBean(boolean isPlayAd){
        this.isPlayAd = isPlayAd;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public void setPlayAd(boolean playAd) {
        isPlayAd = playAd;
    }
}
