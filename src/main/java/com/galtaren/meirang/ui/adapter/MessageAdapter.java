/*
 * List adapter that shows Message items, one inflated row per item. A new row is inflated only
 * when the list offers no recycled view. Its holder is bound once and kept in the view's tag, so
 * later calls reuse it without new lookups. Each call writes the message content and its formatted
 * creation time into the row.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.store.Message;
import com.galtaren.meirang.utils.MyTimeUtils;

public class MessageAdapter extends SimpleBaseAdapter<Message> {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A null convertView means nothing can be recycled, so the row is inflated and its holder
        // is built and stored in the tag. The else branch relies on that tag always being a
        // MessageViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_message, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        Message message = mList.get(position);
        holder.tvMessageContent.setText(message.getContent());
        // The creation time is turned into epoch milliseconds before formatting, so a message with
        // a null create time throws here.
        holder.tvMessageTime.setText(MyTimeUtils.getYYMMDDHHMML(message.getCreateTime().getTime()));
        return convertView;
    }


    /**
     * The fields are filled by ButterKnife.bind through the generated binding class, which assigns
     * them directly, so they must not be private.
     */
    static class MessageViewHolder {
        @BindView(R.id.iv_message)
        ImageView ivMessage;
        @BindView(R.id.tv_message_type)
        TextView tvMessageType;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;

        public MessageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
