/*
 * Shows each gift card of the order as a read-only row with picture, name, price and an
 * "x"-prefixed count.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.EnterpriseBean;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import java.util.List;

/**
 * The gift cards being ordered: picture, name, price and count.
 */
public class EnterpriseItemAdapter extends SimpleBaseAdapter<EnterpriseBean> {
    public EnterpriseItemAdapter(List<EnterpriseBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_goods is shared with other adapters here; this one fills only the picture, name,
        // price and count views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
        }
        // A count of 2 prints as "x2".
        EnterpriseBean bean = getItem(position);
        ImageTools.displayImage(bean.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, bean.getPPrice()));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + bean.getCount());
        return convertView;
    }
}
