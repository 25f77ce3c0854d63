package com.galtaren.meirang.bean;

/**
 * A recharge preset (recharge/conf); isChoose (1 = selected) is set on the client.
 */
public class Recharge {
    private String amount;
    private int isChoose;

    public String getAmount() {
        return amount;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
