package com.galtaren.meirang.bean;

/**
 * A city of the join form (city reply).
 */
public class CityBean {
    private int id;
    private String cityName;

    public int getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
