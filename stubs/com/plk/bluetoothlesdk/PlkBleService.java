// Stand-in for the PLK Bluetooth card-reader ("充值宝") SDK (not served): a plain device. A scan always finds
// one reader, PLK_BLE_STANDIN; connecting to it succeeds; APDUs go to the card attached with setCard(...)
// (none attached = no card on the reader).
package com.plk.bluetoothlesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class PlkBleService {
    /** 贴在读卡器上的卡片：收一条 APDU，回响应（含状态字 SW1SW2） */
    public interface Card {
        byte[] transceive(byte[] apdu);
    }

    public static final String DEVICE_NAME = "PLK_BLE_STANDIN";
    public static final String DEVICE_ADDRESS = "00:11:22:33:44:55";
    private static volatile Card card;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public PlkBleService(Context context) {
    }

    /** 放上（或用 null 取走）读卡器上的卡片 */
    public static void setCard(Card c) {
        card = c;
    }

    public void scanBleDevice(final PlkBleScanCallback callback) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlkBleDeviceInfo info = new PlkBleDeviceInfo(DEVICE_NAME, DEVICE_ADDRESS);
                ArrayList<PlkBleDeviceInfo> list = new ArrayList<>();
                list.add(info);
                callback.onScannedWithDevice(info);
                callback.onScannedFinish(list);
            }
        }, 300);
    }

    public void connectDevice(final int position, final PlkBleConnectCallback callback) throws PlkException {
        if (position != 0) {
            throw new PlkException("设备不存在");
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (callback != null) {
                    callback.onConnectSuccess();
                }
            }
        });
    }

    public void disConnect() throws PlkException {
        connected = false;
    }

    public void resetDevice() throws PlkException {
        checkConnected();
    }

    /** 同步发送 APDU（十六进制），返回卡片响应（十六进制） */
    public String transmitDataSync(String apduHex) throws PlkException {
        checkConnected();
        Card c = card;
        if (c == null) {
            throw new PlkException("未检测到卡片，请将卡片贴在充值宝上");
        }
        byte[] resp = c.transceive(PlkUtilTool.hexStringToBytes(apduHex));
        if (resp == null) {
            throw new PlkException("读卡失败");
        }
        return PlkUtilTool.bytesToHexString(resp);
    }

    private void checkConnected() throws PlkException {
        if (!connected) {
            throw new PlkException("充值宝未连接");
        }
    }
}
