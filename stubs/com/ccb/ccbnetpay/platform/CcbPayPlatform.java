// Stand-in for the CCB pay SDK (not served): no CCB app or H5 cashier here, so every pay ends unpaid (onFailed).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {
    private CcbPayResultListener listener;

    @Override
    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed("建行支付不可用，订单未支付");
                }
            }
        });
    }

    public static class Builder {
        private final CcbPayPlatform p = new CcbPayPlatform();

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            p.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            return this;
        }

        public Builder setPayStyle(PayStyle style) {
            return this;
        }

        public CcbPayPlatform build() {
            return p;
        }
    }
}
