/*
 * Pairs a success flag with the card's reply string.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 读卡指令的结果：成功时 result 为卡片返回的数据（含状态字 9000）
 */
public class NfcData {

    private boolean success;
    private String result;

    /**
     * Delegates with an empty result, so result is never null when built this way; the
     * two-argument form stores whatever it is given, null included.
     */
    public NfcData(boolean success) {
        this(success, "");
    }

    public NfcData(boolean success, String result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
