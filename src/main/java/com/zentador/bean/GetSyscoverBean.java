/*
 * Pairs a cover id with its img string; both fields stay null until their setters run.
 */
package com.zentador.bean;

/**
 * 系统封面 (user_getsyscover).
 */
public class GetSyscoverBean {
    private String id;
    private String img;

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
}
