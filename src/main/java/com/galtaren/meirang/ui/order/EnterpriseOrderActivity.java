/*
 * Confirms an order built from a serializable list of EnterpriseBean items before payment. On load
 * it requests the address list with tag 1 and uses an entry whose status is "1". It sets the
 * delivery time to 24 hours from now and shows the goods total plus the freight. The address and
 * the invoice can be changed later through EventBus events, and the time through the popup
 * callback. Pay builds CommitParams from these fields and submits them with tag 3. The reply is
 * parsed as a CommitResult and handed to PayActivity.
 */
package com.galtaren.meirang.ui.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.EnterpriseBean;
import com.galtaren.meirang.bean.InvoiceBean;
import com.galtaren.meirang.bean.address.AddressBean;
import com.galtaren.meirang.bean.order.CommitParams;
import com.galtaren.meirang.bean.order.CommitResult;
import com.galtaren.meirang.ui.adapter.EnterpriseItemAdapter;
import com.galtaren.meirang.ui.address.AddressActivity;
import com.galtaren.meirang.ui.popup.TimePopupWindow;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.MyItemTextView;
import com.galtaren.meirang.widget.ShowAllListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseOrderActivity extends BaseActivity implements TimePopupWindow.PopupWindowClickListener {
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_adr)
    TextView tvAddressAdr;
    @BindView(R.id.lv_goods)
    ShowAllListView lvGoods;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_coupon)
    MyItemTextView tvCoupon;
    @BindView(R.id.tv_send_money)
    MyItemTextView tvSendMoney;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * 0 means no address is set yet, and the pay button refuses to submit while it stays 0.
     */
    private int addressId = 0;
    List<EnterpriseBean> orderBeans;
    /**
     * This is the delivery time text shown in tvTime; commitOrder appends ":00" to it.
     */
    private String sendTime;
    /**
     * Holds the id of the last InvoiceBean received, or 0 if none was posted.
     */
    private int invoice = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_sure_order;
    }

    @Override
    public void initView() {
        // Registration must happen before AddressActivity or InvoiceActivity post their beans, or
        // the onEvent handlers miss them.
        EventBus.getDefault().register(this);
        onSimpleActionBar();
        setSimpleActionBar("确认订单");

    }


    @Override
    public void initData() {
        orderBeans = (List<EnterpriseBean>) getIntent().getSerializableExtra("list");
        // Tag 1 routes the returned JSON array to the address case of dataBack.
        httpCent.addressList(1, 15, this, 1);
        // The default delivery time is exactly one day after the current time, formatted by
        // MyTimeUtils.
        long futureTime = MyTimeUtils.getNowTimeMillis() + MyTimeUtils.getOneDayTimeMills();
        sendTime = MyTimeUtils.getYYMMDDHHMML(futureTime);
        tvTime.setText(sendTime);
        EnterpriseItemAdapter itemAdapter = new EnterpriseItemAdapter(orderBeans, this);
        lvGoods.setAdapter(itemAdapter);
        // showContent must run after orderBeans is set, because it iterates the list.
        showContent();

    }

    /**
     * The goods total is the sum of count × unit price, and freight is added once. Example: items
     * (2 × 10, freight 5) and (1 × 20, freight 8) give goods 40 and freight 8, so 48 is shown.
     */
    private void showContent() {
        tvType.setText("美壤优品");

        double sendMoney = 0.00;
        double currentMoney = 0;
        List<String> sendList = new ArrayList<>();
        for (EnterpriseBean bean : orderBeans) {
            // Freights are kept as strings here and compared as numbers below; an empty orderBeans
            // makes Collections.max throw.
            sendList.add(bean.getFreight() + "");
            currentMoney += bean.getCount() * bean.getPPrice();
        }
        // 运费取各商品运费中的最大值
        sendMoney = Double.valueOf(Collections.max(sendList, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Parsing before comparing matters: as plain strings "9" would beat "10", but
                // numerically 10 wins.
                return Double.compare(Double.valueOf(first), Double.valueOf(second));
            }
        }));
        tvSendMoney.setMsg(MyUtils.getMoney(this, sendMoney));
        // The two-character prefix "应付" is what handle skips when it styles from index 2.
        handle("应付" + MyUtils.getMoney(this, currentMoney + sendMoney));
        tvAllMoney.setText(MyUtils.getMoney(this, currentMoney + sendMoney));
    }

    /**
     * Enlarges the text by 1.2× and colors it green from index 2 to the end, so only the amount
     * after the two-character prefix is styled.
     */
    private void handle(String s) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.green)), 2, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHandle.setText(spannableString);
    }

    @Override
    public void dataBack(Object o, int orderTag) {
        super.dataBack(o, orderTag);
        String response;
        switch (orderTag) {
            case 1:
                List<AddressBean> list = JSONObject.parseArray((String) o, AddressBean.class);
                // Every entry with status "1" overwrites the last one, so the final match wins; if
                // none match, addressId stays 0.
                for (AddressBean bean : list
                        ) {
                    if (bean.getStatus().equals("1")) {
                        addressId = bean.getId();
                        tvAddressName.setText("收货人: " + bean.getName() + "  " + bean.getPhone());
                        tvAddressAdr.setVisibility(View.VISIBLE);
                        tvAddressAdr.setText("收货地址:" + bean.getAddress());
                    }
                }
                break;
            case 3:
                response = (String) o;
                Log.e("x_log", response);
                CommitResult commitResult = JSONObject.parseObject(response, CommitResult.class);
                // The commit result goes to PayActivity, and finish() removes this screen so back
                // does not return to an order already submitted.
                openActivity(PayActivity.class, commitResult);
                finish();
                break;
        }
    }


    @OnClick({R.id.tv_coupon, R.id.btn_pay, R.id.ll_address, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon:
                openActivity(InvoiceActivity.class);
                break;
            case R.id.btn_pay:
                if (addressId == 0) {
                    mToast("请选择地址");
                    return;
                }
                commitOrder();
                break;
            case R.id.ll_address:
                // The chosen address only comes back if an AddressBean is posted on EventBus,
                // which onEvent(AddressBean) then handles.
                startActivity(new Intent(this, AddressActivity.class).putExtra("", true));
                break;
            case R.id.ll_time:
                TimePopupWindow timePopupWindow = new TimePopupWindow(this);
                timePopupWindow.showAtLocation(tvHandle, Gravity.BOTTOM, 0, 0);
                // Picking a time in the popup calls onClick(String) below.
                timePopupWindow.setAdapterClickListene(this);
                break;
        }
    }

    /**
     * 提交订单
     */

    private void commitOrder() {
        // Builds the JSON body: the delivery time with ":00" seconds, the address, the invoice id,
        // the current user id, and one product entry per item whose quantity and id are sent as
        // strings.
        CommitParams params = new CommitParams();
        params.setSendTime(sendTime + ":00");
        params.setAddressId(addressId);
        params.setInvoice(invoice);
        params.setUid(AuthManager.geteAuth(this).getUser().getId() + "");
        List<CommitParams.ProductBean> productList = new ArrayList<>();
        for (int i = 0; i < orderBeans.size(); i++) {
            EnterpriseBean bean = orderBeans.get(i);
            CommitParams.ProductBean productBean = new CommitParams.ProductBean();
            productBean.setNum(bean.getCount() + "");
            productBean.setProductId(bean.getId() + "");
            productList.add(productBean);
        }
        params.setProduct(productList);
        Log.e("commitParams", JSONObject.toJSONString(params));
        // Tag 3 sends the reply to the commit case of dataBack.
        httpCent.commitOrder(JSONObject.toJSONString(params), this, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean bean) {
        // Updates the same fields as the default-address pick in dataBack, so whichever arrives
        // last is used.
        addressId = bean.getId();
        tvAddressName.setText("收货人: " + bean.getName() + "  " + bean.getPhone());
        tvAddressAdr.setVisibility(View.VISIBLE);
        tvAddressAdr.setText("收货地址:" + bean.getAddress());

    }

    @Override
    public void onClick(String time) {
        // Replaces the default one-day-ahead time; commitOrder still appends ":00" to this string.
        sendTime = time;
        tvTime.setText(time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvoiceBean bean) {
        invoice = bean.getId();
        // Type 1 shows the personal label and any other value shows the company label.
        tvCoupon.setMsg(bean.getType() == 1 ? "个人发票" : "公司发票");
    }
}
