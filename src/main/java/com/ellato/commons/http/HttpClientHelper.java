/*
 * Sends a byte body by HTTP POST through HttpURLConnection and returns the whole response body.
 * The two-argument doBytesPost uses static timeouts shared by every caller, while the
 * four-argument form takes its own. Every address first passes through url, and failures are
 * sorted into three IOException subclasses, letting callers tell a timeout from a bad status from
 * other errors.
 */
package com.ellato.commons.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * HTTP POST 帮助类（请求体与响应体均为字节）
 */
public class HttpClientHelper {
    /**
     * Milliseconds; both default to 30 seconds and, once changed by the setters, apply to every
     * later two-argument call.
     */
    private static int connectionTimeout = 30 * 1000;
    private static int readTimeout = 30 * 1000;
    private HttpClientHelper() {
    }

    public static void setConnectionTimeout(int timeout) {
        connectionTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    /** 系统属性 zs.old.url（如 http://127.0.0.1:9001）不为空时替换地址的"协议://主机:端口"部分 */
    public static String url(String url) {
        String base = System.getProperty("zs.old.url");
        return base != null && url.indexOf('/', 8) > 0 ? base + url.substring(url.indexOf('/', 8)) : url;
    }

    public static byte[] doBytesPost(String url, byte[] body)
            throws HttpTimeoutException, HttpStatusException, HttpAccessException, IOException {
        return doBytesPost(url, body, connectionTimeout, readTimeout);
    }

    /**
     * POST body到url，返回响应内容
     *
     * @throws HttpTimeoutException 连接或读取超时
     * @throws HttpStatusException  响应状态码不是200
     * @throws HttpAccessException  其他访问错误
     */
    public static byte[] doBytesPost(String url, byte[] body, int connectTimeout, int soTimeout)
            throws HttpTimeoutException, HttpStatusException, HttpAccessException {
        url = url(url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // A null body is sent as an empty one.
            out.write(body == null ? new byte[0] : body);
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, other 2xx codes included, throws before the body is read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException("HTTP status " + status + ": " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bout.write(buf, 0, n);
            }
            in.close();
            return bout.toByteArray();
        } catch (HttpStatusException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new HttpTimeoutException("访问超时: " + url, e);
        } catch (IOException e) {
            throw new HttpAccessException("访问失败: " + url + " " + e.getMessage(), e);
        } finally {
            // Runs on success and on failure, releasing the connection after the body is read or
            // an error is thrown.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
