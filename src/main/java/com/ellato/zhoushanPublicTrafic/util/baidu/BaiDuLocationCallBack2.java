package com.ellato.zhoushanPublicTrafic.util.baidu;

import org.json.JSONObject;

public interface BaiDuLocationCallBack2 {

    /**
     * 获取当前定位成功回调结果
     *
     * @param obj 位置信息
     */
    void locationOnSuccess(JSONObject obj);

    /**
     * 定位失败回调
     *
     * @param error 错误信息
     */
    void locationOnFailure(String error);
}
