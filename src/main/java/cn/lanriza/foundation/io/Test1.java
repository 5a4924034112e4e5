/*
 * Declares two native static methods whose code comes from the union-jni library, loaded at class
 * initialization.
 */
package cn.lanriza.foundation.io;

import android.content.Context;

import java.util.Map;

public class Test1 {

    public native static void test(Context context);

    public native static Map<String, byte[]> testReturnMap();

    static{
        System.loadLibrary("union-jni");
    }
}
