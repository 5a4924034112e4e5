package com.ellato.zhoushanPublicTrafic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.EmploymentCodeActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanningActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import standin.backend.Demo;
import wendu.dsbridge.DWebView;

/** Scanning a QR code (camera stand-in, C025 → the H5 page; in web mode back to the page by ScanEvent) and the bus code (U033). */
@RunWith(RobolectricTestRunner.class)
public class ScanAndCodeTest {

    /** The camera "sees" the text once ScanActivity has started spotting. */
    private static void scan(ScanActivity scan, String text) {
        // The result is delivered only once the camera view is spotting. The flashlight toggle is
        // checked along the way.
        final ZBarView camera = scan.findViewById(R.id.zbar_view);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return camera.isSpotting();
            }
        });
        Host.tap(scan.findViewById(R.id.img_light_control));
        assertTrue(camera.isFlashlightOpen());
        // Clears the click guards left by the light tap so the scan result can open the next
        // screen at once.
        HomeTabTest.noDoubleClick();
        assertTrue(camera.deliverScanResult(text));
    }

    @Test
    public void scanningACodeOpensThePageTheServerMapsItTo() {
        Host.backend();
        // The camera permission is granted up front so ScanActivity starts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = HomeTabTest.main("扫一扫");
        HomeTabTest.tap(main.findViewById(R.id.ll_top_menu), "扫一扫");
        ScanActivity scan = Host.next(main, ScanActivity.class);
        scan(scan, "ZS-BUS-0001");
        // 未登录：先去登录
        ScanningActivity scanning = Host.next(scan, ScanningActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(scanning).getNextStartedActivity().getComponent().getClassName());

        HomeTabTest.login(main, Demo.MOBILE, "1", "0");
        HomeTabTest.tap(main.findViewById(R.id.ll_top_menu), "扫一扫");
        scan = Host.next(main, ScanActivity.class);
        scan(scan, "ZS-BUS-0001");
        scanning = Host.next(scan, ScanningActivity.class);
        final ScanningActivity s = scanning;
        // The code is resolved by a backend request, so the page start is waited for.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return shadowOf(s).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(scanning).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The served page carries the scanned text as a query, for example ZS-BUS-0001 gives
        // "h5/scan?code=ZS-BUS-0001".
        assertEquals(Host.backend().url() + "h5/scan?code=ZS-BUS-0001", page.getStringExtra("url"));
    }

    @Test
    public void aPageAsksForAScanAndGetsTheResultBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("url", Host.backend().url() + "h5/pay");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, open).setup().get();
        DWebView view = web.findViewById(R.id.webview);
        // Calls the bridge the way page script would. _dscbstub names "onScan" as the callback
        // that receives the result.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface(DWebView.BRIDGE_NAME);
        bridge.call("ZSSMK.ScanData", "{\"data\":{},\"_dscbstub\":\"onScan\"}");
        ScanActivity scan = Host.next(web, ScanActivity.class);
        scan(scan, "ZS-PAY-42");
        Host.next(scan, ScanningActivity.class);
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The result comes back inside evaluated JavaScript with its quotes escaped, hence the
        // backslashes in the check.
        assertTrue(js, js.contains("onScan") && js.contains("ZS-PAY-42") && js.contains("\\\"result\\\":\\\"0\\\""));
    }

    @Test
    public void busCodeShowsTheQrImageOfTheServedCode() {
        Host.backend();
        HomeTabTest.login(RuntimeEnvironment.getApplication(), Demo.MOBILE, "1", "0");
        MainActivity main = HomeTabTest.main("乘车码");
        HomeTabTest.tap(main.findViewById(R.id.recycler_function), "乘车码");
        EmploymentCodeActivity code = Host.next(main, EmploymentCodeActivity.class);
        code.findViewById(R.id.text_submit).performClick();
        // An empty form is refused, starting with the name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_name)).setText(Demo.NAME);
        ((EditText) code.findViewById(R.id.et_card)).setText(Demo.CERT);
        ((EditText) code.findViewById(R.id.phone)).setText(Demo.MOBILE);
        code.findViewById(R.id.text_submit).performClick();
        final ImageView image = code.findViewById(R.id.image_code);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The QR image is set only after the U033 reply.
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The code must be square and wider than 80 pixels.
        assertTrue(qr.getWidth() > 80 && qr.getWidth() == qr.getHeight());
        assertTrue(HomeTabTest.logged("U/U033", Demo.CERT));
    }
}
