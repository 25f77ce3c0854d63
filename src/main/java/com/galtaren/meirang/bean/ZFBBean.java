package com.galtaren.meirang.bean;

/**
 * The bound withdrawal accounts (user/wx/zfb); empty when unbound.
 */
public class ZFBBean {
    private String zfb;
    private String wx;

    public String getZfb() {
        return zfb;
    }

    public String getWx() {
        return wx;
    }
}
