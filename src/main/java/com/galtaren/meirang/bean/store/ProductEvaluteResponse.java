package com.galtaren.meirang.bean.store;

import com.galtaren.meirang.bean.DataList;

/**
 * A page of product reviews.
 */
public class ProductEvaluteResponse extends DataList<EvaluteRecordsBean> {
}
