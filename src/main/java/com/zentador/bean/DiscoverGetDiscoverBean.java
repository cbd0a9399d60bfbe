package com.zentador.bean;

/**
 * 版块详情 (discover_getdiscover): the board notice and its topics, a JSON array string read with TopicBean.
 */
public class DiscoverGetDiscoverBean {
    private String notice;
    /**
     * Only the raw text is stored; nothing here checks that it parses as an array.
     */
    private String topic;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
