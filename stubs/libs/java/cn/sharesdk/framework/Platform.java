// Stand-in for the ShareSDK sign-in service (Platform), written from the app's callers.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A sign-in platform. showUser authorises on a worker thread (as the SDK's callbacks come) and
 * reports ACTION_USER_INFOR to the listener, or an error when the platform's client is missing.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public abstract boolean isClientValid();

    /** The account this stand-in signs in as. */
    protected abstract String accountId();

    /** SSO or web authorisation: the stand-in signs in the same way either way. */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        new Thread() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isClientValid()) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(Platform.this.getName() + " client is not installed"));
                    return;
                }
                db.authorize(accountId(), Platform.this.getName() + "-token-" + accountId());
                HashMap<String, Object> res = new HashMap<>();
                res.put("userId", db.getUserId());
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }.start();
    }
}
