// Stand-in for the CloudWalk face SDK liveness callback (not served).
package cn.cloudwalk.libproject.callback;

public interface FrontDetectCallback {
    void onLivenessSuccess(byte[] returnCode, String returnJson, byte[] returnFaceImage, String returnFaceName,
                           byte[] bestFrameFrontBuffer);

    void onLivenessFail(int code);

    void onLivenessCancel();
}
