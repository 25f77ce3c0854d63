package com.galtaren.meirang.bean.store;

/**
 * A mall banner (mall/banner): type 0 opens url, otherwise productId (0 = none) opens the product.
 */
public class BannerBean {
    private String img;
    private int productId;
    private int type;
    private String url;

    public String getImg() {
        return img;
    }

    public int getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
