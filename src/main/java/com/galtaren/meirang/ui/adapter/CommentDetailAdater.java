/*
 * Draws each comment with the writer's round head picture, the names line, the text and the time.
 * names builds the "writer 回复 target" label, and CommentAdater also uses it for the feed lines. A
 * row tap posts the CommBean on the event bus for any subscribed screen.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.CommBean;
import com.galtaren.meirang.utils.ImageTools;

import org.greenrobot.eventbus.EventBus;

/**
 * The comments of the post detail. A tap posts the comment, so the post's author can reply to it.
 */
public class CommentDetailAdater extends SimpleBaseAdapter<CommBean> {
    public CommentDetailAdater(Context context) {
        super(context);
    }

    /**
     * The writer's nickname, followed by the replied-to nickname for a reply.
     */
    static String names(CommBean bean) {
        String name = bean.getUser().getNickname();
        // With no reply user, only the writer's nickname is returned; writer A replying to B gives
        // "A 回复 B".
        return bean.getReplyUser() == null ? name : name + " 回复 " + bean.getReplyUser().getNickname();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment_detail, parent, false);
        }
        final CommBean bean = getItem(position);
        // getUser must not be null, both here and in names, because both read it without a check.
        ImageTools.displayCircleImage(bean.getUser().getHeadImg(), (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(names(bean));
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(bean.getText());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        // The comment itself is the event payload.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(bean);
            }
        });
        return convertView;
    }
}
