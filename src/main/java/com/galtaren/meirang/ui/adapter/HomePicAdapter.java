/*
 * Shows each culture item as its picture and title in an item_home_pic row.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.CultureBean;
import com.galtaren.meirang.utils.ImageTools;

import java.util.List;

/**
 * The company culture items: a picture with its title.
 */
public class HomePicAdapter extends SimpleBaseAdapter<CultureBean> {
    public HomePicAdapter(List<CultureBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no recycled row; FruitCalendarAdapter uses the same layout.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_pic, parent, false);
        }
        // Picture and title are set on every bind, so a recycled row shows only this item.
        CultureBean bean = getItem(position);
        ImageTools.displayImage(bean.getImg(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        return convertView;
    }
}
