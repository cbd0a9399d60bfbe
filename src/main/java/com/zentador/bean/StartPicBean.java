/*
 * Holds one start or event picture as img, url, type and objid strings with plain accessors.
 */
package com.zentador.bean;

/**
 * 启动页/活动图片 (msg_startpic).
 */
public class StartPicBean {
    private String img;
    private String url;
    /**
     * type is stored as given; whether url or objid is used is decided by the reader of the bean,
     * and nothing here stops both from being set at once.
     */
    private String type;
    private String objid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }
}
