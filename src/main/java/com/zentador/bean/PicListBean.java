/*
 * Holds one picture entry as seven private String fields with plain accessors, each null until
 * set.
 */
package com.zentador.bean;

/**
 * 用户获取个人相册列表
 */
public class PicListBean {

    private String id;
    private String img;
    /**
     * Counts and flags come in pairs, voteupnum with bvoteup and collectnum with bcollect; each
     * setter writes only its own field, so a vote or collect toggle must update both members of
     * its pair to keep them consistent.
     */
    private String voteupnum;
    private String bvoteup;
    private String collectnum;
    private String bcollect;
    private String content;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoteupnum() {
        return voteupnum;
    }

    public void setVoteupnum(String voteupnum) {
        this.voteupnum = voteupnum;
    }

    public String getBvoteup() {
        return bvoteup;
    }

    public void setBvoteup(String bvoteup) {
        this.bvoteup = bvoteup;
    }

    public String getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(String collectnum) {
        this.collectnum = collectnum;
    }

    public String getBcollect() {
        return bcollect;
    }

    public void setBcollect(String bcollect) {
        this.bcollect = bcollect;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
