package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.order.OrderBean;

import java.util.List;

/**
 * The cart lines changed (selection or quantity); the totals are recomputed.
 */
public class OrderEventBus {

    public OrderEventBus(List<OrderBean> list) {
    }
}
