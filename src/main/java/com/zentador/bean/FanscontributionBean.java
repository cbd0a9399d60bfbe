/*
 * Carries one user's profile values plus a totalcoin amount, eight private Strings in all, behind
 * plain getters and setters with no checks.
 */
package com.zentador.bean;

public class FanscontributionBean {

    private String userid;
    private String usernick;
    private String userimg;
    private String usergender;
    private String usersignature;
    private String userlevel;
    private String bvip;
    /**
     * totalcoin is text, so ranking entries by it needs numeric parsing: sorted as strings, "100"
     * lands before "20" because '1' precedes '2', and a null value throws NumberFormatException
     * when parsed.
     */
    private String totalcoin;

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

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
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

    public String getBvip() {
        return bvip;
    }

    public void setBvip(String bvip) {
        this.bvip = bvip;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

}
