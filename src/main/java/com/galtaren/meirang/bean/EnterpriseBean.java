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

    public String getName() {
        return name;
    }

    public String getLogImg() {
        return logImg;
    }

    public double getPPrice() {
        return pPrice;
    }

    public double getFreight() {
        return freight;
    }

    public int getSold() {
        return sold;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
