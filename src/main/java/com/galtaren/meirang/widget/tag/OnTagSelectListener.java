package com.galtaren.meirang.widget.tag;

/**
 * Called when a tag of a FlowTagLayout is tapped.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, boolean isChecked);
}
