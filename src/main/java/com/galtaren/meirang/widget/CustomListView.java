package com.galtaren.meirang.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List shown at full height inside a scrolling form.
 */
public class CustomListView extends ShowAllListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
