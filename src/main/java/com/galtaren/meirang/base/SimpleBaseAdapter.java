/*
 * Holds rows for a list adapter and answers count, item and id from mList; subclasses build each
 * row in getView with mInflater. setData replaces the rows, addData appends to them, and both
 * refresh the list.
 */
package com.galtaren.meirang.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList; subclasses write getView. The given list is kept, not copied.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public SimpleBaseAdapter(Context context) {
        this(null, context);
    }

    public SimpleBaseAdapter(List<T> list, Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    /** Replaces the rows. */
    public void setData(List<T> list) {
        // Unlike the constructor, this copies, so later changes to the caller's list don't reach
        // the adapter; null clears the rows.
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position doubles as its id.
        return position;
    }
}
