/*
 * Handles a top-up screen. initView sets up the amount grid and the pay-method display, and
 * initData requests the preset amounts under order 1. Tapping a grid item marks it as the only
 * choice and copies its amount into the input box, while the pay_type button switches between
 * Alipay and WeChat. Confirm sends the amount and a type code under order 2, and the returned
 * string goes to the matching PayUtils payment call. Both responses come back through dataBack,
 * keyed by the order number given to httpCent.
 */
package com.galtaren.meirang.ui.account;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.Recharge;
import com.galtaren.meirang.ui.adapter.RechargeAdapter;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面
 */

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.pay_name)
    TextView payName;
    @BindView(R.id.image_pay)
    ImageView image_pay;
    @BindView(R.id.money)
    EditText money;

    private RechargeAdapter rechargeAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place and never replaced.
     */
    private List<Recharge> recharges = new ArrayList<>();
    /**
     * This is both the shown label and the selector; it is compared by equals in several places,
     * so the literals must match exactly.
     */
    private String payType = "支付宝";


    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("充值");

        rechargeAdapter = new RechargeAdapter(recharges, this);
        gridView.setAdapter(rechargeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single selection: every item is cleared to 0 and then only the tapped one is set
                // to 1.
                for (int j = 0; j < recharges.size(); j++) {
                    recharges.get(j).setIsChoose(0);
                }
                recharges.get(position).setIsChoose(1);
                // The amount goes into the input box because confirm reads the box, not the grid;
                // the user can still edit it.
                money.setText(recharges.get(position).getAmount());
                rechargeAdapter.notifyDataSetChanged();
            }
        });
        choosePay();
    }

    @Override
    public void initData() {
        httpCent.recharge(this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                // Clearing and then calling addAll keeps the list instance that the adapter was
                // given.
                recharges.clear();
                List<Recharge> dataLIist = MyGsonUtils.getBeanListData((String) data, new TypeToken<List<Recharge>>() {
                });
                recharges.addAll(dataLIist);
                // The flags are reset so that no amount is preselected after a load.
                for (int i = 0; i < recharges.size(); i++) {
                    recharges.get(i).setIsChoose(0);
                }
                rechargeAdapter.notifyDataSetChanged();
                break;
            case 2:
                Log.e("x_log", "dataBack:" + data);
                // For order 2, data is the string returned by rechargeSigin, passed to the chosen
                // payment call.
                if (payType.equals("微信")) {
                    PayUtils.wChatPay(RechargeActivity.this, (String) data);
                } else {
                    PayUtils.aliPay(RechargeActivity.this, (String) data, new PayUtils.AliPayCallBack() {
                        @Override
                        public void call() {
                            // The screen closes only on the Alipay success callback; fail() leaves
                            // it open so the user can retry.
                            RechargeActivity.this.finish();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                break;
        }

        // The base class gets every response after the local handling, whatever the order.
        super.dataBack(data, order);
    }

    /**
     * The type code sent with the request is 0 for Alipay and 1 for WeChat, worked out from
     * payType on each confirm.
     */
    int type = 0;

    @OnClick({R.id.confirm, R.id.pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // An empty amount shows a toast and sends no request.
                if (isNull(getStr(money))) {
                    mToast("请输入充值金额");
                } else {
                    if (payType.equals("支付宝")) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    httpCent.rechargeSigin(getStr(money), type, this, 2);
                }
                break;
            case R.id.pay_type:
                // This toggles between the two labels, then choosePay refreshes the icon and name
                // to match.
                if (payType.equals("支付宝")) {
                    payType = "微信";
                } else {
                    payType = "支付宝";
                }
                choosePay();
                break;
        }
    }


    /**
     * Keeps the icon and label in step with payType; it runs once in initView and again after each
     * toggle.
     */
    public void choosePay() {
        if (payType.equals("支付宝")) {
            image_pay.setImageResource(R.mipmap.zfb);
        } else {
            image_pay.setImageResource(R.mipmap.wxp);
        }
        payName.setText(payType);
    }

}
