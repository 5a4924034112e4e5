/*
 * Binds navBar and btnBack of PayResultActivity by id and routes btnBack clicks to onBindClick
 * through a debouncing listener. The button view is kept in view2131296440 so unbind can remove
 * its listener. unbind clears the target and the fields, and throws if it is called twice.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    private View view2131296440;

    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Ids are resolved against the window's decor view, so the layout must already be
        // attached.
        this(target, target.getWindow().getDecorView());
    }

    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBindClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayResultActivity target = this.target;
        // target doubles as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBar = null;
        target.btnBack = null;

        view2131296440.setOnClickListener(null);
        view2131296440 = null;
    }
}
