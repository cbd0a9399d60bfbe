/*
 * Holds one user's ranking entry as private String fields with plain accessors; each getter
 * returns its field as stored, and nothing converts the codes listed in the comment block into
 * other types.
 */
package com.zentador.bean;

public class PictureRankListBean {
//    userid: 用户id
//    usernick: 用户昵称
//    userimg: 用户头像
//    usergender: 用户性别 0=男 1=女
//    usersignature: 个人签名
//    userlevel: 用户等级
//    bvip: 实名认证 0=未实名认证 1=已实名认证
//    piclist: 照片数量

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * piclist is kept as a String, so comparing entries by it needs parsing; as text, "9" sorts
     * after "12".
     */
    private String piclist;

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }


    private String usernick;

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }


    private String userimg;

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }


    /**
     * Gender and verification codes stay raw strings; a value outside the listed ones is stored
     * without complaint.
     */
    private String usergender;

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }


    private String usersignature;

    public String getUsersignature() {
        return usersignature;
    }

    public void setUsersignature(String usersignature) {
        this.usersignature = usersignature;
    }


    private String userlevel;

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }


    private String bvip;

    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }

}
