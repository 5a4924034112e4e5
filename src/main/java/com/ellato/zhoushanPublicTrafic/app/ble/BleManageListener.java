package com.ellato.zhoushanPublicTrafic.app.ble;

import com.ellato.zhoushanPublicTrafic.bean.BlueDeviceEntity;

import java.util.List;

/**
 * 蓝牙设备扫描结果监听
 */
public interface BleManageListener {

    /**
     * 扫描到设备
     */
    void setBleListListener(List<BlueDeviceEntity> list);

    /**
     * 附近没有可用设备
     */
    void setBleListNoneListener();
}
