/*
 * Binds trace entries into RecyclerView rows: each holder keeps its two TextViews, and binding
 * sets the entry's text and time on them.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.bean.order.Traces;

import java.util.List;

/**
 * The courier's trace entries, newest first as delivered. A null list shows nothing.
 */
public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.TraceHolder> {
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed; later changes to it show only after a notify
     * call on this adapter.
     */
    private List<Traces> list;

    public TraceAdapter(Context context, List<Traces> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public TraceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceHolder(inflater.inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list never reaches this lookup.
        Traces traces = list.get(position);
        holder.tvContext.setText(traces.getContext());
        holder.tvTime.setText(traces.getTime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so binding needs no findViewById.
     */
    static class TraceHolder extends RecyclerView.ViewHolder {
        TextView tvContext;
        TextView tvTime;

        TraceHolder(View view) {
            super(view);
            tvContext = (TextView) view.findViewById(R.id.tv_context);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
