/*
 * Shows each label as a box and keeps a separate list of the selected labels, which taps toggle.
 * Each tap redraws the whole grid. getView colors each box by whether its label is in that list.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels that a tap selects or deselects; selected ones are drawn green.
 */
public class LabelAdapter extends SimpleBaseAdapter<String> {
    /**
     * Labels are matched by equals, so two equal labels are selected and deselected together.
     */
    private List<String> selectedList = new ArrayList<>();

    public LabelAdapter(Context context, List<String> list) {
        super(list, context);
    }

    /**
     * The selected labels in the order they were tapped.
     */
    public List<String> getSelectedList() {
        return selectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_box, parent, false);
        }
        final String label = getItem(position);
        boolean selected = selectedList.contains(label);
        TextView tv = (TextView) convertView;
        tv.setText(label);
        tv.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.text_dark));
        tv.setBackgroundResource(selected ? R.color.green : R.color.line);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns false when the label was not selected, so one call both deselects
                // and decides whether to add. A tap on "A" adds it, and a second tap removes it.
                if (!selectedList.remove(label)) {
                    selectedList.add(label);
                }
                // Redraws so the tapped box changes color.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
