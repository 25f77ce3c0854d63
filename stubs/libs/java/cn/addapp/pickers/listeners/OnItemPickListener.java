// Replacement of cn.addapp.pickers OnItemPickListener, written from the app's callers.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
