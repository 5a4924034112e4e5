// Stand-in for lzy safecheck's NetProxyCheckTask (not served): reports whether an HTTP proxy is set; not the real library.
package com.lzy.safecheck.task;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public class NetProxyCheckTask implements ISafeCheck {
    private final boolean allowProxy;

    /** @param allowProxy 为 false 时，设置了网络代理即视为不通过 */
    public NetProxyCheckTask(Context context, boolean allowProxy) {
        this.allowProxy = allowProxy;
    }

    @Override
    public String getName() {
        return "代理检测";
    }

    @Override
    public TaskEvent check() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty("https.proxyHost");
        }
        if (TextUtils.isEmpty(host)) {
            return new TaskEvent(true, "未使用代理");
        }
        return new TaskEvent(allowProxy, "使用了代理: " + host);
    }
}
