package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.DeviceDtailActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeRechargeCardBindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bind the Bluetooth top-up reader: scan, connect (PLK stand-in), U/U014 bind_type 01; then unbind (02). */
@RunWith(RobolectricTestRunner.class)
public class ReaderBindTest {

    @Test
    public void bindsThenUnbindsReader() {
        // BLE scanning on Android needs location permission, so Bluetooth and both permissions are
        // set before any screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject u = Mine.login();
        ChangeRechargeCardBindActivity bind = Robolectric.buildActivity(ChangeRechargeCardBindActivity.class).setup().get();
        assertTrue(Host.show(bind).contains("您还未绑定市民卡充值宝"));
        Host.click(bind.findViewById(R.id.btn_bind));
        final DeviceDtailActivity dev = Host.next(bind, DeviceDtailActivity.class);
        final RecyclerView list = dev.findViewById(R.id.recycler_device);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return list.getChildCount() > 0;
            }
        });
        assertTrue(Host.text(list).contains("PLK_BLE_STANDIN"));
        // Tapping the first found device binds it through U/U014, and the detail screen finishes.
        list.getChildAt(0).performClick();
        Host.finished(dev);
        assertEquals("PLK_BLE_STANDIN", u.get("eqiu_name").getAsString());
        // The detail screen's result intent is handed back by hand, so the bind screen can show
        // the device name.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(dev).getResultIntent());
        assertTrue(Host.text(bind.getWindow().getDecorView()).contains("当前绑定设备：PLK_BLE_STANDIN"));

        Host.click(bind.findViewById(R.id.btn_unbind));
        Host.click(Mine.dialog(), "确认");
        Host.toast("解绑成功");
        // Unbinding leaves eqiu_id as an empty string rather than removing it; getAsString on a
        // missing key would fail.
        assertEquals("", u.get("eqiu_id").getAsString());
        assertTrue(Host.text(bind.getWindow().getDecorView()).contains("您还未绑定市民卡充值宝"));
    }
}
