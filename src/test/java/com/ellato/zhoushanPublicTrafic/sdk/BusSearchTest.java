package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.AutoCompleteTextViewActivity;
import com.ellato.zhoushanPublicTrafic.activity.BuslineSearchResultActivity;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.ListBuslineForStationActivity;
import com.ellato.zhoushanPublicTrafic.activity.ListTransferSolutionActivity;
import com.ellato.zhoushanPublicTrafic.activity.Point2PointSearchResultActivity;
import com.ellato.zhoushanPublicTrafic.activity.PublicTraficMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "更多" → 公交查询, the three tabs over the stand-in's Dinghai bus data: a line by its number, the lines through a
 * station, and the transfer plans between two stations picked on the station-name screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class BusSearchTest {

    /** The bus search screen, located, on the given tab. */
    private static PublicTraficMainActivity open(int tab) {
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativelayout_public_traffic_search).performClick();
        PublicTraficMainActivity main = Host.next(more, PublicTraficMainActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return PublicTraficMainActivity.curLocation != null;
            }
        });
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void waitForText(final Activity screen, final int id) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                TextView v = screen.findViewById(id);
                return v.getVisibility() == View.VISIBLE && v.getText().length() > 0;
            }
        });
    }

    @Test
    public void busLineSearchShowsTheLineAndWalksItsStations() {
        PublicTraficMainActivity main = open(R.id.radiobutton_busline);
        assertEquals("舟山市", ((EditText) main.findViewById(R.id.cur_city)).getText().toString());
        ((EditText) main.findViewById(R.id.bus_line)).setText("3");
        main.findViewById(R.id.button_search).performClick();

        BuslineSearchResultActivity result = Host.next(main, BuslineSearchResultActivity.class);
        waitForText(result, R.id.textview_busdetail);
        String shown = Host.show(result);
        assertTrue(shown, shown.startsWith("3路(定海中学-昌国路)\n公交公司名称：舟山市公共交通有限公司\n起始时间：06:00\n结束时间：18:30\n"));
        com.baidu.mapapi.map.BaiduMap map = ((MapView) result.findViewById(R.id.bmapview_public_traffic_search)).getMap();
        assertEquals(4, map.getStandInOverlays().size());
        result.findViewById(R.id.next).performClick();
        result.findViewById(R.id.next).performClick();
        assertEquals("解放路口", ((TextView) map.getStandInInfoWindowView()).getText().toString());
    }

    @Test
    public void stationSearchListsTheLinesThroughIt() {
        PublicTraficMainActivity main = open(R.id.radiobutton_station);
        ((EditText) main.findViewById(R.id.cur_city)).setText("舟山市");
        ((EditText) main.findViewById(R.id.bus_station)).setText("解放路口");
        main.findViewById(R.id.button_search).performClick();

        final ListBuslineForStationActivity result = Host.next(main, ListBuslineForStationActivity.class);
        waitForText(result, R.id.textview_buslines_for_station);
        shadowOf((ListView) result.findViewById(R.id.listView_buslines_for_station)).populateItems();
        String shown = Host.show(result);
        assertTrue(shown, shown.contains("经过上述站点附近的公交总条数为：2\n1\n1路\n2\n3路\n"));
    }

    /** Taps the "from"/"to" field, types into the station-name screen, picks its only match and returns it. */
    private static void pick(PublicTraficMainActivity main, int field, String typed) {
        main.findViewById(field).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        AutoCompleteTextViewActivity names = Robolectric.buildActivity(AutoCompleteTextViewActivity.class, request).setup().get();
        ((EditText) names.findViewById(R.id.autotext)).setText(typed);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = names.findViewById(R.id.listView_stations);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(names.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
    }

    @Test
    public void pointToPointSearchPlansATransferAndShowsItsSteps() {
        PublicTraficMainActivity main = open(R.id.radiobutton_point2point);
        pick(main, R.id.bus_station_from, "中学");
        pick(main, R.id.bus_station_to, "东管");
        assertEquals("东管庙", ((EditText) main.findViewById(R.id.bus_station_to)).getText().toString());
        main.findViewById(R.id.button_search).performClick();

        ListTransferSolutionActivity plans = Host.next(main, ListTransferSolutionActivity.class);
        final ListView list = plans.findViewById(R.id.listView_transfer_solution);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(list).populateItems();
        String shown = Host.show(plans);
        assertTrue(shown, shown.contains("定海中学 -> 东管庙\n共搜索到1条换乘线路\n1\n3路 -> 1路\n"));
        list.performItemClick(list.getChildAt(0), 0, 0);

        Point2PointSearchResultActivity route = Host.next(plans, Point2PointSearchResultActivity.class);
        assertEquals("1. 在定海中学乘坐3路，经过1站，到达解放路口\n2. 在解放路口乘坐1路，经过1站，到达东管庙\n",
                ((TextView) route.findViewById(R.id.textview_route_detail)).getText().toString());
    }
}
