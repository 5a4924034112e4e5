/*
 * Extends the payment result by splitting its result text on & into key=value pairs and keeping
 * result_code and auth_code. Pairs without = are skipped.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.alipay;

import java.util.Map;

/**
 * 支付宝授权结果，result 形如 success=true&result_code=200&auth_code=xxx
 */
public class AuthResult extends AliPayResult {
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        if (getResult() == null) return;
        for (String pair : getResult().split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String value = pair.substring(i + 1);
            // With removeBrackets, one pair of surrounding double quotes is stripped, so
            // auth_code="abc" gives abc; a lone quote character, length 1, is kept.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            if (pair.startsWith("result_code=")) resultCode = value;
            else if (pair.startsWith("auth_code=")) authCode = value;
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
