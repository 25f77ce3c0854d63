// Replacement of com.vector.update_app DownloadService (its callback), written from the app's
// callers. The download itself runs in UpdateAppManager.download through the app's HttpManager.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return true to go on to installing the file */
        boolean onFinish(File file);

        void onError(String msg);

        /** @return true when the callback installs the file itself */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
