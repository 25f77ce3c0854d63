/*
 * Fills each product row with its picture, name, explanation and price (formatted by
 * MyUtils.getMoney). A tap opens the store's OrderDetailActivity with the tapped ProductBean.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

/**
 * Products found by the search; a tap opens the product's details.
 */
public class SearchAdater extends SimpleBaseAdapter<ProductBean> {
    public SearchAdater(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // item_goods is inflated only when no recycled view is given; the fields below are
            // rewritten on each call.
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
        }
        final ProductBean bean = getItem(position);
        // The image path goes through ImageTools, which puts the server image address in front of
        // relative paths.
        ImageTools.displayImage(bean.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_explain)).setText(bean.getExplain());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, bean.getpPrice()));
        // The listener captures this position's bean, so a recycled row opens the product it now
        // shows; the screen opened is the one in the store package, not the order package.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, OrderDetailActivity.class, bean);
            }
        });
        return convertView;
    }
}
