package com.galtaren.meirang.utils;

import com.vector.update_app.HttpManager;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * The update library's HTTP access through xUtils.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        RequestParams request = new RequestParams(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            request.addQueryStringParameter(e.getKey(), e.getValue());
        }
        x.http().get(request, text(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        RequestParams request = new RequestParams(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            request.addBodyParameter(e.getKey(), e.getValue());
        }
        x.http().post(request, text(callBack));
    }

    private static CommonCallback<String> text(final Callback callBack) {
        return new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onError(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }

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
                callback.onProgress(total > 0 ? (float) current / total : 0, total);
            }

            @Override
            public void onSuccess(File result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
