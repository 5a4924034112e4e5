/*
 * Adapts a single-layout list to the multi-type adapter by registering one delegate that matches
 * every item, supplies the given layout id and forwards binding to the subclass's convert.
 */
package com.velredor.commmon.android.commadpter;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item lets this one delegate serve all positions.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }

        });
    }
}
