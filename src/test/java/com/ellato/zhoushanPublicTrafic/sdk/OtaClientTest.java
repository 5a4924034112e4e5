package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellato.zhoushanPublicTrafic.old.OldHost;
import com.solrilio.android.nfc.io.Factory;
import com.solrilio.otaserver2.client.IOTAClient;
import com.solrilio.otaserver2.client.impl.OTAClientFactory;
import com.solrilio.otaserver2.common.DeviceInfo;
import com.solrilio.otaserver2.common.OTARequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simalliance.openmobileapi.SEService;

import standin.card.CitizenCard;
import standin.oldserver.OldServer;
import standin.ota.OtaServer;

/**
 * The OTA client personalizes an applet: it builds a session with the OTA server, runs the server's script on the
 * phone's SE (over OMAPI), posts the SE's answers back until the server ends the script, then closes the session.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaClientTest {

    @After
    public void unplug() {
        SEService.setCard(null);
    }

    @Test
    public void personalizeRunsTheServersScriptOnTheSe() throws Exception {
        OldServer server = OldHost.server();
        CitizenCard se = new CitizenCard("31600000000000000009", "张三", "330902199001011238", 0);
        SEService.setCard(se);
        OTARequest req = new OTARequest();
        req.setInstanceAID(CitizenCard.CITIZEN_AID);
        req.setDeviceInfo(new DeviceInfo());
        IOTAClient client = OTAClientFactory.createOTAClient(server.base() + OtaServer.PREFIX,
                Factory.createAndroidSESMXIOImpl(RuntimeEnvironment.getApplication()));

        assertTrue(client.personalize(req, null, null));
        assertEquals("[00A4040009A0000000038698070100]", se.log.toString());
        assertEquals("[1 A00000000386980701, 4, 5, 00A4040009A0000000038698070100 6F0B8409A000000003869807019000, 6,"
                + " respCode 0, 2]", server.ota.log.toString());
    }
}
