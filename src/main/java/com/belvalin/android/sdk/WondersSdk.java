/*
 * Process-wide singleton holding the context and ConfigOption given to init; isInit reports
 * whether init has run, and getOption never returns null because a default ConfigOption is kept
 * when init gets null.
 */
package com.belvalin.android.sdk;

import android.content.Context;

import com.belvalin.android.sdk.entity.ConfigOption;

/**
 * 万达医保 SDK 入口：保存应用上下文和配置
 */
public class WondersSdk {
    private static final WondersSdk INSTANCE = new WondersSdk();
    private Context context;
    private ConfigOption option = new ConfigOption();

    public static WondersSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ConfigOption option) {
        // Prefers the application context so the singleton does not keep an Activity alive;
        // context itself must not be null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isInit() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public ConfigOption getOption() {
        return option;
    }
}
