// Replacement of com.youth.banner 1.x WeakHandler, written from the app's callers.
package com.youth.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A Handler on the current looper that holds its callback weakly, so it cannot leak an activity. */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback c = ref.get();
                return c != null && c.handleMessage(msg);
            }
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
