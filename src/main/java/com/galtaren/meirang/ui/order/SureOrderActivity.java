/*
 * Shows the order confirmation screen for the goods passed in the intent, either a single product
 * or a set of cart items, and submits that order. initData reads the items, asks for the address
 * list and fills in the amounts. The delivery address, delivery time and invoice choice then
 * arrive from the address list response, EventBus events and popup callbacks. These are kept in
 * addressId, sendTime and invoice. Pressing pay is blocked until addressId is non-zero.
 * commitOrder then sends either a cart request or a JSON order for one product, and either
 * response opens PayActivity and closes this screen.
 */
package com.galtaren.meirang.ui.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.galtaren.meirang.bean.InvoiceBean;
import com.galtaren.meirang.bean.address.AddressBean;
import com.galtaren.meirang.bean.order.CommitParams;
import com.galtaren.meirang.bean.order.CommitResult;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.adapter.GoodsItemAdapter;
import com.galtaren.meirang.ui.address.AddressActivity;
import com.galtaren.meirang.ui.popup.InvoiceDialog;
import com.galtaren.meirang.ui.popup.TimePopupWindow;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.MyItemTextView;
import com.galtaren.meirang.widget.ShowAllListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureOrderActivity extends BaseActivity implements TimePopupWindow.PopupWindowClickListener, InvoiceDialog.DialogClickListener {

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_adr)
    TextView tvAddressAdr;
    @BindView(R.id.lv_goods)
    ShowAllListView lvGoods;
    @BindView(R.id.tv_coupon)
    MyItemTextView tvCoupon;
    @BindView(R.id.tv_send_money)
    MyItemTextView tvSendMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    List<OrderBean> orderBeans;//订单商品
    OrderBean bean;   //目前购买的商品
    boolean cart = false;  //购物车的过来订单

    @Override
    protected int getLayout() {
        return R.layout.activity_sure_order;
    }

    @BindView(R.id.tv_handle)
    TextView tvHandle;

    private String sendTime;//配送时间

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        onSimpleActionBar();
        setSimpleActionBar("确认订单");
        // The default delivery time is exactly one day after now; it stays in sendTime unless the
        // time popup replaces it.
        long sureTime = MyTimeUtils.getNowTimeMillis() + MyTimeUtils.getOneDayTimeMills();
        sendTime = MyTimeUtils.getYYMMDDHHMML(sureTime);
        tvTime.setText(sendTime);
    }

    @Override
    public void initData() {
        cart = getIntent().getBooleanExtra("cart", false);
        // The goods list comes from the intent extras and is shared by the adapter, showContent
        // and commitOrder.
        orderBeans = getIntent().getParcelableArrayListExtra("");
        // Request code 1 sends the address list response to the first case in dataBack.
        httpCent.addressList(1, 15, this, 1);
        GoodsItemAdapter adapter = new GoodsItemAdapter(orderBeans, this);
        lvGoods.setAdapter(adapter);
        showContent();
    }

    //显示金额
    private void showContent() {
        // Both branches need at least one item, because get(0) and Collections.max fail on an
        // empty list.
        if (cart) {
            double allMoney = 0;
            List<Double> list = new ArrayList<>();
            for (OrderBean orderBean : orderBeans) {
                // Freight is collected per item so that the largest value can be charged once for
                // the whole cart, not summed.
                list.add(Double.valueOf(orderBean.getProduct().getFreight() + ""));
                allMoney += (orderBean.getNum() * orderBean.getProduct().getpPrice());
            }
            // Example: freights 5 and 8, items 2 × 10 and 1 × 30, give allMoney 50 and senMoney 8,
            // so the screen shows 58.
            double senMoney = Collections.max(list);
            tvSendMoney.setMsg(MyUtils.getMoney(this, senMoney));
            handle("应付" + MyUtils.getMoney(this, senMoney + allMoney));
            tvAllMoney.setText(MyUtils.getMoney(this, senMoney + allMoney));
        } else {
            bean = orderBeans.get(0);
            ProductBean productBean = bean.getProduct();
            // Type 0 adds freight to the amount due; type 1 has no freight and hides the freight
            // row; any other type leaves all three views unchanged.
            if (productBean.getType() == 0) {
                tvType.setText("美壤优品");
                tvSendMoney.setMsg(MyUtils.getMoney(this, productBean.getFreight()));
                handle("应付" + MyUtils.getMoney(this, bean.getNum() * productBean.getpPrice() + productBean.getFreight()));
                tvAllMoney.setText(MyUtils.getMoney(this, bean.getNum() * productBean.getpPrice() + productBean.getFreight()));
            } else if (productBean.getType() == 1) {
                tvType.setText("美壤预购");
                handle("应付" + MyUtils.getMoney(this, bean.getNum() * productBean.getpPrice()));
                tvSendMoney.setVisibility(View.GONE);
                tvAllMoney.setText(MyUtils.getMoney(this, bean.getNum() * productBean.getpPrice()));
            }
        }
    }

    //实付金额
    private void handle(String msg) {
        SpannableString spannableString = new SpannableString(msg);
        // Both spans start at index 2, past the two-character prefix that every caller adds, so
        // only the amount is enlarged 1.2× and coloured green.
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 2, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green)), 2, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHandle.setText(spannableString);
    }


    /**
     * Zero means no address is chosen yet; the pay button checks this value.
     */
    private int addressId = 0;
    /**
     * Holds an InvoiceBean id when set by the event and a type value when set by the dialog
     * callback; only the single-product order sends it.
     */
    private int invoice = 0;

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // Every address whose status is "1" overwrites the previous one, so the last such
                // entry wins; if none matches, addressId stays 0 and paying stays blocked.
                List<AddressBean> dataList = JSONObject.parseArray((String) data, AddressBean.class);
                for (AddressBean addressBean : dataList) {
                    if (addressBean.getStatus().equals("1")) {
                        addressId = addressBean.getId();
                        tvAddressName.setText("收货人: " + addressBean.getName() + "  " + addressBean.getPhone());
                        tvAddressAdr.setVisibility(View.VISIBLE);
                        tvAddressAdr.setText("收货地址:" + addressBean.getAddress());
                    }
                }
                break;
            // Codes 2 (cart) and 3 (single product) are both commit responses and lead to the same
            // payment screen.
            case 2:
            case 3:
                MyUtils.log(this, (String) data);
                openActivity(PayActivity.class, JSONObject.parseObject((String) data, CommitResult.class));
                finish();
                break;
        }
    }


    @OnClick({R.id.ll_address, R.id.btn_pay, R.id.tv_coupon, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Without an address, nothing is sent and the user is only prompted.
                if (addressId == 0) {
                    mToast("请选择地址");
                } else {
                    commitOrder();
                }
                break;
            case R.id.ll_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("", true);
                openActivity(AddressActivity.class, bundle);
                break;
            case R.id.ll_time:
                // The popup reports the chosen time back through onClick.
                TimePopupWindow popupWindow = new TimePopupWindow(this);
                popupWindow.showAtLocation(tvHandle, Gravity.BOTTOM, 0, 0);
                popupWindow.setAdapterClickListene(this);
                break;
            case R.id.tv_coupon:
                openActivity(InvoiceActivity.class);
                break;
        }
    }

    /*************用户选择的时间*************/
    @Override
    public void onClick(String time) {
        sendTime = time;
        tvTime.setText(time);
    }


    /*******************确定订单*****************************/
    private void commitOrder() {
        if (cart) {
            StringBuffer stringBuffer = new StringBuffer();
            for (OrderBean orderBean : orderBeans) {
                // Each id gets a trailing comma; the last one is removed below, so ids 3 and 7
                // become "3,7". This needs a non-empty cart, since deleteCharAt(-1) throws.
                stringBuffer.append(orderBean.getId() + ",");
            }
            httpCent.commitShopOrder(addressId, stringBuffer
                    .deleteCharAt(stringBuffer.length() - 1).toString(), sendTime, this, 2);
        } else {
            // A single-product order is sent as one JSON body holding the time, address, invoice,
            // user id and a one-element product list.
            CommitParams commitParams = new CommitParams();
            commitParams.setSendTime(sendTime);
            commitParams.setAddressId(addressId);
            commitParams.setInvoice(invoice);
            commitParams.setUid(AuthManager.geteAuth(this).getUser().getId() + "");
            OrderBean orderBean = orderBeans.get(0);
            List<CommitParams.ProductBean> list = new ArrayList<>();
            CommitParams.ProductBean bean = new CommitParams.ProductBean();
            bean.setNum(orderBean.getNum() + "");
            bean.setProductId(orderBean.getProduct().getId() + "");
            list.add(bean);
            commitParams.setProduct(list);
            MyUtils.log(this, JSONObject.toJSONString(commitParams));
            httpCent.commitOrder(JSONObject.toJSONString(commitParams), this, 3);
        }
    }


    /********************选择的收货地址*************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean bean) {
        // Replaces whatever address the list response picked, so a later choice on the address
        // screen takes precedence.
        addressId = bean.getId();
        tvAddressName.setText("收货人: " + bean.getName() + "  " + bean.getPhone());
        tvAddressAdr.setVisibility(View.VISIBLE);
        tvAddressAdr.setText("收货地址:" + bean.getAddress());
    }


    /******************是否发票**************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvoiceBean bean) {
        invoice = bean.getId();
        // Type 1 is shown as a personal invoice; every other type is shown as a company invoice.
        tvCoupon.setMsg(bean.getType() == 1 ? "个人发票" : "公司发票");
    }

    @Override
    public void invoice(int type) {
        invoice = type;
        tvCoupon.setMsg(type == 1 ? "个人发票" : "公司发票");
    }

}
