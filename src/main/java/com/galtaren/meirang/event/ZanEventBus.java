package com.galtaren.meirang.event;

/**
 * Like the review with this id.
 */
public class ZanEventBus {
    private int id;

    public ZanEventBus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
