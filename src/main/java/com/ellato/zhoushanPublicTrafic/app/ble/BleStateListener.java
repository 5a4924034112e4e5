package com.ellato.zhoushanPublicTrafic.app.ble;

/**
 * 连接状态监听
 */
public interface BleStateListener {

    /**
     * 连接蓝牙成功
     */
    void linkBluetoothSuccess(String name);

    /**
     * 连接蓝牙失败
     */
    void linkBluetoothError();
}
