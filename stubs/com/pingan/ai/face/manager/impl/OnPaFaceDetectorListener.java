// Stand-in for the PingAn face SDK detector listener (not served).
package com.pingan.ai.face.manager.impl;

import java.util.List;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public abstract class OnPaFaceDetectorListener {
    public void onDetectComplete(int errorCode, PaFaceDetectFrame[] frames) {
    }

    public void onDetectMotionDone(int motion) {
    }

    public void onDetectMotionTips(int motionCode) {
    }

    public void onDetectTips(int tipCode, PaFaceDetectFrame frame) {
    }

    public void onInterruptError(int errorCode, List<PaFaceDetectFrame> frames) {
    }

    public void onDetectFaceInfo(int code, PaFaceDetectFrame frame) {
    }
}
