/*
 * Describes one video list entry as fifteen String fields: eight about the video (videoid to
 * status) and seven about its user (userid to bvip). Each has a getter and setter that only read
 * or replace that field; all start null and nothing is checked or converted.
 */
package com.zentador.bean;

/**
 * 视频列表项 (video_ranklist, video_collectlist).
 */
public class RanklistBean {
    private String videoid;
    private String videoname;
    private String thumbnail;
    /**
     * playtime and publishtime are text, so showing a duration or sorting by date requires parsing
     * them in the caller.
     */
    private String playtime;
    private String publishtime;
    /**
     * view and voteupnum are counts held as strings, so ranking by them needs numeric parsing. A
     * string sort orders by character, so "10" comes before "9" because "1" sorts before "9".
     */
    private String view;
    private String voteupnum;
    /**
     * status is kept as raw text; any branching on it is done where the bean is read.
     */
    private String status;
    /**
     * The user fields from userid to bvip use the same names as in PictureListBean and
     * VideoDetailBean, but belong to this object only.
     */
    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
