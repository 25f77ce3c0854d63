/*
 * Builds a full-width white popup in code with three text rows. A tap on a row dismisses the popup
 * and then calls the matching listener method: row 0 calls wx, row 1 calls zfb, and row 2 calls
 * edit. The listener is set after construction. Without one, taps only dismiss the popup.
 */
package com.galtaren.meirang.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Menu of the withdrawal accounts: bind WeChat, bind Alipay, change the account.
 */
public class BindPopup extends PopupWindow {
    private myClickListener listener;

    public interface myClickListener {
        void wx();

        void zfb();

        void edit();
    }

    public BindPopup(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        String[] items = {"绑定微信", "绑定支付宝", "更改账户"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final variable so each click handler keeps its own row index.
            final int which = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so a listener that opens another screen
                    // or popup finds this one already closed.
                    dismiss();
                    if (listener != null) {
                        if (which == 0) {
                            listener.wx();
                        } else if (which == 1) {
                            listener.zfb();
                        } else {
                            listener.edit();
                        }
                    }
                }
            });
            content.addView(item);
        }
        setContentView(content);
        // Focusable so the popup receives key and touch input, including the back key.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setMyClickListener(myClickListener listener) {
        this.listener = listener;
    }
}
