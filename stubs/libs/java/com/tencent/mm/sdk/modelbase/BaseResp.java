// Stand-in for the WeChat SDK (BaseResp), written from the app's callers.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: errCode 0 is success, -1 an error, -2 cancelled by the user. */
public class BaseResp {
    public int errCode;
}
