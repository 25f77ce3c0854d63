/*
 * Keeps the shown loading dialog in a static field; showing a new one first dismisses the old one.
 */
package com.galtaren.meirang.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One waiting dialog at a time.
 */
public class DialogUtils {
    private static ProgressDialog dialog;

    public static void showWithStatus(Activity activity, boolean cancelable) {
        disMissDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void disMissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field also drops a dialog that was never shown or is already gone.
        dialog = null;
    }
}
