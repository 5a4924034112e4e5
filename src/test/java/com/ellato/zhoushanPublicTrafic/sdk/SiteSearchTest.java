package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.LoadSpotSearchActivity;
import com.ellato.zhoushanPublicTrafic.old.OldHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.oldserver.OldServer;

/**
 * "更多" → 充值网点查询: the screen locates the phone, asks siteQuery/recharge for the sites near it and marks them on
 * the map in the server's order; the first marker is the nearest site, and tapping it shows its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class SiteSearchTest {

    @Test
    public void rechargeSiteSearchMarksTheNearestSiteFirst() {
        OldServer server = OldHost.server();
        LocationClient.setStandInLocation(29.9520, 122.2990, "普陀区"); // 沈家门
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativelayout_card_load_spot_search).performClick();
        LoadSpotSearchActivity screen = Host.next(more, LoadSpotSearchActivity.class);
        final BaiduMap map = ((MapView) screen.findViewById(R.id.bmapview_bicycle_rent_search)).getMap();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return map.getStandInOverlays().size() == 5;
            }
        });
        assertTrue(server.log.contains("siteQuery/recharge 00 成功"));
        assertEquals(29.9530, ((Marker) map.getStandInOverlays().get(0)).getPosition().latitude, 1e-9);
        assertTrue(map.tapMarker(0));
        String detail = Host.text(map.getStandInInfoWindowView());
        assertTrue(detail, detail.startsWith("沈家门服务网点\n地址：普陀区沈家门东河路1号"));
        assertTrue(detail, detail.contains("距离：") && detail.contains("米"));
    }
}
