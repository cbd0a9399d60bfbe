/*
 * Holds the logged-in user's id, nick, img and gender as strings with plain accessors. None is
 * validated and each stays null until its setter runs, so a caller must allow for a missing id.
 */
package com.zentador.bean;

/**
 * 登录用户 (login, login_thirdlogin, login_binding).
 */
public class UserLoginBean {
    private String id;
    private String nick;
    private String img;
    private String gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
