// Stand-in for the WeChat SDK (BaseReq), written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
