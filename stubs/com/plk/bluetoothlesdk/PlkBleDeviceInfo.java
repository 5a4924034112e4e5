// Stand-in for the PLK Bluetooth card-reader SDK scan result (not served): name and address of a reader.
package com.plk.bluetoothlesdk;

public class PlkBleDeviceInfo {
    private final Device device;

    public PlkBleDeviceInfo(String name, String address) {
        device = new Device(name, address);
    }

    public Device getDevice() {
        return device;
    }

    /** 扫描到的蓝牙设备（替身：只有名称和地址） */
    public static class Device {
        private final String name, address;

        Device(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
