/*
 * Base fragment that inflates its layout once, binds views with ButterKnife, creates and attaches
 * its presenter on demand, and forwards lifecycle and visibility callbacks to an immersion
 * status-bar proxy. Data loading happens in onActivityCreated, after the proxy has seen that
 * callback. Teardown is split: onDestroyView unbinds views and drops the cached root, onDestroy
 * releases the proxy and detaches the presenter, and onDetach drops the activity. Helpers such as
 * login checks, loading dialogs and layout managers are delegated to the host activity, which is
 * cast to XActivity.
 */
package com.ellato.zhoushanPublicTrafic.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import butterknife.Unbinder;

/**
 * Fragment 基类，XActivity 的孪生：布局、ButterKnife、P、沉浸式状态栏，以及登录判断等常用方法（交给宿主 XActivity）
 */
public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P>, SimpleImmersionOwner {
    /**
     * Created on the first getP call and cleared in onDestroy, so a later getP call would build a
     * new presenter.
     */
    private P p;
    /**
     * Set only when the attached context is an Activity, and nulled in onDetach; showToast and
     * hideProgressDialog skip their work while it is null.
     */
    protected Activity context;
    protected LayoutInflater layoutInflater;
    private View rootView;
    private Unbinder unbinder;
    private SimpleImmersionProxy immersionProxy;
    /**
     * A separate flag so that getmSimpleImmersionProxy is called at most once, even when it
     * returns null.
     */
    private boolean proxyCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflation and binding happen only when no root is cached and the layout id is positive.
        // A cached root is first detached from its old parent so it can be returned and added
        // again.
        if (rootView == null && getLayoutId() > 0) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindUI(rootView);
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // This is null when getLayoutId is not positive, which leaves the fragment without a view.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The proxy receives this callback before initData runs, so subclass data loading comes
        // after the status-bar handling.
        if (immersionProxy() != null) {
            immersionProxy().onActivityCreated(savedInstanceState);
        }
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        // The Unbinder is kept so that onDestroyView can release the binding.
        unbinder = KnifeKit.bind(this, rootView);
    }

    /**
     * newP is called only while no presenter is held; a null result is returned as is and retried
     * on the next call.
     */
    protected P getP() {
        if (p == null) {
            p = (P) newP();
            if (p != null) {
                // The presenter gets this fragment as its view right after creation, so getV works
                // from the first use.
                p.attachV(this);
            }
        }
        return p;
    }

    /**
     * The proxy is created lazily on first use; every forwarding caller null-checks the result.
     */
    private SimpleImmersionProxy immersionProxy() {
        if (!proxyCreated) {
            proxyCreated = true;
            immersionProxy = getmSimpleImmersionProxy();
        }
        return immersionProxy;
    }

    /**
     * A public factory hook; a subclass that returns null turns off all proxy forwarding.
     */
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    /** 初始化沉浸式状态栏，子类按需实现 */
    public void getInitImmersionBar() {
    }

    /**
     * Defaults to true and feeds immersionBarEnabled, which the proxy reads.
     */
    public boolean getImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // SimpleImmersionOwner callbacks are routed to the get-prefixed hooks that subclasses
        // override.
        getInitImmersionBar();
    }

    @Override
    public boolean immersionBarEnabled() {
        return getImmersionBarEnabled();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (immersionProxy() != null) {
            immersionProxy().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (immersionProxy() != null) {
            immersionProxy().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionProxy() != null) {
            immersionProxy().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here rather than in onDestroy because the view hierarchy goes away at
        // this point. Clearing rootView makes the next onCreateView inflate again.
        KnifeKit.unbind(unbinder);
        unbinder = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This reads the field instead of calling immersionProxy(), so teardown never creates a
        // proxy that was never used.
        if (immersionProxy != null) {
            immersionProxy.onDestroy();
        }
        // The presenter is detached and then dropped, so it no longer refers to this fragment.
        if (p != null) {
            p.detachV();
        }
        p = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the guarded helpers become no-ops.
        context = null;
    }

    /**
     * Precondition for every helper that uses it: the fragment is attached to an XActivity,
     * otherwise this cast throws.
     */
    private XActivity host() {
        return (XActivity) context;
    }

    public void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadDialog() {
        host().showLoadDialog();
    }

    public void hideProgressDialog() {
        if (context != null) {
            host().hideProgressDialog();
        }
    }

    /** 判断是否登录，未登录去登录页 */
    public Boolean judgeLogin() {
        // Returns the host's Boolean unchanged.
        return host().judgeLogin();
    }

    /** 检查是否登录并实名 */
    public Boolean judgeLoginReal() {
        return host().judgeLoginReal();
    }

    /** 检查是否登录并记名 */
    public Boolean judgeRememberName() {
        // Delegates to the host's isJiMing.
        return host().isJiMing();
    }

    /** 权限数组中是否有未开启的：true-缺少权限 */
    public boolean lacksPermissions(Context mContexts, String[] permissions) {
        // Stops at the first denied permission; an empty array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    //获取RecyclerView的LayoutManager
    public LinearLayoutManager getLayoutManager(int orientation, boolean scrollable) {
        // Delegates to the host, so the layout manager is built with the activity's settings.
        return host().getLayoutManager(orientation, scrollable);
    }
}
