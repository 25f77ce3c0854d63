package com.galtaren.meirang.ui.adapter;

/**
 * Plain class with a no-op, package-private callback; subclasses override it.
 */
public class OnGroupExpandedListener {

    /**
     * Callback method to be invoked when a group in this expandable
     * list has been expanded.
     *
     * @param groupPosition The group position that was expanded
     */
    void onGroupExpanded(int groupPosition) {
    }
}
