/*
 * Binds each order into a recycled row: getView fills the order number, status text, first product
 * and total, then passes every action button to show, which sets its visibility and one click
 * listener that switches on the button's id. Deleting and confirming receipt are only posted as
 * events for a subscriber to carry out. Logistics, evaluation, after-sale and a tap on the row
 * open screens, with the order passed along. Because rows are reused, every bind rewrites all
 * texts, visibilities and listeners.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.bean.order.ProductListBean;
import com.galtaren.meirang.event.DeletesEventBus;
import com.galtaren.meirang.event.SureGoodsEventBus;
import com.galtaren.meirang.type.OrderStatus;
import com.galtaren.meirang.ui.order.ApplyAfterSaleActivity;
import com.galtaren.meirang.ui.order.EvaluteActivity;
import com.galtaren.meirang.ui.order.LogisticsActivity;
import com.galtaren.meirang.ui.order.OrderDetailActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Orders with their status, first product and amount. A tap opens the order; the buttons shown
 * follow the status (see OrderStatus): delete when unpaid (0) or done (4), after-sale once paid,
 * logistics and confirm receipt when shipped (2), logistics and evaluate when received (3).
 */
public class OrderAdapter extends SimpleBaseAdapter<OrderListBean> {
    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing one is inflated, so everything
        // below must be set on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order, parent, false);
        }
        final OrderListBean bean = getItem(position);
        int status = bean.getStatus();
        ((TextView) convertView.findViewById(R.id.tv_order_no)).setText("订单编号:" + bean.getOrderNo());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(OrderStatus.getStatus(bean.getType(), status));
        // These defaults stay when the order has no products: an empty name and a total of 0.
        double money = 0;
        String name = "";
        if (bean.getProductList() != null && bean.getProductList().size() > 0) {
            ProductListBean first = bean.getProductList().get(0);
            ImageTools.displayImage(first.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
            name = first.getName();
            // The total sums price times quantity over all products, not only the first; for
            // example 10.5 × 2 plus 3 × 1 gives 24.0.
            for (ProductListBean product : bean.getProductList()) {
                money += product.getPPrice() * product.getNum();
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(context, money));
        // All five buttons are set on every bind. For example, status 2 shows after-sale,
        // logistics and confirm and hides delete and evaluate, while status 4 shows delete and
        // after-sale.
        show(convertView, R.id.tv_delete, status == 0 || status == 4, bean);
        show(convertView, R.id.tv_after_sale, status >= 1, bean);
        show(convertView, R.id.tv_logistics, status == 2 || status == 3, bean);
        show(convertView, R.id.tv_confirm, status == 2, bean);
        show(convertView, R.id.tv_evalute, status == 3, bean);
        // The listener captures this position's bean, so a reused row opens the order it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, OrderDetailActivity.class, bean);
            }
        });
        return convertView;
    }

    /**
     * Sets one button's visibility and replaces its click listener; the listener is set even when
     * the button is hidden.
     */
    private void show(View row, int id, boolean visible, final OrderListBean bean) {
        View button = row.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Delete and confirm do no work here: they post the order on the default
                        // EventBus for a subscriber to handle.
                        EventBus.getDefault().post(new DeletesEventBus(bean));
                        break;
                    case R.id.tv_confirm:
                        EventBus.getDefault().post(new SureGoodsEventBus(bean));
                        break;
                    case R.id.tv_logistics:
                        MyUtils.openActivity(context, LogisticsActivity.class, bean);
                        break;
                    case R.id.tv_evalute:
                        MyUtils.openActivity(context, EvaluteActivity.class, bean);
                        break;
                    case R.id.tv_after_sale:
                        MyUtils.openActivity(context, ApplyAfterSaleActivity.class, bean);
                        break;
                }
            }
        });
    }
}
