/*
 * Holds one present from a user's rewards: its id, type, coin value, two image references, title
 * and count. Each value is a string with a getter and setter.
 */
package com.zentador.bean;

public class UserRewardPresentBean {
    private String presentid;
    private String presenttype;
    /**
     * real_coin keeps the underscore in its accessors, so under JavaBeans naming its property name
     * is real_coin, unlike the other fields.
     */
    private String real_coin;
    private String presentimg;
    /**
     * presentsourceimg is a second image field kept alongside presentimg.
     */
    private String presentsourceimg;
    private String presenttitle;
    /**
     * presentnum is text, so the count must be parsed before any arithmetic.
     */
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
