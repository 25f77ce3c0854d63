package com.galtaren.meirang.event;

/**
 * The number of items in the cart, for the cart badge.
 */
public class CountEventBus {
    private int count;

    public CountEventBus(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
