/*
 * Fills a recycled row for each after-sale record and hides the reasons line when it has nothing
 * to show.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.SaleBean;

/**
 * After-sale applications: the reasons line, shown only when reasons were chosen, and the text.
 */
public class SaleAdapter extends SimpleBaseAdapter<SaleBean> {
    public SaleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sale, parent, false);
        }
        SaleBean bean = getItem(position);
        TextView tvFlags = (TextView) convertView.findViewById(R.id.tv_sale_flags);
        // The text is set before the visibility check; with null flags it would read "售后原因：null",
        // but the line is then hidden.
        tvFlags.setText("售后原因：" + bean.getFlags());
        // TextUtils.isEmpty treats both null and "" as empty, and visibility is reset on every
        // bind for recycled rows.
        tvFlags.setVisibility(TextUtils.isEmpty(bean.getFlags()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_sale_explain)).setText(bean.getExplain());
        return convertView;
    }
}
