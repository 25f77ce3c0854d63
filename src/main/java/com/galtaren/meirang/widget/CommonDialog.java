/*
 * A titleless confirm dialog on the shared confirm layout, with a fixed title and fixed button
 * texts. Callers set the message, an order number and a URL before showing it. Either button
 * dismisses the dialog first and then calls the listener if one is set. Confirm passes back the
 * stored order and URL unchanged, so the caller learns which pending action was confirmed. The
 * cancel button can be hidden.
 */
package com.galtaren.meirang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtaren.meirang.R;

/**
 * Alert with cancel and confirm; confirm hands back the order and the URL that were set.
 */
public class CommonDialog extends Dialog {
    private DialogClickListener listener;
    private String url;
    /**
     * Stays 0, and url stays null, unless the setters are called before confirm.
     */
    private int order;
    private TextView tvCancel;

    public interface DialogClickListener {
        void dialogCancel();

        void dialogSure(int currentOrder, String url);
    }

    public CommonDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText("温馨提示");
        tvCancel = (TextView) findViewById(R.id.confirm_left);
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.dialogCancel();
                }
            }
        });
        TextView tvSure = (TextView) findViewById(R.id.confirm_right);
        tvSure.setText("确定");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.dialogSure(order, url);
                }
            }
        });
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAlert(String alert) {
        ((TextView) findViewById(R.id.confirm_msg)).setText(alert);
    }

    public void setCancelButtonEnable(boolean enable) {
        // GONE rather than INVISIBLE, so the hidden button takes no space and the confirm button
        // can use the room.
        tvCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
