/*
 * Mutable holder for one scan result: a device address, an RSSI value and advertisement bytes,
 * each set and read through plain getters and setters.
 */
package cn.symenia.quinticble;

public class QuinticScanResult
{
    private String deviceAddress;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getAdvertiseData() {
        return advertiseData;
    }

    public void setAdvertiseData(byte[] advertiseData) {
        this.advertiseData = advertiseData;
    }

    private int rssi;
    private byte []advertiseData;

}
