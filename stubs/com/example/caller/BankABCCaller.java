// Stand-in for the ABC (Agricultural Bank of China) app caller (not served): the ABC app is never installed,
// so callers take their H5 path; a direct call pays nothing.
package com.example.caller;

import android.content.Context;
import android.util.Log;

public class BankABCCaller {
    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    public static void startBankABC(Context context, String packageName, String className, String method, String data) {
        Log.w("BankABCCaller", "农行掌银未安装，未支付：" + data);
    }
}
