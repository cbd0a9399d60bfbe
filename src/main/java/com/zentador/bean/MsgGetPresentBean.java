/*
 * Holds one received-gift message as ten String fields with plain accessors, each null until set
 * and stored without checks.
 */
package com.zentador.bean;

/**
 * 收到的礼物 (msg_getpresent).
 */
public class MsgGetPresentBean {
    private String msgid;
    /**
     * type is text; filtering or dispatching on it is done by the reader of this bean, and an
     * unknown value passes through unchanged.
     */
    private String type;
    private String usernick;
    private String usergender;
    private String bvip;
    private String presentname;
    private String presentimg;
    /**
     * coin is a string, so totals across several gifts need each value parsed first, and a null or
     * non-numeric coin must be handled there. For example, joining "5" and "10" as strings gives
     * "510", not 15.
     */
    private String coin;
    private String source;
    private String time;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }

    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }

    public String getPresentname() {
        return presentname;
    }

    public void setPresentname(String presentname) {
        this.presentname = presentname;
    }

    public String getPresentimg() {
        return presentimg;
    }

    public void setPresentimg(String presentimg) {
        this.presentimg = presentimg;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
