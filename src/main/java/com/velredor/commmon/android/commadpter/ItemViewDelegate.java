/*
 * Contract for one row type: its layout, which items it matches, and how it binds them.
 */
package com.velredor.commmon.android.commadpter;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
