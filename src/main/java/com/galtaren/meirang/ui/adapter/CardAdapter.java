/*
 * Draws each card as one price box whose colors follow the card's checked flag.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.card.CardBean;

import java.util.List;

/**
 * The cards of one kind by price; the checked card is drawn green. The grid's item click checks.
 */
public class CardAdapter extends SimpleBaseAdapter<CardBean> {
    public CardAdapter(List<CardBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_box, parent, false);
        }
        CardBean bean = getItem(position);
        TextView tv = (TextView) convertView;
        // Shows the amount after a ￥ sign, so 100 becomes "￥100".
        tv.setText("￥" + bean.getAmount());
        // A checked card gets white text on green, any other card dark text on the line color.
        // Only the flag is read here, so whoever changes it must call notifyDataSetChanged for the
        // box to redraw.
        tv.setTextColor(ContextCompat.getColor(context, bean.isCheck() ? R.color.white : R.color.text_dark));
        tv.setBackgroundResource(bean.isCheck() ? R.color.green : R.color.line);
        return convertView;
    }
}
