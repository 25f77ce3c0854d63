package com.galtaren.meirang.bean;

/**
 * A province of the join form (provice reply).
 */
public class ProvinceBean {
    private int id;
    private String provinceName;

    public int getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
