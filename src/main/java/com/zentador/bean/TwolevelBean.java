/*
 * Holds one comment entry that names a sending user and a receiving user, the topic and discover
 * it sits under, and the comment text with its time. Each user appears as id, nick, vip and gender
 * strings, mirrored between the from and to sides. Every field is a string moved through plain
 * getter and setter pairs with no validation.
 */
package com.zentador.bean;

public class TwolevelBean {
    /**
     * tomsgid holds a message id that is separate from this entry's own id below.
     */
    private String tomsgid;
    /**
     * topicuserid, topictitle and topicid describe the topic, so the entry carries the topic
     * owner's id apart from both users in the exchange.
     */
    private String topicuserid;
    private String topictitle;
    private String discoverid;
    private String id;
    private String topicid;
    /**
     * The fromuser and touser groups have the same four fields, so a change to one side usually
     * needs the same change on the other to keep them symmetric.
     */
    private String fromuserid;
    private String fromusernick;
    private String fromuservip;
    private String fromusergender;
    private String touserid;
    private String tousernick;
    private String touservip;
    private String tousergender;
    /**
     * comment holds the text and time holds its timestamp, both as strings with no parsing applied
     * here.
     */
    private String comment;
    private String time;

    public String getTomsgid() {
        return tomsgid;
    }

    public void setTomsgid(String tomsgid) {
        this.tomsgid = tomsgid;
    }

    public String getTopicuserid() {
        return topicuserid;
    }

    public void setTopicuserid(String topicuserid) {
        this.topicuserid = topicuserid;
    }

    public String getTopictitle() {
        return topictitle;
    }

    public void setTopictitle(String topictitle) {
        this.topictitle = topictitle;
    }

    public String getDiscoverid() {
        return discoverid;
    }

    public void setDiscoverid(String discoverid) {
        this.discoverid = discoverid;
    }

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

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public String getFromusernick() {
        return fromusernick;
    }

    public void setFromusernick(String fromusernick) {
        this.fromusernick = fromusernick;
    }

    public String getFromuservip() {
        return fromuservip;
    }

    public void setFromuservip(String fromuservip) {
        this.fromuservip = fromuservip;
    }

    public String getFromusergender() {
        return fromusergender;
    }

    public void setFromusergender(String fromusergender) {
        this.fromusergender = fromusergender;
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

    public String getTouservip() {
        return touservip;
    }

    public void setTouservip(String touservip) {
        this.touservip = touservip;
    }

    public String getTousergender() {
        return tousergender;
    }

    public void setTousergender(String tousergender) {
        this.tousergender = tousergender;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
