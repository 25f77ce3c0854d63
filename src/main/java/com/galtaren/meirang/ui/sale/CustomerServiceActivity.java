/*
 * Requests the about-us data when the screen loads. The reply, tagged with order code 1, is parsed
 * as UsBean, and its SERVER_PHONE is shown and kept for dialing.
 */
package com.galtaren.meirang.ui.sale;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.UsBean;

/**
 * 客服中心: shows the service phone from about-us and dials it on tap.
 */
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;

    /**
     * Null until the about-us reply arrives; a tap before that does nothing.
     */
    private String phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("客服中心");
    }

    @Override
    public void initData() {
        // Order code 1 tags this request so that dataBack can tell its reply apart.
        httpCent.getAboutUs(this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        // The base handling runs first, then the reply is matched by its order code.
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // The reply arrives as a JSON string; only its service phone is used.
                phone = JSONObject.parseObject((String) data, UsBean.class).getSERVER_PHONE();
                tvServicePhone.setText(phone);
                break;
        }
    }

    @OnClick(R.id.tv_service_phone)
    public void onViewClicked() {
        if (phone != null) {
            callDial(phone);
        }
    }
}
