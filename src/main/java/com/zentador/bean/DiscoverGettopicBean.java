/*
 * Holds one topic item and its poster's profile as private String fields with plain accessors.
 * Nothing is derived, so each getter returns exactly what its setter last stored, or null before
 * that. Field declarations are scattered between the accessors, which Java allows because
 * declaration order does not affect methods.
 */
package com.zentador.bean;

public class DiscoverGettopicBean {

    /**
     * iscollect and isvoteup are kept apart from voteup and collect; setting a flag does not
     * change the matching count, so code toggling one has to update the other itself.
     */
    private String iscollect;
    private String isvoteup;

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getIsvoteup() {
        return isvoteup;
    }

    public void setIsvoteup(String isvoteup) {
        this.isvoteup = isvoteup;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String voteup;

    public String getVoteup() {
        return voteup;
    }

    public void setVoteup(String voteup) {
        this.voteup = voteup;
    }

    /**
     * These accessors appear before the collect field they use; a field declared lower in the
     * class body is still in scope for every method.
     */
    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    private String collect;

    /**
     * discoverid and discovertitle are stored separately from id and title; the class does not tie
     * the two pairs together.
     */
    private String discoverid;

    public String getDiscoverid() {
        return discoverid;
    }

    public void setDiscoverid(String discoverid) {
        this.discoverid = discoverid;
    }

    private String discovertitle;

    public String getDiscovertitle() {
        return discovertitle;
    }

    public void setDiscovertitle(String discovertitle) {
        this.discovertitle = discovertitle;
    }

    private String usernick;

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    /**
     * The userid to bvip profile group also appears in DiscoverTopiccomment, FanscontributionBean
     * and FollowListBean, each with its own copy and no shared base type, so a change to one class
     * is not seen by the others.
     */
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
}
