/*
 * Carries one recommended user's profile as strings: id, nick, image, signature, level, gender,
 * bvip and score. Each value has a plain getter and setter pair.
 */
package com.zentador.bean;

public class SearchRecommendBean {

    /**
     * Only userid is declared above the accessors. The remaining fields sit at the end of the
     * class, which Java permits because field order does not affect access from methods.
     */
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsersignature() {
        return usersignature;
    }

    public void setUsersignature(String usersignature) {
        this.usersignature = usersignature;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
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

    /**
     * Score is returned as text, so the caller must parse it before any ranking or arithmetic.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    private String usernick;
    private String userimg;
    private String usersignature;
    private String userlevel;
    private String usergender;
    private String bvip;
    private String score;
}
