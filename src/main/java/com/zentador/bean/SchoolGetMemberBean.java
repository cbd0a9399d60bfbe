/*
 * Holds one member entry as name, img and desc strings, null until set. Its fields match
 * SchoolGetClassBean, yet neither type extends the other, so each needs its own handling.
 */
package com.zentador.bean;

/**
 * 学校师资/学员 (school_getmember teacher and student).
 */
public class SchoolGetMemberBean {
    private String name;
    private String img;
    private String desc;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
