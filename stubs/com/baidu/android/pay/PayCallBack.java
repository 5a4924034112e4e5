// Stand-in for the Baidu wallet pay SDK's callback (not served).
package com.baidu.android.pay;

public interface PayCallBack {
    boolean isHideLoadingDialog();

    /** stateCode 0 paid, 1 processing, 2 cancelled, 3.. failed. */
    void onPayResult(int stateCode, String payDesc);
}
