/*
 * Describes one banner with five String fields and plain accessors; nothing links the fields, so a
 * setter never changes any field but its own.
 */
package com.zentador.bean;

/**
 * 招募/学校 横幅 (the banner of group_getlist and school_getlist).
 */
public class GroupBannerBean {
    private String id;
    private String img;
    /**
     * type is kept as the text it was given; any branching on its value, and any choice between
     * content and forwardurl, happens in the code that reads this bean.
     */
    private String type;
    private String content;
    private String forwardurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForwardurl() {
        return forwardurl;
    }

    public void setForwardurl(String forwardurl) {
        this.forwardurl = forwardurl;
    }
}
