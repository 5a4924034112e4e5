package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.BicycleRentSpotSearchActivity;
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
 * "更多" → 充值网点查询 / 自行车租赁点查询: the screen locates the phone, asks siteQuery/recharge (or /bicycle) for the
 * sites near it and marks them on the map in the server's order; the first marker is the nearest site, and tapping
 * it shows its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class SiteSearchTest {

    /** Opens the entry's screen at 沈家门, waits for its markers, taps the first; returns the details shown. */
    private static String nearestFrom(int entry, Class<? extends Activity> type, final int markers, String logLine,
            double nearestLat) {
        OldServer server = OldHost.server();
        LocationClient.setStandInLocation(29.9520, 122.2990, "普陀区");
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(entry).performClick();
        Activity screen = Host.next(more, type);
        final BaiduMap map = ((MapView) screen.findViewById(R.id.bmapview_bicycle_rent_search)).getMap();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return map.getStandInOverlays().size() == markers;
            }
        });
        assertTrue(server.log.contains(logLine));
        assertEquals(nearestLat, ((Marker) map.getStandInOverlays().get(0)).getPosition().latitude, 1e-9);
        assertTrue(map.tapMarker(0));
        return Host.text(map.getStandInInfoWindowView());
    }

    @Test
    public void rechargeSiteSearchMarksTheNearestSiteFirst() {
        String detail = nearestFrom(R.id.relativelayout_card_load_spot_search, LoadSpotSearchActivity.class, 5,
                "siteQuery/recharge 00 成功", 29.9530);
        assertTrue(detail, detail.startsWith("沈家门服务网点\n地址：普陀区沈家门东河路1号"));
        assertTrue(detail, detail.contains("距离：") && detail.contains("米"));
    }

    @Test
    public void bicycleSiteSearchMarksTheNearestSiteFirst() {
        String detail = nearestFrom(R.id.relativelayout_bick_rent_spot_search, BicycleRentSpotSearchActivity.class, 6,
                "siteQuery/bicycle 00 成功", 29.9500);
        assertTrue(detail, detail.matches("沈家门半升洞站\n地址：沈家门半升洞码头\n电话：0580-2280000\n距离：[0-9.]+米\n"));
    }
}
