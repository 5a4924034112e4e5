/*
 * A single shared instance that checks the phone's Bluetooth, scans for readers whose names
 * contain "PLK_BLE_", connects to one of them and sends it card commands through
 * App.plkBleService. Scan results reach callers in one of two ways. autoConnectBluetooth picks a
 * device itself and reports to a PlkBleConnectCallback. scanBleDevice posts the filtered list
 * through mHandler to a BleManageListener. The context field is shared state: it is set by
 * checkPhoneBle or scanBleDevice, and the dialog and toast code reads it, so one of those two
 * calls must come before readCard.
 */
package com.ellato.zhoushanPublicTrafic.app.ble;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.bean.BlueDeviceEntity;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.velredor.commmon.android.util.ActivityUtils;
import com.plk.bluetoothlesdk.PlkBleConnectCallback;
import com.plk.bluetoothlesdk.PlkBleDeviceInfo;
import com.plk.bluetoothlesdk.PlkBleScanCallback;
import com.plk.bluetoothlesdk.PlkException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙连接管理类
 */
public class BleManange {

    /**
     * Holds the activity from the latest checkPhoneBle or scanBleDevice call. gotoOpenBluetooth,
     * mHandler and showToast all read it, and it is overwritten on each such call.
     */
    private XActivity context;

    /**
     * Set only by scanBleDevice; while it is null, mHandler drops scan results.
     */
    private BleManageListener bleManageListener;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same context and listener.
     */
    private static BleManange singleTonInstance = new BleManange();

    public static BleManange getInstance() {
        return singleTonInstance;
    }

    /**
     * Resets App.Plkflag to 0 only when disConnect does not throw, so later readCard calls refuse
     * to transmit. On PlkException the flag keeps its old value.
     */
    public void disconnectBle() {

        try {
            App.plkBleService.disConnect();
            App.Plkflag=0;
        } catch (PlkException e) {
            e.printStackTrace();
        }
    }
    //判断蓝牙是否可以使用
    public boolean checkPhoneBle(XActivity context) {

        // Stored before any check so that gotoOpenBluetooth can build its dialog on this activity.
        this.context = context;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(context, "设备不支持蓝牙功能", Toast.LENGTH_LONG).show();
            return false;
        }
        // 如果蓝牙没有开启，跳转去开启蓝牙界面
        if (!mBluetoothAdapter.isEnabled()) {
            gotoOpenBluetooth();
            return false;
        }
        return true;
    }

    //自动连接蓝牙
    public void autoConnectBluetooth(XActivity context, final String eqiuId, final PlkBleConnectCallback callback) {
        // When Bluetooth is missing or off, nothing is scanned and the callback is never called.
        // The user only sees the toast or the settings dialog.
        if (checkPhoneBle(context)) {
            App.plkBleService.scanBleDevice(new PlkBleScanCallback() {
                @Override
                public void onScannedWithDevice(PlkBleDeviceInfo plkBleDeviceInfo) {

                }

                @Override
                public void onScannedFailed(String errMsg) {
                    if (callback != null){
                        callback.onConnectFailed("很报歉，未收到附近的蓝牙BLE设备，请稍候重试！");
                    }
                }

                @Override
                public void onScannedFinish(final ArrayList<PlkBleDeviceInfo> deviceInfoList) {
                    // Filtering and matching run on a new single-thread executor, so
                    // onConnectFailed and connectBluetooth are called from that worker thread.
                    // shutdown still lets the submitted task finish, then the thread ends.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<BlueDeviceEntity> deviceList = new ArrayList<>();
                            int length = deviceInfoList.size();
                            for (int i = 0; i < length; i++) {
                                PlkBleDeviceInfo plkBleDeviceInfo = deviceInfoList.get(i);
                                String name = plkBleDeviceInfo.getDevice().getName();
                                if (!TextUtils.isEmpty(name)) {
                                    // 只保留充值宝设备
                                    if (name.contains("PLK_BLE_")) {
                                        // The stored position is the index in the SDK's full scan
                                        // list, not in deviceList, because connectDevice expects
                                        // that index. Example: for scan results ["Phone",
                                        // "PLK_BLE_01"], the entity gets position 1. Devices with
                                        // an empty or null name are skipped.
                                        BlueDeviceEntity entity = new BlueDeviceEntity(plkBleDeviceInfo.getDevice().getAddress(), name, i);
                                        deviceList.add(entity);
                                    }
                                }
                            }

                            if (deviceList.size() ==0){
                                if (callback != null){
                                    callback.onConnectFailed("未找到之前连接过的设备！");
                                }

                                return;
                            }
                            //根据id判断，连接用户底卡
                            for (BlueDeviceEntity entity : deviceList){
                                // Stops at the first entity whose id equals eqiuId. If none match,
                                // the generic failure message below is reported instead.
                                if (entity.getId().equals(eqiuId)){
                                    connectBluetooth(entity.getPosition(), callback);

                                    return;
                                }

                            }
                            if (callback != null){
                                callback.onConnectFailed("很报歉，未收到附近的蓝牙BLE设备，请稍候重试！");
                            }


                        }
                    });

                    executorService.shutdown();
                }
            });
        }
    }



    /**
     * 前往到蓝牙配置页面
     */
    private void gotoOpenBluetooth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("该功能需要开启蓝牙功能，请前往手机设置中开启蓝牙功能");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        builder.setCancelable(false);
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 连接蓝牙设备
     */
    public void connectBluetooth(final int position, PlkBleConnectCallback callback) {
        try {
            App.plkBleService.connectDevice(position, callback);
        } catch (PlkException e) {
            e.printStackTrace();
        }
    }
    /**
     * 是否能够进行蓝牙以及搜索蓝牙设备
     *
     * @param context          上下文对象,用于弹出提示语句
     * @param bleManageListener 设置数据监听
     */
    public void scanBleDevice(XActivity context, BleManageListener bleManageListener) {

        this.context = context;

        this.bleManageListener = bleManageListener;

        // Unlike autoConnectBluetooth, this does not call checkPhoneBle first; it only stores the
        // context and listener and starts the SDK scan.
        App.plkBleService.scanBleDevice(new PlkBleScanCallback() {
            @Override
            public void onScannedWithDevice(PlkBleDeviceInfo device) {
            }

            @Override
            public void onScannedFailed(String errMsg) {
                // A what of 255 tells the handler the scan failed, and errMsg travels as the
                // message object but is not shown.
                postMessage(mHandler, 255, errMsg);
            }

            @Override
            public void onScannedFinish(ArrayList<PlkBleDeviceInfo> deviceInfoList) {

                List<BlueDeviceEntity> deviceList = new ArrayList<>();
                int length = deviceInfoList.size();
                for (int i = 0; i < length; i++) {
                    PlkBleDeviceInfo plkBleDeviceInfo = deviceInfoList.get(i);
                    String name = plkBleDeviceInfo.getDevice().getName();
                    if (!TextUtils.isEmpty(name)) {
                        // 只保留充值宝设备
                        if (name.contains("PLK_BLE_")) {
                            BlueDeviceEntity entity = new BlueDeviceEntity(plkBleDeviceInfo.getDevice().getAddress(), name, i);
                            deviceList.add(entity);
                        }
                    }
                }
                // A what of 0 marks success even when the filtered list is empty; the handler
                // treats an empty list like a failure.
                postMessage(mHandler, 0, deviceList);
            }
        });
    }

    /**
     * Results are delivered as Message objects instead of direct calls. Both a nonzero what and an
     * empty list lead to the same toast and setBleListNoneListener.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (bleManageListener == null) {
                return;
            }
            //扫描失败
            if (msg.what != 0) {
                Toast.makeText(context, "附近没有可用的蓝牙设备", Toast.LENGTH_LONG).show();
                bleManageListener.setBleListNoneListener();
                return;
            }
            //扫描成功
            List<BlueDeviceEntity> date = (List) msg.obj;

            if (date.size() > 0) {
                bleManageListener.setBleListListener(date);
            } else {
                Toast.makeText(context, "附近没有可用的蓝牙设备", Toast.LENGTH_LONG).show();
                bleManageListener.setBleListNoneListener();
            }
        }
    };

    public void postMessage(Handler handler, int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 读取底卡信息
     *
     */
    public NfcData readCard(String[] commandList) {
        // A null or empty array returns a failed NfcData without touching the device.
        if (commandList == null || commandList.length == 0) {
            return new NfcData(false);
        }
        NfcData nfcData = null;
        try {
            // The reader is reset only when the first command is one of these three fixed strings;
            // other sequences run without a reset.
            if (commandList[0].equals("00A404000E315041592E5359532E4444463031") ||
                    commandList[0].equals("00A4040009A00000000386980701") || commandList[0].equals("00A4040008A000000632010105")) {
                App.plkBleService.resetDevice();
            }
            // Commands run in array order and stop at the first failure, returning that failure.
            // Example: with three commands where the second fails, the third is never sent. When
            // all succeed, the last command's result is returned.
            for (int i = 0; i < commandList.length; i++) {
                nfcData = readCard(commandList[i]);
                if (!nfcData.isSuccess()) {
                    return nfcData;
                }
            }
        } catch (PlkException e) {
            showToast(e.getMessage());
            return new NfcData(false);
        }
        return nfcData;
    }

    /**
     * 读取底卡信息
     */
    public NfcData readCard(String command) {
        // Nothing is sent unless App.Plkflag is 1; disconnectBle sets it back to 0.
        if (App.Plkflag==1){
            try {
                String rxBuffer = App.plkBleService.transmitDataSync(command);
                Log.e("ble_adu","指令："+command + ";relut:"+rxBuffer);

                // Success requires a non-empty response ending in "9000"; the response is kept in
                // the returned NfcData.
                if (!TextUtils.isEmpty(rxBuffer) && rxBuffer.endsWith("9000")) {
                    return new NfcData(true, rxBuffer);
                }
                // A failure on any other command also shows a toast and closes
                // BluetoothConnectActivity. A failure on the fixed command here, or on commands
                // starting with "00B2", fails quietly. Both cases return NfcData(false) below.
                if (!command.equals("00A4040008A000000632010105") && !command.startsWith("00B2")) {
                    showToast("读取卡片信息失败，请重新贴卡与充值宝再试");
                    ActivityUtils.finishActivity(BluetoothConnectActivity.class);
                }
            } catch (PlkException e) {
                showToast(e.getMessage());
                return new NfcData(false);
            }
        } else {
            showToast("请先连接充值宝");
            return new NfcData(false);
        }
        return new NfcData(false);
    }

    // 读卡在子线程执行，提示交给主线程显示
    private void showToast(final String msg) {
        // Requires context to be non-null, so checkPhoneBle or scanBleDevice must have run
        // earlier.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
