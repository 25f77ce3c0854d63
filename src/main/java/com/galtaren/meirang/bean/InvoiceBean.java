package com.galtaren.meirang.bean;

/**
 * The invoice created by invoice/apply; type 1 = personal, 2 = company.
 */
public class InvoiceBean {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
