/*
 * Options for WondersSdk.init; debug defaults to false, and setDebug returns this so calls can be
 * chained.
 */
package com.belvalin.android.sdk.entity;

/**
 * 万达医保 SDK 初始化配置
 */
public class ConfigOption {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    //是否开启日志
    public ConfigOption setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
