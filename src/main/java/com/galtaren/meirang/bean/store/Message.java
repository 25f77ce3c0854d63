/*
 * Holds one system message: its text content and its creation time as a millisecond
 * CreateTimeBean.
 */
package com.galtaren.meirang.bean.store;

import com.galtaren.meirang.bean.order.CreateTimeBean;

/**
 * A system message (sys/msg).
 */
public class Message {
    private String content;
    /**
     * Because this is the shared CreateTimeBean, the time is read as getCreateTime().getTime().
     */
    private CreateTimeBean createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTimeBean createTime) {
        this.createTime = createTime;
    }
}
