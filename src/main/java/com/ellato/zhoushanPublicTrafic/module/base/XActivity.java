/*
 * Base activity shared by the app's screens. onCreate locks portrait, blocks screenshots on
 * credential screens, reports app start to the push agent, tints the status bar, inflates
 * getLayoutId(), binds views and then calls initData. The presenter is created lazily by getP and
 * detached in onDestroy, and EventBus registration from onStart to onDestroy lets each subclass
 * receive OfflineEvent, which forces a re-login. The class also holds the shared dialogs, the
 * update chain (showUpdateDialog, judgeWrite, downloadListener, installApk, onActivityResult), the
 * login and real-name checks that dealWithFun uses before routing a menu item, and helpers for
 * input fields, permissions and window flags.
 */
package com.ellato.zhoushanPublicTrafic.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceTypeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BicycleRentalStep1Activity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ChargeMiddleActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenAccountChargeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.InputBalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenSpotCardActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardMainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardOpenRecordActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.UnicomXieYiActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.EmploymentCodeActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.AdActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LaunchActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.QuickLoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RegisterActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.ResetPwdActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SuyiSplashAdActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureLockActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.APPQueryActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SignBean;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SocialCardSignResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateAppResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateSignDataReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.event.GoServiceEvent;
import com.ellato.zhoushanPublicTrafic.event.OfflineEvent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.DownloadListener;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.SocialCardUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velroria.permisson.PermissionsUtils;
import com.velredor.commmon.android.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.belvalin.android.sdk.WondersImp;
import com.belvalin.android.sdk.api.BelvaLin;
import com.belvalin.android.sdk.entity.UserBuilder;
import com.belvalin.android.sdk.entity.WondersExternParams;
import com.belvalin.android.sdk.entity.WondersOutParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type this screen talks to. getLayoutId, newP and initData are called here but
 * not implemented here, so each concrete screen supplies them.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {
    /**
     * These mirror the LinearLayoutManager constants so that callers of getLayoutManager can pass
     * them and have them compared there.
     */
    protected int TYPE_HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    protected int TYPE_VERTICAL = LinearLayoutManager.VERTICAL;
    /**
     * Cached presenter. It stays null until the first getP call and is reset to null at the end of
     * onDestroy.
     */
    private P p;
    /**
     * Set to this activity in onCreate. Helpers that use it, such as showToast, must not run
     * before onCreate.
     */
    protected Activity context;
    /**
     * Shared by both showLoadDialog overloads. Whichever overload creates it first fixes its
     * layout, and later calls only reuse it until hideProgressDialog clears the field.
     */
    private Dialog progressDialog;
    /**
     * Shared by showCommonDialog and showCallDialog, so only one of them can be held at a time.
     * onDestroy dismisses it.
     */
    private CommonDialog dialog;
    private CommonDialog exitOrderDialog;
    /**
     * showUpdateDialog returns at once while both this and downLoadDialog exist, which happens
     * while a download started from the update dialog is running.
     */
    private Dialog updateDialog;
    private ProgressDialog downLoadDialog;
    private boolean isFirst;
    private CommonDialog installDialog;
    /**
     * Remembered only when installation has to wait for the unknown-sources permission, so that
     * onActivityResult can retry installApk with the same file.
     */
    private File apkFile;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Any exception from the orientation request is swallowed, so the screen still opens in
        // its default orientation.
        try {
            //设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        context = this;
        // FLAG_SECURE stops screenshots and screen recording of the login, registration, password
        // and gesture-lock screens.
        if (context instanceof LoginActivity
                || context instanceof QuickLoginActivity
                || context instanceof SetPwdActivity
                || context instanceof RegisterActivity
                || context instanceof SetGestureLockActivity
                || context instanceof SetGestureActivity
                || context instanceof ResetPwdActivity) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }



        //友盟统计
        if (!(context instanceof LaunchActivity)) {
            // Every screen except the launch screen reports app start to the push SDK.
            PushAgent.getInstance(this).onAppStart();
        }


        // The empty branch leaves the listed screens to handle their own status bar. Every other
        // screen gets a white bar through setBarColor.
        if (context instanceof ResetPwdActivity
                || context instanceof QuickLoginActivity
                || context instanceof RegisterActivity
                || context instanceof MainActivity
                || context instanceof AdActivity
                || context instanceof SuyiSplashAdActivity
                || context instanceof LoginActivity
                || context instanceof InputBalanceQueryActivity
                || context instanceof BalanceQueryActivity
                || context instanceof BalanceTypeActivity) {
        } else {
            setBarColor(R.color.white);
        }

        // A layout id of zero or less means the subclass sets up its own content. In that case
        // view binding is skipped too, but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // The root view is null because KnifeKit binds against the activity itself.
            bindUI(null);
        }

        // Runs after setContentView and binding, so subclasses can use their bound views here.
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        KnifeKit.bind(this);
    }

    /**
     * Creates the presenter through newP on first use and attaches this view to it. If newP
     * returns null, the field stays null and every later call tries newP again.
     */
    protected P getP() {
        if (p == null) {
            p = (P) newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground. The isRegistered check
        // avoids the exception EventBus throws on a second registration. Because unregistering
        // happens only in onDestroy, screens that are stopped in the back stack still receive
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {

        // The dialogs are dismissed before super.onDestroy so their windows are not leaked when
        // the activity goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // getP builds a presenter here if none was made yet. The field is cleared afterwards, so
        // any later getP starts over with a new presenter.
        if (getP() != null) {
            getP().detachV();
        }

        p = null;
    }

    public void showToast(String msg) {
        // Uses the context field, so it depends on onCreate having run.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loading dialog with a transparent background, fixed text and no cancel. If a dialog already
     * exists it is shown as is and its text is left alone.
     */
    public void showLoadDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.dialog_load);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            msg.setText("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing while the activity is finishing and leaves the dialog for onDestroy. The
        // field is cleared only when the dialog was showing, so the next show builds a fresh one.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示加载的对话框
     */
    public Dialog showLoadDialog(Context context, String msg) {
        // Variant with caller text and a rotating image. A new dialog gets the full layout, while
        // an existing one only has its msgTV text replaced before being shown.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.loadingDialog);
            progressDialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) progressDialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            ImageView loadingImg = (ImageView) progressDialog.findViewById(R.id.loadingImg);
            loadingImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
            progressDialog.setCancelable(false);
        } else {
            TextView msgTV = (TextView) progressDialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The dialog is returned so callers can attach their own listeners or dismiss it directly.
        return progressDialog;
    }

    /**
     * Shows the update prompt from the server response. The Dialog is built once and reused, its
     * texts are refreshed, and the close control is allowed or hidden depending on the force flag.
     * Clicking update starts the download through judgeWrite.
     */
    public void showUpdateDialog(UpdateAppResp updateBean) {
        // Avoids opening a second prompt while a download is in progress.
        if (updateDialog != null && downLoadDialog != null) return;
        TextView updateTv = null, titleTv = null;
        Button updateBtn = null;
        LinearLayout closeIv = null;
        // The first call inflates the layout and keeps the views. Later calls look up the same
        // views inside the kept dialog.
        if (updateDialog == null) {
            updateDialog = new Dialog(context, R.style.UpdateDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
            titleTv = (TextView) view.findViewById(R.id.tv_version);
            updateTv = (TextView) view.findViewById(R.id.tv_update_info);
            updateBtn = (Button) view.findViewById(R.id.btn_update);
            closeIv = (LinearLayout) view.findViewById(R.id.ll_close);
            updateDialog.setCancelable(false);
            updateDialog.setContentView(view);
        } else {
            titleTv = (TextView) updateDialog.findViewById(R.id.tv_version);
            updateTv = (TextView) updateDialog.findViewById(R.id.tv_update_info);
            updateBtn = (Button) updateDialog.findViewById(R.id.btn_update);
            closeIv = (LinearLayout) updateDialog.findViewById(R.id.ll_close);
        }

        updateTv.setText(updateBean.getDescription());
        titleTv.setText(updateBean.getVer_no());

        // A force_update of "0" clears any stored cancel and hides close, so the user cannot
        // dismiss the prompt. Any other value shows the close control.
        if ("0".equals(updateBean.getForce_update())) {
            SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, false);
            closeIv.setVisibility(View.GONE);
        } else {
            closeIv.setVisibility(View.VISIBLE);
        }
        // A stored cancel suppresses the prompt, but the dialog is still built. For example,
        // force_update "1" after an earlier close returns here, while "0" has already reset the
        // flag above and so the prompt shows.
        if (SharePerfUtils.getBoolean(context, AppVariable.IS_CANCEL_UPDATE))
            return;

        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing remembers the choice for non-forced updates. It also nulls the field so
                // the next call rebuilds the dialog.
                SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, true);
                updateDialog.dismiss();
                updateDialog = null;

            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps so one tap starts only one download.
                if (UsualUtils.isFastDoubleClick()) return;
                // Always passes true, so this button only ever takes the in-app download path.
                judgeWrite(true, updateBean.getFile_url());
            }
        });
        if (null != updateDialog && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * With isDownLoad false, the url is handed to whichever app handles ACTION_VIEW. With true,
     * the file is fetched through Api, and progress and the result arrive in downloadListener.
     */
    private void judgeWrite(boolean isDownLoad, String url) {
        if (!isDownLoad) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            return;
        }

        Api.getDownloadCall(context, true, url, "zssmk", "zssmk_app", downloadListener);
    }


    /**
     * Receives the download callbacks. It drives a horizontal progress dialog and hands the
     * finished file to installApk.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int progress) {
            // The progress dialog is created lazily on the first progress callback, so nothing is
            // shown before data starts to arrive.
            if (downLoadDialog == null) {
                downLoadDialog = new ProgressDialog(context);

                downLoadDialog.setCancelable(false);
                downLoadDialog.setCanceledOnTouchOutside(false);
                // Returning true for the back key consumes it, so the user cannot dismiss the
                // dialog mid-download.
                downLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                downLoadDialog.setIcon(R.mipmap.ic_launcher);
                downLoadDialog.setTitle("版本更新");
                downLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downLoadDialog.setMessage("正在下载最新版本...");
                // With a maximum of 100, progress is read as a percentage; a callback value of 37
                // fills 37% of the bar.
                downLoadDialog.setMax(100);
                downLoadDialog.show();
            }
            downLoadDialog.setProgress(progress);
        }

        @Override
        public void onFinish(boolean isUpadap, String path) {
            // Nulling the field lets the next download build a fresh dialog and releases the
            // early-return guard in showUpdateDialog.
            if (downLoadDialog != null) {
                downLoadDialog.dismiss();
                downLoadDialog = null;
            }
            // When isUpadap is false, the path is ignored and nothing is installed.
            if (isUpadap) {
                File apkFile = new File(path);
                installApk(apkFile);
            }

        }

        @Override
        public void onFail(String msg) {
            showToast(msg);

        }
    };

    /**
     * Opens the system installer for the APK. On Android 8 and later it first needs permission to
     * install from unknown sources; without it, the file is stored and a confirm-only dialog leads
     * to that settings page.
     */
    private void installApk(File apkFile) {
        Uri uri = null;
        Intent install = new Intent(Intent.ACTION_VIEW);
        // If the permission is missing, uri stays null, so nothing is launched now and the retry
        // happens in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                this.apkFile = apkFile;
                installDialog = new CommonDialog(context, "提示", "安装应用需要打开未知来源权限，请去设置中开启权限");
                installDialog.setCancelable(false);
                // Hides the negative button so the dialog offers only the route to settings.
                installDialog.setNagetiveGone();
                installDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UsualUtils.isFastDoubleClick()) return;
                        installDialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
                installDialog.show();
            } else {
                // On Android 7 and later a file URI handed to another app throws
                // FileUriExposedException. A FileProvider content URI with a read grant is used
                // instead, and the authority must match the provider declared for the app.
                uri = FileProvider.getUriForFile(context, "com.ellato.zhoushanPublicTrafic.fileprovider", apkFile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//小于7.0
            // Below Android 7, a plain file URI is still accepted by the installer.
            uri = Uri.fromFile(apkFile);
        } else {
            uri = FileProvider.getUriForFile(context, "com.ellato.zhoushanPublicTrafic.fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // uri is null only in the branch where the install permission is missing.
        if (null != uri) {
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(install);
        }
    }

    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources page for this package. The request code 19710 is matched in
        // onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 19710);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a retry. installApk checks the permission again, so if it is
        // still off the prompt appears once more.
        if (requestCode == 19710 && resultCode == RESULT_OK) {
            if (apkFile != null) {
                installApk(apkFile);
            }
        }
    }

    /**
     * Forced-logout notice. It is skipped while the activity is finishing or when the shared
     * dialog is already showing, so repeated OfflineEvents do not stack dialogs.
     */
    public void showCommonDialog() {
        if (context.isFinishing()) return;
        if (dialog != null && dialog.isShowing()) return;
        dialog = new CommonDialog(this, "下线通知", "您的账号在另一台设备登陆，如果不是您本人操作，请及时修改密码。", 1);
        dialog.setCancelable(false);
        dialog.setPositiveText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming unbinds the push alias and wipes stored preferences, which logs the
                // user out. It then opens LoginActivity and finishes all activities.
                dialog.dismiss();
                App.getInstance().unbindAlias();
                SharePerfUtils.clearPref(context);
                startActivity(new Intent(context, LoginActivity.class));
                ActivityUtils.finishAllActivities();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread because it shows a dialog. Every XActivity still registered with
     * EventBus receives the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(OfflineEvent event) {
        //在UI线程执行
        showCommonDialog();
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setBarColor(int color) {
        // autoDarkModeEnable switches the status bar icons to dark when the colour is light, and
        // fitsSystemWindows keeps the content below the bar.
        ImmersionBar.with(this)
                .statusBarColor(color)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    //获取RecyclerView的LayoutManager
    public LinearLayoutManager getLayoutManager(int orientation, boolean scrollable) {
        // canScrollVertically is overridden, so scrollable only controls vertical scrolling.
        // Horizontal scrolling keeps its default behaviour.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return scrollable;
            }
        };
        // Any orientation value other than TYPE_HORIZONTAL ends up vertical.
        if (orientation == TYPE_HORIZONTAL) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return layoutManager;
    }

    //停止加载
    public void finishLoad(SmartRefreshLayout smartRefreshLayout) {
        // Both calls are made so that whichever of load-more or refresh is active gets stopped.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


    /**
     * 弹出是否退出的Dialog
     */
    public void showExitDialog() {
        // Logout confirmation. The positive button, labelled cancel, only dismisses, and the
        // negative button, labelled confirm, logs out. The dialog is local, so onDestroy does not
        // dismiss it.
        final CommonDialog dialog = new CommonDialog(context, "提示", "是否退出登录？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("退出成功");
                dialog.dismiss();
                App.getInstance().unbindAlias();
                SharePerfUtils.clearPref(context);
                // first_pay is written after clearPref, so it survives the wipe. Reversing the two
                // lines would erase it.
                SharePerfUtils.putBoolean(context, "first_pay", true);
                // Returns to MainActivity and finishes only this screen. Other screens in the
                // stack stay open.
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public void hideSoftInputs(Context context, View view) {
        // Hides the keyboard for the window that the given view is attached to.
        InputMethodManager iimm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        iimm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 拒绝app改变字体大小
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Each call resets the configuration to defaults, which sets fontScale to 1, so text
        // ignores the system font size setting. This runs on every resource access from this
        // activity.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Builds a new dialog only when the shared dialog field is empty or not showing. If the
     * offline notice is showing, no call dialog is built and the notice simply stays up.
     */
    public void showCallDialog(final String phone) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CommonDialog(this, "提示", "是否要拨打电话？", 0);
            dialog.setPositiveText("确定");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 设置EditText的监听
     *
     * @param loginEdt
     * @param editTexts
     * @param btn
     */
    public void setEditTextListener(EditText loginEdt, final EditText[] editTexts, final Button btn) {
        // Only loginEdt is watched, but every change re-checks all of editTexts. The button is
        // enabled only when every field is non-blank after trimming; for example, "abc" and "  "
        // keep it disabled.
        loginEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The loop returns at the first blank field, so the enabled drawable is set only
                // when every field is filled.
                for (EditText edt : editTexts) {
                    if (edt.getText().toString().trim().equals("")) {
                        btn.setEnabled(false);
                        btn.setBackground(getResources().getDrawable(R.drawable.button_no));
                        return;
                    }
                }
                btn.setEnabled(true);
                btn.setBackground(getResources().getDrawable(R.drawable.button_yes));
            }
        });
    }


    /**
     * 隐藏底部虚拟按钮
     *
     * @param activity
     */
    public void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            // From API 19, the layout flags let content draw behind the bars, HIDE_NAVIGATION
            // hides the navigation bar, and IMMERSIVE keeps it hidden until the user swipes from
            // the edge. API 11 and below get no change.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Makes the navigation bar translucent when it reappears after a swipe.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 检查是否授权登录和实名
     */
    public Boolean judgeLoginReal() {
        // A user counts as logged in when the stored UserBean has a non-empty session id, and as
        // verified when getVerify is not "0". Without a session it opens LoginActivity. With a
        // session but verify "0" or no cached info, it offers a dialog leading to
        // RealNameActivity. Both failures return false.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(context);
        if (userBean != null && !TextUtils.isEmpty(userBean.getSes_id())) {
            if (null != userInfoResp && !userInfoResp.getVerify().equals("0")) {
                return true;
            } else {
                final CommonDialog dialog = new CommonDialog(context, "实名认证", "您尚未进行实名认证，请实名后进行操作！");
                dialog.setPositiveText("取消");
                dialog.setNegativeText("去认证");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The button labelled with the go-to-verify text is the negative one. It dismisses
                // the dialog and opens RealNameActivity.
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                });
                dialog.show();
                return false;
            }
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public Boolean judgeLogin() {
        // Only the session id is checked. When it is missing, LoginActivity is opened and false is
        // returned, so callers just stop.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        if (userBean != null && !TextUtils.isEmpty(userBean.getSes_id())) {
            return true;
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }

    /**
     * 检查是否实名
     */
    public Boolean isJiMing() {
        // Like judgeLoginReal, but the decision uses getIs_regist: the value "1" is treated as not
        // yet verified and leads to the same dialog.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(context);
        if (userBean != null && !TextUtils.isEmpty(userBean.getSes_id())) {
            if (null != userInfoResp && !userInfoResp.getIs_regist().equals("1")) {
                return true;
            } else {
                final CommonDialog dialog = new CommonDialog(context, "实名认证", "您尚未进行实名认证，请实名后进行操作！");
                dialog.setPositiveText("取消");
                dialog.setNegativeText("去认证");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                });
                dialog.show();
                return false;
            }
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionsUtils only once onCreate has set context.
        if (null!=context){
            PermissionsUtils.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    /**
     * 处理跳转功能
     * @param bean
     */
    public void dealWithFun(MeanBean bean) {
        // Routes a menu or ad tap. It records the analytics event, applies the access check named
        // by vilidate, reports the menu click, and then opens the first target present, in this
        // order: mini program (type_flag "1"), jumpUrl, adUrl, htmlStr, codeType.
        String menuId=bean.getMenuId();
        String codeType=bean.getCodeType();
        String jumpUrl=bean.getJumpUrl();
        String vilidate=bean.getVilidate();
        String cardNo=bean.getCardNo();
        String appType=bean.getAppType();
        String adUrl=bean.getAdUrl();
        String htmlStr=bean.getHtmlStr();
        String title=bean.getTitle();
        String umEventCode=bean.getUmEventCode();
        String um_ad_id=bean.getUm_ad_id();//友盟广告id
        // A missing type_flag becomes "", so the equals call below cannot hit null.
        String typeFlag=bean.getType_flag()!=null?bean.getType_flag():"";

        // The ad id is attached as a parameter only when an event code is present.
        if (!TextUtils.isEmpty(umEventCode)){
            UmengUtils.setPoint(this,umEventCode,"ad_id",um_ad_id);
        }

        // "2" requires login, "3" runs isJiMing, "4" runs judgeLoginReal, and "5" only shows a
        // coming-soon toast. Any other value, including null, needs no check. A failed check has
        // already shown login or a dialog, so the method just returns.
        if ("2".equals(vilidate)) {
            if (!judgeLogin()) return;
        } else if ("3".equals(vilidate)) {
            if (!isJiMing()) return;
        } else if ("4".equals(vilidate)) {
            if (!judgeLoginReal()) return;
        } else if ("5".equals(vilidate)) {
            showToast("敬请期待...");
            return;
        }
        // Reports the menu id to the server and ignores both the result and any error. It is sent
        // before navigation, whichever branch follows.
        if (!TextUtils.isEmpty(menuId)) {
            Api.format(Api.getCommonApi().submitMenuNum(new SendRealNameCodeReq(menuId)))
                    .subscribe(new ApiSubcriber<BaseResp>() {
                        @Override
                        public void onNext(BaseResp baseResp) {
                        }

                        @Override
                        protected void onFail(NetError e) {
                        }
                    });
        }
        boolean isMiniProgram = typeFlag.equals("1");
        // Both appid and path must be non-empty. If either is missing nothing opens, and the later
        // URL and code branches are not tried.
        if (isMiniProgram) {
            if (bean.getAppid() != null && !TextUtils.isEmpty(bean.getAppid())
                    && bean.getPath() != null && !TextUtils.isEmpty(bean.getPath())) {
                String appid = bean.getAppid();
                String path = bean.getPath();
                // Creates the SDK API object and asks it to open the release build of the mini
                // program named by appid at the given path.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");//填上申请到的APP ID
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appid; // 填小程序原始id
                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
            }
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            // jumpUrl takes precedence over adUrl, htmlStr and codeType.
            CommonWebViewActivity.startActivity(context, jumpUrl);
        } else if (!TextUtils.isEmpty(adUrl)) {//首页广告
            CommonWebViewActivity.startActivity(context, adUrl);
            return;
        } else if (!TextUtils.isEmpty(htmlStr)) {
            // The raw HTML and its title are passed as extras for CommonWebViewActivity to render.
            startActivity(new Intent(context, CommonWebViewActivity.class)
                    .putExtra("htmlStr", htmlStr).putExtra("title", title));
            return;
        } else if (!TextUtils.isEmpty(codeType)) {
            // An unmatched codeType does nothing. Some cases record an analytics point before
            // opening. Some start the screen from this activity and others through
            // ActivityUtils.startActivity.
            switch (codeType) {
                case "SCAN_HEADER"://首页扫描
                    UmengUtils.setPoint(context, UmengPoint.home_scan);
                    startActivity(new Intent(context, ScanActivity.class));
                    break;
                case "BIKE_SCAN":
                    UmengUtils.setPoint(context, UmengPoint.bike_scan);
                    ActivityUtils.startActivity(ScanActivity.class);
                    break;
                case "BIKE_RENTAL"://单车租赁
                    ActivityUtils.startActivity(BicycleRentalStep1Activity.class);
                    break;
                case "BUS_CODE"://公交码
                    startActivity(new Intent(context, EmploymentCodeActivity.class));
                    break;
                case "BAL_QUERY"://余额查询
                    ActivityUtils.startActivity(BalanceTypeActivity.class);
                    break;
                case "APP_AUTHENTICATION"://实名认证
                    startActivity(new Intent(context, RealNameActivity.class));

                    break;
                case "PAY_MEDICAL"://二维码支付
                    // Starts the SDK flow set up in callBack.
                    callBack();
                    break;
                case "CITI_UNION":
                    startActivity(new Intent(context, UnicomXieYiActivity.class));
                    break;
                case "SPOT_CARD_OPEN":
                    startActivity(new Intent(context, SpotCardMainActivity.class));
                    break;
                case "SPOT_CARD_OPEN_FEE"://充值
                    // Passes cardNo and appType through from the menu bean, and they may be null
                    // if the bean lacks them.
                    startActivity(new Intent(context, OpenSpotCardActivity.class).putExtra("cardNo", cardNo).putExtra("appType", appType));
                    break;
                case "SPOT_CARD_OPEN_FEE_LIST":
                    startActivity(new Intent(context, SpotCardMainActivity.class));
                    break;
                case "SPOT_CARD_OPEN_RECORD":
                    startActivity(new Intent(context, SpotCardOpenRecordActivity.class));
                    break;
                case "ELE_SOCIA_CARD":
                    SocialCardUtils.getInstance().startSocialCard(context, "0",true);
                    break;
                case "CITI_CARD_CHG":
                    startActivity(new Intent(context, ChargeMiddleActivity.class).putExtra("cardNo", cardNo));
                    break;
                case "CITI_CARD_CHG_HEADER":
                    UmengUtils.setPoint(context, UmengPoint.home_card_recharge);
                    startActivity(new Intent(context, ChargeMiddleActivity.class));
                    break;
                case "CITI_CARD_CHG_ONLINE":
                    startActivity(new Intent(context, CitizenAccountChargeActivity.class).putExtra("cardNo", cardNo));
                    break;
                case "MORE_FUNC"://更多功能
                    // Posts GoServiceEvent so that a subscriber elsewhere can switch to the
                    // services view. Nothing is started here.
                    EventBus.getDefault().post(new GoServiceEvent());
                    break;
                case "login":
                    startActivity(new Intent(context, LoginActivity.class));
                    // Unlike the other cases, this also finishes the current screen.
                    finish();
                    break;
                case "AP_BIND_SEARCH"://AP绑定查询
                    UmengUtils.setPoint(context, UmengPoint.ap_bind_search);
                    ActivityUtils.startActivity(APPQueryActivity.class);
                    break;
                case "SMM_HEADER":
                    UmengUtils.setPoint(context, UmengPoint.home_civil_code);
                    String url="https://service.example:12021/civilCode/civilCode?id=0";
                    CommonWebViewActivity.startActivity(context,url);
                    break;
                case "CARD_BIND_ONLINE"://卡片绑卡
                    // Passes flag 5 for ReadNfcActivity to read.
                    startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag",5));
                    break;
                case "MODIF_PAY_PASS"://更改支付密码
                    startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 2));
                    break;
                case "FACE_HEADER"://人脸识别
                    //打开人脸识别
                    UmengUtils.setPoint(context, UmengPoint.home_face);
                    CommonWebViewActivity.startActivity(context, "https://service.example:12021/information/facelist");
                    break;
            }
        }
    }

    /**
     * Registers the extern-params callback with the SDK and then starts the business flow for
     * owner 0. The callback branches on outParams.getType(): "0" fills channel fields and returns
     * them at once; "1" and "2" fetch a signature from the server and deliver it later; "3"
     * forwards the SDK's result JSON to updateSignData. Any other type gets an empty params
     * object.
     */
    private void callBack() {
        //定义扩展参数
        WondersImp.setWondersExternParamsImp(new WondersImp.WondersParamsImp() {

            @Override
            public WondersExternParams getExternParams(
                    final WondersOutParams outParams, final WondersImp.WondersSignImp signImp) {

                final WondersExternParams params = new WondersExternParams();

                if (TextUtils.equals("0", outParams.getType())) {
                    params.setQDCODE("01");
                    params.setChannelNo("3309000001");
                } else if (TextUtils.equals("1", outParams.getType())) {
                    SmkMenuReq req = new SmkMenuReq("0");
                    // The request is asynchronous, so the params returned below have no sign yet.
                    // signImp.getSignParams delivers the same object once the signature arrives.
                    Api.format(context, Api.getCommonApi().getSocialCardSign(req))
                            .subscribe(new ApiSubcriber<SocialCardSignResp>() {
                                @Override
                                public void onNext(SocialCardSignResp resp) {
                                    // An empty signature means signImp is never called back for
                                    // this request.
                                    if (!TextUtils.isEmpty(resp.getEss_sign())) {
                                        params.setSign(resp.getEss_sign());
                                        signImp.getSignParams(params);
                                    }
                                }

                                @Override
                                protected void onFail(NetError e) {
                                    // On failure only a toast is shown, and signImp is not called.
                                    showToast(e.toString());
                                }
                            });
                } else if (TextUtils.equals("2", outParams.getType())) {
                    // Same as the type "1" branch except that the request carries "1" instead of
                    // "0".
                    SmkMenuReq req = new SmkMenuReq("1");
                    Api.format(context, Api.getCommonApi().getSocialCardSign(req))
                            .subscribe(new ApiSubcriber<SocialCardSignResp>() {
                                @Override
                                public void onNext(SocialCardSignResp resp) {
                                    if (!TextUtils.isEmpty(resp.getEss_sign())) {
                                        params.setSign(resp.getEss_sign());
                                        signImp.getSignParams(params);
                                    }
                                }

                                @Override
                                protected void onFail(NetError e) {
                                    showToast(e.toString());
                                }
                            });
                } else if (TextUtils.equals("3", outParams.getType())) {
                    //万达sdk返回的数据
                    String json = outParams.getZjEsscSDKResult();
                    updateSignData(json);
                }
                // Returned synchronously. For types "1" and "2" this is the same object that is
                // completed later in onNext.
                return params;
            }
        });
        startBusiness(0);
    }

    /**
     * Builds the SDK user from cached user info: name, phone, certificate number and sub card
     * number, with id type "01" and card type "0" fixed. woner is passed through unchanged.
     */
    private void startBusiness(int woner) {
        UserInfoResp inforBean = SharePerfUtils.getUserInforBean(context);
        String name = inforBean.getName();
        String mobile_no = inforBean.getMobile_no();
        String cert_no = inforBean.getCert_no();
        String sub_card_no = inforBean.getSub_card_no();
        UserBuilder builder = new UserBuilder()
                .setName(name)
                .setPhone(mobile_no)
                .setIdType("01")
                .setIdNum(cert_no)
                .setCardType("0")
                .setCardNum(sub_card_no)
                .setAddress("浙江舟山");
        BelvaLin.startBusiness(context, builder, woner);
    }

    //更新电子凭证请求
    private void updateSignData(String json) {
        // Only action types "001", "002" and "003" are sent. "003" maps to state "1" and the other
        // two to "0"; for example, "002" sends state "0". Any other type only hides the loading
        // dialog.
        SignBean signBean = new Gson().fromJson(json, SignBean.class);
        if (signBean.getActionType().equals("001") || signBean.getActionType().equals("002") || signBean.getActionType().equals("003")) {
            UpdateSignDataReq req = new UpdateSignDataReq();
            req.setSignLevel(signBean.getSignLevel());
            req.setSignNo(signBean.getSignNo());
            req.setEsAreaCode(signBean.getAab301());
            if (signBean.getActionType().equals("003")) {
                req.setState("1");
            } else {
                req.setState("0");
            }
            Api.format(context, Api.getCommonApi().updateSignData(req))
                    .subscribe(new ApiSubcriber<BaseResp>() {
                        @Override
                        public void onNext(BaseResp baseResp) {
                            // Both outcomes hide the loading dialog before showing the server
                            // message or the error message.
                            hideProgressDialog();
                            showToast(baseResp.msg);
                        }

                        @Override
                        protected void onFail(NetError e) {
                            hideProgressDialog();
                            showToast(e.getMessage());
                        }
                    });
        } else {
            hideProgressDialog();
        }

    }

    /**
     * 关闭nfc
     * @param isoDep
     */
    public void closeIsoDep(IsoDep isoDep) {
        // Closes the tag connection and clears the one App holds. If close throws IOException,
        // App's reference is left in place.
        if (isoDep != null) try {
            isoDep.close();
            App.getInstance().setIsoDep(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录界面按钮监听
     *
     * @param loginEdt
     * @param editTexts
     * @param btn
     */
    public void setEditTextLoginListener(EditText loginEdt, final EditText[] editTexts, final Button btn) {
        // Same logic as setEditTextListener, but it uses the login-style enabled and disabled
        // drawables.
        loginEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText edt : editTexts) {
                    if (edt.getText().toString().trim().equals("")) {
                        btn.setEnabled(false);
                        btn.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                        return;
                    }
                }
                btn.setEnabled(true);
                btn.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
            }
        });
    }

    /**
     * 弹出未支付订单的Dialog
     */
    public CommonDialog showExitOrderDialog(View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        // The dialog is built once and reused. The listeners are replaced on every call, so the
        // latest caller's handlers apply: listener1 goes to the button labelled no (positive) and
        // listener2 to the one labelled yes (negative).
        if (exitOrderDialog == null) {
            exitOrderDialog = new CommonDialog(context, "提示", "有一个订单尚未支付，是否继续完成支付。是则继续支付，否则关闭上一笔订单，生成新的订单？");
            exitOrderDialog.setPositiveText("否");
            exitOrderDialog.setNegativeText("是");
            exitOrderDialog.setNegativeColor(R.color.theme_color);
        }
        exitOrderDialog.setSumbitClick(onClickListener1);
        exitOrderDialog.setNegativeClick(onClickListener2);
        if (!exitOrderDialog.isShowing()) {
            exitOrderDialog.show();
        }

        // Returned so the caller's listeners can dismiss it.
        return exitOrderDialog;
    }

    public void setBgBlack(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window alpha ranges from 0 to 1. For example, 0.5 makes the whole window half
        // transparent, and 1 restores it.
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 清除APP数据
     *
     * @return
     */
    public Process clearAppUserData(String packageName) {

        // Runs the shell command "pm clear" on the given package through execRuntimeProcess. The
        // result may be null.
        String command = "pm clear " + packageName;
        return execRuntimeProcess(command);
    }


    /**
     * 执行具体的静默命令
     *
     * @return
     */
    public Process execRuntimeProcess(String command) {

        // Returns null when exec throws IOException. Otherwise it returns the started process
        // without waiting for it or reading its output.
        Process pro = null;
        Runtime runtime = Runtime.getRuntime();
        try {

            pro = runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pro;
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     * return true-表示没有改权限   false-表示权限已开启
     */
    public boolean lacksPermissions(Context mContexts, String[] permissions) {
        // Returns true as soon as any permission is denied. An empty array returns false.
        for (String permission : permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 禁用EditText复制粘贴
     *
     * @param editText
     */
    public void disableCopyAndPaste(final EditText editText) {
        // A null field is ignored. The method consumes long-clicks, strips the selection and
        // insertion handles on each touch-down, and refuses to create the copy and paste action
        // mode. Any exception during setup is swallowed.
        if (null == editText)
            return;
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the touch go on to normal handling, so the field still
                    // focuses and places the cursor.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        setInsertionDisabled(editText);
                    return false;
                }
            });
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here cancels the action mode, so the copy and paste toolbar
                    // is never shown.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception exp) {
        }
    }

    /**
     * Uses reflection on the framework's private TextView editor fields to turn off the insertion
     * and selection controllers. If any field is missing or not accessible, the exception is
     * ignored and the handles stay enabled.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) { // ignore exception here

        }
    }
    /**
     * 判断Android 11
     */
    public Boolean juageAndroid11() {
        // Below Android 11 it returns true. On 11 and later it returns whether all-files access is
        // granted and shows the settings prompt when it is not.
        boolean boo = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boo = Environment.isExternalStorageManager();
            if (!boo) {
                Showdialog(this, "权限申请提示", "当前功能需要涉及文件存储，请手动跳转开启权限");
            }
        }
        return boo;
    }
    /**
     * Cancel only dismisses. The settings button opens the all-files access page for this package.
     * mContext is cast to Activity there, so callers must pass an Activity.
     */
    public void Showdialog(Context mContext, String title, String content) {
        CommonDialog mCommonDialog = new CommonDialog(mContext, title, content);
        mCommonDialog.setPositiveText("取消");
        mCommonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonDialog.dismiss();
            }
        });
        mCommonDialog.setNegativeText("权限设置");
        mCommonDialog.setNegativeColor(R.color.colorAccent);
        mCommonDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + ((Activity) mContext).getApplication().getPackageName()));
                mContext.startActivity(intent);
                mCommonDialog.dismiss();
            }
        });
        mCommonDialog.show();
    }
}
