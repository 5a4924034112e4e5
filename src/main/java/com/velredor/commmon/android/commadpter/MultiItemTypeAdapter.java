/*
 * BaseAdapter that hands each row to one of several registered ItemViewDelegate objects. A
 * delegate's index in the list is used as the row's view type. getView picks the delegate, gets a
 * recycled or freshly inflated ViewHolder for that delegate's layout, and calls convert to fill
 * it. Delegates should be added before the adapter is attached, because a ListView reads
 * getViewTypeCount when the adapter is set.
 */
package com.velredor.commmon.android.commadpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的多类型条目适配器：每种条目由一个 ItemViewDelegate 负责
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Registration order matters: when more than one delegate accepts an item, the earlier one
     * wins.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // Returns at least 1 even with no delegates, since AdapterView rejects a count below one.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Asks delegates in order; the first whose isForViewType accepts the item decides the
        // type. Example: if delegates 0 and 1 both accept, the type is 0.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // An item no delegate accepts is an error, not a default type.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is computed here and computed again in convert, so isForViewType runs
        // twice per row.
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId());
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected void convert(ViewHolder holder, T item, int position) {
        delegates.get(getItemViewType(position)).convert(holder, item, position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }
}
