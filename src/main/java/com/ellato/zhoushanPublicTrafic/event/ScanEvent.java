/*
 * Event that carries a scanned code string, fixed at construction, and a mutable int type that
 * stays 0 until setType is called.
 */
package com.ellato.zhoushanPublicTrafic.event;

/**
 * 扫码结果
 */
public class ScanEvent {
    private final String code_result;
    private int type;

    public ScanEvent(String codeResult) {
        this.code_result = codeResult;
    }

    public String getCode_result() {
        return code_result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
