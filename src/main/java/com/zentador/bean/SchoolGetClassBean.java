/*
 * Holds one class entry as name, img and desc strings. It has the same fields as
 * SchoolGetMemberBean but is a separate type, so the two are not interchangeable.
 */
package com.zentador.bean;

/**
 * 学校课程 (school_getclass).
 */
public class SchoolGetClassBean {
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
