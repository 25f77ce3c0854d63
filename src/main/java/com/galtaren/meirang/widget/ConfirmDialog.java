/*
 * Builds and shows a two-button dialog on the shared confirm layout in one call, filling in the
 * title, the message and both button texts. Each button dismisses the dialog before calling its
 * own listener, which receives the dialog. A null listener makes its button only close the dialog.
 * The short form centres the message and lets the back key cancel.
 */
package com.galtaren.meirang.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtaren.meirang.R;

/**
 * Two-button question dialog; a button closes it and then calls its listener, if any.
 */
public class ConfirmDialog extends Dialog {

    public interface OnLeftListener {
        void onClick(ConfirmDialog dialog);
    }

    public interface OnRightListener {
        void onClick(ConfirmDialog dialog);
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Placed before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_confirm_dialog);
    }

    public static ConfirmDialog showDialog(Context context, String title, String msg, String leftText, String rightText,
                                           OnLeftListener left, OnRightListener right) {
        return showDialog(context, title, msg, leftText, rightText, left, right, Gravity.CENTER, true);
    }

    public static ConfirmDialog showDialog(Context context, String title, String msg, String leftText, String rightText,
                                           final OnLeftListener left, final OnRightListener right, int gravity, boolean cancelable) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        ((TextView) dialog.findViewById(R.id.confirm_title)).setText(title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.confirm_msg);
        tvMsg.setText(msg);
        // The gravity applies to the message only, so a long text can be aligned to the start
        // while the title keeps its layout alignment.
        tvMsg.setGravity(gravity);
        TextView tvLeft = (TextView) dialog.findViewById(R.id.confirm_left);
        tvLeft.setText(leftText);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener finds the dialog closed and
                // may show it again or open another.
                dialog.dismiss();
                if (left != null) {
                    left.onClick(dialog);
                }
            }
        });
        TextView tvRight = (TextView) dialog.findViewById(R.id.confirm_right);
        tvRight.setText(rightText);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (right != null) {
                    right.onClick(dialog);
                }
            }
        });
        // With cancelable false, neither the back key nor a tap outside closes the dialog; only
        // the buttons do.
        dialog.setCancelable(cancelable);
        dialog.show();
        // Returned already showing, so the caller can keep it and dismiss it from code.
        return dialog;
    }
}
