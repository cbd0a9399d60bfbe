/*
 * Describes one collected picture as id and img followed by seven user fields. All nine are
 * Strings, null until set, and stored as given.
 */
package com.zentador.bean;

/**
 * 收藏的相册 (picture_collectlist).
 */
public class PictureListBean {
    private String id;
    private String img;
    /**
     * These user fields use the same names as in RanklistBean and VideoDetailBean but belong to
     * this object only, so a profile change elsewhere leaves these values unchanged until the bean
     * is filled again.
     */
    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
