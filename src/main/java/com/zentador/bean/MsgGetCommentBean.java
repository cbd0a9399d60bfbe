/*
 * Holds one received-comment message as fifteen String fields with plain getters and setters, in
 * four runs: user fields userid through bvip, message fields frommsgid through parentid, object
 * fields objid through objtype, then time. Everything is null until set and stored exactly as
 * given.
 */
package com.zentador.bean;

/**
 * 收到的评论 (msg_receivecomment).
 */
public class MsgGetCommentBean {
    /**
     * msgtype is stored as raw text; any switch on it happens where the bean is read, and an
     * unexpected value passes through unchanged.
     */
    private String msgtype;
    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String userlevel;
    private String bvip;
    private String frommsgid;
    private String frommsg;
    private String tomsg;
    /**
     * parentid is stored independently of frommsgid; this bean keeps no link between messages, so
     * relating one message to another means matching these id strings across beans in the caller.
     */
    private String parentid;
    private String objid;
    private String objname;
    /**
     * objid, objname and objtype are set independently, so a caller that changes one must set the
     * others itself to keep them consistent.
     */
    private String objtype;
    private String time;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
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

    public String getFrommsgid() {
        return frommsgid;
    }

    public void setFrommsgid(String frommsgid) {
        this.frommsgid = frommsgid;
    }

    public String getFrommsg() {
        return frommsg;
    }

    public void setFrommsg(String frommsg) {
        this.frommsg = frommsg;
    }

    public String getTomsg() {
        return tomsg;
    }

    public void setTomsg(String tomsg) {
        this.tomsg = tomsg;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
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

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
