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

    public void setImg(String img) {
        this.img = img;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
