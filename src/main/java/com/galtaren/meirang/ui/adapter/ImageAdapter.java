/*
 * Shows each path of the given list as one image cell.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.utils.ImageTools;

import java.util.List;

/**
 * Grid of pictures given as relative server paths.
 */
public class ImageAdapter extends SimpleBaseAdapter<String> {
    public ImageAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root view of item_image is itself the ImageView, which the cast below relies on.
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
        }
        // ImageTools loads the path on every bind, whether the view is recycled or new.
        ImageTools.displayImage(getItem(position), (ImageView) convertView);
        return convertView;
    }
}
