package com.galtaren.meirang.bean.auth;

/**
 * The account balance part of user/info (Gson).
 */
public class User {
    private double money;

    public double getMoney() {
        return money;
    }
}
