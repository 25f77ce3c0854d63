/*
 * Shows one row per money log entry and reuses recycled rows.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.Amount;

/**
 * The money log: what each entry was, when, and the signed amount.
 */
public class AccountAdapter extends SimpleBaseAdapter<Amount> {
    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_account is inflated only when the list has no recycled row to give.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_account, parent, false);
        }
        // Positive amounts get a "+" in front, so 20 shows as "+20"; negative amounts keep their
        // own minus, and zero gets no sign.
        Amount bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_explain)).setText(bean.getExplain());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText((bean.getAmount() > 0 ? "+" : "") + bean.getAmount());
        return convertView;
    }
}
