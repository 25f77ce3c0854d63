package com.galtaren.meirang.bean;

import java.util.List;

/**
 * One page of a paged reply: {"pages", "total", "records":[…]}. Subclasses fix the row type.
 */
public class DataList<T> {
    private int pages;
    private int total;
    private List<T> records;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
