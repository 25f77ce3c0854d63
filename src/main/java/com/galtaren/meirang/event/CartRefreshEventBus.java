package com.galtaren.meirang.event;

/**
 * Asks the cart to reload (posted when leaving the pay screen).
 */
public class CartRefreshEventBus {
}
