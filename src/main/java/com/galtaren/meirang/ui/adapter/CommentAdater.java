package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.CommBean;

import java.util.List;

/**
 * A post's comments under it in the feed, one "name: text" line each (with the replied-to name
 * for replies). Taps are left to the list, which opens the post.
 */
public class CommentAdater extends SimpleBaseAdapter<CommBean> {
    public CommentAdater(List<CommBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_text, parent, false);
        }
        CommBean bean = getItem(position);
        ((TextView) convertView).setText(CommentDetailAdater.names(bean) + "：" + bean.getText());
        return convertView;
    }
}
