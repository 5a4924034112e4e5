/*
 * IOException thrown by HttpClientHelper.doBytesPost when connecting or reading times out,
 * wrapping the SocketTimeoutException.
 */
package com.ellato.commons.http;

import java.io.IOException;

/**
 * 访问服务器超时
 */
public class HttpTimeoutException extends IOException {

    public HttpTimeoutException(String message) {
        super(message);
    }

    public HttpTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
