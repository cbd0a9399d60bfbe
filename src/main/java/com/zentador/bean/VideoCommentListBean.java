/*
 * Holds one comment on a video: its message id, text, seq value, vote data and publish time, plus
 * the user's profile fields and a second user's id and nick. All values are strings passed through
 * plain getters and setters. The fields are declared in three separate groups, before, between and
 * after the accessors, which Java allows. Search the whole class when adding or renaming one.
 */
package com.zentador.bean;

public class VideoCommentListBean {
    private String msgid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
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

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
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

    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    private String userid;
    private String usernick;
    private String userlevel;

    /**
     * msg has no accessor nearby; its getter and setter appear further down with those for
     * voteupnum, bvoteup and seq.
     */
    private String msg;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String bvip;
    private String publishtime;
    private String voteupnum;
    /**
     * bvoteup and voteupnum are both text, so a caller that shows a vote state must parse or
     * compare the strings itself.
     */
    private String bvoteup;
    private String seq;

    public String getVoteupnum() {
        return voteupnum;
    }

    public void setVoteupnum(String voteupnum) {
        this.voteupnum = voteupnum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBvoteup() {
        return bvoteup;
    }

    public void setBvoteup(String bvoteup) {
        this.bvoteup = bvoteup;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public String getTousernick() {
        return tousernick;
    }

    public void setTousernick(String tousernick) {
        this.tousernick = tousernick;
    }

    /**
     * touserid and tousernick are declared after their own accessors and have no vip, gender or
     * image fields, unlike the user group above.
     */
    private String touserid;

    private String tousernick;

}
