/*
 * Stores two independent String values, banner and obj, with plain accessors; both stay null until
 * set.
 */
package com.zentador.bean;

public class GroupGetListBean {
    private String banner;
    private String obj;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
