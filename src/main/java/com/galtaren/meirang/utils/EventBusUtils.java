package com.galtaren.meirang.utils;

/**
 * EventBus message: a code (what) with a payload.
 */
public class EventBusUtils<T> {
    private T data;
    private int what;

    public EventBusUtils(T data, int what) {
        this.data = data;
        this.what = what;
    }

    public T getData() {
        return data;
    }

    public int getWhat() {
        return what;
    }
}
