package com.galtaren.meirang.bean.order;

/**
 * One after-sale application: the chosen reasons (may be empty) and the user's description.
 */
public class SaleBean {
    private String flags;
    private String explain;

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
