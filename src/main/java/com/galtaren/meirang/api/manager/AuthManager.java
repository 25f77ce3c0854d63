package com.galtaren.meirang.api.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.bean.auth.Auth;

/**
 * Keeps the logged-in session (Auth as JSON) in SharedPreferences.
 */
public class AuthManager {
    private static final String KEY = "auth";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meirang_auth", Context.MODE_PRIVATE);
    }

    /**
     * @return the stored session, or null when nobody is logged in
     */
    public static Auth geteAuth(Context context) {
        String json = prefs(context).getString(KEY, null);
        return json == null ? null : JSONObject.parseObject(json, Auth.class);
    }

    public static void cacheAuth(Context context, Auth auth) {
        prefs(context).edit().putString(KEY, JSONObject.toJSONString(auth)).apply();
    }

    public static void destroy(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }
}
