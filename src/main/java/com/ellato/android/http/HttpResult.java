/*
 * Mutable holder pairing an int code with the raw response bytes; resultData stays null and
 * resultCode zero until the setters are called.
 */
package com.ellato.android.http;

/**
 * HTTP交换结果：状态码(或错误码)与响应数据
 */
public class HttpResult {
    private int resultCode;
    private byte[] resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public byte[] getResultData() {
        return resultData;
    }

    public void setResultData(byte[] resultData) {
        this.resultData = resultData;
    }
}
