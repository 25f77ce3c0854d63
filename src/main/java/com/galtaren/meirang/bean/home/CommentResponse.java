package com.galtaren.meirang.bean.home;

import com.galtaren.meirang.bean.DataList;

/**
 * A page of comments (forum/comment/list).
 */
public class CommentResponse extends DataList<CommBean> {
}
