/*
 * Shows each footprint entry using its nested product for picture, name and price. The entry's own
 * creation time, formatted by MyTimeUtils, goes in the explain line. A row tap opens
 * OrderDetailActivity with that nested product, not with the footprint entry.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.FootBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.meirang.utils.MyUtils;

/**
 * Viewed products with the time of the visit; a tap opens the product's details.
 */
public class FootAdapter extends SimpleBaseAdapter<FootBean> {
    public FootAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
        }
        // getProduct and getCreateTime are both read without a check, so each entry must carry
        // both.
        FootBean bean = getItem(position);
        // Final so the click handler below can capture it.
        final ProductBean product = bean.getProduct();
        ImageTools.displayImage(product.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.tv_explain)).setText(MyTimeUtils.getYYMMDDHHMML(bean.getCreateTime().getTime()));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, product.getpPrice()));
        // Replaced on every bind, so a recycled row opens the product it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, OrderDetailActivity.class, product);
            }
        });
        return convertView;
    }
}
