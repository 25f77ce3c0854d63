// Stand-in for ShareSDK's WeChat sign-in, written from the app's callers.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** WeChat needs its client app, which is not installed here. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isClientValid() {
        return false;
    }

    @Override
    protected String accountId() {
        return null;
    }
}
