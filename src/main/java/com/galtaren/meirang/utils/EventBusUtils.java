package com.galtaren.meirang.utils;

/**
 * EventBus message: a code (what); the receivers need no payload.
 */
public class EventBusUtils<T> {
    private int what;

    public EventBusUtils(T data, int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
