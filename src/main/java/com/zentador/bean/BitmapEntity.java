package com.zentador.bean;

/**
 * 本地视频: one .mp4 found in the media store by SelectVideoActivity, built in code (not parsed).
 * The screen passes the video's file path as uri_thumb: that path is what ReleaseVideoActivity
 * makes the thumbnail from, plays and uploads. uri is the video's Uri text when there is one
 * ("" from the media store list), and thumbid is the media store _ID.
 */
public class BitmapEntity {
    private String title;
    private String uri_thumb;
    private long size;
    private String uri;
    private long duration;
    private String thumbid;

    /**
     * Order is title, file path, bytes, Uri text, milliseconds, _ID. Swapping adjacent strings
     * still compiles, so keep calls in this order.
     */
    public BitmapEntity(String title, String uri_thumb, long size, String uri, long duration, String thumbid) {
        this.title = title;
        this.uri_thumb = uri_thumb;
        this.size = size;
        this.uri = uri;
        this.duration = duration;
        this.thumbid = thumbid;
    }

    public String getTitle() {
        return title;
    }

    public String getUri_thumb() {
        return uri_thumb;
    }

    /**
     * Size of the file in bytes.
     */
    public long getSize() {
        return size;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Length of the video in milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
