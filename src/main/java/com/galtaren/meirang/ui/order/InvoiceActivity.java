/*
 * Collects invoice details. A radio group switches between personal (type 1) and company (type 2),
 * and company shows the name and number rows. The contact phone is prefilled from the logged-in
 * user. Submit validates the fields, then calls invoiceApply with tag 1. The reply is parsed as an
 * InvoiceBean and posted on EventBus for subscribers such as the order confirmation screen, then
 * the screen closes. The action bar's extra button opens RemarkActivity.
 */
package com.galtaren.meirang.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.InvoiceBean;

import org.greenrobot.eventbus.EventBus;

public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.rb_persional)
    RadioButton rbPersional;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.edt_invoice_phone)
    EditText edtInvoicePhone;
    @BindView(R.id.edt_compay_phone)
    EditText edtCompayPhone;
    @BindView(R.id.edt_no)
    EditText edtNo;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.btn_submit_invoice)
    Button btnSubmitInvoice;
    /**
     * Starts at 1 (personal) and changes only when the radio group reports a new checked id.
     */
    private int type = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("填写发票", "备注", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RemarkActivity.class);
            }
        });


        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any checked id other than the personal button is treated as company.
                if (id == R.id.rb_persional) {
                    llCompany.setVisibility(View.GONE);
                    llNo.setVisibility(View.GONE);
                    type = 1;
                } else {
                    llCompany.setVisibility(View.VISIBLE);
                    llNo.setVisibility(View.VISIBLE);
                    type = 2;
                }
            }
        });
        // The phone field is prefilled only when the stored user phone is non-empty, so an empty
        // phone leaves the hint visible.
        if (!TextUtils.isEmpty(AuthManager.geteAuth(this).getUser().getPhone())) {
            edtInvoicePhone.setText(AuthManager.geteAuth(this).getUser().getPhone());
        }

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_submit_invoice)
    public void onViewClicked() {
        if (TextUtils.isEmpty(getStr(edtInvoicePhone))) {
            mToast("请输入联系电话");
            return;
        }

        // A company name is required only for type 2; the number field edtNo is never checked.
        if (type == 2 && TextUtils.isEmpty(getStr(edtCompayPhone))) {
            mToast("请输入公司名称");
            return;
        }
        // The company fields are sent even for type 1, so text typed before switching back to
        // personal is still included.
        httpCent.invoiceApply(getStr(edtInvoicePhone), type, getStr(edtCompayPhone), getStr(edtNo), this, 1);
    }

    @Override
    public void dataBack(Object o, int orderTag) {
        super.dataBack(o, orderTag);
        switch (orderTag) {
            case 1:
                InvoiceBean invoiceBean = JSONObject.parseObject((String) o, InvoiceBean.class);
                // The posted bean gives subscribers the invoice id and type before this screen
                // finishes.
                EventBus.getDefault().post(invoiceBean);
                finish();
                break;
        }
    }
}
