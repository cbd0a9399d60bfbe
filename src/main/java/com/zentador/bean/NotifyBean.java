package com.zentador.bean;

/**
 * 视频弹幕通知 (the notify array of video_commentlist).
 */
public class NotifyBean {
    /**
     * Only the text is kept for each entry.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
