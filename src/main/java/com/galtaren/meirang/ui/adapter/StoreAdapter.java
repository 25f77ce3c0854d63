/*
 * List adapter for ProductBean rows in a store listing. Row views are recycled, with the holder
 * kept in the tag. Each bind writes the name, description, price and weight text and loads the
 * logo through Glide. The buy button wraps the product in a one-item order list and opens
 * SureOrderActivity with it. Tapping anywhere else on the row opens OrderDetailActivity for the
 * product.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.order.SureOrderActivity;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends SimpleBaseAdapter<ProductBean> {
    public StoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        // A new row and holder are made only when no recycled view is offered; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_store, null);
            holder = new StoreViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture the product at this position.
        final ProductBean bean = mList.get(position);
        holder.tvProductName.setText(bean.getName());
        holder.tvProductDes.setText(bean.getExplain());
        // The image URL is the API image base plus the product's logo path. A failed load shows
        // the fallback drawable. The request is tied to the context's lifecycle.
        Glide.with(context).load(BaseApi.IMAGE_URL+bean.getLogImg()).error(R.mipmap.ic_image_loading).into(holder.ivGoodsPic);
        holder.tvProductSingle.setText(MyUtils.getMoney(context, bean.getpPrice()));
        holder.tvSingle.setText(bean.getWeightExplain());
        // The listener is replaced on every bind, so a recycled row never acts on the product it
        // showed before.
        holder.tvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 立即购买
                 */
                List<OrderBean> list = new ArrayList<>();
                // The product is wrapped as an order line with quantity 1, because the confirm
                // screen takes a list of order lines.
                OrderBean orderBean = new OrderBean();
                orderBean.setProduct(bean);
                orderBean.setNum(1);
                list.add(orderBean);
                Bundle bundle = new Bundle();
                // The receiving activity must read the list under this same key. The raw cast
                // skips the compile-time check that OrderBean is Parcelable, which the bundle
                // needs at runtime.
                bundle.putParcelableArrayList("", (ArrayList) list);
                MyUtils.openActivity(context,SureOrderActivity.class,bundle);
            }
        });
        // Taps on the buy button are consumed by its own listener, so only taps elsewhere in the
        // row reach this one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 进入商品详情页面
                 */
                MyUtils.openActivity(context,OrderDetailActivity.class, bean);
            }
        });
        return convertView;
    }


    /**
     * ButterKnife assigns these fields directly through the generated binding, so they cannot be
     * private.
     */
    static class StoreViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_product_des)
        TextView tvProductDes;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_single)
        TextView tvProductSingle;
        @BindView(R.id.tv_now_buy)
        TextView tvNowBuy;
        @BindView(R.id.tv_single)
        TextView tvSingle;

        public StoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
