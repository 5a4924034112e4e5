/*
 * IOException thrown by HttpClientHelper.doBytesPost when the response status is not 200; the
 * message holds the status and address.
 */
package com.ellato.commons.http;

import java.io.IOException;

/**
 * 服务器返回非200状态
 */
public class HttpStatusException extends IOException {

    public HttpStatusException(String message) {
        super(message);
    }

    public HttpStatusException(String message, Throwable cause) {
        super(message, cause);
    }
}
