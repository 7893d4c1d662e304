/*
 * Stand-in for android-pickers' OnItemPickListener: told which item was picked.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
