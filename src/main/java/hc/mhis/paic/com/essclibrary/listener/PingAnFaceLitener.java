package hc.mhis.paic.com.essclibrary.listener;

import java.util.Map;

import zalvalin.pingan.ai.request.biap.bean.CheckPhotoReultBean;

/**
 * 人脸识别结果回调
 */
public interface PingAnFaceLitener {

    /**
     * 人脸比对结果（code 001 成功，002 失败）
     */
    void onResult(CheckPhotoReultBean result);

    /**
     * 检测中断：{action:faceFail, clientType:android, result:{PAErrorType:错误码}}
     */
    void onFaceError(Map map);

    /**
     * 取图完成：{result:{photo, format, imageDigest}}
     */
    void onNewResult(Map map);
}
