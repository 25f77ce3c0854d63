package com.galtaren.meirang.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Choice of the invoice type: personal (1) or company (2).
 */
public class InvoiceDialog extends Dialog {

    public interface DialogClickListener {
        void invoice(int type);
    }

    public InvoiceDialog(Context context, final DialogClickListener listener) {
        super(context);
        setTitle("发票类型");
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        String[] types = {"个人发票", "公司发票"};
        for (int i = 0; i < types.length; i++) {
            final int type = i + 1;
            TextView item = new TextView(context);
            item.setText(types[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                dismiss();
                listener.invoice(type);
            });
            content.addView(item);
        }
        setContentView(content);
    }
}
