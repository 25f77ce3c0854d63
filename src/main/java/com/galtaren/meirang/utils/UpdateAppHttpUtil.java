/*
 * Adapts the update library's download to an xUtils GET that saves the file to path/fileName.
 * xUtils' callbacks are forwarded to the library's FileCallback: start goes to onBefore, progress
 * is reported as a fraction, success passes the file, and an error passes its message. The
 * waiting, cancelled and finished events are ignored.
 */
package com.galtaren.meirang.utils;

import com.vector.update_app.HttpManager;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * The update library's download through xUtils.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        RequestParams request = new RequestParams(url);
        request.setSaveFilePath(path + File.separator + fileName);
        x.http().get(request, new ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callback.onBefore();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Guards against an unknown total: a total of 0 or -1 reports 0 instead of
                // dividing by it. 512 of 2048 bytes gives 0.25.
                callback.onProgress(total > 0 ? (float) current / total : 0, total);
            }

            @Override
            public void onSuccess(File result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns an exception with no message into the text "null".
                callback.onError(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
