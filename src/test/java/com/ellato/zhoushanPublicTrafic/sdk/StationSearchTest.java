package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.ListBuslineForStationActivity;
import com.ellato.zhoushanPublicTrafic.activity.PublicTraficMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "更多" → 公交查询 → 站点: a station name is searched; ListBuslineForStationActivity finds the station, the stations
 * near it and the bus routes between them in the stand-in's Dinghai data, and lists the lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class StationSearchTest {

    @Test
    public void stationSearchListsTheLinesThroughIt() {
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativelayout_public_traffic_search).performClick();
        PublicTraficMainActivity main = Host.next(more, PublicTraficMainActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return PublicTraficMainActivity.curLocation != null;
            }
        });
        ((RadioButton) main.findViewById(R.id.radiobutton_station)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.cur_city)).setText("舟山市");
        ((EditText) main.findViewById(R.id.bus_station)).setText("解放路口");
        main.findViewById(R.id.button_search).performClick();

        final ListBuslineForStationActivity result = Host.next(main, ListBuslineForStationActivity.class);
        final ListView list = result.findViewById(R.id.listView_buslines_for_station);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ((TextView) result.findViewById(R.id.textview_buslines_for_station)).getText().length() > 0;
            }
        });
        shadowOf(list).populateItems();
        String shown = Host.show(result);
        assertTrue(shown, shown.contains("经过上述站点附近的公交总条数为：2\n1\n1路\n2\n3路\n"));
    }
}
