package com.galtaren.meirang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares the link through Android's share sheet.
 */
public class MyShare {

    public static void share(Context context, String image, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
