package com.galtaren.meirang.event;

/**
 * Collect the product with this id.
 */
public class CollectEventBus {
    private int id;

    public CollectEventBus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
