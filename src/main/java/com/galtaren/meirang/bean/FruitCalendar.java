package com.galtaren.meirang.bean;

/**
 * One month of the fruit calendar (fruit/calendar).
 */
public class FruitCalendar {
    private String month;
    private String img;

    public String getMonth() {
        return month;
    }

    public String getImg() {
        return img;
    }
}
