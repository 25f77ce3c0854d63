/*
 * Sets up app-wide services once, when the process starts.
 */
package com.galtaren.meirang.ui;

import android.app.Application;

import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.manager.AuthManager;
import com.litesuits.orm.LiteOrm;

import org.xutils.x;

/**
 * Starts xUtils and the search-history database, and restores a stored session's user.
 */
public class MyApplication extends Application {
    public static LiteOrm sDb;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        sDb = LiteOrm.newSingleInstance(this, "meirang.db");
        // HttpCent is created and the user is fetched only when a stored auth exists; otherwise no
        // user request is made here.
        if (AuthManager.geteAuth(this) != null) {
            HttpCent.getInstance(this);
            HttpCent.getUser();
        }
    }
}
