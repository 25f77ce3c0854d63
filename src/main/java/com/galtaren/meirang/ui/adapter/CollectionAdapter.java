/*
 * Draws each collected product with picture, name and price, and wires two taps per row. The
 * cancel button passes the product id to the listener set through setMyClickListener. A tap on the
 * row opens OrderDetailActivity with the product bean itself. The adapter does not remove the row
 * on cancel.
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
 * The collected products. A tap opens the product; "取消收藏" gives its id to the listener.
 */
public class CollectionAdapter extends SimpleBaseAdapter<ProductBean> {
    /**
     * Must be set before any cancel tap, because it is called without a null check.
     */
    private myClickListener listener;

    public CollectionAdapter(Context context) {
        super(context);
    }

    public void setMyClickListener(myClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_collection, parent, false);
        }
        // Final so the click handlers can capture it; both handlers are replaced on every bind, so
        // a recycled row never keeps an old product.
        final ProductBean bean = getItem(position);
        ImageTools.displayImage(bean.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, bean.getpPrice()));
        // The product id, not the row position, is passed out.
        convertView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.delete(bean.getId());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, OrderDetailActivity.class, bean);
            }
        });
        return convertView;
    }

    public interface myClickListener {
        void delete(int id);
    }
}
