/*
 * Item view holder for adapters. get() reuses a recycled row view when its tag holds a holder for
 * the same layout, and otherwise inflates a new one. getView caches findViewById results per id,
 * so repeated lookups on a reused row skip the view tree search.
 */
package com.velredor.commmon.android.commadpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 条目视图的持有者：缓存 findViewById 的结果
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Compared in get() so that a recycled row from a different layout is never reused.
     */
    private final int layoutId;

    private ViewHolder(View itemView, int layoutId) {
        this.convertView = itemView;
        this.layoutId = layoutId;
        // The tag links the row view back to this holder, which is how get() finds it on reuse.
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Reuse needs all three conditions: a recycled view exists, its tag is a ViewHolder, and
        // the layout ids match. Otherwise a new row is inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        // attachToRoot is false, so the list adds the row itself while the parent's layout params
        // still apply.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView, layoutId);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller with
        // ClassCastException.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
