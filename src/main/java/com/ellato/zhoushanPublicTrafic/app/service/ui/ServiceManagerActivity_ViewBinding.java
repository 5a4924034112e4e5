/*
 * Binds four views of a ServiceManagerActivity layout to the activity's fields and later clears
 * them. The constructors look each view up by id under a root view, and unbind nulls the fields,
 * allowing only one call.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceManagerActivity_ViewBinding implements Unbinder {
    private ServiceManagerActivity target;

    @UiThread
    public ServiceManagerActivity_ViewBinding(ServiceManagerActivity target) {
        // The window's decor view is the root, so the lookup covers the activity's whole view
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceManagerActivity_ViewBinding(ServiceManagerActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has the wrong class; the quoted text names the
        // field in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_order_list, "field 'mRecycler'", RecyclerView.class);
        target.magic_tab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magic_tab'", MagicIndicator.class);
        target.recycler_home_zs = Utils.findRequiredViewAsType(source, R.id.recycler_home_zs, "field 'recycler_home_zs'", RecyclerView.class);
        target.text_submit = Utils.findRequiredViewAsType(source, R.id.text_submit, "field 'text_submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceManagerActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.magic_tab = null;
        target.recycler_home_zs = null;
        target.text_submit = null;
    }
}
