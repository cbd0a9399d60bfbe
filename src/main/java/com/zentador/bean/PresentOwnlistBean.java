/*
 * Holds one owned item entry as seven private String fields behind plain accessors; no method
 * validates or derives a value, so each reads null until set.
 */
package com.zentador.bean;

/**
 * 我的礼物列表
 */
public class PresentOwnlistBean {
    private String presentid;
    private String presenttype;
    /**
     * real_coin keeps its underscore in the accessor names getReal_coin and setReal_coin; it and
     * presentnum are text, so multiplying them needs parsing first, for example "5" and "3" give
     * 15 only after Integer.parseInt on each.
     */
    private String real_coin;
    private String presentimg;
    private String presentsourceimg;
    private String presenttitle;
    private String presentnum;

    public String getPresentid() {
        return presentid;
    }
    public void setPresentid(String presentid) {
        this.presentid = presentid;
    }
    public String getPresenttype() {
        return presenttype;
    }
    public void setPresenttype(String presenttype) {
        this.presenttype = presenttype;
    }
    public String getReal_coin() {
        return real_coin;
    }
    public void setReal_coin(String real_coin) {
        this.real_coin = real_coin;
    }
    public String getPresentimg() {
        return presentimg;
    }
    public void setPresentimg(String presentimg) {
        this.presentimg = presentimg;
    }
    public String getPresentsourceimg() {
        return presentsourceimg;
    }
    public void setPresentsourceimg(String presentsourceimg) {
        this.presentsourceimg = presentsourceimg;
    }
    public String getPresenttitle() {
        return presenttitle;
    }
    public void setPresenttitle(String presenttitle) {
        this.presenttitle = presenttitle;
    }
    public String getPresentnum() {
        return presentnum;
    }
    public void setPresentnum(String presentnum) {
        this.presentnum = presentnum;
    }
}
