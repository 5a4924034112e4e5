/*
 * Application subclass that holds process-wide state. onCreate stores the singleton and
 * initialises the utilities, the default NFC adapter, the Bluetooth recharge service and the
 * picture selector's image engine. The instance also keeps the current IsoDep card connection and
 * the latest order result, so screens can hand them to each other. bindAlias and unbindAlias
 * attach or detach the push alias using the stored user's login name.
 */
package com.ellato.zhoushanPublicTrafic.app;

import android.app.Application;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import com.ellato.zhoushanPublicTrafic.bean.OrderResultBean;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.util.GlideEngine;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.plk.bluetoothlesdk.PlkBleService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.velredor.commmon.android.util.Utils;

/**
 * 主版本的 Application：NFC、蓝牙充值宝、当前读卡连接、最近一笔订单、推送别名
 */
public class App extends Application {
    private static App instance;
    /**
     * Null on devices without NFC, because NfcAdapter.getDefaultAdapter returns null there.
     */
    public static NfcAdapter nfcAdapter;
    public static PlkBleService plkBleService;
    /** 充值宝连接状态：0 未连接，1 已连接 */
    public static int Plkflag = 0;
    private IsoDep isoDep;
    private OrderResultBean orderResult;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        plkBleService = new PlkBleService(this);
        PictureSelectionConfig.imageEngine = new GlideEngine();//新版 PictureSelector 选图需要图片引擎
    }

    public IsoDep getIsoDep() {
        return isoDep;
    }

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public OrderResultBean getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(OrderResultBean orderResult) {
        this.orderResult = orderResult;
    }

    /** 登录后以登录名绑定推送别名 */
    public void bindAlias() {
        alias(true);
    }

    /** 退出登录时解绑推送别名 */
    public void unbindAlias() {
        alias(false);
    }

    private void alias(boolean bind) {
        UserBean userBean = SharePerfUtils.getUserBean(this);
        // Without a stored user or a login name there is nothing to bind or unbind, so the call
        // returns without doing anything.
        if (userBean == null || userBean.getLogin_name() == null) {
            return;
        }
        // The callback discards the success flag and the message, so a failed alias change goes
        // unnoticed by the caller.
        UTrack.ICallBack callBack = new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        };
        try {
            if (bind) {
                PushAgent.getInstance(this).setAlias(userBean.getLogin_name(), "user_id", callBack);
            } else {
                PushAgent.getInstance(this).deleteAlias(userBean.getLogin_name(), "user_id", callBack);
            }
        } catch (Throwable e) {
            //推送服务不可用时不影响登录、退出
        }
    }
}
