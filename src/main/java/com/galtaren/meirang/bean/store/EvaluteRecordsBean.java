/*
 * Holds one product review as read from the review list: its author, creation time, images, text,
 * like count and star rating. It is not Parcelable.
 */
package com.galtaren.meirang.bean.store;

import com.galtaren.meirang.bean.auth.UserBean;

/**
 * A product review (product/evt/list): imgs is a comma list (may be empty), fabulous the like count.
 */
public class EvaluteRecordsBean {
    private int id;
    private UserBean user;
    /**
     * createTime is a plain string here, unlike the CreateTimeBean wrapper used by orders and
     * messages.
     */
    private String createTime;
    private String imgs;
    private String explain;
    /**
     * fabulous is a string, so the like count must be parsed before any arithmetic. imgs may be
     * empty, and any code that splits it has to handle that case.
     */
    private String fabulous;
    private int starNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getFabulous() {
        return fabulous;
    }

    public void setFabulous(String fabulous) {
        this.fabulous = fabulous;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }
}
