package com.galtaren.meirang.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Starts a payment with the payload the server signed. Alipay's answer goes to the callback on
 * the main thread; WeChat's answer (a BaseResp) is posted on EventBus.
 */
public class PayUtils {

    public interface AliPayCallBack {
        void call();

        void fail();
    }

    /** orderInfo: the signed Alipay order string. resultStatus 9000 means paid. */
    public static void aliPay(final Activity activity, final String orderInfo, final AliPayCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            callBack.call();
                        } else {
                            callBack.fail();
                        }
                    }
                });
            }
        }.start();
    }

    /** data: JSON with the PayReq fields appid, partnerid, prepayid, package, noncestr, timestamp, sign. */
    public static void wChatPay(Activity activity, String data) {
        JSONObject json = JSONObject.parseObject(data);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                EventBus.getDefault().post(resp);
            }
        });
    }
}
