// Stand-in for the Alipay SDK's pay call and the Alipay service, written from the app's callers.
// Payment answers unpaid (resultStatus 6001, cancelled) unless a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests: whether the next payments succeed (resultStatus 9000). */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /** Pays the signed order string; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
