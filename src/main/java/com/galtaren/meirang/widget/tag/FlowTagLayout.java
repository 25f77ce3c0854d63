/*
 * Lays out the adapter's views left to right with an 8 dp gap between tags and between lines,
 * wrapping to a new line when the next tag would not fit. setAdapter registers an observer, so a
 * data change rebuilds every child. Each child gets a click handler. In single mode the handler
 * clears all selections before setting the tapped tag; in any mode it reports the position and the
 * toggled state to the listener. Measure and layout share one flow pass, so the measured height
 * matches the placed lines.
 */
package com.galtaren.meirang.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows the adapter's views as tags that wrap onto new lines. In single mode a tap checks that
 * tag alone and reports it.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    /**
     * Defaults to 0, which is not single mode: taps are then reported, but no selection state is
     * changed.
     */
    private int checkedMode;
    private ListAdapter adapter;
    private OnTagSelectListener listener;
    private final int gap;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTagCheckedMode(int mode) {
        checkedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the previous adapter stops its changes from rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Requires a non-null adapter.
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        // Every child is recreated without a convertView, so selection states are lost on each
        // data change.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the current one, so tapping the selected
                    // tag in single mode clears it and leaves no tag selected.
                    boolean checked = !tag.isSelected();
                    if (checkedMode == FLOW_TAG_CHECKED_SINGLE) {
                        for (int j = 0; j < getChildCount(); j++) {
                            getChildAt(j).setSelected(false);
                        }
                        tag.setSelected(checked);
                    }
                    if (listener != null) {
                        listener.onItemSelect(FlowTagLayout.this, position, checked);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs before the flow pass reads their
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wrapped height plus vertical padding; resolveSize caps it at an exact or at-most
        // parent limit.
        int height = flow(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, so lines break as they did in measure when the width is the same.
        flow(r - l, true);
    }

    /** Places the measured children in wrapping lines (layout only when asked); returns their height. */
    private int flow(int width, boolean layout) {
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps a tag wider than the line from leaving an empty line before it. For
            // example, with width 300, 120-px tags and an 8 px gap, the second tag starts at 128
            // and ends at 248. The third would end at 376, so it starts a new line at lineHeight +
            // 8.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // x already includes the gap before the next tag, so the wrap test needs no separate
            // gap term.
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last line's height is added without a trailing gap; with no children the result is
        // 0.
        return y + lineHeight;
    }
}
