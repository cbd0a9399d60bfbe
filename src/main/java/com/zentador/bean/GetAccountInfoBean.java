/*
 * Holds one account's profile as private String fields behind plain accessors, covering identity,
 * avatar and cover, counts, coin and time values, and body and zodiac fields. Only weight gets an
 * initial value, the empty string; every other field, height included, starts as null. No method
 * validates, parses or derives anything.
 */
package com.zentador.bean;

public class GetAccountInfoBean {

    private String userid;
    private String userimg;
    private String userlevel;
    private String usernick;
    private String usersignature;
    private String usergender;
    private String bvip;
    private String cover;
    private String location;
    private String wechat;
    /**
     * Because weight starts as "", getWeight returns "" rather than null on a new object, so
     * length or equals calls on it do not throw; setWeight(null) still replaces it with null and
     * removes that guarantee.
     */
    private String weight = "";// 默认空字符
    /**
     * fansnum, follownum and coin hold numeric-looking values as text, so arithmetic needs parsing
     * and fails with NumberFormatException on null or empty values.
     */
    private String fansnum;
    private String follownum;
    private String bfollow;
    private String coin;
    /**
     * viptime and residueviptime are separate fields; the class does not compute one from the
     * other, so each must be set on its own.
     */
    private String viptime;
    private String residueviptime;
    /**
     * getHeight and setHeight come before the height field they use, which Java permits; unlike
     * weight, height has no initial value, so getHeight returns null until set.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    private String height;
    private String zodiac;

    public String getResidueviptime() {
        return residueviptime;
    }

    public void setResidueviptime(String residueviptime) {
        this.residueviptime = residueviptime;
    }

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getUserimg() {
        return userimg;
    }
    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
    public String getUserlevel() {
        return userlevel;
    }
    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }
    public String getUsernick() {
        return usernick;
    }
    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }
    public String getUsersignature() {
        return usersignature;
    }
    public void setUsersignature(String usersignature) {
        this.usersignature = usersignature;
    }
    public String getUsergender() {
        return usergender;
    }
    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }
    public String getBvip() {
        return bvip;
    }
    public void setBvip(String bvip) {
        this.bvip = bvip;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getFansnum() {
        return fansnum;
    }
    public void setFansnum(String fansnum) {
        this.fansnum = fansnum;
    }
    public String getFollownum() {
        return follownum;
    }
    public void setFollownum(String follownum) {
        this.follownum = follownum;
    }
    public String getBfollow() {
        return bfollow;
    }
    public void setBfollow(String bfollow) {
        this.bfollow = bfollow;
    }
    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
    public String getViptime() {
        return viptime;
    }

    public void setViptime(String viptime) {
        this.viptime = viptime;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
