/*
 * Describes one entry in a list: who acted, when, and on which object, as twelve private String
 * fields with plain accessors. Nothing is derived, so each getter returns its field as stored,
 * null by default.
 */
package com.zentador.bean;

/**
 * 获取点赞列表
 */
public class MsgGetVoteUpBean {

    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String userlevel;
    private String bvip;
    private String time;
    /**
     * objid, objname, objimg and objtype are set separately; the class does not check that they
     * refer to the same object or that objtype holds any particular value.
     */
    private String objid;
    private String objname;
    private String objimg;
    private String objtype;
    /**
     * msgid is stored apart from objid; the two are never linked or compared here.
     */
    private String msgid;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjname() {
        return objname;
    }

    public void setObjname(String objname) {
        this.objname = objname;
    }

    public String getObjimg() {
        return objimg;
    }

    public void setObjimg(String objimg) {
        this.objimg = objimg;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
