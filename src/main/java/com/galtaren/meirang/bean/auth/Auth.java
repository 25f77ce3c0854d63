package com.galtaren.meirang.bean.auth;

/**
 * The session returned by login/phone and login/qq/wx.
 */
public class Auth {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
