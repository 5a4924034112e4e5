// Stand-in for the UnionPay payment control (not served): no payment is made; it answers "cancel"
// through the activity's onActivityResult, as the real control does when the user backs out.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    /** The old version's call (control packaged as a jar screen): the same answer as startPay. */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
                                    String mode) {
        return startPay(activity, spId, sysProvider, tn, mode);
    }

    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra("pay_result", "cancel");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return 0;
    }
}
