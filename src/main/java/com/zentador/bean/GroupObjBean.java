/*
 * Represents one list entry with seven String fields and accessors; all start null and setters
 * overwrite without validation, so a list adapter reading them must cope with any field that was
 * never filled.
 */
package com.zentador.bean;

/**
 * 剧组/学校 列表项 (the obj of group_getlist and school_getlist, group_collectlist).
 */
public class GroupObjBean {
    private String id;
    private String name;
    private String img;
    private String location;
    private String simplidesc;
    private String groupinfo;
    /**
     * time is kept as the raw string received, so sorting entries by it needs parsing first, or
     * else depends on the text format sorting correctly.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
