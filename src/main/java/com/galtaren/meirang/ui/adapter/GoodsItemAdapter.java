/*
 * Shows each order line read-only. Picture, name, weight text and price come from the line's
 * nested product, and the count comes from the line itself.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import java.util.List;

/**
 * The lines of the order being confirmed: picture, name, weight text, price and count.
 */
public class GoodsItemAdapter extends SimpleBaseAdapter<OrderBean> {
    public GoodsItemAdapter(List<OrderBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
        }
        // A num of 3 prints as "x3".
        OrderBean bean = getItem(position);
        // Every line must carry a product, because it is read without a check.
        ProductBean product = bean.getProduct();
        // Unlike GoodsItemAdapter2, this row also fills tv_explain, with the weight text.
        ImageTools.displayImage(product.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.tv_explain)).setText(product.getWeightExplain());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, product.getpPrice()));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + bean.getNum());
        return convertView;
    }
}
