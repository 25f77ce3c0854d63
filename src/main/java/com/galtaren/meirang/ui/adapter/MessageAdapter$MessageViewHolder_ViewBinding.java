/*
 * Binds the four views of one message row into a MessageViewHolder and clears them again. The
 * constructor looks each view up by id in the source view and writes it into the holder's fields;
 * unbind nulls those fields and drops the target. Calling unbind a second time therefore fails.
 */
package com.galtaren.meirang.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class MessageAdapter$MessageViewHolder_ViewBinding<T extends MessageAdapter.MessageViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MessageAdapter$MessageViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is missing from the layout or
        // the view has another type.
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.tvMessageType = Utils.findRequiredViewAsType(source, R.id.tv_message_type, "field 'tvMessageType'", TextView.class);
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMessage = null;
        target.tvMessageType = null;
        target.tvMessageTime = null;
        target.tvMessageContent = null;

        // Clearing the target releases the holder and is what the null check above detects on a
        // later call.
        this.target = null;
    }
}
