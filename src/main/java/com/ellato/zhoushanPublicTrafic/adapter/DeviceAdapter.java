/*
 * Backs a two-line list of Bluetooth devices. Each row shows the device name, or a placeholder
 * when the name is null or empty, above its address. Rows appear in the order addDevice first
 * received each device.
 */
package com.ellato.zhoushanPublicTrafic.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表（名称与地址）
 */
public class DeviceAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();

    public DeviceAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Duplicates are detected with equals, so repeated scan results for one device add it only
     * once. The list view is not refreshed here, so the caller must notify the adapter after
     * adding.
     */
    public void addDevice(BluetoothDevice device) {
        if (!mDevices.contains(device)) {
            mDevices.add(device);
        }
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused when one is supplied, so only new rows inflate the built-in
            // two-line layout.
            convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothDevice device = mDevices.get(position);
        String name = device.getName();
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(name == null || name.length() == 0 ? "未知设备" : name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
