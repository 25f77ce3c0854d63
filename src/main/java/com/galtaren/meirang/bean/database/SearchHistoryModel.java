package com.galtaren.meirang.bean.database;

/**
 * A stored search keyword. id is the primary key, given by the caller (keyword.hashCode()), so
 * the same keyword is stored once.
 */
public class SearchHistoryModel {
    private int id;
    private String keyword;

    public SearchHistoryModel() {
    }

    public SearchHistoryModel(int id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
