/*
 * Holds the full detail of one entry as eighteen String fields, each with a getter and a setter
 * that only read or replace that one field. Fields stay null until set, and no setter checks or
 * converts its input, so every consumer must handle null and parse any number, flag or time it
 * needs.
 */
package com.zentador.bean;

/**
 * 剧组/学校详情 (group_detail, school_detail).
 */
public class GroupDetailBean {
    private String name;
    private String img;
    /**
     * bcollect is plain text like the rest; changing it in a view means calling setBcollect with
     * the new string, and nothing else in this bean changes with it.
     */
    private String bcollect;
    private String publish;
    private String contact;
    private String location;
    private String locationdetail;
    private String description;
    /**
     * simplidesc sits beside description as a separate field; setting one leaves the other
     * untouched, so a screen that shows both must fill both.
     */
    private String simplidesc;
    private String groupinfo;
    private String movieinfo;
    private String movietype;
    private String actorinfo;
    /**
     * starttime, endtime and playstarttime are strings with no parsed form kept here, so ordering
     * or comparing them requires parsing by the caller, and the bean enforces no order between
     * them.
     */
    private String starttime;
    private String endtime;
    private String playstarttime;
    /**
     * timestake and addresstake are separate strings from the time and location fields above and
     * are filled independently.
     */
    private String timestake;
    private String addresstake;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBcollect() {
        return bcollect;
    }

    public void setBcollect(String bcollect) {
        this.bcollect = bcollect;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationdetail() {
        return locationdetail;
    }

    public void setLocationdetail(String locationdetail) {
        this.locationdetail = locationdetail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSimplidesc() {
        return simplidesc;
    }

    public void setSimplidesc(String simplidesc) {
        this.simplidesc = simplidesc;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getMovieinfo() {
        return movieinfo;
    }

    public void setMovieinfo(String movieinfo) {
        this.movieinfo = movieinfo;
    }

    public String getMovietype() {
        return movietype;
    }

    public void setMovietype(String movietype) {
        this.movietype = movietype;
    }

    public String getActorinfo() {
        return actorinfo;
    }

    public void setActorinfo(String actorinfo) {
        this.actorinfo = actorinfo;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPlaystarttime() {
        return playstarttime;
    }

    public void setPlaystarttime(String playstarttime) {
        this.playstarttime = playstarttime;
    }

    public String getTimestake() {
        return timestake;
    }

    public void setTimestake(String timestake) {
        this.timestake = timestake;
    }

    public String getAddresstake() {
        return addresstake;
    }

    public void setAddresstake(String addresstake) {
        this.addresstake = addresstake;
    }
}
