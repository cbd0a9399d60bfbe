/*
 * Describes one album picture with five String fields and plain accessors, all null until set.
 */
package com.zentador.bean;

/**
 * 个人相册 (picture_getlist).
 */
public class PersonalPictureListBean {
    private String id;
    private String userid;
    private String img;
    /**
     * bvoteup and bcollect are Strings, not booleans, so any check of them is a string comparison
     * in the caller, and setting one does not touch the other.
     */
    private String bvoteup;
    private String bcollect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBvoteup() {
        return bvoteup;
    }

    public void setBvoteup(String bvoteup) {
        this.bvoteup = bvoteup;
    }

    public String getBcollect() {
        return bcollect;
    }

    public void setBcollect(String bcollect) {
        this.bcollect = bcollect;
    }
}
