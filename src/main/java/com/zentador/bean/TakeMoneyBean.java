/*
 * Describes one gift option as id, title, img and coin strings, all null until set. coin is text,
 * so comparing it with a balance needs parsing first.
 */
package com.zentador.bean;

/**
 * 系统礼物 (present_getsyslist).
 */
public class TakeMoneyBean {
    private String id;
    private String title;
    private String img;
    private String coin;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
