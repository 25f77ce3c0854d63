/*
 * Fills an order-detail screen from the order passed in the intent and handles two taps. initData
 * reads the order once and then runs three steps in order: recipient and address, then the
 * delivery-time line, status, order number and timestamps, then the product list with its summed
 * total. Each step reads the shared bean field, so that field must be set first. Tapping the
 * invoice entry opens a web page screen with the order, and tapping the order number copies the
 * text after its colon to the clipboard.
 */
package com.galtaren.meirang.ui.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.AddressBean;
import com.galtaren.meirang.bean.order.CreateTimeBean;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.bean.order.ProductListBean;
import com.galtaren.meirang.type.OrderStatus;
import com.galtaren.meirang.ui.H5Activitys;
import com.galtaren.meirang.ui.adapter.GoodsItemAdapter2;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.MyItemTextView;
import com.galtaren.meirang.widget.ShowAllListView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Set in initData and read by every fill step and by the click handler.
     */
    OrderListBean bean;

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_adr)
    TextView tvAddressAdr;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_order_select_invoice)
    TextView tvOrderSelectInvoice;
    @BindView(R.id.tv_copy)
    MyItemTextView tvCopy;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_order_up_time)
    TextView tvOrderUpTime;
    @BindView(R.id.pay_style)
    TextView payStyle;
    @BindView(R.id.tv_send_money)
    MyItemTextView tvSendMoney;
    @BindView(R.id.lv_goods)
    ShowAllListView lvGoods;
    @BindView(R.id.iv_order_head)
    ImageView ivOrderHead;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.tv_order_sucess_time)
    TextView tvOrderSucessTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail2;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("订单详情");
    }

    @Override
    public void initData() {
        bean = this.getIntent().getParcelableExtra("");
        address();
        getTime();
        getProduct();

    }

    private void address() {
        AddressBean addressBean = bean.getAddress();
        tvAddressName.setText("收货人：" + addressBean.getName() + " " + addressBean.getPhone());
        tvAddressAdr.setText("收货地址：" + addressBean.getAddress());


    }

    private void getTime() {

        // Type 1 shows the send time in green; any other type shows the pre-production time in
        // black. Both lines use the same type test, so text and colour stay paired.
        tvSendTime.setText(bean.getType() == 1 ? "预计" + bean.getSendTime() + "出产" : "预计" + bean.getPreProductionTime() + "送达");
        tvSendTime.setTextColor(ContextCompat.getColor(this, bean.getType() == 1 ? R.color.green : R.color.black));

        // The status text depends on both type and status; OrderStatus does the mapping.
        tvOrderStatus.setText(OrderStatus.getStatus(bean.getType(), bean.getStatus()));

        tvCopy.setTitle("订单编号:" + bean.getOrderNo());

        payStyle.setText("支付方式:在线支付");

        CreateTimeBean create = bean.getCreateTime();

        // The creation time is formatted from CreateTimeBean's time value, while the send and
        // delivery times below are shown as received.
        tvOrderUpTime.setText("下单时间:" + MyTimeUtils.getYYMMDDHHMML(create.getTime()));
        tvOrderSendTime.setText("发货时间:" + bean.getSendTime());
        tvOrderSucessTime.setText("成交时间:" + bean.getDeliveryTime());
    }

    private void getProduct() {
        //产品信息
        // An order without products has an empty list here.
        List<ProductListBean> productListBeans = bean.getProductList() == null ? new ArrayList<ProductListBean>() : bean.getProductList();
        // The total is price times quantity summed over the products: for example, 2 at 12.5 plus
        // 1 at 30 gives 55. An empty list gives 0.
        double allMoney = 0;
        for (ProductListBean product : productListBeans) {
            //总钱数
            allMoney += product.getPPrice() * product.getNum();
        }
        // With no products the header image gets an empty load; otherwise the first product's logo
        // is shown with a loading placeholder.
        if (bean.getProductList() == null || bean.getProductList().size() == 0) {
            ImageTools.displayImage(null, ivOrderHead);
        } else {
            ImageTools.displayImage(bean.getProductList().get(0).getLogImg(), ivOrderHead, R.mipmap.ic_image_loading);
        }
        // The adapter always gets a non-null list, so an order without products shows an empty
        // list.
        GoodsItemAdapter2 adapter = new GoodsItemAdapter2(productListBeans, this);
        lvGoods.setAdapter(adapter);
        tvHandle.setText("实付" + MyUtils.getMoney(OrderDetailActivity.this, allMoney));

    }


    @OnClick({R.id.tv_order_select_invoice, R.id.tv_copy})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_order_select_invoice:
                openActivity(H5Activitys.class, bean);
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String content = tvCopy.getTitle();
                // Copies everything after the first colon, so a title "X:12345" copies "12345".
                // getTime sets the title with a colon; without one, indexOf gives -1 and the whole
                // title is copied.
                cmb.setText(content.substring(content.indexOf(":") + 1, content.length()));
                mToast("已复制");
                break;
        }
    }
}
