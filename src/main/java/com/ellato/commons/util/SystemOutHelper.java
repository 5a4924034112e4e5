/*
 * Prints debug output to standard out, prefixed with the caller's file, method, line and thread
 * id, while a shared static debug flag is on. Each overload builds its text and passes it to
 * getLogInfo, which finds the calling frame. The Throwable overloads write to standard error with
 * no prefix.
 */
package com.ellato.commons.util;

/**
 * System.out帮助类
 */
public class SystemOutHelper {

    /**
     * 是否调试模式
     */
    private static boolean debug = true;

    private SystemOutHelper() {

    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The flag is one static field, so this switches output on or off for every caller.
     */
    public static void setDebug(boolean debug) {
        SystemOutHelper.debug = debug;
    }

    /**
     * 打印byte数组
     * 
     * @param buf
     */
    public static void println(byte[] buf) {
        if (debug) {
            // The hex text comes from BytesUtil.bytesToHex and is only built while debug is on.
            System.out.println(getLogInfo(BytesUtil.bytesToHex(buf)));
        }
    }

    /**
     * 打印引文和byte数组
     * 
     * @param flag
     *            前显示信息
     * @param buf
     */
    public static void println(String flag, byte[] buf) {
        if (debug) {
            System.out.println(getLogInfo(flag + BytesUtil.bytesToHex(buf)));
        }
    }

    /**
     * 打印字符串，不换行
     * 
     * @param str
     */
    public static void print(String str) {
        if (debug) {
            System.out.print(getLogInfo(str));
        }
    }

    /**
     * 打印字符串，换行
     * 
     * @param str
     */
    public static void println(String str) {
        if (debug) {
            System.out.println(getLogInfo(str));
        }
    }

    /**
     * 打印字符串，换行
     * 
     * @param i
     */
    public static void println(int i) {
        if (debug) {
            System.out.println(getLogInfo(String.valueOf(i)));
        }
    }

    /**
     * 打印字符串，换行
     * 
     * @param flag
     *            前显示信息
     * @param i
     */
    public static void println(String flag, int i) {
        if (debug) {
            System.out.println(getLogInfo(flag + i));
        }
    }

    /**
     * 打印字符串，换行
     * 
     * @param l
     */
    public static void println(long l) {
        if (debug) {
            System.out.println(getLogInfo(String.valueOf(l)));
        }
    }

    /**
     * 打印字符串，换行
     * 
     * @param flag
     *            前显示信息
     * @param l
     */
    public static void println(String flag, long l) {
        if (debug) {
            System.out.println(getLogInfo(flag + l));
        }
    }

    /**
     * 打印对象，不换行
     * 
     * @param obj
     */
    public static void print(Object obj) {
        if (debug) {
            // String.valueOf prints a null obj as the text null instead of failing.
            System.out.print(getLogInfo(String.valueOf(obj)));
        }
    }

    /**
     * 打印对象，换行
     * 
     * @param obj
     */
    public static void println(Object obj) {
        if (debug) {
            System.out.println(getLogInfo(String.valueOf(obj)));
        }
    }

    /**
     * 打印对象，换行
     * 
     * @param flag
     *            前显示信息
     * @param obj
     */
    public static void println(String flag, Object obj) {
        if (debug) {
            System.out.println(getLogInfo(flag + String.valueOf(obj)));
        }
    }

    /**
     * 写异常。
     * 
     * @param t
     */
    public static void println(Throwable t) {
        if (debug) {
            // Prints only the throwable's toString, not its stack trace.
            System.err.println(t);
        }
    }

    /**
     * 写异常。
     * 
     * @param msg
     *            错误信息
     * @param t
     */
    public static void println(String msg, Throwable t) {
        if (debug) {
            // msg is joined to the message with no separator, so callers add their own colon or
            // space.
            System.err.println(msg + t.getMessage());
        }
    }

    private final static String getLogInfo(String info) {
        // Index 2 skips frame 0, this method, and frame 1, the public overload, to reach that
        // overload's caller; this holds only because every overload calls getLogInfo directly, and
        // an extra wrapper layer would shift the reported location.
        StackTraceElement ste = new Exception().getStackTrace()[2];// 调用打印方法处的堆栈信息
        return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s",
                ste.getFileName(),
                ste.getMethodName(),
                ste.getLineNumber(),
                Thread.currentThread().getId(),
                info);
    }
}
