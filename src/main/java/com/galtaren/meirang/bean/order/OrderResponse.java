package com.galtaren.meirang.bean.order;

import com.galtaren.meirang.bean.DataList;

/**
 * A page of orders.
 */
public class OrderResponse extends DataList<OrderListBean> {
}
