package com.galtaren.meirang.bean;

import com.galtaren.meirang.bean.order.ProductBean;

/**
 * A page of collected products (collection/list); a row's id is the product id.
 */
public class CollectionBean extends DataList<ProductBean> {
}
