/*
 * Serializable base for response entities carrying a code and a message; both are plain fields set
 * and read through the accessors with no checks.
 */
package com.belvalin.android.sdk.entity;

import java.io.Serializable;

/**
 * 万达医保 SDK 应答实体的公共部分
 */
public class BaseEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
