/*
 * Builds a horizontal row in code: a dark title sized to its text, then a grey value aligned to
 * the end in the remaining width. The title starts from the layout's android:text attribute, and
 * both texts can be changed later.
 */
package com.galtaren.meirang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row: title (android:text in the layout) on the left, a value (setMsg) on the right.
 */
public class MyItemTextView extends LinearLayout {
    private TextView title;
    private TextView msg;

    public MyItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of side padding, for example 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title = new TextView(context);
        // The attribute is read and then the TypedArray is recycled, as TypedArray requires. With
        // no android:text, the title stays empty.
        title.setText(a.getText(0));
        a.recycle();
        title.setTextColor(0xFF333333);
        msg = new TextView(context);
        msg.setTextColor(0xFF999999);
        msg.setGravity(Gravity.END);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the value all the space left after the title.
        addView(msg, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public void setMsg(String text) {
        msg.setText(text);
    }
}
