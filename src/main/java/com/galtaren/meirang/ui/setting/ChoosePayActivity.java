/*
 * Binds a payout account to one of two payment types. initView reads the type from the "data"
 * extra and a prefill from the "amount" extra, then choosePay marks the matching row. The two type
 * rows change payType and redraw the marks. Confirm sends the account to the Alipay or the WeChat
 * binding call, chosen by payType. Both calls use order 1, so success is handled the same way: a
 * toast, an EventBus event, and the screen closes.
 */
package com.galtaren.meirang.ui.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定账号
 */
public class ChoosePayActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.image1)
    ImageView image1;

    @BindView(R.id.image2)
    ImageView image2;
    /**
     * Any value other than "支付宝" is treated as WeChat. The launching screen must supply this
     * extra, because equals is called on it directly.
     */
    private String payType;
    private String account;
    @Override
    protected int getLayout() {
        return R.layout.activity_choose_pay;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("绑定账号");
        payType=getIntent().getStringExtra("data");
        account=getIntent().getStringExtra("amount");
        // An empty or missing "amount" extra leaves the account field blank.
        if (!TextUtils.isEmpty(account)){
            tvAccount.setText(account);
        }
        choosePay();
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order){
            case 1:
                Log.e("dataBack", (String) data);
                mToast("绑定成功");
                // Posts code 10003 with an empty payload on the default bus, so screens subscribed
                // there learn that the binding succeeded.
                EventBus.getDefault().post(new EventBusUtils<>("", 10003));
                finish();
                break;

        }
        super.dataBack(data, order);
    }
    public void choosePay(){
        // image1 marks the Alipay row and image2 the other row, so exactly one of them shows the
        // green check.
        if (payType.equals("支付宝")){
            image1.setImageResource(R.mipmap.gougreen);
            image2.setImageResource(R.mipmap.gouhui);
        }else{
            image1.setImageResource(R.mipmap.gouhui);
            image2.setImageResource(R.mipmap.gougreen);
        }
    }
    @OnClick({R.id.type1, R.id.type2,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A blank account stops the request before any network call is made.
                if (isNull(getStr(tvAccount))){
                    mToast("请输入账号");
                }else{
                    if (payType.equals("支付宝")){
                        httpCent.getBindZFB(getStr(tvAccount),this,1);

                    }else{
                        httpCent.getBindWX(getStr(tvAccount),this,1);
                    }
                }
                break;
            case R.id.type1:
                payType = "支付宝";
                choosePay();
                break;
            case R.id.type2:
                payType = "微信";
                choosePay();
                break;
        }
    }
}
