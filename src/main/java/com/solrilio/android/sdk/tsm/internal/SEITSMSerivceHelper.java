/*
 * Invokes a method named loadInstall on a SEITSM2Service object by reflection. It looks the method
 * up among the declared methods of the class named SEITSM2ServiceImpl and makes it accessible
 * before calling it. One overload derives the parameter types from the arguments; the other takes
 * them from the caller. Both log any failure and rethrow it as a plain Exception that carries only
 * the message, so callers cannot tell what type the original exception was.
 */
package com.solrilio.android.sdk.tsm.internal;

import android.util.Log;

import com.solrilio.android.sdk.tsm.SEITSM2Service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SEITSMSerivceHelper {
    private static final String TAG_LOG = "SEITSMSerivceHelper";

    public static Object loadInstall(SEITSM2Service service, Object... msg)
            throws Exception {
        Object result = null;
        try {
            Class<?> clazz = Class
                    .forName("com.solrilio.android.sdk.tsm.SEITSM2ServiceImpl");
            // Each parameter type is the argument's runtime class, so the lookup matches only an
            // exact declared signature. For example, an int parameter receiving an Integer is not
            // matched, and getDeclaredMethod throws NoSuchMethodException, which the general catch
            // below handles.
            Class<?>[] array = new Class[msg.length];
            for (int index = 0; index < msg.length; index++) {
                array[index] = msg[index].getClass();
            }
            Method method = clazz.getDeclaredMethod("loadInstall", array);
            method.setAccessible(true);
            result = method.invoke(service, msg);
        } catch (InvocationTargetException e) {
            // The target method's own exception is unwrapped so that its message, not the
            // reflection wrapper's, is logged and rethrown.
            Throwable nestingError = e.getTargetException();
            Log.e(TAG_LOG,
                    "Failed to reflect load install,"
                            + "InvocationTargetException error msg: "
                            + nestingError.getMessage());
            throw new Exception(nestingError.getMessage());
        } catch (Exception e) {
            Log.e(TAG_LOG, "Failed to reflect load install,"
                    + "Exception error msg: " + e.getMessage());
            throw new Exception(e.getMessage());
        }
        return result;
    }

    public static Object loadInstall(SEITSM2Service service, Object[] msg,
            Class<?>[] types) throws Exception {
        Object result = null;
        try {
            Class<?> clazz = Class
                    .forName("com.solrilio.android.sdk.tsm.SEITSM2ServiceImpl");
            // Explicit types let the lookup match primitive or supertype parameters. msg must
            // agree with them in count and order, or invoke throws IllegalArgumentException.
            Method method = clazz.getDeclaredMethod("loadInstall", types);
            method.setAccessible(true);
            result = method.invoke(service, msg);
        } catch (InvocationTargetException e) {
            Throwable nestingError = e.getTargetException();
            Log.e(TAG_LOG,
                    "Failed to reflect load install,"
                            + "InvocationTargetException error msg: "
                            + nestingError.getMessage());
            throw new Exception(nestingError.getMessage());
        } catch (Exception e) {
            Log.e(TAG_LOG, "Failed to reflect load install,"
                    + "Exception error msg: " + e.getMessage());
            throw new Exception(e.getMessage());
        }
        return result;
    }
}
