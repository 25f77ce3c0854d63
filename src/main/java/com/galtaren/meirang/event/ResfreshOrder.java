package com.galtaren.meirang.event;

/**
 * An order was evaluated; the order list reloads.
 */
public class ResfreshOrder {
}
