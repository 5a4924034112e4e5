/*
 * Starts a UnionPay payment for a server-issued transaction number and reports its outcome to a
 * caller-supplied callback. starPay stores the callback on the shared singleton and opens
 * UnionPayAssistActivity with the number under "union_tn". pay hands that number to the UnionPay
 * SDK. handleResult maps the returned "pay_result" string to the callback, shows a toast, clears
 * static Context fields in the SDK class by reflection and finishes the given activity. starPay
 * must run before handleResult, because the callback is only set there.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.unionpay.UPPayAssistEx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class UnionPayUtil {
    public static final String UNION_PAY_SUCCESS = "success";
    public static final String UNION_PAY_FAIL = "fail";
    public static final String UNION_PAY_CANCEL = "cancel";

    private static UnionPayUtil singleTonInstance;

    private boolean isDebug;

    private CommonPayCallBack payCallBack;

    /**
     * Lazily creates the one shared instance, using double-checked locking so concurrent first
     * calls still build a single object.
     */
    public static UnionPayUtil getInstance() {
        if (singleTonInstance == null) {
            synchronized (UnionPayUtil.class) {
                if (singleTonInstance == null) {
                    singleTonInstance = new UnionPayUtil();
                }
            }
        }
        return singleTonInstance;
    }

    public void starPay(final Activity activity, final String tn, CommonPayCallBack payCallBack) {
        // The callback lives on the shared instance, so a later starPay replaces it and only the
        // most recent caller receives the result.
        this.payCallBack = payCallBack;
        Intent gotoIntent = new Intent(activity, UnionPayAssistActivity.class)
                .putExtra("union_tn", tn);
        activity.startActivity(gotoIntent);
    }

    public void pay(final Activity activity, final String tn) {

        /*
         * 参数说明：
         * activity : 在支付控件返回payResult时，通过它的onActivityResult回调。
         * tn	  : 即订单Id, TN 是在服务器端生成的，每个TN仅用于一笔订单的支付，而不能用于多笔订单的支付。TN是支付的凭证，因此APP不能自己生成TN，必须从服务器端获取，否则会导致支付失败。
         * mode  : （"00"代表接入生产环境；"01"代表接入开发测试环境）
         */

        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The mode follows the app's debuggable flag: a debug build sends "01" for the test
        // environment, a release build sends "00" for production.
        UPPayAssistEx.startPay(
                activity,
                null,
                null,
                tn,
                isDebug ? "01" : "00");
    }

    /**
     * 处理支付结果
     *
     * @param data 支付控件返回字符串:success、fail、cancel
     *             分别代表支付成功，支付失败，支付取消
     */
    public void handleResult(Activity activity, Intent data) {
        // A null result is treated as a failure and gets the same cleanup and finish as the normal
        // path.
        if (data == null) {
            payCallBack.payResultFail();
            Toast.makeText(App.getInstance(), "支付失败", Toast.LENGTH_LONG).show();
            releaseUnionPayContext();
            activity.finish();
            return;
        }

        Bundle bundle = data.getExtras();
        String str = bundle.getString("pay_result");

        // Matching ignores case, so "SUCCESS" also counts; a string matching none of the three
        // triggers no callback or toast but still cleans up and finishes.
        if (str.equalsIgnoreCase(UNION_PAY_SUCCESS)) {
            payCallBack.payResultSuccess();
            Toast.makeText(App.getInstance(), "支付成功", Toast.LENGTH_LONG).show();
        } else if (str.equalsIgnoreCase(UNION_PAY_FAIL)) {
            payCallBack.payResultFail();
            Toast.makeText(App.getInstance(), "支付失败", Toast.LENGTH_LONG).show();
        } else if (str.equalsIgnoreCase(UNION_PAY_CANCEL)) {
            payCallBack.payResultCancel();
            Toast.makeText(App.getInstance(), "支付取消", Toast.LENGTH_LONG).show();
        }
        releaseUnionPayContext();
        activity.finish();

    }

    /**
     * 释放掉银联支付控件中的context引用
     */
    private void releaseUnionPayContext() {
        Class<?> zeroClz = UPPayAssistEx.class;
        Field[] fields = zeroClz.getDeclaredFields();

        // Only static fields whose declared type is exactly Context are cleared; a field typed as
        // Activity fails the == check.
        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }

            if (Context.class == field.getType()) {
                try {
                    field.setAccessible(true);
                    // A null target is accepted because the field is static.
                    field.set(null, null);
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    private static boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
