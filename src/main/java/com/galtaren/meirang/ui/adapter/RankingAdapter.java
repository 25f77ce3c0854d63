/*
 * Fills each rank row with its place, the user's nickname, count and round avatar. A tap opens
 * RankingListActivity with a bundle holding the row's RankBean and the tab type last given to
 * setType.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.RankBean;
import com.galtaren.meirang.ui.home.RankingListActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

/**
 * Ranks from the fourth place on (the first three stand on the podium above the list). A tap
 * opens that user's posts of the current tab type, as the podium does.
 */
public class RankingAdapter extends SimpleBaseAdapter<RankBean> {
    /**
     * The tab type forwarded in the bundle; it stays 0 until setType is called.
     */
    private int type;

    public RankingAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ranking, parent, false);
        }
        // The list holds places 4 onward, so position 0 shows "4" and position 5 shows "9".
        final RankBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText("" + (position + 4));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getUser().getNickname());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("" + bean.getNum());
        ImageTools.displayCircleImage(bean.getUser().getHeadImg(), (ImageView) convertView.findViewById(R.id.iv_head));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read at tap time, so a setType after binding still reaches the
                // opened list.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putParcelable("", bean);
                MyUtils.openActivity(context, RankingListActivity.class, bundle);
            }
        });
        return convertView;
    }
}
