/*
 * An event that carries a cart line, as an OrderBean, which the receiver is asked to remove from
 * the cart.
 */
package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.order.OrderBean;

/**
 * Remove this line from the cart.
 */
public class DeleteEventBus {
    private OrderBean orderBean;

    public DeleteEventBus(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }
}
