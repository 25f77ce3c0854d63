// Stand-in for ShareSDK's QQ sign-in, written from the app's callers.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Signs in (web authorisation) as the QQ account of setting "sharesdk.qq.userId". */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isClientValid() {
        return true;
    }

    @Override
    protected String accountId() {
        return System.getProperty("sharesdk.qq.userId", "10001");
    }
}
