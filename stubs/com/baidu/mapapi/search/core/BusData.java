// Stand-in for the Baidu map SDK (not the SDK): the small in-memory set of Zhoushan (Dinghai) bus stations and
// lines that the stand-in searches answer from, and the main-looper post that makes them answer asynchronously.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class BusData {
    public static final String CITY = "舟山市";
    public static final String COMPANY = "舟山市公共交通有限公司";
    /** 票价（分） */
    public static final int PRICE = 200;
    /** 站点名称及百度经纬度 */
    public static final String[] STATIONS = {"定海汽车站", "解放路口", "人民中路", "东管庙", "昌国路", "定海中学"};
    private static final double[][] LL = {{30.0180, 122.1040}, {30.0165, 122.1080}, {30.0190, 122.1100},
            {30.0150, 122.1110}, {30.0210, 122.1060}, {30.0140, 122.1050}};
    /** 线路名称及依次经过的站点（双向运营） */
    public static final String[] LINES = {"1路", "3路", "11路"};
    public static final int[][] STOPS = {{0, 1, 3}, {5, 1, 2, 4}, {0, 4, 2}};

    private BusData() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 城市为空或为舟山时有数据 */
    public static boolean inCity(String city) {
        return city == null || city.trim().length() == 0 || city.contains("舟山");
    }

    /** 关键字去掉“公交站”等字样后为空则全部相符；线路须同名（可省“路”），站点包含即可 */
    public static boolean matches(String keyword, String name, boolean line) {
        String k = keyword == null ? "" : keyword.replaceAll("公交车站|公交站|公交|\\s", "");
        if (line) {
            return k.equals(name) || (k + "路").equals(name);
        }
        return name.contains(k);
    }

    public static LatLng latLng(int station) {
        return new LatLng(LL[station][0], LL[station][1]);
    }

    /** 按名称找站点：先全名，后包含；找不到为 -1 */
    public static int stationIndex(String name) {
        if (name == null || name.trim().length() == 0) {
            return -1;
        }
        name = name.trim();
        for (int i = 0; i < STATIONS.length; i++) {
            if (STATIONS[i].equals(name) || ("st" + i).equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < STATIONS.length; i++) {
            if (STATIONS[i].contains(name) || name.contains(STATIONS[i])) {
                return i;
            }
        }
        return -1;
    }

    /** 站点在线路中的序号，不经过为 -1 */
    public static int pos(int line, int station) {
        for (int i = 0; i < STOPS[line].length; i++) {
            if (STOPS[line][i] == station) {
                return i;
            }
        }
        return -1;
    }

    /** 沿线路从 from 站到 to 站的距离（米） */
    public static int distance(int line, int from, int to) {
        int a = pos(line, from), b = pos(line, to), step = a < b ? 1 : -1;
        double d = 0;
        for (int i = a; i != b; i += step) {
            d += DistanceUtil.getDistance(latLng(STOPS[line][i]), latLng(STOPS[line][i + step]));
        }
        return (int) d;
    }

    public static PoiInfo station(int i) {
        PoiInfo p = new PoiInfo();
        p.uid = "st" + i;
        p.name = STATIONS[i];
        p.city = CITY;
        p.location = latLng(i);
        p.type = PoiInfo.POITYPE.BUS_STATION;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < LINES.length; j++) {
            if (pos(j, i) >= 0) {
                sb.append(sb.length() > 0 ? ";" : "").append(LINES[j]);
            }
        }
        p.address = sb.toString();
        return p;
    }

    public static PoiInfo line(int j) {
        PoiInfo p = new PoiInfo();
        p.uid = "line" + j;
        p.name = LINES[j];
        p.city = CITY;
        p.type = PoiInfo.POITYPE.BUS_LINE;
        p.address = STATIONS[STOPS[j][0]] + "-" + STATIONS[STOPS[j][STOPS[j].length - 1]];
        return p;
    }
}
