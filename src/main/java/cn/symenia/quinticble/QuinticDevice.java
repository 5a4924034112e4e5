/*
 * Asynchronous device operations: each takes a QuinticCallback typed by its result, while
 * getAddress and getDeviceSync return directly without a callback.
 */
package cn.symenia.quinticble;

public interface QuinticDevice {
    void getFirmwareVersion(QuinticCallback<Integer> callback);

    void getProtocol(QuinticCallback<Integer> callback);

    void getSerial(QuinticCallback<String> callback);

    String getAddress();

    void flashLed(QuinticCallback<Void> callback);

    void smartCardPowerOn(QuinticCallback<byte[]> callback);

    void smartCardPowerOff(QuinticCallback<Void> callback);

    void smartCardTransmission(byte[] data, QuinticCallback<byte[]> callback);

    QuinticDeviceSync getDeviceSync();
}
