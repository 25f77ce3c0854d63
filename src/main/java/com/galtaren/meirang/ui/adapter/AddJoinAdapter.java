/*
 * Shows each string of the given list as a single text row.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;

import java.util.List;

/**
 * One text row per franchise method text.
 */
public class AddJoinAdapter extends SimpleBaseAdapter<String> {
    public AddJoinAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root view of item_text is itself a TextView, which the cast below relies on; it is
        // inflated only when no recycled row is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
