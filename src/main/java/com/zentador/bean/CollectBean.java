/*
 * Plain holder of one liked post, every field kept as a string: the post id and title, the title
 * of its board, its time, its comment count and a comment time. Counts and times stay text here,
 * so any arithmetic or ordering on them needs parsing first.
 */
package com.zentador.bean;

/**
 * 用户点赞过的帖子列表 (discover_voteuplist).
 */
public class CollectBean {
    private String id;
    private String title;
    private String discovertitle;
    private String time;
    private String commentnum;
    private String commenttime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscovertitle() {
        return discovertitle;
    }

    public void setDiscovertitle(String discovertitle) {
        this.discovertitle = discovertitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(String commenttime) {
        this.commenttime = commenttime;
    }
}
