/*
 * Hosts a web page inside the app and lets its scripts reach native features through a bridge
 * object registered under the name "ZSSMK": face liveness checks, location, QR scanning, photos,
 * clipboard, sharing, screen brightness, secure-window flags, map and store links, third-party
 * authorization and order payment. Many bridge calls store their CompletionHandler in the shared
 * completionHandler field and finish it later from another path: onActivityResult, the scanResult
 * event subscriber, the CommonPayCallBack methods, or the face-check results. The field holds one
 * handler, so a newer asynchronous call replaces an older one. Payment runs from appPay through
 * the pay-ways lookup, showOrderDialog and a pay-info request to getPayInforSuccess, which
 * branches on the chosen channel. The WebView clients send non-web schemes to other apps and keep
 * the bridge only on pages whose host matches the starting URL.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Util;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenAccountChargeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayDindingActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.app.login.present.CommonWebViewPresent;
import com.ellato.zhoushanPublicTrafic.bean.AuthReq;
import com.ellato.zhoushanPublicTrafic.bean.AuthResp;
import com.ellato.zhoushanPublicTrafic.bean.DSAllowBean;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.OpenNoSecretReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.bean.WebJsParams;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.event.ScanEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.BitmapUtil;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerCallBack;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerUtils;
import com.ellato.zhoushanPublicTrafic.util.LogUtil;
import com.velroria.permisson.PermissionsUtils;
import com.ellato.zhoushanPublicTrafic.util.SocialCardUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.AuthDialog;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.MyPopupwindow;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.PermissionDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.NoSecretDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;
import com.google.gson.Gson;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;
import com.velredor.commmon.android.util.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class CommonWebViewActivity extends XActivity<CommonWebViewPresent> implements CommonPayCallBack {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    DWebView webview;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * One Gson instance is shared by every bridge method, both to parse page JSON into
     * WebCallBackParams and to serialize WebJsParams replies.
     */
    private Gson gson = new Gson();
    /**
     * Optional "tag" extra; when it is non-empty, NativeFuction ignores the page's function code
     * and always uses SPOT_CARD_OPEN_FEE.
     */
    private String mTag;
    private NoSecretDialog mNoSecretDialog;
    /**
     * Order id of the payment in progress, set in showOrderDialog and passed on to the binding
     * page in startSdkSuccess.
     */
    private String orderId;
    /**
     * The open password dialog; each password callback sets it back to null after dismissing it,
     * so a stale dialog is not reused.
     */
    private PayPasswordDialog passwordDialog;
    /**
     * The pay-way picker dialog; each payment branch dismisses it before moving on, and the
     * account branch dismisses it only after the password and balance checks pass.
     */
    private PayDetailDialog detailDialog;
    /**
     * Starts as an empty string rather than null, so the equals checks in getPayInforSuccess never
     * run on null even before a channel has been picked.
     */
    private String payChannel = "";
    private MyPopupwindow sharePop;
    /**
     * Created on first use by initFaceSdk and released in onDestroy.
     */
    private CloudwalkSDK cloudwalkSDK;
    /**
     * Result code of the face SDK init; -1 means not yet initialized, 0 means success. initFaceSdk
     * retries the init only while this is not 0.
     */
    private int initRet = -1;
    /**
     * Reply channel for the most recent asynchronous bridge call. It is overwritten by faceId,
     * ScanData, IssueElectronicCard, chooseImage and appPay, and read by the activity-result,
     * event and payment callbacks.
     */
    private CompletionHandler<String> completionHandler;
    /**
     * Licence for the face SDK, copied from the stored user info in initView; it stays empty when
     * no user or token is stored.
     */
    private String faceAuthToken = "";
    /**
     * Chooses the password-free path in showOrderDialog. It is set from the page's is_secret_flag
     * in appPay and can also be forced true from the stored no_secret_flag.
     */
    private boolean isNoSecret;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    /**
     * Request code for the system camera started by startNativeCameraForWeb; onActivityResult
     * reads tempCameraPhotoPath when this code returns.
     */
    private static final int WEB_CAMERA_REQUEST_CODE = 1005;
    /**
     * Reserved request code; the gallery here uses the literal code 188 instead.
     */
    private static final int WEB_GALLERY_REQUEST_CODE = 1006;
    private String tempCameraPhotoPath; // 拍照临时文件路径
    /**
     * Image source type from chooseImage: "1" opens the camera, any other value opens the gallery,
     * and "0" also makes onActivityResult return every picked image instead of only the first.
     */
    private String imgType;
    /**
     * The launching intent, kept because onPageStarted rereads its "url" extra to compare hosts on
     * every navigation.
     */
    private Intent mIntent;
    /**
     * Opens a page with only a URL; the fast-double-click guard drops a repeated tap so two copies
     * of the page are not stacked.
     */
    public static void startActivity(Context context, String url) {
        if (UsualUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument launcher but also passes a tag, which later fixes the function code
     * used by NativeFuction.
     */
    public static void startActivity(Context context, String url, String tag) {
        if (UsualUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public CommonWebViewPresent newP() {
        return new CommonWebViewPresent();
    }

    /**
     * All setup runs in initView and setListener; initView must run first because it configures
     * the WebView before any listener touches it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        initView();
        setListener();


    }


    /**
     * Reads the launch extras, configures the WebView, then loads content; webSetting must run
     * before the load so the bridge object and clients are in place for the first page.
     */
    private void initView() {
        // Saved to a field because the WebView client needs the original URL later.
        mIntent = getIntent();
        String url = mIntent.getStringExtra("url");
        mTag = mIntent.getStringExtra("tag");
        // Takes the face licence from stored user info; with no stored user or an empty token the
        // licence stays "", and the face SDK init receives that value.
        UserInfoResp userInfor = SharePerfUtils.getUserInforBean(this.context);
        if (userInfor != null && !TextUtils.isEmpty(userInfor.getAuth_token())) {
            faceAuthToken = userInfor.getAuth_token();
        }
        webSetting();
        String title = mIntent.getStringExtra("title");

        // An explicit title extra is set here, but onReceivedTitle may replace it once the page
        // reports its own title.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitleText(title);
        }

        // Inline HTML takes priority: when htmlStr is present the url extra is not loaded at all.
        String htmlStr = mIntent.getStringExtra("htmlStr");
        if (!TextUtils.isEmpty(htmlStr)) {
            webview.loadData(htmlStr, "text/html", "UTF-8");
        } else {
            webview.loadUrl(url);
        }
    }

    /**
     * Wires the two toolbar controls: back walks the WebView history, close leaves the page at
     * once.
     */
    private void setListener() {
        //返回
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back steps through page history first and closes the activity only when no
                // earlier page exists, matching onKeyDown.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        // The close icon always finishes the activity regardless of history.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * Methods exposed to page scripts under the "ZSSMK" namespace. Bridge calls arrive off the
     * main thread, which is why most methods that touch views or dialogs wrap their work in
     * runOnUiThread.
     */
    public class JsApi {

        /**
         * 人脸识别
         */
        @JavascriptInterface
        public void faceId(Object json, CompletionHandler<String> handler) {
            // The handler is stored before any permission or SDK step so the liveness callbacks
            // and judgeUserSuccess or judgeUserFail can answer the page later.
            completionHandler = handler;
            // Parsed before leaving the bridge thread; the same object is later filled with the
            // face image and sent to the presenter.
            WebCallBackParams webCallBackParams = gson.fromJson(json.toString(), WebCallBackParams.class);
            final String[] permissions = new String[]{
                    Manifest.permission.CAMERA};
            // Dialogs can only be created on the main thread, so the whole permission flow runs
            // here.
            runOnUiThread(() -> {
            CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.face), 0);
            commonDialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The explanation dialog comes first; only its confirm button triggers the
                    // real permission request.
                    PermissionsUtils.getInstance().chekPermissions(CommonWebViewActivity.this.context, permissions, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFaceSdk();
                                    // A failed init stops the flow with a toast, and the page
                                    // handler is not completed on this path.
                                    if (initRet != 0) {
                                        showToast("云从sdk初始化失败");
                                        return;
                                    }
                                    startLiveFront(webCallBackParams);
                                }
                            });
                        }

                        // Permanently denied: offers a shortcut to the system settings page
                        // instead of asking again.
                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相机权限");
                            mCommonDialog.setPositiveText("取消");
                            mCommonDialog.setSumbitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCommonDialog.dismiss();
                                }
                            });
                            mCommonDialog.setNegativeText("去设置");
                            mCommonDialog.setNegativeColor(R.color.colorAccent);
                            mCommonDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.jumpSeting(context);
                                    mCommonDialog.dismiss();
                                }
                            });
                            mCommonDialog.show();
                        }

                        // Other denial case: only a toast is shown, and the stored handler is left
                        // unanswered.
                        @Override
                        public void forbitPermissons() {
                            showToast("请前往设置中打开相机权限");
                        }
                    });
                    commonDialog.dismiss();
                }
            });
            // With the camera permission already granted, the explanation dialog is skipped and
            // the SDK starts directly.
            if (lacksPermissions(CommonWebViewActivity.this.context, permissions)) {
                commonDialog.show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFaceSdk();
                        if (initRet != 0) {
                            showToast("云从sdk初始化失败");
                            return;
                        }
                        startLiveFront(webCallBackParams);
                    }
                });
            }
            });
        }

        /**
         * 第一个参数是来自js的消息对象，第二个参数是给JS的答复。
         *
         * @param msg
         * @param handler
         */
        @JavascriptInterface
        public void AuthMessage(Object msg, final CompletionHandler handler) throws ExecutionException, InterruptedException {

            // Moves to the main thread because showAutDialog builds a dialog and loads images into
            // views.
            CommonWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //授权
                    UserInfoResp userInfor = SharePerfUtils.getUserInforBean(CommonWebViewActivity.this.context);
                    // Without stored user info only a toast appears, and the page's handler is
                    // never completed for this call.
                    if (userInfor == null) {
                        showToast("请先登录账号");
                    } else {
                        showAutDialog(msg, userInfor, handler);
                    }
                }
            });

        }

        @JavascriptInterface
        public void getLocation(final Object json, final CompletionHandler<String> handler) {

            // Both the granted and not-yet-granted branches end in the same location lookup; only
            // the second asks for permission first.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String[] permissions = new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION};
                    CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.location_tips), 0);
                    commonDialog.setSumbitClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionsUtils.getInstance().chekPermissions(CommonWebViewActivity.this.context, permissions, new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    final WebJsParams webJsParams = new WebJsParams();
                                    // Each lookup builds a new LocationManagerUtils with the
                                    // application base context; its callback replies with result
                                    // "0" plus latitude and longitude, or result "1".
                                    new LocationManagerUtils(getApplication().getBaseContext(), new LocationManagerCallBack() {
                                        @Override
                                        public void locationOnSuccess(double latitude, double longitude) {
                                            webJsParams.latitude = String.valueOf(latitude);
                                            webJsParams.longitude = String.valueOf(longitude);
                                            webJsParams.result = "0";
                                            handler.complete(gson.toJson(webJsParams));
                                        }

                                        @Override
                                        public void locationOnFailure(String reason) {
                                            showToast(reason);
                                            // On failure the page still gets a reply, only without
                                            // coordinates, so scripts waiting on the handler are
                                            // not left hanging.
                                            webJsParams.result = "1";
                                            handler.complete(gson.toJson(webJsParams));
                                        }
                                    }, null);

                                }

                                @Override
                                public void forbitedPermissons(String[] permissions) {
                                    final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开定位权限");
                                    mCommonDialog.setPositiveText("取消");
                                    mCommonDialog.setSumbitClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCommonDialog.dismiss();

                                        }
                                    });
                                    mCommonDialog.setNegativeText("去设置");
                                    mCommonDialog.setNegativeColor(R.color.colorAccent);
                                    mCommonDialog.setNegativeClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Utils.jumpSeting(context);
                                            mCommonDialog.dismiss();
                                        }
                                    });
                                    mCommonDialog.show();
                                }

                                @Override
                                public void forbitPermissons() {
                                    ((XActivity) context).showToast("请前往设置中打开定位权限");

                                }
                            });
                            commonDialog.dismiss();

                        }
                    });
                    // When permissions are missing the dialog path decides; if the user refuses
                    // there, the handler receives no reply.
                    if (lacksPermissions(CommonWebViewActivity.this.context, permissions)) {
                        commonDialog.show();
                    } else {
                        final WebJsParams webJsParams = new WebJsParams();
                        new LocationManagerUtils(getApplication().getBaseContext(), new LocationManagerCallBack() {
                            @Override
                            public void locationOnSuccess(double latitude, double longitude) {
                                webJsParams.latitude = String.valueOf(latitude);
                                webJsParams.longitude = String.valueOf(longitude);
                                webJsParams.result = "0";
                                handler.complete(gson.toJson(webJsParams));
                            }

                            @Override
                            public void locationOnFailure(String reason) {
                                showToast(reason);
                                webJsParams.result = "1";
                                handler.complete(gson.toJson(webJsParams));
                            }
                        }, null);
                    }

                }
            });

        }

        //二维码扫描
        @JavascriptInterface
        public void ScanData(Object msg, CompletionHandler<String> handler) {
            // The scanner reports back through a ScanEvent, handled by scanResult, which completes
            // this stored handler; the "web" extra marks the scan as started from a page.
            completionHandler = handler;
            startActivity(new Intent(context, ScanActivity.class).putExtra("web", true));

        }


        @JavascriptInterface
        public void IssueElectronicCard(Object json, CompletionHandler<String> handler) {
            // Reads the "flag" field with fastjson and casts it to String; the value is passed
            // straight to the social card flow, and the stored handler is answered elsewhere.
            String decides = (String) com.alibaba.fastjson.JSONObject.parseObject(json.toString()).get("flag");
            completionHandler = handler;
            SocialCardUtils.getInstance().startSocialCard(CommonWebViewActivity.this.context, decides, false);
        }

        /**
         * JS调用APP功能
         */
        @JavascriptInterface
        public void NativeFuction(final Object json, CompletionHandler<String> handler) {

            // Turns a page request into a MeanBean and hands it to dealWithFun, the same entry
            // point menu items use.
            WebCallBackParams data = gson.fromJson(json.toString(), WebCallBackParams.class);

            // Resolution order: a non-empty tag forces SPOT_CARD_OPEN_FEE, otherwise the page's
            // code field is used, and if that is empty the func_code field is used instead.
            String funCode;
            /*有tag时使用固定功能码*/
            if (!TextUtils.isEmpty(mTag)) {
                funCode = "SPOT_CARD_OPEN_FEE";
            } else {
                funCode = data.getCode();
            }

            String func_code = "";
            if (TextUtils.isEmpty(funCode)) {
                func_code = data.getFunc_code();
            } else {
                func_code = funCode;
            }
            // APP_ORDERPAY requests are dropped here without any reply.
            if ("APP_ORDERPAY".equals(func_code)) {
                return;
            }

            // The bean starts with menu id, function code, jump URL, validation flag and analytics
            // codes; card number and app type are filled in afterwards.
            MeanBean meanBean = new MeanBean(data.getMenu_id(), func_code, data.getJump_url(), data.getVilidate(), null
                    ,data.getUm_event_code(),data.getUm_ad_id());
            if (data.getData() != null) {
                meanBean.setAppType(data.getData().getApp_type());
                meanBean.setCardNo(data.getData().getCard_no());
            }
            // Card number sources override each other in order: data.card_no, then
            // card_info.card_no, then the top-level card_no, so the last non-null one wins.
            if (data.getCard_info() != null) {
                meanBean.setCardNo(data.getCard_info().getCard_no());
            }

            if (data.getCard_no() != null) {
                meanBean.setCardNo(data.getCard_no());
            }
            dealWithFun(meanBean);

        }

        /**
         * 设置微信支付页面请求的Referer
         *
         * @param url
         */
        @JavascriptInterface
        public void setExtraHeaders(Object url) {
            String scheme = (String) url;
            if (!TextUtils.isEmpty(scheme)) {
                wx_header = scheme;
            } else {
                showToast("域名地址错误");
            }
        }

        /**
         * 跳转应用商店
         */
        @JavascriptInterface
        public void toAppStoreMark(Object json) {

            // Build.BRAND is compared case-sensitively: one brand matches exactly or by a
            // contained second value, the next two match exactly only.
            String mark = Build.BRAND;
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // For each branded store, a missing store app ends the call with a toast; otherwise
            // the explicit class name makes the market URI open inside that store.
            if (mark.equals("HUAWEI") || mark.contains("HONOR")) {
                boolean isAvilible = UsualUtils.isAppAvailable(context, "com.huawei.appmarket");
                if (!isAvilible) {
                    showToast("未安装华为应用商店");
                    return;
                }
                intent.setClassName("com.huawei.appmarket", "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity");
            } else if (mark.equals("VIVO")) {
                boolean isAvilible = UsualUtils.isAppAvailable(context, "com.bbk.appstore");
                if (!isAvilible) {
                    showToast("未安装VIVO手机应用商店");
                    return;
                }
                intent.setClassName("com.bbk.appstore", "com.bbk.appstore.ui.AppStoreTabActivity");
            } else if (mark.equals("OPPO")) {
                boolean isAvilible = UsualUtils.isAppAvailable(context, "com.oppo.market");
                if (!isAvilible) {
                    showToast("未安装OPPO手机应用商店");
                    return;
                }
                intent.setClassName("com.oppo.market", "a.a.a.aoz");
            } else {
                // Any other brand prefers a general store app when installed; otherwise the intent
                // is repointed to a web detail page for this package.
                boolean isAvilible = UsualUtils.isAppAvailable(context, "com.tencent.android.qqdownloader");
                if (isAvilible) {
                    intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                } else {
                    intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName()));
                }
            }
            startActivity(intent);
        }


        /**
         * 获取登录账号
         */
        @JavascriptInterface
        public String getLoginName(final Object json) {
            // Runs synchronously and returns JSON directly; user_id and ses_id are filled only
            // when a user is stored, while version and device fields are always present.
            WebJsParams webJsParams = new WebJsParams();
            UserBean userBean = SharePerfUtils.getUserBean(context);
            if (userBean != null) {
                webJsParams.user_id = userBean.getLogin_name();
                webJsParams.ses_id = userBean.getSes_id();
            }
            // Device fields look like "BRAND/MODEL" and "Android" followed by the release string,
            // for example "Android13".
            webJsParams.app_ver_no = AppUtils.getAppVersionName();
            webJsParams.model = Build.BRAND + "/" + Build.MODEL;
            webJsParams.term_sys_ver = "Android" + Build.VERSION.RELEASE;
            return gson.toJson(webJsParams);
        }

        /**
         * 客服电话 phone_no
         */
        @JavascriptInterface
        public void callPhone(final Object number) {
            // The argument must arrive as a string; an empty number only shows a toast and no
            // dialog.
            String phoneNo = (String) number;
            if (TextUtils.isEmpty(phoneNo)) {
                showToast("暂无联系电话");
                return;
            }
            showCallDialog(phoneNo);
        }


        /**
         * 复制 text
         */
        @JavascriptInterface
        public void copyStr(final Object json) {
            // Copies the value as plain text with the fixed label "label" and always confirms with
            // a toast.
            String str = (String) json;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("label", str);
            cm.setPrimaryClip(mClipData);
            CommonWebViewActivity.this.showToast("复制成功");
        }

        @JavascriptInterface
        public void savePic(final Object json) {
            // The Base64 image comes in the img field of the page JSON; decoding and saving happen
            // on a new thread so large images do not block the caller.
            WebCallBackParams webCallBackParams = gson.fromJson(json.toString(), WebCallBackParams.class);
            String base64Str = webCallBackParams.getImg();
            // 在后台线程进行保存操作
            new Thread(() -> {
                // Any exception while decoding or saving falls through to the same "save failed"
                // toast as a false result.
                try {
                    // 将Base64字符串转为Bitmap
                    Bitmap originalBitmap = BitmapUtil.getBitmap(base64Str);

                    // A null bitmap means the Base64 text could not be decoded, so saving is
                    // skipped.
                    if (originalBitmap == null) {
                        runOnUiThread(() -> showToast("图片加载失败"));
                        return;
                    }

                    // 保存图片到相册
                    boolean saveResult = BitmapUtil.saveImageToGallery(
                            CommonWebViewActivity.this.context,
                            originalBitmap
                    );

                    // Toasts need the main thread, so the outcome is posted back.
                    runOnUiThread(() -> {
                        if (saveResult) {
                            // The success message depends only on the SDK level (Q and above
                            // versus older), not on where BitmapUtil actually wrote the file.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                showToast("图片已成功保存到系统相册");
                            } else {
                                showToast("图片已保存至应用内部存储");
                            }
                        } else {
                            showToast("图片保存失败");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showToast("图片保存失败"));
                }
            }).start();
        }
        /**
         * 设置屏幕亮度
         */
        @JavascriptInterface
        public void setScreenBrightness(final Object json) {
            // Expects a string such as "0.8", which becomes the window brightness; a non-numeric
            // value fails in Float.valueOf on the UI thread.
            String brg = (String) json;
            runOnUiThread(() -> setScreenBright(Float.valueOf(brg)));

        }

        /**
         * 获取屏幕亮度
         */
        @JavascriptInterface
        public String getScreenBrightness(final Object json) {
            // Returns the system brightness as a 0..1 string, for example "0.5019608" for a system
            // value of 128.
            return String.valueOf(getScreenBright());
        }

        /**
         * 禁止录屏和截屏
         * flag
         */
        @JavascriptInterface
        public void screenshotsAndVideoRecordingProhibited(final Object json) {
            // Only the exact string "1" enables protection; any other value does nothing, and no
            // call here removes the flag again.
            String ProhibitedFlag = (String) json;
            // The window change is sent to the handler so it runs on the thread that owns the
            // window, not on the bridge thread.
            if (TextUtils.equals("1", ProhibitedFlag)) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

        }

        /**
         * This Handler is created when a JsApi is built; that happens in webSetting and
         * onPageStarted on the main thread, so it runs on the main looper.
         */
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //禁止截屏和录屏，并重新添加窗口使其生效
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                        // FLAG_SECURE alone may not apply to an already attached window, so the
                        // decor view is removed and added again with the updated attributes.
                        Window window = getWindow();
                        WindowManager wm = getWindowManager();
                        wm.removeViewImmediate(window.getDecorView());
                        wm.addView(window.getDecorView(), window.getAttributes());
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * 选择图片
         */
        @JavascriptInterface
        public void chooseImage(final Object msg, CompletionHandler<String> handler) {
            // Stores the type for onActivityResult and the handler for the reply before any
            // permission step, since the result arrives in another callback.
            WebCallBackParams webCallBackParams = gson.fromJson(msg.toString(), WebCallBackParams.class);
            imgType = webCallBackParams.getType();
            String number = webCallBackParams.getNumber();
            completionHandler = handler;
            // Type "1" uses the system camera; every other value goes to the gallery picker.
            if ("1".equals(imgType)) {
                //1 相机
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                };
                // Granted permission starts the camera directly from the bridge thread; otherwise
                // the request dialog is built on the main thread.
                if (Util.checkPermissions(context, permissions)) {
                    startNativeCameraForWeb();
                } else {
                    // PermissionDialog results come back through onRequestPermissionsResult, which
                    // forwards them to PermissionDialog so these listeners fire.
                    runOnUiThread(() -> {
                    new PermissionDialog((FragmentActivity) context, "权限申请", getString(R.string.face)
                            , true, permissions, new PermissionDialog.PermissionResultListener() {
                        @Override
                        public void onAllGranted() {
                            startNativeCameraForWeb();
                        }

                        @Override
                        public void onDenied(boolean permantlyDenied) {
                            if (permantlyDenied) {
                                showToast("部分权限被永久拒绝，请前往设置中手动开启");
                            } else {
                                showToast("需要相关权限才能使用此功能");
                            }
                        }
                    }).show();
                    });
                }
            } else {
                //其他 相册
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                // Gallery path mirrors the camera path, passing the page's maximum count to
                // startGalleryForWeb.
                if (Util.checkPermissions(context, permissions)) {
                    startGalleryForWeb(number);
                } else {
                    runOnUiThread(() -> {
                    new PermissionDialog((FragmentActivity) context, "权限申请", getString(R.string.face)
                            , true, permissions, new PermissionDialog.PermissionResultListener() {
                        @Override
                        public void onAllGranted() {
                            startGalleryForWeb(number);
                        }

                        @Override
                        public void onDenied(boolean permantlyDenied) {
                            if (permantlyDenied) {
                                showToast("部分权限被永久拒绝，请前往设置中手动开启");
                            } else {
                                showToast("需要相关权限才能使用此功能");
                            }
                        }
                    }).show();
                    });
                }

            }

        }

        /**
         * 设置title和button
         */
        @JavascriptInterface
        public void setNavigationBar(final Object msg) {
            // All toolbar changes touch views, so parsing and styling run on the main thread.
            CommonWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebCallBackParams webCallBackParams = gson.fromJson(msg.toString(), WebCallBackParams.class);
                    // Reset "true" restores the default dark-on-white style with the divider and
                    // dark icons; any other value applies the page's colors with white icons and
                    // no divider.
                    if ("true".equals(webCallBackParams.getReset())) {
                        //true为默认
                        toolbar.setTitleTextStyle(webCallBackParams.getTitle(), "#333333", "#ffffff");
                        toolbar.setLineVisable(true);
                        toolbar.setBackImg(true);
                        ivClose.setImageResource(R.drawable.icon_shutdown);
                        setBarColor(R.color.white);
                    } else {
                        // Title, item color and background color are taken as given from the page
                        // JSON.
                        toolbar.setTitleTextStyle(webCallBackParams.getTitle(), webCallBackParams.getItemColor(), webCallBackParams.getBackgroundColor());
                        toolbar.setLineVisable(false);
                        toolbar.setBackImg(false);
                        ivClose.setImageResource(R.drawable.icon_shutdown_white);
                        setBarColor(R.color.color_338AFB);
                    }
                    // A right icon takes priority over right text; when both are empty the right
                    // side is left as it was.
                    String rightIcon = webCallBackParams.getRightIcon();
                    String rightText = webCallBackParams.getRightText();
                    if (!TextUtils.isEmpty(rightIcon)) {
                        toolbar.setRightImageView(rightIcon);
                        toolbar.setRightImgClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the right control calls the page's
                                // ZSSMK.actionBarRightClick handler with no arguments and ignores
                                // its return value.
                                webview.callHandler("ZSSMK.actionBarRightClick", new Object[]{}, new OnReturnValue<Object>() {

                                    @Override
                                    public void onValue(Object value) {

                                    }
                                });
                            }
                        });
                    } else if (!TextUtils.isEmpty(rightText)) {
                        toolbar.setRightText(rightText);
                        toolbar.setRightTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webview.callHandler("ZSSMK.actionBarRightClick", new Object[]{}, new OnReturnValue<Object>() {

                                    @Override
                                    public void onValue(Object value) {

                                    }
                                });
                            }
                        });

                    }


                }
            });

        }

        /**
         * 跳转地图
         *
         * @param json
         */
        @JavascriptInterface
        public void jumpMap(Object json) {
            // Location, title and content from the page are joined into the URI as given.
            WebCallBackParams webCallBackParams = gson.fromJson(json.toString(), WebCallBackParams.class);
            Intent intent = new Intent();
            boolean isAvilible = UsualUtils.isAppAvailable(context, "com.baidu.BaiduMap");
            // With the map app's package installed, its own scheme URI opens a marker; otherwise
            // the same marker opens as an HTML page in a browser.
            if (isAvilible) {
                intent.setData(Uri.parse("baidumap://map/marker?location=" + webCallBackParams.getLocation() + "&title=" + webCallBackParams.getTitle() + "&src=andr.cosw.zhoushanPublicTrafic"));
            } else {
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://api.map.baidu.com/marker?location=" + webCallBackParams.getLocation() + "&title=" + webCallBackParams.getTitle() + "&content=" + webCallBackParams.getContent() + "&output=html&src=andr.cosw.zhoushanPublicTrafic"));
            }
            startActivity(intent);
        }

        /**
         * H5分享
         *
         * @param json
         */
        @JavascriptInterface
        public void h5Share(Object json) {
            // Parsing and the popup both run on the main thread because showSharePop builds and
            // shows views.
            CommonWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebCallBackParams webCallBackParams = gson.fromJson(json.toString(), WebCallBackParams.class);
                    showSharePop(webCallBackParams);
                }
            });

        }

        /**
         * 退出页面
         *
         * @param json
         */
        @JavascriptInterface
        public void exitWebview(Object json) {

            // Closes the page directly; onDestroy then tears down the WebView.
            finish();
        }

        @JavascriptInterface
        public void appPay(Object json, CompletionHandler<String> handler) {
            // Starts the payment flow: fetches pay ways for this order, and the response is
            // expected at getPayWaysSuccess with these same parameters.
            WebCallBackParams webCallBackParams = gson.fromJson(json.toString(), WebCallBackParams.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The handler is replaced before the request so the payment callbacks answer
                    // this call: "0" after the result page, "1" on failure, "2" on cancel.
                    completionHandler = handler;
                    showLoadDialog();
                    getP().getPayWays(new PayWayReq(webCallBackParams.getTr_code(), webCallBackParams.getOrder_id()), webCallBackParams);
                    // is_secret_flag "0" selects the password-free path later in showOrderDialog;
                    // any other value selects password entry.
                    if (TextUtils.equals("0", webCallBackParams.getIs_secret_flag())) {
                        isNoSecret = true;
                    } else {
                        isNoSecret = false;
                    }
                }
            });


        }

        /**
         * 微信小程序回调
         *
         * @param json
         */
        @JavascriptInterface
        public void weChatAppBack(final Object json, final CompletionHandler<String> handler) {

        }

        /**
         * 微信小程序开启
         *
         * @param object
         */
        @JavascriptInterface
        public void goWeChatApp(Object object) {
            // Fills a mini program launch request from the page: sid as the program id, surl as
            // its path, stype as its type.
            WebCallBackParams webCallBackParams = gson.fromJson(object.toString(), WebCallBackParams.class);
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = webCallBackParams.getSid(); // 填小程序原始id
            req.path = webCallBackParams.getSurl();   //由H5传值
            // stype must be an integer string; anything else makes Integer.parseInt throw before
            // the request is sent.
            req.miniprogramType = Integer.parseInt(webCallBackParams.getStype());// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        /**
         * Returns the version name synchronously; any exception while reading it yields an empty
         * string.
         */
        @JavascriptInterface
        public String getVersionName(Object json) {
            String versionName = "";
            try {
                versionName = UsualUtils.getVersionName(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }


    /**
     * 屏幕亮度当前亮度
     *
     * @return 0--1
     */
    private float getScreenBright() {
        // Reads the system brightness (0..255) and scales it to 0..1; if the setting is missing
        // the method returns 0.
        int value = 0;
        float brightness = 0;
        ContentResolver cr = getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            // Dividing by 255f keeps float precision, for example 255 becomes 1.0 and 64 becomes
            // about 0.251.
            brightness = value / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return brightness;
        }
        return brightness;
    }

    /**
     * 屏幕亮度 赋值
     *
     * @param value 0--1
     */
    private void setScreenBright(float value) {
        // Changes only this window's brightness through its layout params; the system setting read
        // by getScreenBright is not modified.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }

    /**
     * 显示订单支付弹框
     *
     * @param pars  订单参数
     * @param list4 上次支付方式
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showOrderDialog(WebCallBackParams pars, List<PayWayResp.DataBean> list1,
                                List<PayWayResp.DataBean2> list2, List<PayWayResp.DataBean3> list3, PayWayResp.LastPayWayBean list4) {
        // Saves the order id and amount in fields because the later callbacks (startSdkSuccess and
        // the 2589 result) need them after this method returns.
        CommonWebViewActivity.this.orderId = pars.getOrder_id();
        String orgCode = pars.getTr_code();
        // Kept so the result page launched after binding can show the amount.
        pay_amt = pars.getTr_amt();
        // The picker gets the three pay-way lists and the last used way; every choice the user
        // makes comes back through onItemSelect.
        detailDialog = new PayDetailDialog(context, pars.getTr_amt(), orderId, pars.getOrder_type_chinese(),
                list1, list2, list3, list4, new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payWay, String bussNo, String balance, String cardNo, String orgCode, String payAmt, boolean isAvilable) {
                // The chosen channel is saved before validation because getPayInforSuccess
                // branches on it once the pay info arrives.
                payChannel = payWay;
                if (TextUtils.isEmpty(payChannel)) {
                    showToast("请选择支付方式");
                    return;
                }
                // The request is built once and then completed by whichever branch runs: password
                // cipher, no-secret flag, card number and balance.
                final PayInforReq req = new PayInforReq();
                req.setPay_way(payWay);
                req.setOrg_code(orgCode);
                req.setOrder_id(bussNo);
                // The stored user info is read again at each check, so every no-secret and
                // password decision uses the latest saved values.
                req.setNo_secret_flag(SharePerfUtils.getUserInforBean(context).getNo_secret_flag());
                req.setPay_amt(payAmt);

                //有卡号时走账户支付
                if (!TextUtils.isEmpty(cardNo)) {
                    //判断是否有支付密码
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {
                        // A card number means account payment; any mod_pay_pwd other than "0"
                        // means no payment password exists yet, so the user is sent to set one and
                        // the payment stops.
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        // The picker is closed first so only this prompt is visible; choosing to
                        // set a password opens SetPwdActivity with flag 2.
                        CommonDialog dialog = new CommonDialog(CommonWebViewActivity.this.context, "提示", "请先设置支付密码。");
                        dialog.setPositiveText("暂不");
                        dialog.setNegativeText("去设置");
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
                                startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                        return;
                    }

                    // The picker reports insufficient balance through isAvilable; the picker stays
                    // open behind this prompt, which offers a recharge page.
                    if (!isAvilable) {
                        CommonDialog dialog = new CommonDialog(CommonWebViewActivity.this.context, "温馨提示", "当前账户余额不足");
                        dialog.setPositiveText("取消支付");
                        dialog.setNegativeText("去充值");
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
                                ActivityUtils.startActivity(CitizenAccountChargeActivity.class);
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // Past both checks the picker is closed and card number and balance are added
                    // to the request.
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    req.setCard_no(cardNo);
                    req.setBalance(balance);
                    //判断是否支持免密
                    if (SharePerfUtils.getUserInforBean(context).getNo_secret_flag().equals("0")) {
                        // A stored no_secret_flag of "0" forces the password-free path even when
                        // the page asked for a password.
                        isNoSecret = true;
                    }
                    // Decision tree: on first payment an account without no-secret ("1") sees the
                    // opening prompt; otherwise amounts up to 100 go without password and larger
                    // ones ask for it.
                    if (isNoSecret) {
                        //判断是否首次支付
                        if (SharePerfUtils.getBoolean(context, "first_pay")) {
                            // First payment without no-secret shows a dialog offering to open it
                            // or to pay with a password.
                            if ("1".equals(SharePerfUtils.getUserInforBean(context).getNo_secret_flag())) {
                                //未开通免密，弹出开通引导框
                                mNoSecretDialog = new NoSecretDialog(context, pars.getTr_amt(), pars.getOrder_type_chinese(), new NoSecretDialog.OnPayClickListener() {
                                    @Override
                                    public void noSecretPay() {
                                        // Opening no-secret is a separate request; only after it
                                        // succeeds is the payment sent with the no-secret flag
                                        // "0".
                                        OpenNoSecretReq openNoSecretReq = new OpenNoSecretReq();
                                        openNoSecretReq.setNo_secret_flag("0");
                                        Api.format(context, Api.getCommonApi().openNoSecret(openNoSecretReq)).subscribe(new ApiSubcriber<BaseResp>() {
                                            @Override
                                            protected void onFail(NetError error) {
                                                showToast(error.getMessage());
                                            }

                                            @Override
                                            public void onNext(BaseResp baseResp) {
                                                if (mNoSecretDialog != null && mNoSecretDialog.isShowing()) {
                                                    mNoSecretDialog.dismiss();
                                                }
                                                // The loading dialog is shown before the pay-info
                                                // call so the user sees progress while the presenter
                                                // works.
                                                showLoadDialog();
                                                req.setNo_secret_flag("0");
                                                CommonWebViewActivity.this.getP().getPayInfor(req);
                                            }
                                        });
                                    }

                                    // Choosing password entry clears the first_pay flag, so the
                                    // opening prompt is not offered again.
                                    @Override
                                    public void PwdPay() {
                                        //输密码支付
                                        SharePerfUtils.putBoolean(context, "first_pay", false);
                                        if (mNoSecretDialog != null && mNoSecretDialog.isShowing()) {
                                            mNoSecretDialog.dismiss();
                                        }
                                        passwordDialog = new PayPasswordDialog(context);
                                        passwordDialog.show();
                                        passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                            @Override
                                            public void callBack(UnionSecurityKeyboard keyboard) {
                                                // The keyboard cipher is the password value sent;
                                                // the dialog is dismissed and cleared before the
                                                // request goes out.
                                                keyboard.dismiss();
                                                passwordDialog.dismiss();
                                                passwordDialog = null;
                                                req.setPay_pwd(keyboard.getCipher());
                                                CommonWebViewActivity.this.showLoadDialog();
                                                CommonWebViewActivity.this.getP().getPayInfor(req);
                                            }
                                        });

                                    }
                                });
                                mNoSecretDialog.show();
                            } else {
                                //不超过100元免密，否则输密码
                                if (Double.valueOf(pars.getTr_amt()) / 100 <= 100.00) {
                                    // tr_amt is divided by 100 before the limit check: "10000"
                                    // gives 100.0 and passes without a password, "10001" gives
                                    // 100.01 and needs one.
                                    req.setNo_secret_flag("0");
                                    getP().getPayInfor(req);
                                } else {
                                    // Above the limit the password dialog is used with the same
                                    // request.
                                    passwordDialog = new PayPasswordDialog(context);
                                    passwordDialog.show();
                                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                        @Override
                                        public void callBack(UnionSecurityKeyboard keyboard) {
                                            keyboard.dismiss();
                                            passwordDialog.dismiss();
                                            passwordDialog = null;
                                            req.setPay_pwd(keyboard.getCipher());
                                            CommonWebViewActivity.this.showLoadDialog();
                                            getP().getPayInfor(req);
                                        }
                                    });
                                }

                            }
                        } else {
                            //非首次支付，判断是否已开通免密
                            if ("0".equals(SharePerfUtils.getUserInforBean(context).getNo_secret_flag())) {
                                // Same threshold as the first-payment branch, for example "5000"
                                // gives 50.0 and is paid without a password.
                                if (Double.valueOf(pars.getTr_amt()) / 100 <= 100.00) {
                                    req.setNo_secret_flag("0");
                                    getP().getPayInfor(req);
                                } else {
                                    passwordDialog = new PayPasswordDialog(context);
                                    passwordDialog.show();
                                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                        @Override
                                        public void callBack(UnionSecurityKeyboard keyboard) {
                                            keyboard.dismiss();
                                            passwordDialog.dismiss();
                                            passwordDialog = null;
                                            req.setPay_pwd(keyboard.getCipher());
                                            CommonWebViewActivity.this.showLoadDialog();
                                            getP().getPayInfor(req);
                                        }
                                    });

                                }

                            } else {

                                // No-secret not opened: the password dialog is the only way
                                // forward.
                                passwordDialog = new PayPasswordDialog(context);
                                passwordDialog.show();
                                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                    @Override
                                    public void callBack(UnionSecurityKeyboard keyboard) {
                                        keyboard.dismiss();
                                        passwordDialog.dismiss();
                                        passwordDialog = null;
                                        req.setPay_pwd(keyboard.getCipher());
                                        CommonWebViewActivity.this.showLoadDialog();
                                        getP().getPayInfor(req);
                                    }
                                });
                            }
                        }

                    } else {
                        //输密码
                        passwordDialog = new PayPasswordDialog(context);
                        // The page did not ask for password-free payment and the stored flag is
                        // not "0", so a password is required.
                        passwordDialog.show();
                        passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                            @Override
                            public void callBack(UnionSecurityKeyboard keyboard) {
                                keyboard.dismiss();
                                passwordDialog.dismiss();
                                passwordDialog = null;
                                req.setPay_pwd(keyboard.getCipher());
                                CommonWebViewActivity.this.showLoadDialog();
                                getP().getPayInfor(req);
                            }
                        });
                    }
                    //其他支付
                } else {
                    // Channels without a card number skip every password and balance check and go
                    // straight to the pay-info request.
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    // The loading dialog stays up until getPayInforSuccess or getPayInforFail
                    // hides it.
                    showLoadDialog();
                    getP().getPayInfor(req);
                }

            }
        });
        detailDialog.show();
    }


    /**
     * Dispatches the pay info by the channel saved in onItemSelect; the three SDK channels report
     * back through the CommonPayCallBack methods below.
     */
    public void getPayInforSuccess(PayInforResp payInforResp) {
        // The payment SDKs receive this activity as callback, so their outcome arrives at
        // payResultSuccess, payResultFail, payResultCancel or payResultPaying.
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(CommonWebViewActivity.this, payInforResp.getOrderinfo(), CommonWebViewActivity.this);
        } else if (payChannel.equals("WECHAT")) {
            // The WeChat request is filled field by field from the server response; all signing
            // data comes from payInforResp.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = payInforResp.getPartner_id();
            req.prepayId = payInforResp.getPrepay_id();
            req.packageValue = payInforResp.getPackage_value();
            req.nonceStr = payInforResp.getNonce_str();
            req.timeStamp = payInforResp.getTimestamp();
            req.sign = payInforResp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(req, CommonWebViewActivity.this);
        } else if (payChannel.equals("UNION_PAY")) {
            UnionPayUtil.getInstance().starPay(CommonWebViewActivity.this, payInforResp.getTn(), CommonWebViewActivity.this);
        } else {
            // Any other channel (account payment) has already been charged by the server, so only
            // the result page is shown; its return under 2590 answers the page.
            hideProgressDialog();
            startActivityForResult(new Intent(context, PayResultActivity.class), 2590);

        }

    }

    /**
     * Failure hides the loading dialog, shows the message and replies "1" to the pending bridge
     * call when one exists.
     */
    public void getPayInforFail(String msg) {
        hideProgressDialog();
        showToast(msg);
        if (completionHandler != null) {
            completionHandler.complete("1");
        }
    }

    /**
     * Amount of the current order, passed as the "amt" extra when the result page opens after
     * binding.
     */
    String pay_amt;

    /**
     * Opens the binding page with flag 3 and the current order id; its OK result (2589) leads on
     * to the result page.
     */
    @Override
    public void startSdkSuccess() {
        startActivityForResult(new Intent(context, PayDindingActivity.class).putExtra("flag", 3).putExtra("orderId", CommonWebViewActivity.this.orderId), 2589);
    }

    /**
     * Success only posts PayResultEvent 1; the page is answered later through the 2590 result path
     * rather than here.
     */
    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(1));

    }

    /**
     * Posts PayResultEvent 2 and replies "1" to the page.
     */
    @Override
    public void payResultFail() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(2));

        if (completionHandler != null) {
            completionHandler.complete("1");
        }
    }

    /**
     * Posts PayResultEvent 3 and replies "2", so the page can tell a cancel from a failure.
     */
    @Override
    public void payResultCancel() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(3));

        if (completionHandler != null) {
            completionHandler.complete("2");
        }
    }

    /**
     * A payment still in progress only hides the loading dialog; no reply is sent.
     */
    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }

    /**
     * Receives the pay-way response together with the original page parameters and opens the
     * picker with all four lists.
     */
    public void getPayWaysSuccess(PayWayResp payWayResp, WebCallBackParams pars) {
        showOrderDialog(pars, payWayResp.getData(), payWayResp.getData2(), payWayResp.getData3(), payWayResp.getLast_pay_way());

    }


    /**
     * 初始化人脸SDK
     */
    private void initFaceSdk() {
        // The SDK object is created once per activity and reused across face checks.
        if (cloudwalkSDK == null) {
            cloudwalkSDK = new CloudwalkSDK();
        }

        // 云从SDK 初始化
        if (initRet != 0) {
            // cwInit is called only until it returns 0, so after one success later checks skip
            // straight to liveness.
            initRet = cloudwalkSDK.cwInit(context, faceAuthToken);

        }

    }

    /**
     * Builds and launches the liveness screen; its callbacks decide whether the presenter runs
     * face account opening or identity checking.
     */
    private void startLiveFront(WebCallBackParams webCallBackParams) {
        Builder builder = new Builder();
        // The action codes are passed to setLives unchanged.
        ArrayList<Integer> liveActions = new ArrayList<>();
        liveActions.add(1000);
        liveActions.add(1001);
        liveActions.add(1004);
        liveActions.add(1005);
        // Liveness runs locally (no server liveness check), shows a result page, allows masks, and
        // uses 10 for both live and prepare times.
        builder
                .setLicence(faceAuthToken)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] bytes, String faceId1, byte[] bytes2, String faceId2, byte[] bytes3) {
                        // Called with several images; only the third byte array is encoded,
                        // without line breaks, into the img field sent to the presenter.
                        CommonWebViewActivity.this.showLoadDialog();
                        String trCode = webCallBackParams.getTr_code();
                        String img = android.util.Base64.encodeToString(bytes3, android.util.Base64.NO_WRAP);
                        webCallBackParams.setImg(img);
                        // A non-empty tr_code selects faceOpen, an empty one selects
                        // judgeUserIdentity; both receive the same parameters with the image
                        // added.
                        if (!TextUtils.isEmpty(trCode)) {
                            getP().faceOpen(webCallBackParams);
                        } else {
                            getP().judgeUserIdentity(webCallBackParams);
                        }
                    }

                    @Override
                    public void onLivenessFail(int errCode) {
                        // Fail and cancel both close the liveness screen and reply result "1", and
                        // only when a handler is waiting.
                        if (completionHandler != null) {
                            ActivityUtils.finishActivity(LiveActivity.class);
                            showToast("错误代码：" + errCode);
                            WebJsParams webJsParams = new WebJsParams();
                            webJsParams.result = "1";
                            completionHandler.complete(gson.toJson(webJsParams));

                        }
                    }

                    @Override
                    public void onLivenessCancel() {
                        // Cancel uses the same reply as failure, so the page cannot tell them
                        // apart from the result alone.
                        if (completionHandler != null) {
                            ActivityUtils.finishActivity(LiveActivity.class);
                            showToast("用户取消人脸识别");
                            WebJsParams webJsParams = new WebJsParams();
                            webJsParams.result = "1";
                            completionHandler.complete(gson.toJson(webJsParams));

                        }


                    }
                })
                .isFrontHack(true)
                .isServerLive(false) // 不进行服务端活体检测
                .isResultPage(true)
                .setPublicFilePath(Builder.publicFilePath)
                .setLives(liveActions, 2, true) // 设置活体动作列表
                .setLiveTime(10)
                .setPrepareTime(10)
                .setAllowMask(true) // 允许戴口罩识别
                .startActivity(context, LiveActivity.class);
    }


    /**
     * 人证，人脸开户成功回调
     */
    public void judgeUserSuccess(BaseResp baseResp) {
        // Only acts when a handler is waiting: closes the liveness screen, shows the server
        // message and replies result "0".
        if (completionHandler != null) {
            hideProgressDialog();
            ActivityUtils.finishActivity(LiveActivity.class);
            showToast(baseResp.msg);
            WebJsParams webJsParams = new WebJsParams();
            webJsParams.result = "0";
            completionHandler.complete(gson.toJson(webJsParams));

        }


    }

    /**
     * 人证核验失败
     *
     * @param msg
     */
    public void judgeUserFail(String msg) {
        // Mirrors the success path but replies result "1" with the failure message shown as a
        // toast.
        if (completionHandler != null) {
            hideProgressDialog();
            ActivityUtils.finishActivity(LiveActivity.class);
            showToast(msg);
            WebJsParams webJsParams = new WebJsParams();
            webJsParams.result = "1";
            completionHandler.complete(gson.toJson(webJsParams));
        }


    }

    /**
     * Configures the WebView once before the first load: settings, the bridge object, download
     * handling, navigation rules and chrome callbacks.
     */
    private void webSetting() {

        // Cache and history are cleared so each opening of this screen starts from fresh content
        // and back cannot reach old pages.
        webview.clearCache(true);
        webview.clearHistory();
        // JavaScript is required because every page feature goes through the bridge.
        WebSettings settings = webview.getSettings();
        // 支持js使用
        settings.setJavaScriptEnabled(true);
        //设置https和http图片同时加载的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadsImagesAutomatically(true);
        // Registers the bridge for the first page; onPageStarted later adds or removes it per
        // navigation.
        webview.addJavascriptObject(new JsApi(), "ZSSMK");
        // Downloads are not handled in-app; the URL is handed to whichever activity can view it.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Handles every navigation itself and returns true in all branches, so the WebView never
        // follows a URL on its own.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Filled only for the payment-page branch, which needs the Referer header.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // The "alipay" prefix also covers "alipays:"; when no app can open it the
                // exception leads to an install prompt.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this).setMessage("未检测到微信客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    extraHeaders.put("Referer", wx_header);

                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                } else if (url.startsWith("zwfw")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this)
                                .setMessage("未检测到浙里办客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme is swallowed: nothing is opened and nothing is loaded.
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The progress bar is shown at every page start and hidden again in
                // onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
                // 原生接口只留给与入口网页同一主机的网页：离开时移除，回来时重新加上
                if (TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(String.valueOf(mIntent.getStringExtra("url"))).getHost())) {
                    // A new JsApi is registered each time a page on the start host begins loading,
                    // so the bridge reappears after leaving that host and coming back.
                    webview.addJavascriptObject(new JsApi(), "ZSSMK");
                } else {
                    // For pages on any other host the bridge is removed before their scripts run.
                    webview.removeJavascriptObject("ZSSMK");
                }
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Hides the bar at the end of each load, including loads that end in an error.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            // Any certificate error cancels the load instead of continuing.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时终止加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });


        // Requests focus so that inputs on the page can take keyboard input.
        webview.requestFocusFromTouch();
        // Chrome callbacks drive the progress bar, the toolbar title, location prompts and pop-up
        // windows.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is copied directly to the bar.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(view, s, s1, s2, jsPromptResult);


            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location requests from pages are allowed without a prompt, and the choice is not
                // remembered.
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles containing "wechat" or "http" are skipped, so a raw URL shown as a
                // title does not replace the toolbar text.
                if (toolbar != null) {
                    if (!title.contains("wechat") && !title.contains("http")) {
                        toolbar.setTitleText(title);
                    }
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Pages that open new windows get a temporary WebView whose first navigation is
                // handed to an external viewer, so those links leave the app.
                WebView newWebView = new WebView(context);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                });
                // The new view is passed back through the message the WebView supplied, and
                // sending it completes the window creation.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    /**
     * 调起系统相机拍照
     */
    private void startNativeCameraForWeb() {
        // Only proceeds when some app can take the photo; otherwise the call does nothing and the
        // page gets no reply.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                // Photos go to the app's external Pictures folder, which is created when missing.
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The timestamped name keeps files apart, for example WEB_JPEG_20240101_120000_
                // plus a random suffix and .jpg.
                File photoFile = File.createTempFile("WEB_JPEG_" + timeStamp + "_", ".jpg", storageDir);
                tempCameraPhotoPath = photoFile.getAbsolutePath();
                // The camera writes to a FileProvider URI for the temp file, and the saved path is
                // read back when WEB_CAMERA_REQUEST_CODE returns.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
                // The grants let the camera app write to and read the shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, WEB_CAMERA_REQUEST_CODE);
            } catch (Exception e) {
                showToast("创建拍照文件失败");
            }
        }
    }

    /**
     * 打开相册选择图片
     *
     * @param number 最多选择张数
     */
    private void startGalleryForWeb(String number) {
        // A count above 1 turns on multiple selection (mode 2), otherwise single selection; for
        // example "3" allows up to three images. The result returns under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(Integer.parseInt(number) > 1 ? 2 : 1)
                .maxSelectNum(Integer.parseInt(number))
                .compress(true)
                .isCamera(false)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .forResult(188);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionDialog so the listeners created in chooseImage receive
        // them.
        PermissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share SDK before this screen's own handling, so
        // shares can report back.
        UMShareAPI.get(CommonWebViewActivity.this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; on any other result code nothing is sent back to the page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: encoding runs on a one-off single thread and the loading dialog
                // hides when it finishes.
                case 188:
                    showLoadDialog();
                    // The executor is shut down right after submit; the submitted task still
                    // finishes.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            List<String> dataBeanList = new ArrayList<>();

                            // Type "0" returns every picked image; other types return only the
                            // first, Base64-encoded from the compressed file.
                            if ("0".equals(imgType)) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    byte[] bytes = ImageUtils.file2byte(selectList.get(i).getCompressPath());
                                    String compressStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                                    dataBeanList.add(compressStr);
                                }
                            } else {
                                // Uses the compressed file path, which exists because compression
                                // is enabled in startGalleryForWeb.
                                byte[] bytes = ImageUtils.file2byte(selectList.get(0).getCompressPath());
                                String compressStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                                dataBeanList.add(compressStr);

                            }

                            WebJsParams webJsParams = new WebJsParams();
                            webJsParams.data = dataBeanList;

                            // The reply is a WebJsParams whose data list holds one Base64 string
                            // per image.
                            if (completionHandler != null) {
                                completionHandler.complete(gson.toJson(webJsParams));
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                }
                            });
                        }
                    });
                    executorService.shutdown();
                    break;
                // The binding page finished with OK, so the result page follows with the saved
                // amount under 2590.
                case 2589:
                    //支付绑定页返回
                    this.startActivityForResult(new Intent(context, PayResultActivity.class).putExtra("amt", pay_amt), 2590);
                    break;
                // The result page returning OK is the only place that replies "0" for a payment.
                case 2590:
                    //支付结果页返回
                    if (completionHandler != null) {
                        completionHandler.complete("0");
                    }

                    break;

                // Camera result: the temp file is read and encoded on a background thread and sent
                // as a one-item data list.
                case WEB_CAMERA_REQUEST_CODE:
                    // 相机返回
                    showLoadDialog();
                    new Thread(() -> {
                        try {
                            // If no temp path exists the page gets no reply, but the loading
                            // dialog is still hidden.
                            if (tempCameraPhotoPath != null && !TextUtils.isEmpty(tempCameraPhotoPath)) {
                                byte[] byteList = ImageUtils.file2byte(tempCameraPhotoPath);
                                String base64String = Base64.encodeToString(byteList, Base64.DEFAULT);
                                List<String> dataBeanList = new ArrayList<>();
                                dataBeanList.add(base64String);
                                WebJsParams webJsParams = new WebJsParams();
                                webJsParams.data = dataBeanList;
                                if (completionHandler != null) {
                                    completionHandler.complete(gson.toJson(webJsParams));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success or a caught exception, so the loading dialog never
                        // stays up.
                        runOnUiThread(() -> hideProgressDialog());
                    }).start();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            // 返回操作
            webview.goBack();
            // Consumes the back key while page history exists; otherwise the default handling
            // closes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView together with the activity stops page timers and media while the
        // screen is hidden.
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes what onPause stopped in the WebView.
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the bridge and clients are removed and JavaScript disabled first, so no
        // page callback reaches this activity during destroy.
        if (webview != null) {

            //移除js注入
            webview.removeJavascriptObject("ZSSMK");
            //停止加载
            webview.stopLoading();
            //移除回调
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.getSettings().setJavaScriptEnabled(false);
            //清除历史记录和缓存
            webview.clearHistory();
            webview.clearCache(true);
            //移除WebView所有试图；然后destroy()
            webview.removeAllViews();

            // destroy runs last, after views are removed, and the activity's own destroy follows.
            webview.destroy();
        }
        super.onDestroy();
        // Releases the face SDK only if a face check created it.
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }
    }

    /**
     * Referer for the payment-page branch in shouldOverrideUrlLoading; setExtraHeaders replaces
     * it.
     */
    String wx_header = "https://pay.example";
    /**
     * Partner details from the latest authorization request; a null parse result keeps the
     * previous values.
     */
    private String biz_icon_url = "", target_biz_id = "", biz_name = "";

    /**
     * 授权
     */
    private void showAutDialog(Object msg, UserInfoResp userInfoResp, final CompletionHandler handler) {
        // Parses the page message into the partner's name, icon and id and shows a bottom consent
        // dialog.
        DSAllowBean dsAllowBean = new Gson().fromJson(msg.toString(), DSAllowBean.class);
        if (dsAllowBean != null) {
            biz_icon_url = dsAllowBean.getBiz_icon_url();
            target_biz_id = dsAllowBean.getTarget_biz_id();
            biz_name = dsAllowBean.getBiz_name();
        }
        // The dialog's views come from AuthDialog getters and are filled before it is shown.
        final AuthDialog dialog = new AuthDialog(context);
        TextView bizNameTv = (TextView) dialog.getBizNameTv();
        TextView userNameTv = (TextView) dialog.getUserNameTv();
        ImageView logoIv = (ImageView) dialog.getLogoIv();
        ImageView userLogoIv = (ImageView) dialog.getUserLogoIv();
        // The partner name is followed by the fixed suffix " 申请".
        bizNameTv.setText(biz_name + " 申请");
        // Display name priority: nickname, then masked real name, then masked mobile number; with
        // none set the label keeps its default text.
        if (!TextUtils.isEmpty(userInfoResp.getNick_name())) {

            userNameTv.setText(userInfoResp.getNick_name());
        } else if (!TextUtils.isEmpty(userInfoResp.getName())) {
            userNameTv.setText(StringUtils.desensit(userInfoResp.getName(), 3));

        } else if (!TextUtils.isEmpty(userInfoResp.getMobile_no())) {
            userNameTv.setText(StringUtils.desensit(userInfoResp.getMobile_no(), 2));

        }
        RequestOptions options = new RequestOptions()
                .centerCrop();

        // Images load only for non-empty URLs, center-cropped as bitmaps.
        if (!TextUtils.isEmpty(userInfoResp.getPic_url())) {
            Glide.with(context).asBitmap()
                    .load(userInfoResp.getPic_url())
                    .apply(options)
                    .into(logoIv);
        }
        if (!TextUtils.isEmpty(biz_icon_url)) {

            Glide.with(context).asBitmap()
                    .load(biz_icon_url)
                    .apply(options)
                    .into(userLogoIv);
        }


        // Allow requests an authorization code for the partner id, then replies with the token and
        // result "0", or with the error message and result "1".
        dialog.setClickAllow(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.this.showLoadDialog();
                AuthReq authReq = new AuthReq();
                authReq.setPlatform_code(target_biz_id);
                Api.format(context, Api.getCommonApi().getAuthorizeCode(authReq)).subscribe(new ApiSubcriber<AuthResp>() {
                    @Override
                    protected void onFail(NetError error) {
                        CommonWebViewActivity.this.hideProgressDialog();
                        JSONObject o = new JSONObject();
                        try {
                            o.put("msg", error.getMessage());
                            o.put("result", "1");
                            // These replies pass a JSONObject to the handler, not a JSON string as
                            // other bridge replies do.
                            handler.complete(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();

                    }

                    @Override
                    public void onNext(AuthResp authResp) {
                        CommonWebViewActivity.this.hideProgressDialog();
                        showToast("授权成功");
                        JSONObject o = new JSONObject();
                        try {
                            o.put("token", authResp.getToken());
                            o.put("result", "0");
                            handler.complete(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                    }
                });
            }
        });
        // Refuse replies result "1" with a cancel message, then closes the whole page.
        dialog.setCancelRefuse(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject objects = new JSONObject();
                try {
                    objects.put("msg", "取消授权");
                    objects.put("result", "1");
                    handler.complete(objects);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

                // finish runs after the reply so the page handler is completed before the WebView
                // is torn down.
                finish();

            }
        });

        // Outside taps do not close the dialog, so the user must allow or refuse.
        dialog.setCanceledOnTouchOutside(false);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // The width is set to the full display width and the dialog is pinned to the bottom.
        lp1.width = display.getWidth(); //设置宽度为全屏

        dialog.getWindow().setAttributes(lp1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Shows a bottom share sheet for the page's link, title, description and thumbnail.
     */
    public void showSharePop(WebCallBackParams webCallBackParams) {
        String shareUrl = webCallBackParams.getShare_url();
        String icon_url = webCallBackParams.getShare_icon_url();
        String title = webCallBackParams.getShare_title();
        String desc = webCallBackParams.getShare_content();
        // The popup is built once; later calls reuse it and its click handlers, which keep the
        // link content built on the first call.
        if (sharePop != null) {
            sharePop.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
            setBgBlack(0.4f);
        } else {
            // The layout is inflated into a throwaway LinearLayout and shown full width with
            // wrapped height.
            LinearLayout linearLayout = new LinearLayout(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_share, linearLayout);
            sharePop = new MyPopupwindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llWx = (LinearLayout) view.findViewById(R.id.ly_wx);
            LinearLayout llQq = (LinearLayout) view.findViewById(R.id.ly_qq);
            LinearLayout llPyq = (LinearLayout) view.findViewById(R.id.ly_pyq);
            LinearLayout llQqZone = (LinearLayout) view.findViewById(R.id.ly_qq_zone);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            // One web share object is shared by all four platform buttons.
            UMWeb web = new UMWeb(shareUrl);

            web.setTitle(title);//标题
            UMImage thumb = new UMImage(context, icon_url);  //缩略图
            web.setThumb(thumb);
            web.setDescription(desc);//描述

            // Each platform button closes the sheet first and then starts the share, with results
            // reported to shareListener.
            llQq.setOnClickListener(v -> {
                sharePop.dismiss();
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .withMedia(web)
                        .share();
            });
            llWx.setOnClickListener(v -> {
                sharePop.dismiss();
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .withMedia(web)
                        .share();
            });
            llPyq.setOnClickListener(v -> {
                sharePop.dismiss();
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .withMedia(web)
                        .share();
            });
            llQqZone.setOnClickListener(v -> {
                sharePop.dismiss();
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .withMedia(web)
                        .share();
            });

            btnCancel.setOnClickListener(v -> sharePop.dismiss());
            // The background is dimmed to 0.4 while the sheet is open and restored to 1 when it is
            // dismissed by any path.
            sharePop.setOnDismissListener(() -> setBgBlack(1f));
            sharePop.setOutsideTouchable(true);

            // A background drawable is set together with outside touch so tapping outside closes
            // the popup.
            sharePop.setBackgroundDrawable(new BitmapDrawable());
            sharePop.setFocusable(true);
            setBgBlack(0.4f);
            sharePop.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
        }
    }

    //友盟分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Receives scanner and other results on the main thread and turns them into replies for the
     * stored handler or a call into the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResult(ScanEvent event) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null event is ignored, and a JSONException in any case is only logged, leaving the
            // handler unanswered.
            if (event != null) {
                switch (event.getType()) {
                    // Type 1 is a plain scan: an empty code replies result "1", otherwise result
                    // "0" plus the scanned text as data.
                    case 1:
                        if (TextUtils.isEmpty(event.getCode_result())) {
                            jsonObject.put("result", "1");

                        } else {
                            jsonObject.put("result", "0");
                            jsonObject.put("data", event.getCode_result());
                        }
                        if (completionHandler != null) {
                            completionHandler.complete(jsonObject.toString());
                        }

                        break;
                    // Type 2 carries a JSON string; its fields are copied into the reply.
                    case 2:
                        // signNo, busiSeq, result and msg are copied only when non-empty, while
                        // channelNo is always copied; JSONObject.get throws when a key is missing,
                        // which ends in the catch.
                        JSONObject jsonObject1 = new JSONObject(event.getCode_result());
                        if (!TextUtils.isEmpty((String) jsonObject1.get("signNo"))) {
                            jsonObject.put("signNo", jsonObject1.get("signNo"));
                        }
                        if (!TextUtils.isEmpty((String) jsonObject1.get("busiSeq"))) {
                            jsonObject.put("busiSeq", jsonObject1.get("busiSeq"));
                        }
                        jsonObject.put("channelNo", jsonObject1.get("channelNo"));

                        if (!TextUtils.isEmpty((String) jsonObject1.get("result"))) {
                            jsonObject.put("result", jsonObject1.get("result"));
                        }
                        if (!TextUtils.isEmpty((String) jsonObject1.get("msg"))) {
                            jsonObject.put("msg", jsonObject1.get("msg"));
                        }

                        if (completionHandler != null) {
                            completionHandler.complete(jsonObject.toString());
                        }

                        break;

                    // Type 3 is not answered through the stored handler; it calls the page's
                    // weChatAppBack handler with the code text.
                    case 3:

                        // The return value is only logged.
                        webview.callHandler("weChatAppBack", new Object[]{event.getCode_result()}, new OnReturnValue<Object>() {

                            @Override
                            public void onValue(Object retValue) {
                                LogUtil.e("执行了onValue" + retValue.toString());

                            }
                        });

                        break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
