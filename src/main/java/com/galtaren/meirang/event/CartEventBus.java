package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.order.OrderBean;

/**
 * A cart line's quantity went up (add) or down by one.
 */
public class CartEventBus {
    private OrderBean bean;
    private boolean add;

    public CartEventBus(OrderBean bean, boolean add) {
        this.bean = bean;
        this.add = add;
    }

    public OrderBean getBean() {
        return bean;
    }

    public boolean isAdd() {
        return add;
    }
}
