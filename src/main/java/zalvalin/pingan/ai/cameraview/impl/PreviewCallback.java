/*
 * Receives each camera preview frame as a raw byte array.
 */
package zalvalin.pingan.ai.cameraview.impl;

/**
 * 相机预览帧回调
 */
public interface PreviewCallback {

    void onPreviewFrame(byte[] data);
}
