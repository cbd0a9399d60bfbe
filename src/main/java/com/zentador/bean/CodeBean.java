/*
 * Holds a wide set of unrelated values as public String fields, grouped under short comment
 * headings, each with a plain getter and setter, and one instance can carry any subset of them.
 * Nothing here reads, validates or links fields, so every field starts null and stays null until
 * set. Because each field is public, code may write it directly or through its setter; both routes
 * store the same reference, since each setter only assigns.
 */
package com.zentador.bean;

/**
 * Every field is a String, including ones with numeric-looking names such as nums, coin,
 * commentnum and voteupnum, so any arithmetic needs parsing by the caller; Integer.parseInt throws
 * NumberFormatException on a null field or on empty text.
 */
public class CodeBean {

    /*
     * message
     */
    public String notify;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    /*
     * 互动列表
     */
    public String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /*
     * 签到
     */
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /*
     * 商店密码
     */
    public String passwd;

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /*
     * 我的礼物总数
     */
    public String nums;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /*
     * 我的礼物列表
     */
    public String presents;

    public String getPresents() {
        return presents;
    }

    public void setPresents(String presents) {
        this.presents = presents;
    }

    /*
     * 更新版本
     */
    public String new_version;
    /**
     * new_version, need_update and new_version_url are three independent fields; setting one
     * leaves the others as they were, so a reused instance can pair a fresh version value with an
     * old link value.
     */
    public String need_update;
    public String new_version_url;

    /**
     * Underscore field names carry into the accessor names, giving getNew_version rather than
     * getNewVersion, so renaming a field means renaming both of its accessors by hand.
     */
    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getNeed_update() {
        return need_update;
    }

    public void setNeed_update(String need_update) {
        this.need_update = need_update;
    }

    public String getNew_version_url() {
        return new_version_url;
    }

    public void setNew_version_url(String new_version_url) {
        this.new_version_url = new_version_url;
    }

    /*
     * 获取我要实名认证图片地址
     */
    public String bvip;

    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }

    /*
     * 赠送礼物_接收用户礼物状态
     */
    public String presentcoin;
    /**
     * The fields in this group are set one by one; nothing checks that presentcoin, presentimg and
     * presentname describe the same item.
     */
    public String presentimg;
    public String presentname;
    public String breceive;

    public String getPresentcoin() {
        return presentcoin;
    }

    public void setPresentcoin(String presentcoin) {
        this.presentcoin = presentcoin;
    }

    public String getPresentimg() {
        return presentimg;
    }

    public void setPresentimg(String presentimg) {
        this.presentimg = presentimg;
    }

    public String getPresentname() {
        return presentname;
    }

    public void setPresentname(String presentname) {
        this.presentname = presentname;
    }

    public String getBreceive() {
        return breceive;
    }

    public void setBreceive(String breceive) {
        this.breceive = breceive;
    }

    /*
     * 日常任务完成用户数, 未完成
     */
    public String finishnum;
    /**
     * finishnum and unfinish are separate strings, and no code here keeps them in step with each
     * other.
     */
    public String unfinish;

    public String getFinishnum() {
        return finishnum;
    }

    public void setFinishnum(String finishnum) {
        this.finishnum = finishnum;
    }

    public String getUnfinish() {
        return unfinish;
    }

    public void setUnfinish(String unfinish) {
        this.unfinish = unfinish;
    }

    /*
     * 路演评价
     */
    public String img;
    /**
     * url and the later urls are unrelated fields in this class; a setter on one never touches the
     * other.
     */
    public String url;
    public String sys;
    public String present;
    public String voteup;
    public String comment;
    public String enrolinfo;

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

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getVoteup() {
        return voteup;
    }

    public void setVoteup(String voteup) {
        this.voteup = voteup;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEnrolinfo() {
        return enrolinfo;
    }

    public void setEnrolinfo(String enrolinfo) {
        this.enrolinfo = enrolinfo;
    }

    /*
     * 培训师评价
     */
    public String student;
    public String teacher;

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * presentvalue sits outside any heading group and, like the rest, starts null.
     */
    public String presentvalue;

    public String getPresentvalue() {
        return presentvalue;
    }

    public void setPresentvalue(String presentvalue) {
        this.presentvalue = presentvalue;
    }

    /*
     *微信支付
     */
    public String qrcodeimg;

    public String getQrcodeimg() {
        return qrcodeimg;
    }

    public void setQrcodeimg(String qrcodeimg) {
        this.qrcodeimg = qrcodeimg;
    }

    /* 用户自己的动态信息列表 */
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * msg and ret are stored apart from notify and result; writing one never changes another.
     */
    public String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * 广告图
     */
    public String urls;

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * 我的路演兑换记录 coin 兑换的钱
     */
    public String coin;

    /**
     * Because coin is text, comparing two amounts as strings gives lexical order:
     * "9".compareTo("10") is positive, so 9 sorts after 10.
     */
    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    //路演评论点赞
    public String commentaction;

    public String getCommentaction() {
        return commentaction;
    }

    public void setCommentaction(String commentaction) {
        this.commentaction = commentaction;
    }

    //获取点赞数
    public String commentnum;

    /**
     * commentnum is held apart from commentaction; changing one string does not adjust the other.
     */
    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    //得到系统消息提醒
    public String new_log;

    public String getNew_log() {
        return new_log;
    }

    public void setNew_log(String new_log) {
        this.new_log = new_log;
    }

    //所获得的点赞系数
    public String voteupnum;

    /**
     * Returns exactly what was stored, null included, with no conversion.
     */
    public String getVoteupnum() {
        return voteupnum;
    }

    public void setVoteupnum(String voteupnum) {
        this.voteupnum = voteupnum;
    }
}
