/*
 * Pairs two independent String values, circle and topic, behind plain getters and setters; both
 * start null.
 */
package com.zentador.bean;

/**
 * 发现页
 */
public class DiscoverBean {

    /**
     * 圈子
     */
    private String circle;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * 话题
     */
    private String topic;
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
