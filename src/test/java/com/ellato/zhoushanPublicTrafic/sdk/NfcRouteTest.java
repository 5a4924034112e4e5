package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrilio.android.sdk.wallet.NFCReceiverService;
import com.zallerix.rfcepayment.util.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.simalliance.openmobileapi.SEService;

import java.util.ArrayList;
import java.util.List;

/**
 * The system's NFC route change (ACTION_CHANGE_DEFAULT_EXT) reaches the manifest's NFCRouteReceiver, which starts
 * NFCReceiverService; the service reaches the SE over OMAPI and activates the default pay applet through the CRS.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcRouteTest {

    /** The phone's secure element: answers 9000 and keeps the APDUs it saw. */
    public static class Se {
        final List<String> apdus = new ArrayList<String>();

        public byte[] transceive(byte[] apdu) {
            apdus.add(ByteUtil.byteArrayToHex(apdu).toUpperCase());
            return new byte[] { (byte) 0x90, 0 };
        }
    }

    @After
    public void unplug() {
        SEService.setCard(null);
    }

    @Test
    public void routeChangeStartsServiceThatReactivatesPayApplet() {
        Se se = new Se();
        SEService.setCard(se);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT_EXT"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NFCReceiverService.class.getName(), start.getComponent().getClassName());
        ServiceController<NFCReceiverService> c = Robolectric.buildService(NFCReceiverService.class, start);
        c.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("00A4040009A0000001514352530000", se.apdus.get(0));
        assertTrue(se.apdus.contains("80F001010A4F08A000000333010106"));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }
}
