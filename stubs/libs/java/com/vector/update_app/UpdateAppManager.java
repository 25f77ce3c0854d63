// Replacement of com.vector.update_app UpdateAppManager, written from the app's callers.
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    /**
     * Downloads the bean's APK (named after the URL's last part) into its target path with its
     * HttpManager, reporting to the callback, then offers the file to the package installer unless
     * the callback stops it (onFinish false) or installs it itself.
     */
    public static void download(final Context context, UpdateAppBean bean,
                                final DownloadService.DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        bean.getHttpManager().download(url, bean.getTargetPath(), name.endsWith(".apk") ? name : "temp.apk",
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        callback.setMax(total);
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(File file) {
                        if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                            Intent install = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(install);
                            } catch (RuntimeException e) {
                                // No installer, or (Android 7+) file URIs may not leave the app.
                                callback.onError(e.toString());
                            }
                        }
                    }
                });
    }
}
