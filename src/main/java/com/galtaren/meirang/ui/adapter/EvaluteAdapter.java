/*
 * Shows review records as list rows: the reviewer's nickname and circular avatar, the creation
 * time, the review text, the fabulous and star values, and an optional grid of attached images.
 * Rows are recycled through a GourmetViewHolder kept in the view tag. Tapping ivZan posts a
 * ZanEventBus carrying the record's id for another component to handle.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.store.EvaluteRecordsBean;
import com.galtaren.meirang.event.ZanEventBus;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluteAdapter extends SimpleBaseAdapter<EvaluteRecordsBean> {

    public EvaluteAdapter(Context context) {
        super(context);
    }

    public EvaluteAdapter(List<EvaluteRecordsBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only when a row is first inflated. Later binds read it back from
        // the tag.
        GourmetViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_evalute, null);
            viewHolder = new GourmetViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GourmetViewHolder) convertView.getTag();
        }
        final EvaluteRecordsBean bean = getItem(position);
        viewHolder.tvProductName.setText(bean.getUser().getNickname());
        ImageTools.displayCircleImage(bean.getUser().getHeadImg(), viewHolder.ivProductHead);
        viewHolder.tvPublishTime.setText(bean.getCreateTime());
        // The grid is hidden when the image string is null or empty, since TextUtils.isEmpty
        // covers both. A new ImageAdapter is still built from getListStringSplitValue on every
        // bind, whatever that string holds.
        viewHolder.gvEvalutePublish.setVisibility(TextUtils.isEmpty(bean.getImgs()) ? View.GONE : View.VISIBLE);
        viewHolder.gvEvalutePublish.setAdapter(new ImageAdapter(MyUtils.getListStringSplitValue(bean.getImgs()), context));
        viewHolder.tvEvaluteText.setText(bean.getExplain());
        viewHolder.tvBuyTime.setText(bean.getCreateTime());
        viewHolder.ivCommit.setText(bean.getFabulous());
        // Prefixing with an empty string turns the star number into text.
        viewHolder.ivZan.setText("" + bean.getStarNum());
        viewHolder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the record id is posted. This adapter does not change the displayed count
                // itself; it changes only when the list data is replaced and redrawn.
                EventBus.getDefault().post(new ZanEventBus(bean.getId()));
            }
        });
        return convertView;
    }

    /**
     * View references for one review row, bound by ButterKnife in the constructor and cached in
     * the row's tag.
     */
    static class GourmetViewHolder {
        @BindView(R.id.iv_product_head)
        ImageView ivProductHead;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        @BindView(R.id.tv_evalute_text)
        TextView tvEvaluteText;
        @BindView(R.id.gv_evalute_publish)
        ShowAllGridView gvEvalutePublish;
        @BindView(R.id.tv_buy_time)
        TextView tvBuyTime;
        @BindView(R.id.iv_zan)
        TextView ivZan;
        @BindView(R.id.iv_commit)
        TextView ivCommit;

        public GourmetViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
