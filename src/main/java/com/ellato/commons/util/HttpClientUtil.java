/*
 * String wrapper over HttpClientHelper.doBytesPost that encodes the request and decodes the
 * response as UTF-8, using its own public timeouts, 30 s connect and 60 s read, rather than the
 * helper's.
 */
package com.ellato.commons.util;

import com.ellato.commons.http.HttpClientHelper;

import java.io.IOException;

/**
 * 以UTF-8字符串收发的HTTP POST
 */
public class HttpClientUtil {
    /** 连接超时(毫秒) */
    public static int connectionTimeout = 30 * 1000;
    /** 读取超时(毫秒) */
    public static int soTimeout = 60 * 1000;

    public static String postRequest(String uri, String data) throws IOException {
        // data must not be null; the helper's timeout, status and access exceptions pass through
        // as IOException.
        byte[] resp = HttpClientHelper.doBytesPost(uri, data.getBytes("UTF-8"), connectionTimeout, soTimeout);
        return new String(resp, "UTF-8");
    }
}
