// Stand-in for the CCB (China Construction Bank) pay SDK result listener (not served).
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> resultMap);

    void onFailed(String errorMsg);
}
