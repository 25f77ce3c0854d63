/*
 * Adapter for a row of text tabs with exactly one tab selected. The selected index starts at 0, so
 * the first tab is selected before any tap. A tap stores the new index and refreshes the list so
 * every row re-checks its state. It then passes the tapped tab's text to the listener. Selection
 * is shown only through the text view's selected state.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;

import java.util.List;

public class TabHourAdapter extends SimpleBaseAdapter<String> {
    private Context context;
    /**
     * Index of the selected tab; it is not checked against the list size if the list shrinks.
     */
    private int pos = 0;
    private AdapterClickListener adapterClickListener;

    public TabHourAdapter(Context context, List<String> list) {
        super(list, context);
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_hours_item_layout, null);
            holder = new ViewHolder();
            holder.tvTab = (TextView) convertView.findViewById(R.id.text_tab);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String content = mList.get(position);
        holder.tvTab.setText(content);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // Refreshing before notifying the listener redraws every row, so the old tab loses
                // its selected state.
                notifyDataSetChanged();
                // A listener must be set through setAdapterClickListener before the first tap, or
                // this throws NullPointerException.
                adapterClickListener.onClick(content);
            }
        });
        // Both branches are needed because a recycled row keeps the selected state of the tab it
        // showed before.
        if (pos == position) {
            holder.tvTab.setSelected(true);
        } else {
            holder.tvTab.setSelected(false);
        }
        return convertView;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }


    class ViewHolder {
        View line;
        TextView tvTab;
    }


    public interface AdapterClickListener {
        void onClick(String content);
    }
}
