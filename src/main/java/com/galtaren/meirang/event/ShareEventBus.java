package com.galtaren.meirang.event;

/**
 * A franchise application was sent; the me page reloads its join state.
 */
public class ShareEventBus {
}
