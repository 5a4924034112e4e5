/*
 * Runs the app's launch screen. A safety check queue runs first, and the real startup begins only
 * when that queue completes. On a first run, meaning the stored isFirst flag is missing or true, a
 * dialog the user cannot dismiss shows the agreements. Only pressing agree sets up networking,
 * crash handling, the EsscSDK, WondersSdk, the ad SDK and push, and then requests ad data; on
 * later runs the ad SDK, the ad request and push start at once. The ad request races a 3-second
 * timer, and the shared isTimeOut flag lets only the first of response, failure or timeout reach
 * initView, which opens the next screen after one more second.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.WebViewActivity2;
import com.ellato.zhoushanPublicTrafic.bean.AdReq;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.module.net.NetProvider;
import com.ellato.zhoushanPublicTrafic.module.net.RequestHandler;
import com.ellato.zhoushanPublicTrafic.module.net.XApi;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.ADSuyiUtil;
import com.ellato.zhoushanPublicTrafic.util.CrashHandler;
import com.ellato.zhoushanPublicTrafic.util.PushHelper;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.velredor.commmon.android.util.Utils;
import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.SafeCheckService;
import com.lzy.safecheck.TaskEvent;
import com.lzy.safecheck.TaskQueue;
import com.lzy.safecheck.listener.OnTaskListener;
import com.lzy.safecheck.task.NetProxyCheckTask;
import com.lzy.safecheck.task.SignCheckTask;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.belvalin.android.sdk.WondersSdk;
import com.belvalin.android.sdk.entity.ConfigOption;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class LaunchActivity extends XActivity {
    /**
     * Gate shared by the ad response, ad failure and the 3-second timer: whichever sets it first
     * gets to call initView, and every later arrival returns without navigating.
     */
    private boolean isTimeOut = false;
    private int number;
    private String prot_ver_no;
    private CommonDialog mCommonDialog;
    /**
     * Value handed to SignCheckTask in the safety check queue built in initData(Bundle).
     */
    private String RIGHT_CER = "3D:33:73:9C:68:0A:B0:12:BC:51:37:F1:6A:FE:88:B4:48:BC:8D:EB";
    /**
     * Starts true, so if reading the preference throws, the agreement dialog is still shown.
     */
    private boolean isFirst = true;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StringUtils.hideBottomUIMenu(this);
        SharePerfUtils.putBoolean(this, "first_choose", true);
        TaskQueue queue = new TaskQueue();
        // 添加签名校验任务
        queue.addTask(new SignCheckTask(this, RIGHT_CER));
        // 添加代理检测任务
        queue.addTask(new NetProxyCheckTask(this,false));
        SafeCheckService.startCheck(queue, new OnTaskListener() {

            // Startup continues only from onComplete; start and per-task events are not acted on
            // here.
            @Override
            public void onStart() {

            }

            @Override
            public void onTaskEvent(ISafeCheck iSafeCheck, TaskEvent taskEvent) {

            }

            @Override
            public void onComplete() {
                initData();
            }
        });
    }

    /**
     * Chooses between the first-run path (agreement dialog, with every SDK init deferred until
     * agree) and the returning path (ad SDK, ad request and push at once). In both paths getAdData
     * is what eventually leads to navigation.
     */
    private void initData() {
        try {

            isFirst = SharePerfUtils.getBoolean(this, "isFirst", true);
        }catch (Exception e){

        }
        // Loaded before the branch so showTipsDialog can put it into the dialog body.
        content = context.getString(R.string.p_a);
        if (isFirst) {
            showTipsDialog(null);
        } else {
            ADSuyiUtil.initADSuyi(context);
            getAdData();
            // 已同意过协议：每次启动注册推送
            initUM();
        }
    }


    private void initView(AdResp resp) {
        // Every shown caller sets isTimeOut to true before calling, so this early return does not
        // fire on those paths.
        if (!isTimeOut) {
            isTimeOut = true;
            return;
        }
        // Navigation is delayed one second after the ad outcome is known. For example, a response
        // at 0.5 s opens the next screen at 1.5 s, and the 3-second timer then finds isTimeOut
        // already true and does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean hasAd = true;
                // A response counts as an ad only when it exists and has a non-empty thumb URL; a
                // failure or timeout passes null, which means no ad.
                if (resp == null || TextUtils.isEmpty(resp.getThumb_url())) {
                    hasAd = false;
                } else {
                    if (resp != null && "MALL".equals(resp.getThi_sdk())) {


                    }


                }
                if (isFirst) {
                    // The first-run path always goes to SplashActivity, passing the response
                    // (possibly null) as "imgData", whether or not there is an ad.
                    LaunchActivity.this.startActivity(new Intent(LaunchActivity.this.context, SplashActivity.class).putExtra("imgData", resp));
                    // Writes the number field under "prot_ver_no", and only on the first-run path.
                    SharePerfUtils.putInt(context, "prot_ver_no", number);
                } else {
                    if (hasAd) {
                        LaunchActivity.this.startActivity(new Intent(LaunchActivity.this.context, SuyiSplashAdActivity.class).putExtra("imgData", resp));
                    } else {
                        LaunchActivity.this.startActivity(new Intent(LaunchActivity.this.context, MainActivity.class));

                    }
                }

                // Finishing removes the launch screen, so back from the next screen does not
                // return here.
                finish();
            }
        }, 1000);

    }


    /**
     * Builds the agreement dialog: a scrollable body text, two clickable links and the
     * agree/cancel buttons. The resp parameter is not read in the body.
     */
    private void showTipsDialog(final AdResp resp) {

        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_web, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_p_a = (TextView) view.findViewById(R.id.tv_p_a);
        TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
        tv_tittle.setText("用户协议和隐私协议");
        tvContent.setText(content);

        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        SpannableString span_text = new SpannableString("详情见《用户协议》和《隐私协议》");
        int color = getResources().getColor(R.color.color_338AFB);
        // Offsets into "详情见《用户协议》和《隐私协议》" (16 chars). Range 3 to 9 covers 《用户协议》, index 9 is 和 and
        // is skipped by the +1, and 10 to 16 covers 《隐私协议》.
        int beginIndex = 3;
        span_text.setSpan(new ForegroundColorSpan(color), beginIndex, beginIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity2.startActivity(context, AppVariable.YHXY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        span_text.setSpan(clickableSpan, beginIndex, beginIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span_text.setSpan(new ForegroundColorSpan(color), beginIndex + 6 + 1, span_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity2.startActivity(context, AppVariable.YSZC);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        span_text.setSpan(clickableSpan2, beginIndex + 6 + 1, span_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tv_p_a.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_p_a.setText(span_text);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the app's launch screen without running any of the SDK
                // initialization below.
                dialog.dismiss();
                finish();

            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network provider is registered before getAdData issues its request, and the
                // ad SDK is initialized last, after ad data has been requested.
                dialog.dismiss();
                // 初始化XApi
                initXApi();
                try {
                    // A failure while setting up the crash handler is swallowed so the remaining
                    // initialization still runs.
                    CrashHandler.getInstance().init(context);
                } catch (Exception e) {

                }
                Utils.init(context);
                initZjEssc();
                final ConfigOption option = new ConfigOption()
                        // 是否开启日志
                        .setDebug(false);
                WondersSdk.getInstance().init(context, option);
                // 获取广告数据
                getAdData();
                // 推送初始化
                initUM();
                ADSuyiUtil.initADSuyi(context);
            }
        });

        // With cancel disabled, back or an outside tap cannot close the dialog; only agree or
        // cancel can.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }


    private void initZjEssc() {
        // Loads the native library, then initializes EsscSDK with the application instance and
        // base URL, and finally sets the title and text colors.
        System.loadLibrary("nllvm1717052779924");
        EsscSDK.init(App.getInstance(), "https://ssc.mohrss.gov.cn");
        EsscSDK.getInstance().setTitleColor("#338AFB");
        EsscSDK.getInstance().setTextColor("#FFFFFF");
    }

    /**
     * 初始化XApi
     */
    private void initXApi() {
        // Registers a provider with no interceptors, no cookie jar, no request handler, zero
        // connect and read timeout values, and logging on; handleError returns false for every
        // error.
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[0];
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {

            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public long configConnectTimeoutMills() {
                return 0;
            }

            @Override
            public long configReadTimeoutMills() {
                return 0;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }
        });
    }

    /**
     * 推送服务
     */
    private void initUM() {
        // Called on every returning launch and after agree on a first run; UMConfigure logging is
        // turned off after the helper runs.
        PushHelper.init(this.context);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * When a user is stored, sets that user's login name as the push alias under type "user_id";
     * the callback ignores the result, and nothing happens when no user is stored.
     */
    public void bindAlias() {
        UserBean userBean = SharePerfUtils.getUserBean(this);
        if (userBean != null) {
            PushAgent.getInstance(this).setAlias(userBean.getLogin_name(), "user_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {

                }
            });



        }
    }


    private void getAdData() {
        // Requests ad data with the code "05". Success or failure only acts if the timer has not
        // fired yet, and each path claims isTimeOut before calling initView.
        Api.format(context, Api.getCommonApi().getAdData(new AdReq("05"))).subscribe(new ApiSubcriber<AdResp>() {
            @Override
            public void onNext(AdResp adResp) {
                //启动页显示广告 url
                if (isTimeOut) {
                    return;
                }
                isTimeOut = true;
                initView(adResp);

            }

            @Override
            protected void onFail(NetError e) {


                // The failure message is toasted even when the timer has already won and
                // navigation is under way.
                showToast(e.getMessage());
                if (isTimeOut) {
                    return;
                }
                isTimeOut = true;
                initView(null);

            }
        });
        //设置广告加载超时时长

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Fallback if neither a response nor a failure arrives within 3 seconds:
                // navigation proceeds as if there were no ad.
                if (!isTimeOut) {
                    isTimeOut = true;
                    initView(null);

                }

            }
        }, 3000);

    }


    @Override
    public Object newP() {
        return null;
    }


}
