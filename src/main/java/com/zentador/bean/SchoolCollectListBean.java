/*
 * Describes one collected school with id, name, img, location and schoolinfo strings; accessors
 * only read or replace their own field, and all start null.
 */
package com.zentador.bean;

/**
 * 收藏的学校 (school_collectlist).
 */
public class SchoolCollectListBean {
    private String id;
    private String name;
    private String img;
    private String location;
    /**
     * schoolinfo is not named like the groupinfo field of GroupObjBean, so code shared between the
     * two list types cannot read them through one property name.
     */
    private String schoolinfo;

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

    public String getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(String schoolinfo) {
        this.schoolinfo = schoolinfo;
    }
}
