/*
 * Holds one static horizontal ProgressDialog: showing replaces any previous one, setProgress
 * updates it, and cancel dismisses and clears it.
 */
package com.galtaren.meirang.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Horizontal progress dialog (0-100) for downloads.
 */
public class HProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable) {
        cancel();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        // A max of 100 makes setProgress take a percentage, so 45 fills 45% of the bar.
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void setProgress(int progress) {
        // Progress sent while no dialog is held is ignored.
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
