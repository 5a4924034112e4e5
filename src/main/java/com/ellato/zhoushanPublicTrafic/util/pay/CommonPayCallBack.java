/*
 * Callbacks through which payment utilities report SDK start and each payment outcome.
 */
package com.ellato.zhoushanPublicTrafic.util.pay;

public interface CommonPayCallBack {
    void payResultSuccess();

    void payResultFail();

    void payResultPaying();

    void payResultCancel();

    void startSdkSuccess();
}
