package com.galtaren.meirang.bean.order;

/**
 * A courier company guessed from a tracking number (kuaidi100 autonumber/auto).
 */
public class CommCodeBean {
    private String comCode;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }
}
