/*
 * An event that carries an order, as an OrderListBean, whose receipt the receiver is asked to
 * confirm.
 */
package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.order.OrderListBean;

/**
 * Confirm receipt of this order.
 */
public class SureGoodsEventBus {
    private OrderListBean bean;

    public SureGoodsEventBus(OrderListBean bean) {
        this.bean = bean;
    }

    public OrderListBean getBean() {
        return bean;
    }
}
