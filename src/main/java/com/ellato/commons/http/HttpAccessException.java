/*
 * IOException raised by HttpClientHelper.doBytesPost for I/O failures other than timeouts and
 * non-200 status, with the original exception as cause.
 */
package com.ellato.commons.http;

import java.io.IOException;

/**
 * 访问服务器失败
 */
public class HttpAccessException extends IOException {

    public HttpAccessException(String message) {
        super(message);
    }

    public HttpAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
