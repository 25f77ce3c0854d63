// Stand-in for the ShareSDK sign-in service (PlatformDb), written from the app's callers.
package cn.sharesdk.framework;

/** The authorised account of a platform. */
public class PlatformDb {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void authorize(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
