/*
 * Adapter for a row of text tabs where the chosen tab is drawn in green and the others in grey.
 * The selected index starts at 0, so the first tab is highlighted before any tap. Each bind hides
 * the row's divider line, sets the text and picks the colour. A tap stores the index, redraws all
 * rows and then reports the position to the listener.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;

import java.util.List;

public class TabStringAdapter extends SimpleBaseAdapter<String> {
    private Context context;
    /**
     * Index of the highlighted tab, compared with each row's position when that row is bound.
     */
    private int pos = 0;
    private AdapterClickListener adapterClickListener;

    public TabStringAdapter(Context context, List<String> list) {
        super(list, context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_item_layout, null);
            holder = new ViewHolder();
            holder.tvTab = (TextView) convertView.findViewById(R.id.text_tab);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String content = mList.get(position);
        holder.tvTab.setText(content);
        // The divider is hidden on every bind, so it stays hidden whatever tab is selected.
        holder.line.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // The redraw makes the previously green tab turn grey before the listener runs.
                notifyDataSetChanged();
                // The listener is not null-checked, so it must be set before the first tap. It
                // receives the index, not the tab text.
                adapterClickListener.onClick(position);
            }
        });
        // Both colours are set explicitly because a recycled row would otherwise keep the colour
        // of the tab it showed before.
        if (pos == position) {
            holder.tvTab.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tvTab.setTextColor(context.getResources().getColor(R.color.grey));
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
        void onClick(int position);
    }
}
