/*
 * Holds the detail of one video as sixteen String fields: video data (videoname to voteupnum),
 * three b-prefixed fields (bvoteup, bcollocted, bfollow) and seven user fields (userid to bvip).
 * Each getter and setter only reads or replaces its own field, values start null, and nothing is
 * parsed or checked here.
 */
package com.zentador.bean;

/**
 * 视频详情 (video_detail).
 */
public class VideoDetailBean {
    private String videoname;
    private String videourl;
    private String videoimg;
    private String publishtime;
    /**
     * view and voteupnum are numeric text with no increment method, so an updated count must be
     * written back as a new string. For example, going from "41" to 42 means parsing, adding one
     * and calling setVoteupnum("42").
     */
    private String view;
    private String voteupnum;
    private String bvoteup;
    /**
     * The accessors for this field are getBcollocted and setBcollocted, spelled exactly like the
     * field, so callers must use that spelling.
     */
    private String bcollocted;
    /**
     * bfollow is independent of bvoteup and bcollocted; changing one through its setter leaves the
     * others as they were.
     */
    private String bfollow;
    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getVoteupnum() {
        return voteupnum;
    }

    public void setVoteupnum(String voteupnum) {
        this.voteupnum = voteupnum;
    }

    public String getBvoteup() {
        return bvoteup;
    }

    public void setBvoteup(String bvoteup) {
        this.bvoteup = bvoteup;
    }

    public String getBcollocted() {
        return bcollocted;
    }

    public void setBcollocted(String bcollocted) {
        this.bcollocted = bcollocted;
    }

    public String getBfollow() {
        return bfollow;
    }

    public void setBfollow(String bfollow) {
        this.bfollow = bfollow;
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
