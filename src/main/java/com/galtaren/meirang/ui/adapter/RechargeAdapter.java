/*
 * Shows each preset amount with "元" appended, in a single TextView row whose colours mark the
 * chosen entry.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.Recharge;

import java.util.List;

/**
 * The preset recharge amounts; the chosen one (isChoose 1) is drawn green.
 */
public class RechargeAdapter extends SimpleBaseAdapter<Recharge> {
    public RechargeAdapter(List<Recharge> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_box, parent, false);
        }
        Recharge bean = getItem(position);
        // Only isChoose 1 counts as chosen; any other value draws the plain box.
        boolean chosen = bean.getIsChoose() == 1;
        // The item layout's root is itself the TextView, so the row is cast directly.
        TextView tv = (TextView) convertView;
        tv.setText(bean.getAmount() + "元");
        // Text and background colours are set in both states, so a recycled box never keeps the
        // look of its previous amount.
        tv.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.text_dark));
        tv.setBackgroundResource(chosen ? R.color.green : R.color.line);
        return convertView;
    }
}
