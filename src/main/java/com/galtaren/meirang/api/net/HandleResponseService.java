/*
 * Sends xUtils HTTP requests and turns each reply into calls on a DataCallBack. post and get each
 * wrap the caller's callback and order tag in a fresh ReplyCallback. That callback may open a
 * progress dialog when it is built and closes it in onFinished. onSuccess reads the code field to
 * choose between dataBack and errorBack, and onError reports a fixed message. The two init
 * factories differ only in whether the dialog is allowed.
 */
package com.galtaren.meirang.api.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.myinterface.DataCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Runs a request and unwraps the reply {"code":200,"msg":…,"data":…}: data goes to dataBack as a
 * String ("null" when absent), any other code or a failed request to errorBack, and finishBack
 * always follows.
 */
public class HandleResponseService {
    /**
     * Kept so ReplyCallback can show its dialog on this context; only an Activity context gets
     * one.
     */
    private final Context context;
    private final boolean showDialog;

    private HandleResponseService(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public static HandleResponseService init(Context context) {
        return new HandleResponseService(context, true);
    }

    /**
     * @param showDialog whether a progress dialog shows while the request runs
     */
    public static HandleResponseService init(Context context, boolean showDialog) {
        return new HandleResponseService(context, showDialog);
    }

    public void post(RequestParams params, DataCallBack callBack, int order) {
        x.http().post(params, new ReplyCallback(callBack, order));
    }

    public void get(RequestParams params, DataCallBack callBack, int order) {
        x.http().get(params, new ReplyCallback(callBack, order));
    }

    private class ReplyCallback implements Callback.CommonCallback<String> {
        private final DataCallBack callBack;
        private final int order;
        private ProgressDialog dialog;

        ReplyCallback(DataCallBack callBack, int order) {
            this.callBack = callBack;
            this.order = order;
            // The dialog opens before x.http() dispatches the request, on the calling thread; a
            // finishing Activity is skipped because a dialog can't be shown on it.
            if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog = ProgressDialog.show(context, null, "加载中...");
            }
        }

        @Override
        public void onSuccess(String result) {
            JSONObject reply = JSONObject.parseObject(result);
            // getIntValue gives 0 when code is missing, so a reply without a code field goes to
            // errorBack.
            if (reply.getIntValue("code") == 200) {
                callBack.dataBack(String.valueOf(reply.getString("data")), order);
            } else {
                callBack.errorBack(reply.getString("msg"), order);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("HandleResponseService", "request failed", ex);
            // The exception goes only to the log; the callback gets this fixed text, so a screen
            // can't tell one kind of network failure from another.
            callBack.errorBack("网络请求失败", order);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // The dialog is null when showDialog was false or the context was no live Activity, so
            // this check covers both cases.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            callBack.finishBack();
        }
    }
}
