/*
 * Grid adapter over a list of photo paths that starts empty and grows through addAllData. While
 * the photo count is under maxCount, getCount adds one extra cell. getView turns the cell whose
 * index equals the list size into the add tile, and a tap on that tile goes to the listener.
 */
package com.galtaren.meirang.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.utils.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploaded photos (relative server paths) followed by an add tile while fewer than maxCount
 * are there. The add tile asks the listener to pick more.
 */
public class AddPhotosAdapter extends SimpleBaseAdapter<String> {
    /**
     * Once the list reaches this size, the add tile disappears.
     */
    private int maxCount;
    private OnClickAddListener listener;

    public AddPhotosAdapter(Activity activity, int maxCount, OnClickAddListener listener) {
        super(new ArrayList<String>(), activity);
        this.maxCount = maxCount;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes a caller makes show in the grid once
     * notifyDataSetChanged runs.
     */
    public List<String> getDataList() {
        return mList;
    }

    public int getPhotoCount() {
        return mList.size();
    }

    /**
     * Appends without checking maxCount, then redraws.
     */
    public void addAllData(List<String> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxCount 3, two photos give 3 cells, the last being the add tile; three photos give
        // 3 cells and no tile.
        return mList.size() < maxCount ? mList.size() + 1 : mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_photo, parent, false);
        }
        boolean add = position == mList.size();
        View tvAdd = convertView.findViewById(R.id.tv_add);
        tvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        if (!add) {
            ImageTools.displayImage(mList.get(position), (ImageView) convertView.findViewById(R.id.iv_photo));
        }
        // Every cell gets this listener, but tv_add is visible only on the add tile, so the
        // position passed equals the photo count.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickAdd(position);
            }
        });
        return convertView;
    }

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }
}
