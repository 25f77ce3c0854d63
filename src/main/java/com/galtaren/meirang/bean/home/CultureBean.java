/*
 * Holds the title, image path and content of one corporate culture item through plain setters and
 * getters. It is neither Parcelable nor Serializable, so it can't go into an Intent as it is.
 */
package com.galtaren.meirang.bean.home;

/**
 * A corporate culture item (corporate/culture/list); img is a relative path.
 */
public class CultureBean {
    private int id;
    private String title;
    private String img;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
