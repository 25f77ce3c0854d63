package com.galtaren.meirang.api.myinterface;

/**
 * Receives the result of a request; order is the tag the caller gave the request.
 */
public interface DataCallBack {
    void dataBack(Object result, int order);

    void errorBack(String error, int order);

    void finishBack();

    void solve(String result);
}
