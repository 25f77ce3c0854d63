// Replacement of com.vector.update_app HttpManager, written from the app's callers.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;

/** The app's HTTP access, through which the update downloads. */
public interface HttpManager extends Serializable {

    /** Downloads url into the file path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
