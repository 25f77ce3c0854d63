/*
 * Holds the editable profile fields of user/info through plain getters and setters; no value is
 * checked here.
 */
package com.galtaren.meirang.bean;

/**
 * The user's profile (user/info); sex 1 = male, 0 = female; birth "yyyy-MM-dd".
 */
public class PersonalBean {
    private String nickname;
    /**
     * Because this is an int, a reply that leaves sex out reads as 0, the female value.
     */
    private int sex;
    private String birth;
    private String headImg;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
