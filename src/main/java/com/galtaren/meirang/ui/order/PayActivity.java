/*
 * Lets the user pay a submitted order by WeChat or Alipay and sends the outcome to a payment
 * result screen. initData shows the price from the CommitResult in the intent. The confirm button
 * asks the shared httpCent for a signed payment string, tagging the request 1 for WeChat or 2 for
 * Alipay, and dataBack uses that tag to launch the matching SDK. Alipay reports through a
 * callback, while the WeChat result arrives as a BaseResp event on the main thread, which is why
 * initView registers with EventBus.
 */
package com.galtaren.meirang.ui.order;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.CommitResult;
import com.galtaren.meirang.event.CartRefreshEventBus;
import com.galtaren.meirang.ui.PaymentActivity;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.PayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {


    @BindView(R.id.tv_action_money)
    TextView tvActionMoney;
    @BindView(R.id.cb_wx)
    RadioButton cbWx;
    @BindView(R.id.cb_alipay)
    RadioButton cbAlipay;
    @BindView(R.id.btn_sure_pay)
    TextView btnSurePay;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    /**
     * The order being paid; it is read for price and id and forwarded unchanged to the result
     * screen.
     */
    CommitResult result;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("收银中心");
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        result = getIntent().getParcelableExtra("");
        String money = MyUtils.getMoney(PayActivity.this, result.getPrice());
        SpannableString sp = new SpannableString(money);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
        // The span starts at index 1, so the first character keeps normal size and the rest is
        // doubled: in a five-character string, characters 1 to 4 are enlarged.
        sp.setSpan(sizeSpan, 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvActionMoney.setText(sp);
    }

    @Override
    public void doBack() {
        super.doBack();
        // Posted after the default back handling, so leaving through the action bar back also
        // refreshes the cart.
        EventBus.getDefault().post(new CartRefreshEventBus());
    }


    @OnClick(R.id.btn_sure_pay)
    public void onViewClicked() {
        // With neither option checked, the tap does nothing.
        switch (rgPay.getCheckedRadioButtonId()) {
            case R.id.cb_wx:
                // The request tag, 1 or 2, comes back as order in dataBack and selects the payment
                // SDK.
                httpCent.wxSign(result.getId() + "", this, 1);
                break;
            case R.id.cb_alipay:
                httpCent.alipySign(result.getId() + "", this, 2);
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        // Both cases cast data to String, so the sign requests must deliver the signed payload as
        // a string.
        switch (order) {
            case 1:
                PayUtils.wChatPay(PayActivity.this, (String) data);
                break;
            case 2:
                PayUtils.aliPay(PayActivity.this, (String) data, new PayUtils.AliPayCallBack() {
                    @Override
                    public void call() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("", result);
                        bundle.putString("payType", "alipay");
                        bundle.putString("data", "success");
                        openActivity(PaymentActivity.class, bundle);
                        // Only success closes this screen; on failure the result screen opens on
                        // top, and the user can come back here to try again.
                        finish();
                    }

                    @Override
                    public void fail() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("", result);
                        bundle.putString("payType", "alipay");
                        bundle.putString("data", "fail");
                        openActivity(PaymentActivity.class, bundle);
                    }
                });
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts a cart refresh, then every key takes its default handling: back closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new CartRefreshEventBus());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseResp message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("", result);
        bundle.putString("payType", "wx");
        // errCode 0 counts as success and closes this screen, matching the Alipay path. Any other
        // code opens the result screen with "fail" and leaves this screen open.
        bundle.putString("data", message.errCode == 0 ? "success":"fail");
        openActivity(PaymentActivity.class, bundle);
        if (message.errCode == 0) {
            finish();
        }
    }

}
