// Stand-in for DSBridge's DWebView (not served): a small JS bridge over addJavascriptInterface; not the real library.
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * JS 调用原生: window._dsbridge.call("namespace.method", '{"data":参数,"_dscbstub":"回调函数名"}')，
 * 同步方法返回 '{"code":0,"data":返回值}'；带 CompletionHandler 的异步方法通过 window[回调函数名](值) 返回。
 * 原生调用 JS: callHandler("a.b", 参数数组, 回调)，调用 window._dsf 或 window 上的同名函数。
 */
public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(JSONObject.wrap(arg));
            }
        }
        String fn = "(window._dsf&&window._dsf[" + JSONObject.quote(method) + "])||" + JSONObject.quote(method)
                + ".split('.').reduce(function(o,k){return o&&o[k];},window)";
        final String script = "(function(){var f=" + fn + ";return typeof f==='function'?f.apply(null,"
                + array + "):null;})()";
        runOnMain(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The callback gets evaluateJavascript's raw JSON text cast unchecked to T, so a
                // JS string arrives with its quotes; DSBridge hands over the decoded return value
                // instead.
                evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        handler.onValue((T) value);
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static String toJs(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(JSONObject.wrap(value));
    }

    /** 交给 addJavascriptInterface 的桥对象 */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                ret.put("data", "");
                int dot = methodName.lastIndexOf('.');
                Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.opt("data");
                final String cb = args.optString("_dscbstub", null);
                if (target == null) {
                    return ret.toString();
                }
                Method method = find(target.getClass(), name, cb != null);
                if (method == null) {
                    return ret.toString();
                }
                Object value;
                Class<?>[] params = method.getParameterTypes();
                // A method found here may also take no parameter, and it is then invoked with no
                // argument. DSBridge only looks up methods that take an Object, with or without a
                // CompletionHandler.
                if (params.length == 2) {
                    value = method.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            send(retValue, true);
                        }

                        @Override
                        public void complete() {
                            send(null, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            send(value, false);
                        }

                        private void send(Object value, boolean done) {
                            if (cb == null) {
                                return;
                            }
                            final String script = "try{window[" + JSONObject.quote(cb) + "](" + toJs(value) + ");"
                                    + (done ? "delete window[" + JSONObject.quote(cb) + "];" : "") + "}catch(e){}";
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(script, null);
                                }
                            });
                        }
                    });
                } else if (params.length == 1) {
                    value = method.invoke(target, data);
                } else {
                    value = method.invoke(target);
                }
                ret.put("code", 0);
                ret.put("data", value == null ? "" : JSONObject.wrap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }
    }

    private static Method find(Class<?> cls, String name, boolean async) {
        Method fallback = null;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            boolean hasHandler = p.length == 2 && p[1] == CompletionHandler.class;
            if (hasHandler == async) {
                return m;
            }
            if (!hasHandler && p.length <= 1) {
                fallback = m;
            }
        }
        return fallback;
    }
}
