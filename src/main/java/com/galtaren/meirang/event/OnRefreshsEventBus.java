package com.galtaren.meirang.event;

/**
 * Go to the cart tab; count is the cart's item count.
 */
public class OnRefreshsEventBus {
    private int count;

    public OnRefreshsEventBus(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
