/*
 * Holds shared retry constants and a helper that sleeps in a loop until its argument is non-null
 * or a retry limit is passed.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.util.Log;

public class NFCSmartIOUtil {

    private static String LOG_TAG = "NFCSmartIOUtil";

    public static final int MAX_RETRIES = 10;

    public static final int RETRY_INTERVAL_MS = 200;

    /**
     * A non-null argument returns at once. For null, each pass sleeps intervalMs and the check
     * fires once i reaches maxRetries, so the method throws after maxRetries + 1 sleeps; with
     * MAX_RETRIES 10 and RETRY_INTERVAL_MS 200 that is 11 sleeps, about 2200 ms.
     */
    public static void waitForObjectNotNull(Object object, int maxRetries, int intervalMs) {
        if (object == null) {
            int i = 0;
            while (object == null) {
                Log.w(LOG_TAG, "object is null, wait for " + i);
                try {
                    // An interrupted or failed sleep is ignored and the pass still counts toward
                    // the limit.
                    Thread.sleep(intervalMs);
                } catch (Exception e) {
                }
                if (i >= maxRetries) {
                    Log.e(LOG_TAG, "Object  is still null after wating for the maxinum time ");
                    throw new RuntimeException("Object is still null after waiting for " + (intervalMs * maxRetries));
                }
                i++;
            }
        }
    }
}
