/*
 * Binds QuickLoginActivity's seven view fields by id from a root view with ButterKnife's Utils,
 * and sends clicks on tv_get_code and btn_finish to onViewClicked through debouncing listeners.
 * Those two views are kept in view2131298264 and view2131296450 so unbind can remove their
 * listeners. unbind can run only once: it clears the target first and then nulls every bound
 * field.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class QuickLoginActivity_ViewBinding implements Unbinder {
    private QuickLoginActivity target;

    private View view2131298264;
    private View view2131296450;

    public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
        // The decor view serves as the search root, so the layout must already be attached to the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view2131298264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        view2131296450 = view;
        // The debouncing wrapper keeps rapid repeated taps from each reaching onViewClicked, which
        // limits duplicate sends and submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llSetPwd is looked up last but is still required, so a layout without ll_set_pwd makes
        // this constructor throw.
        target.llSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'llSetPwd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QuickLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPwd = null;
        target.etAgainPwd = null;
        target.btnFinish = null;
        target.llSetPwd = null;

        // Removing the listeners means the views no longer hold the activity through the anonymous
        // listener classes.
        view2131298264.setOnClickListener(null);
        view2131298264 = null;
        view2131296450.setOnClickListener(null);
        view2131296450 = null;
    }
}
