/*
 * Exception that carries an error type constant and, for business errors, the server result code;
 * toString returns only the message.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

/**
 * 网络请求错误：网络、解析或业务（结果码不为 "0"）
 */
public class NetError extends Exception {
    public static final int ParseError = 0;   //数据解析异常
    public static final int NoConnectError = 1;   //无连接异常
    public static final int NoDataError = 3;   //无数据返回异常
    public static final int BusinessError = 4;   //业务异常
    public static final int OtherError = 5;   //其他异常

    private final int type;
    private final String result_code;

    /**
     * Non-business errors get a null result code.
     */
    public NetError(String message, int type) {
        this(message, type, null);
    }

    /** 业务错误，带服务端结果码 */
    public NetError(String message, String resultCode) {
        this(message, BusinessError, resultCode);
    }

    /**
     * Both public constructors end here, so type and result_code are set exactly once.
     */
    private NetError(String message, int type, String resultCode) {
        super(message);
        this.type = type;
        this.result_code = resultCode;
    }

    public int getType() {
        return type;
    }

    public String getResult_code() {
        return result_code;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
