/*
 * Holds one topic post together with its author's profile and the discover it is linked to, all as
 * strings. Counts such as commentnum and voteup, flags such as isvoteup and collect, and the times
 * are stored as text, so callers must parse them before comparing or adding. Setters assign the
 * given value without checks, so null is accepted and the matching getter later returns it.
 */
package com.zentador.bean;

public class TopicBean {
    /**
     * commenttime is separate from time, so the topic carries two distinct time values.
     */
    private String commenttime;
    /**
     * discovername, discovertitle and discoverid together describe the discover this topic is
     * linked to.
     */
    private String discovername;
    private String commentnum;
    /**
     * isvoteup is a string, not a boolean, so the caller decides which text means voted.
     */
    private String isvoteup;
    private String discovertitle;
    private String id;
    /**
     * userid links the topic to its author, and the usernick through bvip fields below repeat that
     * user's profile on the same object.
     */
    private String userid;
    private String time;
    private String title;
    private String content;
    private String voteup;
    private String collect;
    private String discoverid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;

    /**
     * Every accessor below reads or writes one field directly, with no conversion or validation.
     */
    public String getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(String commenttime) {
        this.commenttime = commenttime;
    }

    public String getDiscovername() {
        return discovername;
    }

    public void setDiscovername(String discovername) {
        this.discovername = discovername;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getIsvoteup() {
        return isvoteup;
    }

    public void setIsvoteup(String isvoteup) {
        this.isvoteup = isvoteup;
    }

    public String getDiscovertitle() {
        return discovertitle;
    }

    public void setDiscovertitle(String discovertitle) {
        this.discovertitle = discovertitle;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoteup() {
        return voteup;
    }

    public void setVoteup(String voteup) {
        this.voteup = voteup;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDiscoverid() {
        return discoverid;
    }

    public void setDiscoverid(String discoverid) {
        this.discoverid = discoverid;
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

    /**
     * getBvip returns the stored text unchanged, and returns null when setBvip was never called.
     */
    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }
}
