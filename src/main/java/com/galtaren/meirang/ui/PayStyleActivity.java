/*
 * Lets the user choose how to pay for a card. Each pay button asks httpCent.cardSign for a signed
 * payment string, and the reply comes back through dataBack. There, the order code passed with the
 * request selects the WeChat or Alipay call. The card is read from the intent in initData, so it
 * must be present before any pay button is pressed.
 */
package com.galtaren.meirang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.card.CardBean;
import com.galtaren.meirang.ui.store.VipDescriptActivity;
import com.galtaren.meirang.utils.PayUtils;

public class PayStyleActivity extends BaseActivity {
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @BindView(R.id.tv_alipy_pay)
    TextView tvAlipyPay;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * Set in initData; both pay branches read its id, so a missing card in the launching intent
     * makes the pay buttons fail.
     */
    CardBean cardBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_style;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        cardBean = getIntent().getParcelableExtra("");
    }

    @OnClick({R.id.tv_wx_pay, R.id.tv_alipy_pay, R.id.tv_cancle, R.id.tv_card_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_pay:
                // The last argument is the order code that dataBack receives back; 2 sends the
                // reply into the WeChat branch.
                httpCent.cardSign(cardBean.getId(), 1, this, 2);
                break;
            case R.id.tv_alipy_pay:
                // Order code 1 sends the reply into the Alipay branch of dataBack.
                httpCent.cardSign(cardBean.getId(), 0, this, 1);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_card_des:
                Bundle bundle = new Bundle();
                // Passes on the description text this screen received under vipDes.
                bundle.putString("", getIntent().getStringExtra("vipDes"));
                openActivity(VipDescriptActivity.class, bundle);
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        // The order values match those given to cardSign in onViewClicked; any other order does
        // nothing in this method.
        switch (order) {
            case 2:
                PayUtils.wChatPay(this, (String) data);
                break;
            case 1:
                PayUtils.aliPay(this, (String) data, new PayUtils.AliPayCallBack() {
                    @Override
                    public void call() {
                        // The screen closes only when Alipay reports completion; fail is empty, so
                        // after a failure the screen stays open.
                        finish();
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
        }
    }
}
