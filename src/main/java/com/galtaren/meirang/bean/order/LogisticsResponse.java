package com.galtaren.meirang.bean.order;

import java.util.List;

/**
 * A courier trace, newest first (kuaidi100 api).
 */
public class LogisticsResponse {
    private List<Traces> data;

    public List<Traces> getData() {
        return data;
    }

    public void setData(List<Traces> data) {
        this.data = data;
    }
}
