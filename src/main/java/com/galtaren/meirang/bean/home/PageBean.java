package com.galtaren.meirang.bean.home;

import com.galtaren.meirang.bean.DataList;

/**
 * A page of ranked users.
 */
public class PageBean extends DataList<RankBean> {
}
