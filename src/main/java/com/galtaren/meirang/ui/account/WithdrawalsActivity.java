/*
 * Handles withdrawing balance to a bound Alipay or WeChat account. initData loads the user's
 * bindings under order 1 into zfbBean, and the radio listener, long-press handlers and confirm
 * button read from it. Confirm checks the typed amount against the balance passed in the "money"
 * extra, then submits under order 2; on success it posts EventBus event 10002 and closes. Binding
 * or changing an account opens ChoosePayActivity, and a 10003 event triggers a reload of the
 * bindings. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.galtaren.meirang.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.ZFBBean;
import com.galtaren.meirang.ui.setting.ChoosePayActivity;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.widget.BindPopup;
import com.galtaren.meirang.widget.ConfirmDialog;
import com.galtaren.meirang.widget.MoneyEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现页面
 */

public class WithdrawalsActivity extends BaseActivity implements BindPopup.myClickListener {

    @BindView(R.id.lin_tx)
    LinearLayout linTx;
    @BindView(R.id.kt_money)
    TextView ktMoney;
    @BindView(R.id.money)
    MoneyEditText money;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rg_style)
    RadioGroup rgStyle;
    /**
     * Each order 1 response replaces this object, so the listeners read the latest load whenever
     * they run.
     */
    private ZFBBean zfbBean = new ZFBBean();

    private BindPopup bindPopup;
    /**
     * This is the account sent with the withdrawal; if it is empty when confirm is pressed, the
     * user is asked to bind an account instead of submitting.
     */
    private String account = "";//账户
    /**
     * The balance as a string from the "money" intent extra; it fills the input for all_money and
     * is the upper limit on confirm.
     */
    private String myMoney;//我的余额

    /**
     * 0支付宝 1微信
     **/
    private int type = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("提现");
        EventBus.getDefault().register(this);
        myMoney = getIntent().getStringExtra("money");

        // Registering this activity as the listener sends the popup's wx, zfb and edit callbacks
        // to the methods below.
        bindPopup = new BindPopup(this);
        bindPopup.setMyClickListener(this);

        rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads zfbBean, which the order 1 response fills in (empty until then). Switching
                // method sets type and account from the loaded bindings; if that method has no
                // account yet, the user is asked to bind one.
                if (group.getCheckedRadioButtonId() == R.id.rb_alipay) {
                    type = 0;
                    account = zfbBean.getZfb();
                    if (TextUtils.isEmpty(zfbBean.getZfb())) {
                        alipayDialog();
                    }
                } else {
                    type = 1;
                    account = zfbBean.getWx();
                    if (TextUtils.isEmpty(zfbBean.getWx())) {
                        wxDialog();
                    }
                }
            }
        });

        rbAlipay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press offers a change only when an account is already bound; returning
                // true consumes the press.
                if (!TextUtils.isEmpty(zfbBean.getZfb())) {
                    ConfirmDialog.showDialog(WithdrawalsActivity.this, "温馨提示", "您确定更改支付宝账户吗？", "暂不", "去更改", null, new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            // The current account goes in the "amount" extra so the change screen
                            // receives it.
                            openActivity(ChoosePayActivity.class, "支付宝", zfbBean.getZfb());
                        }
                    });
                }
                return true;
            }
        });
        rbWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(zfbBean.getWx())) {
                    ConfirmDialog.showDialog(WithdrawalsActivity.this, "温馨提示", "您确定更改微信账户吗？", "暂不", "去更改", null, new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            openActivity(ChoosePayActivity.class, "微信", zfbBean.getWx());
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * The empty account extra means a new binding rather than a change.
     */
    private void wxDialog() {
        ConfirmDialog.showDialog(this, "温馨提示", "您还没有绑定微信账户哦", "暂不", "立即绑定", null, new ConfirmDialog.OnRightListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                openActivity(ChoosePayActivity.class, "微信", "");
            }
        });
    }

    private void alipayDialog() {
        ConfirmDialog.showDialog(this, "温馨提示", "您还没有绑定支付宝账户哦", "暂不", "立即绑定", null, new ConfirmDialog.OnRightListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                openActivity(ChoosePayActivity.class, "支付宝", "");
            }
        });
    }

    @Override
    public void initData() {
        // The response comes back in dataBack as order 1; the same request is repeated when event
        // 10003 arrives.
        httpCent.getUserZFB(this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                zfbBean = MyGsonUtils.getBeanByJson((String) data, ZFBBean.class);
                // If neither account is bound, the left button closes the screen and the right one
                // opens Alipay binding.
                if (TextUtils.isEmpty(zfbBean.getWx()) && TextUtils.isEmpty(zfbBean.getZfb())) {
                    ConfirmDialog.showDialog(this, "温馨提示", "您还没有绑定提现账户哦", "暂不", "立即绑定", new ConfirmDialog.OnLeftListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            finish();
                        }
                    }, new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            openActivity(ChoosePayActivity.class, "支付宝", "");
                        }
                    }, Gravity.CENTER, false);
                } else if (!TextUtils.isEmpty(zfbBean.getZfb())) {
                    // Alipay is preferred when both are bound; checking a radio that was not
                    // checked fires the group listener, which sets type and account.
                    rbAlipay.setChecked(true);
                } else if (TextUtils.isEmpty(zfbBean.getZfb()) && !TextUtils.isEmpty(zfbBean.getWx())) {
                    rbWx.setChecked(true);
                }


                // Alipay is handled second, so with both bound, account ends as the Alipay one,
                // matching the preferred radio.
                if (!TextUtils.isEmpty(zfbBean.getWx())) {
                    rbWx.setText("微信\n" + zfbBean.getWx());
                    account = zfbBean.getWx();
                }
                if (!TextUtils.isEmpty(zfbBean.getZfb())) {
                    rbAlipay.setText("支付宝\n" + zfbBean.getZfb());

                    account = zfbBean.getZfb();
                }

                break;
            case 2:
                mToast("提现成功");
                // Event 10002 goes out with an empty payload before the screen closes.
                EventBus.getDefault().post(new EventBusUtils<String>("", 10002));
                finish();
                break;

        }
        super.dataBack(data, order);
    }

    @OnClick({R.id.all_money, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_money:
                money.setText(myMoney);
                break;
            case R.id.confirm:
                if (isNull(getStr(money))) {
                    mToast("请入提现金额");
                } else if (Double.valueOf(getStr(money)) > Double.valueOf(myMoney)) {
                    mToast("请入正确金额");
                } else if (TextUtils.isEmpty(account)) {
                    if (type == 0) {
                        alipayDialog();
                    } else {
                        wxDialog();
                    }

                } else {
                    // The result comes back in dataBack as order 2.
                    httpCent.getApply(account, getStr(money), type, this, 2);
                }


                break;
        }
    }

    @Override
    public void wx() {
        // These popup callbacks use the two-argument openActivity, so no account extra is sent.
        openActivity(ChoosePayActivity.class, "微信");
    }

    @Override
    public void zfb() {
        openActivity(ChoosePayActivity.class, "支付宝");
    }

    @Override
    public void edit() {
        // This opens the same Alipay page as zfb().
        openActivity(ChoosePayActivity.class, "支付宝");
    }

    @Subscribe
    public void Event(EventBusUtils<String> event) {
        // Only 10003 is handled: the bindings are reloaded 100 ms later, and that reload goes
        // through order 1 again, which re-selects a radio and resets account.
        switch (event.getWhat()) {
            case 10003:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        httpCent.getUserZFB(WithdrawalsActivity.this, 1);
                    }
                }, 100);

                break;
        }
    }


    @Override
    public void onDestroy() {
        // This pairs with the register in initView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The method name goes under "data" and the bound account under "amount"; an empty account
     * means nothing is bound yet.
     */
    protected void openActivity(Class<?> pClass, String data, String boundAccount) {
        startActivity(new Intent(this, pClass).putExtra("data", data).putExtra("amount", boundAccount));
    }
}
