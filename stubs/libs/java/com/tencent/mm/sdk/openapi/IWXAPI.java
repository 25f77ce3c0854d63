// Stand-in for the WeChat SDK (IWXAPI), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat. Stand-in: WeChat's answer, which the real SDK brings back to the
     * app's WXPayEntryActivity, is given to the handler on the main thread.
     */
    boolean sendReq(BaseReq req, IWXAPIEventHandler handler);
}
