/*
 * Single-method callback that hands a payment result string back to the caller.
 */
package hc.mhis.paic.com.essclibrary.listener;

/**
 * 收银台支付结果回调
 */
public interface PayCallBack {

    void onPayResult(String result);
}
