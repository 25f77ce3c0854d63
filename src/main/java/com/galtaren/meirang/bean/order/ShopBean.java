/*
 * Holds the pre-sale product page as its records list, with each entry a full ProductBean.
 */
package com.galtaren.meirang.bean.order;

import java.util.List;

/**
 * The pre-sale products (pre/product/list).
 */
public class ShopBean {
    private List<ProductBean> records;

    public List<ProductBean> getRecords() {
        return records;
    }

    public void setRecords(List<ProductBean> records) {
        this.records = records;
    }
}
