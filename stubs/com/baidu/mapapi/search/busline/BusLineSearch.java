// Stand-in for the Baidu map SDK (not the SDK): looks a line up in the stand-in's Zhoushan bus data and answers
// on the main looper.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.BusData;

import java.util.Calendar;
import java.util.Date;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        int j = -1;
        for (int k = 0; k < BusData.LINES.length; k++) {
            if (("line" + k).equals(option.uid)) {
                j = k;
            }
        }
        if (j >= 0 && BusData.inCity(option.city)) {
            int[] stops = BusData.STOPS[j];
            result.error = BusLineResult.ERRORNO.NO_ERROR;
            result.busLineName = BusData.LINES[j] + "(" + BusData.line(j).address + ")";
            result.busCompany = BusData.COMPANY;
            result.startTime = time(6, 0);
            result.endTime = time(18, 30);
            for (int s : stops) {
                result.stations.add(new BusLineResult.BusStation(BusData.STATIONS[s], BusData.latLng(s)));
            }
        }
        BusData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }
}
