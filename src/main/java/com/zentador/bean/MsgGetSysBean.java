/*
 * Holds one system message as msgid, title, content and time strings; each accessor touches only
 * its own field, and every field is null until set, so a view showing title and content must allow
 * for either being missing.
 */
package com.zentador.bean;

/**
 * 系统消息 (msg_getsys).
 */
public class MsgGetSysBean {
    private String msgid;
    private String title;
    private String content;
    private String time;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
