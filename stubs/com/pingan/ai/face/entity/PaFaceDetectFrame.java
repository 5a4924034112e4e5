// Stand-in for the PingAn face SDK detected frame (not served).
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
    /** 人脸图片（JPEG）Base64 */
    public String imageBase64;
    /** 图片摘要 */
    public String imageDigest;
}
