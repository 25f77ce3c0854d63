package com.galtaren.meirang.bean;

import java.io.Serializable;

/**
 * A gift-card product of shopping/card/list (Gson). id is the product id; sold caps the count;
 * count is chosen on the client.
 */
public class EnterpriseBean implements Serializable {
    private int id;
    private String name;
    private String logImg;
    private double pPrice;
    private double freight;
    private int sold;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogImg() {
        return logImg;
    }

    public void setLogImg(String logImg) {
        this.logImg = logImg;
    }

    public double getPPrice() {
        return pPrice;
    }

    public void setPPrice(double pPrice) {
        this.pPrice = pPrice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
