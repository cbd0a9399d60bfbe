/*
 * Holds one user entry with profile fields and a befollow value as private Strings behind plain
 * accessors. Each getter returns the raw field, null before its setter runs, and no method checks
 * or derives a value.
 */
package com.zentador.bean;

public class FollowListBean {
    /*
     * 用户获取他人关注列表
     */
    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;// 用户获取他人粉丝或关注列表
    /**
     * befollow is independent of bvip and the profile fields; every setter here writes only its
     * own field, so filling this one leaves the rest unchanged.
     */
    private String befollow;// 用户获取他人粉丝列表

    public String getBefollow() {
        return befollow;
    }

    public void setBefollow(String befollow) {
        this.befollow = befollow;
    }

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getUsernick() {
        return usernick;
    }
    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }
    public String getUserimg() {
        return userimg;
    }
    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
    public String getUsergender() {
        return usergender;
    }
    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }
    public String getUsersignature() {
        return usersignature;
    }
    public void setUsersignature(String usersignature) {
        this.usersignature = usersignature;
    }
    public String getUserlevel() {
        return userlevel;
    }
    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }
    public String getBvip() {
        return bvip;
    }
    public void setBvip(String bvip) {
        this.bvip = bvip;
    }
}
