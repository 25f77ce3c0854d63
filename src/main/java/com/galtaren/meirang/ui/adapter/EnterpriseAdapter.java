/*
 * Draws each gift card with picture, name, price and chosen count, and forwards − and + taps as
 * row positions. The adapter only reads getCount. Changing the count and redrawing are left to the
 * listener set through setMyClickListener.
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
 * The gift cards with the chosen count; − and + are handed to the listener by position, which
 * changes the count and redraws.
 */
public class EnterpriseAdapter extends SimpleBaseAdapter<EnterpriseBean> {
    /**
     * Must be set before the first − or + tap, because both handlers call it without a check.
     */
    private myClickListener listener;

    public EnterpriseAdapter(List<EnterpriseBean> list, Context context) {
        super(list, context);
    }

    public void setMyClickListener(myClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_enterprise, parent, false);
        }
        // Read fresh on each bind, so the shown count is whatever the bean held at the last
        // redraw.
        EnterpriseBean bean = getItem(position);
        ImageTools.displayImage(bean.getLogImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(MyUtils.getMoney(context, bean.getPPrice()));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("" + bean.getCount());
        // Each bind replaces both listeners, so a recycled row reports its current position.
        convertView.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.reduce(position);
            }
        });
        convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.add(position);
            }
        });
        return convertView;
    }

    public interface myClickListener {
        void reduce(int position);

        void add(int position);
    }
}
