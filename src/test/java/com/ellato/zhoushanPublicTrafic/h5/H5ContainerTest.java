package com.ellato.zhoushanPublicTrafic.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanningActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.PayResultActivity;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.backend.Backend;
import standin.backend.Demo;
import wendu.dsbridge.DWebView;

/**
 * The H5 container (CommonWebViewActivity) and its JS object ZSSMK. Robolectric's WebView runs no JavaScript, so a
 * test calls the bridge the way DSBridge's JS side does (window._dsbridge.call) and reads the JS callback it evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appPayPaysTheOrderFromAccountBalance() {
        login();
        // order_id is cut from the raw JSON reply. A reply without it throws
        // ArrayIndexOutOfBoundsException.
        String order = post("C/C003", "{\"order_type\":\"YCO\",\"app_type\":\"01\",\"card_no\":\"" + Demo.CARD + "\"}")
                .split("\"order_id\":\"")[1].split("\"")[0];
        // The amount comes from the backend order, so appPay asks for exactly what the order
        // costs.
        long amt = backend.orders.get(order).get("tr_amt").getAsLong();
        long before = backend.users.get(Demo.MOBILE).get("balance").getAsLong();
        CommonWebViewActivity web = open(backend.url() + "h5/shop");

        call(web, "appPay", "{\"tr_code\":\"110305\",\"order_id\":\"" + order + "\",\"tr_amt\":\"" + amt
                + "\",\"is_secret_flag\":\"1\"}");
        Dialog pay = Host.dialog("请选择支付方式");
        // Choose the pay type, pick the account balance, then submit.
        pay.findViewById(R.id.ll_type).performClick();
        Host.click(Host.dialog("市民账户余额"), "市民账户余额");
        pay.findViewById(R.id.text_submit_pay).performClick();
        Dialog keyboard = Host.dialog("安全键盘");
        // The security keyboard takes the password one key at a time.
        for (char c : Demo.PAY_PWD.toCharArray()) {
            Host.click(keyboard, String.valueOf(c));
        }
        PayResultActivity result = Host.next(web, PayResultActivity.class);
        // State "1" is paid; the balance falls by exactly amt.
        assertEquals("1", backend.orders.get(order).get("state").getAsString());
        assertEquals(before - amt, backend.users.get(Demo.MOBILE).get("balance").getAsLong());

        result.findViewById(R.id.btn_back).performClick();
        // Robolectric does not hand a finished activity's result back by itself, so the web screen
        // receives it here. It then answers the page with "0".
        shadowOf(web).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals("0", jsAnswer(web));
    }

    @Test
    public void wrongPayPasswordAnswersFailureToThePage() {
        login();
        String order = post("C/C003", "{\"order_type\":\"BIKE\",\"card_no\":\"" + Demo.CARD + "\"}")
                .split("\"order_id\":\"")[1].split("\"")[0];
        long before = backend.users.get(Demo.MOBILE).get("balance").getAsLong();
        CommonWebViewActivity web = open(backend.url() + "h5/shop");
        // Here tr_amt is the page's own 2000, not read from the order.
        call(web, "appPay", "{\"tr_code\":\"110306\",\"order_id\":\"" + order + "\",\"tr_amt\":\"2000\",\"is_secret_flag\":\"1\"}");
        Dialog pay = Host.dialog("请选择支付方式");
        pay.findViewById(R.id.ll_type).performClick();
        Host.click(Host.dialog("市民账户余额"), "市民账户余额");
        pay.findViewById(R.id.text_submit_pay).performClick();
        Dialog keyboard = Host.dialog("安全键盘");
        // Any password other than Demo.PAY_PWD.
        for (char c : "654321".toCharArray()) {
            Host.click(keyboard, String.valueOf(c));
        }
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return jsAnswer(web) != null;
            }
        });
        // "1" is the failure answer. The order stays at "0" and no money leaves the account.
        assertEquals("1", jsAnswer(web));
        assertEquals("0", backend.orders.get(order).get("state").getAsString());
        assertEquals(before, backend.users.get(Demo.MOBILE).get("balance").getAsLong());
    }

    @Test
    public void authScanLocationAndMapAnswerThePage() {
        login();
        // Granted up front so no runtime permission prompt interrupts the bridge calls.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final CommonWebViewActivity web = open(backend.url() + "h5/service");
        // AuthMessage: the person allows, TH24 gives the token
        call(web, "AuthMessage", "{\"biz_name\":\"舟山停车\",\"target_biz_id\":\"PARK01\"}");
        Dialog auth = Host.dialog("舟山停车 申请");
        auth.findViewById(R.id.tv_allow).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return jsAnswer(web) != null;
            }
        });
        assertTrue(jsAnswer(web), jsAnswer(web).contains("\"result\":\"0\"") && jsAnswer(web).contains("token"));

        // ScanData: the scan screen decodes a code and the page gets it
        call(web, "ScanData", "{}");
        final ScanActivity scan = Host.next(web, ScanActivity.class);
        // Repeats until deliverScanResult reports the scan view took the code.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ((QRCodeView) scan.findViewById(R.id.zbar_view)).deliverScanResult("ZS-QR-001");
            }
        });
        Intent started = shadowOf(scan).getNextStartedActivity();
        // The scanning screen may be started from the scan screen or from the web screen, so both
        // are checked.
        started = started != null ? started : shadowOf(web).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so its result reaches the page's callback.
        Robolectric.buildActivity(ScanningActivity.class, started).setup();
        assertTrue(jsAnswer(web).contains("ZS-QR-001"));

        // getLocation: the host's LocationManager gives a fix
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The network provider is enabled before the call, so getLocation can listen to it.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        call(web, "getLocation", "{}");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(122.1);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // The fix and the JS callback are delivered on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(jsAnswer(web), jsAnswer(web).contains("30.0") && jsAnswer(web).contains("122.1"));

        // jumpMap: no Baidu map app, so the web marker page
        call(web, "jumpMap", "{\"location\":\"30.0,122.1\",\"title\":\"市民卡中心\",\"content\":\"服务网点\"}");
        Intent map = shadowOf(web).getNextStartedActivity();
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://api.map.baidu.com/marker?location=30.0,122.1"));
    }

    // ---- helpers

    private void login() {
        login(backend, Demo.MOBILE);
    }

    /** Logs the account in and keeps its session and user info the way the login screen and MainActivity do. */
    static void login(Backend b, String mobile) {
        Host.login(mobile);
        // The user info comes from U/U006 in the new session and is stored where the app reads it.
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), new Gson().fromJson(post(b, "U/U006", "{}"), UserInfoResp.class));
    }

    /** A request to the backend in the logged-in session. */
    static String post(Backend b, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(b.url() + path).openConnection();
            c.setDoOutput(true);
            UserBean u = SharePerfUtils.getUserBean(RuntimeEnvironment.getApplication());
            // Prepends the session to a JSON object body: "{}" becomes
            // {"login_name":…,"ses_id":…}, and {"a":1} becomes {"login_name":…,"ses_id":…,"a":1}.
            // "{}" has length 2, so no comma is added.
            body = "{\"login_name\":\"" + u.getLogin_name() + "\",\"ses_id\":\"" + u.getSes_id() + "\""
                    + (body.length() > 2 ? "," : "") + body.substring(1);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter reads the whole stream as one token. An empty reply throws
                // NoSuchElementException.
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            // Wrapped so test code needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private String post(String path, String body) {
        return post(backend, path, body);
    }

    static CommonWebViewActivity open(String url) {
        return Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", url))
                .setup().get();
    }

    /** window._dsbridge.call("ZSSMK.method", {data, _dscbstub}) as the page's dsbridge.js does. */
    static String call(Activity web, String method, String data) {
        DWebView view = web.findViewById(R.id.webview);
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface(DWebView.BRIDGE_NAME);
        shadowOf(view).getLastEvaluatedJavascript();
        // Every call uses the stub dscb1, so jsAnswer only ever sees the latest callback.
        String ret = bridge.call("ZSSMK." + method, "{\"data\":" + data + ",\"_dscbstub\":\"dscb1\"}");
        // The bridge methods post their work to the main looper; idling runs it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ret;
    }

    /** The value the last JS callback got, or null. */
    static String jsAnswer(Activity web) {
        String js = shadowOf((DWebView) web.findViewById(R.id.webview)).getLastEvaluatedJavascript();
        // Only a callback to dscb1 counts; any other evaluated JS gives null.
        if (js == null || !js.startsWith("try{window[\"dscb1\"](")) {
            return null;
        }
        // Example: try{window["dscb1"]("0");delete… yields "0" with quotes, which is decoded to 0
        // below.
        String v = js.substring("try{window[\"dscb1\"](".length(), js.indexOf(");delete"));
        // String answers arrive JSON-quoted and are decoded. Objects and numbers are returned as
        // raw text.
        return v.startsWith("\"") ? new Gson().fromJson(v, String.class) : v;
    }
}
