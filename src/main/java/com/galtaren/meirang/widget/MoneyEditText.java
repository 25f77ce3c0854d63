/*
 * Limits an amount field to a decimal keypad and to text made of digits with at most two decimals.
 */
package com.galtaren.meirang.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Amount input: digits with at most two decimals.
 */
public class MoneyEditText extends EditText {

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit and keeps the edit only if the
                // whole text matches. Typing "4" after "12.3" gives "12.34", which is kept. "5"
                // after "12.34", or a second dot, is refused by returning "". An empty text and
                // ".5" both pass.
                String next = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return next.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }
}
