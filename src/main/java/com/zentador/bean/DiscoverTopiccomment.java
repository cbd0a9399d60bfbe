/*
 * Holds one comment entry on a topic: the topic's title and owner id, the commenter's profile, the
 * comment text, vote values and a time, all as private Strings with plain accessors. Each getter
 * returns its field unchanged, null until set, and no setter validates its input or touches
 * another field.
 */
package com.zentador.bean;

public class DiscoverTopiccomment {

    private String topictitle;

    public String getTopictitle() {
        return topictitle;
    }

    public void setTopictitle(String topictitle) {
        this.topictitle = topictitle;
    }

    /**
     * topicuserid and userid are separate fields; nothing here makes them equal or forces them
     * apart.
     */
    private String topicuserid;

    public String getTopicuserid() {
        return topicuserid;
    }

    public void setTopicuserid(String topicuserid) {
        this.topicuserid = topicuserid;
    }

    private String discoverid;

    public String getDiscoverid() {
        return discoverid;
    }

    public void setDiscoverid(String discoverid) {
        this.discoverid = discoverid;
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id and topicid are independent; setting one leaves the other null if its setter was never
     * called.
     */
    private String topicid;

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * voteups and isvoteup are updated only by their own setters, so a local vote toggle has to
     * change both to keep count and flag consistent.
     */
    private String voteups;

    public String getVoteups() {
        return voteups;
    }

    public void setVoteups(String voteups) {
        this.voteups = voteups;
    }

    private String isvoteup;

    public String getIsvoteup() {
        return isvoteup;
    }

    public void setIsvoteup(String isvoteup) {
        this.isvoteup = isvoteup;
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * twolevel is held as an opaque String; this class gives it no structure or parsing.
     */
    private String twolevel;

    public String getTwolevel() {
        return twolevel;
    }

    public void setTwolevel(String twolevel) {
        this.twolevel = twolevel;
    }

}
