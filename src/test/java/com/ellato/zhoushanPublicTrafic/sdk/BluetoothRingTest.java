package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.ScanBluetoothRingActivity;
import com.ellato.zhoushanPublicTrafic.activity.ShowCardInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.card.CitizenCard;

/**
 * ScanBluetoothRingActivity scans for the ring, connects it and asks its device info; "读取" runs
 * ReadInfoFromBluetoothRingTask over the ring (power on, public file, balance, records, power off) and opens the
 * card screen with what the ring's card holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class BluetoothRingTest {

    @Test
    public void ringIsScannedAndRead() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        CitizenCard card = new CitizenCard("31600000000000005678", "张三", "330902199001011238", 2345);
        card.addRecord(0x18, 6, 200, "20240105083000");
        final Ring ring = new Ring(adapter, "C0:11:22:33:44:55", card);

        final ScanBluetoothRingActivity screen = Robolectric.buildActivity(ScanBluetoothRingActivity.class).setup().get();
        ring.advertise(adapter);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return screen.findViewById(R.id.linearlayout_flash_led).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Host.show(screen).contains("已搜索到蓝牙设备：C0:11:22:33:44:55"));

        screen.findViewById(R.id.button_read0).performClick();
        Host.next(screen, ShowCardInfoActivity.class);
        assertEquals(2345, CustomerApplication.cardInfo.getEpBalance());
        assertEquals("0000000000005678", CustomerApplication.cardInfo.getPublicInfo().appSerial);
        assertEquals(1, CustomerApplication.cardInfo.getList_trans_record().size());
        assertEquals("C0:11:22:33:44:55", CustomerApplication.pariedDeviceAddr);
        assertEquals(Arrays.asList(0x01, 0x10), ring.commands.subList(0, 2));
        assertEquals(Integer.valueOf(0x11), ring.commands.get(ring.commands.size() - 1));
    }
}
