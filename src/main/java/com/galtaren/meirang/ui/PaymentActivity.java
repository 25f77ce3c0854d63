/*
 * Shows the result of a payment from three intent extras: a state string, a pay type and the
 * order. initView reads the extras, and initData depends on them to fill the views for the success
 * or the fail state. A state other than those two leaves the views as the layout defines them. On
 * success only the shopping button is shown; on failure only the button row holding home and retry
 * is shown.
 */
package com.galtaren.meirang.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.CommitResult;
import com.galtaren.meirang.utils.AllActivitiesHolder;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.iv_payment_status)
    ImageView imgPaymentStatus;
    @BindView(R.id.tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.iv_payment_des)
    TextView tvPaymentDes;
    @BindView(R.id.iv_payment_no)
    TextView tvPaymentNo;
    @BindView(R.id.iv_payment_style)
    TextView tvPaymentStyle;
    @BindView(R.id.iv_payment_number)
    TextView tvPaymentNumber;
    @BindView(R.id.iv_payment_name)
    TextView tvPaymentName;
    @BindView(R.id.iv_payment_money)
    TextView tvPaymentMoney;
    @BindView(R.id.activity_payment)
    RelativeLayout activityPayment;
    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.lv_btn)
    LinearLayout lvBtn;
    private CommitResult order;
    /**
     * payState is compared against "success" and "fail", and payType against "alipay" and "wx", in
     * initData.
     */
    private String payState, payType;

    @Override
    protected int getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    public void initView() {
        payState = getIntent().getStringExtra("data");
        payType = getIntent().getStringExtra("payType");
        order = getIntent().getParcelableExtra("");
        setTitle("支付结果");

    }

    @Override
    public void initData() {
        // payState must not be null, because a String switch dereferences it.
        switch (payState) {
            case "success":
                tvPaymentStatus.setText("支付成功");
                imgPaymentStatus.setImageResource(R.mipmap.ic_pay_success);
                tvPaymentDes.setText("支付成功后，我们将尽快为您安排发货");
                tvPaymentNo.setText(order.getOrderNo());
                // An unknown pay type leaves the style text unset on success, whereas the fail
                // branch shows WeChat for anything other than alipay.
                switch (payType) {
                    case "alipay":
                        tvPaymentStyle.setText("支付宝");
                        break;
                    case "wx":
                        tvPaymentStyle.setText("微信");
                        break;
                }
                tvPaymentName.setText("");
                // The favorable price gets a yuan sign in front, so a price of 12.5 shows as
                // ¥12.5.
                tvPaymentMoney.setText("¥" + order.getFavorablePrice());
                // Success shows only the shopping button and hides the retry/home row; the fail
                // branch does the reverse.
                tvShopping.setVisibility(View.VISIBLE);
                lvBtn.setVisibility(View.GONE);
                break;
            case "fail":
                tvPaymentStatus.setText("支付失败,请重新支付");
                imgPaymentStatus.setImageResource(R.mipmap.ic_pay_fail);
                tvPaymentDes.setText("支付后,我们将为您尽快安排发货");
                tvPaymentNo.setText(order.getOrderNo());
                tvPaymentStyle.setText(payType.equals("alipay") ? "支付宝" : "微信");
                tvPaymentName.setText("");
                tvPaymentMoney.setText("¥" + order.getFavorablePrice());
                tvShopping.setVisibility(View.GONE);
                lvBtn.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so the Activity's default key handling,
        // including back, does not run here.
        return false;
    }

    @OnClick({R.id.tv_shopping, R.id.tv_back_home, R.id.tv_reset_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shopping:
                finish();
                break;
            case R.id.tv_back_home:
                // This screen is taken out of the holder before the others are finished, and it
                // finishes itself only after MainActivity has been opened.
                AllActivitiesHolder.removeAct(this);
                AllActivitiesHolder.finishAllAct();
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_reset_pay:
                // Retry only closes this screen and returns to whichever screen launched it.
                finish();
                break;
        }
    }
}
