package com.galtaren.meirang.event;

/**
 * Go to the cart tab; count (the cart's item count) is not needed by the receiver.
 */
public class OnRefreshsEventBus {

    public OnRefreshsEventBus(int count) {
    }
}
