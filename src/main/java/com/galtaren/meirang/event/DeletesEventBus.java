/*
 * An event that carries a whole order as an OrderListBean, not a cart line, for the receiver to
 * delete.
 */
package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.order.OrderListBean;

/**
 * Delete this order.
 */
public class DeletesEventBus {
    private OrderListBean orderBean;

    public DeletesEventBus(OrderListBean orderBean) {
        this.orderBean = orderBean;
    }

    public OrderListBean getOrderBean() {
        return orderBean;
    }
}
