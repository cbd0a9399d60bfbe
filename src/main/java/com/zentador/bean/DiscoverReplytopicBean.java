/*
 * Holds one reply row as six String fields with plain getters and setters; every field starts null
 * and each setter keeps whatever reference it is given, with no checks.
 */
package com.zentador.bean;

/**
 * 回复我的 (discover_replytopic): replies to the user's posts.
 */
public class DiscoverReplytopicBean {
    private String id;
    private String topicid;
    private String topictitle;
    private String discovername;
    /**
     * commentnum is kept as text, so any count comparison or arithmetic needs parsing first, and a
     * null or non-numeric value has to be handled there.
     */
    private String commentnum;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopictitle() {
        return topictitle;
    }

    public void setTopictitle(String topictitle) {
        this.topictitle = topictitle;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
