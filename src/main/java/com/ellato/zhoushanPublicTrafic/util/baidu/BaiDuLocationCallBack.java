package com.ellato.zhoushanPublicTrafic.util.baidu;

public interface BaiDuLocationCallBack {

    /**
     * 获取当前定位成功回调结果
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    void locationOnSuccess(double latitude, double longitude);

    /**
     * 定位失败回调
     * @param error 错误信息
     */
    void locationOnFailure(String error);
}
