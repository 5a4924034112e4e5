package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.ScanBluetoothRingActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanBlutoothDeviceActivity;
import com.ellato.zhoushanPublicTrafic.activity.ShowCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.activity.TransResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.WriteCardForLoadActivity;
import com.ellato.zhoushanPublicTrafic.old.OldHost;
import com.google.gson.JsonParser;

import cn.symenia.quinticble.QuinticDeviceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.card.CitizenCard;
import standin.oldserver.OldServer;

/**
 * ScanBluetoothRingActivity scans for the ring, connects it and asks its device info; "读取" runs
 * ReadInfoFromBluetoothRingTask over the ring (power on, public file, balance, records, power off) and opens the
 * card screen with what the ring's card holds. A paid top-up not yet written is then written to the ring by
 * EpLoadTask. ScanBlutoothDeviceActivity lists the devices found and sends one APDU over the serial link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class BluetoothRingTest {
    private BluetoothAdapter adapter;
    private Ring ring;
    private CitizenCard card;

    @Before
    public void ringNearby() throws ReflectiveOperationException {
        OldHost.server(); // the card screen asks the server for unfinished loads
        // a fresh app process: no ring factory (a singleton over the last test's adapter) yet
        java.lang.reflect.Field f = QuinticDeviceFactory.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        card = new CitizenCard("31600000000000005678", "张三", "330902199001011238", 2345);
        ring = new Ring(adapter, "C0:11:22:33:44:55", card);
    }

    private ShowCardInfoActivity scanAndRead() {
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
        return Host.next(screen, ShowCardInfoActivity.class);
    }

    @Test
    public void ringIsScannedAndRead() {
        card.addRecord(0x18, 6, 200, "20240105083000");
        scanAndRead();
        assertEquals(2345, CustomerApplication.cardInfo.getEpBalance());
        assertEquals("0000000000005678", CustomerApplication.cardInfo.getPublicInfo().appSerial);
        assertEquals(1, CustomerApplication.cardInfo.getList_trans_record().size());
        assertEquals("C0:11:22:33:44:55", CustomerApplication.pariedDeviceAddr);
        assertEquals(Arrays.asList(0x01, 0x10), ring.commands.subList(0, 2));
        assertEquals(Integer.valueOf(0x11), ring.commands.get(ring.commands.size() - 1));
    }

    @Test
    public void phoneWithoutBleIsToldAndAsksNothingOfBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        shadowOf(adapter).setEnabled(false);
        ScanBluetoothRingActivity screen = Robolectric.buildActivity(ScanBluetoothRingActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("该手机设备不支付BLE", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity()); // no request to switch Bluetooth on, no scan
    }

    @Test
    public void paidTopUpNotYetWrittenIsWrittenToTheRing() {
        OldServer server = OldHost.server();
        Map<String, String> q = new HashMap<String, String>();
        q.put("cardNo", "0000000000005678");
        q.put("payWay", "alipay");
        q.put("loadAmt", "5000");
        q.put("payAmt", "5000");
        q.put("sign", OldServer.sign(q));
        String orderNo = JsonParser.parseString(server.call("createOrder/alipay", new com.google.gson.Gson().toJson(q)))
                .getAsJsonObject().get("orderNo").getAsString();
        assertTrue(server.biz.pay(orderNo)); // paid with Alipay; the write to the ring did not happen then

        final ShowCardInfoActivity show = scanAndRead();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && Host.show(show).contains("您有未完成的圈存记录");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WriteCardForLoadActivity write = Host.next(show, WriteCardForLoadActivity.class);
        String result = Host.show(Host.next(write, TransResultConfirmActivity.class));
        assertTrue(result, result.contains("交易结果：圈存成功"));
        assertEquals(7345, card.balance());
        assertEquals(7345, CustomerApplication.cardInfo.getEpBalance());
        assertEquals("done", server.biz.orders.get(orderNo).state);
        assertEquals(Integer.valueOf(0x11), ring.commands.get(ring.commands.size() - 1));
    }

    @Test
    public void deviceScanListsTheRingAndSendsItAnApdu() throws Exception {
        shadowOf(ring.device).setName("Quintic Ring");
        ScanBlutoothDeviceActivity screen = Robolectric.buildActivity(ScanBlutoothDeviceActivity.class).setup().get();
        screen.findViewById(R.id.button_scan_begin).performClick();
        ring.advertise(adapter);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView_devices);
        shadowOf(list).populateItems();
        assertTrue(Host.text(list).contains("Quintic Ring\nC0:11:22:33:44:55"));

        ring.serveSerialOnce();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("9000");
            }
        });
        assertTrue(card.log.toString(), card.log.get(card.log.size() - 1).startsWith("00A404000E315041592E5359532E4444463031"));
    }
}
