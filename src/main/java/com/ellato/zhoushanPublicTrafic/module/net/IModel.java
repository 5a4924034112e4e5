/*
 * Contract for response models that XApi.getApiTransformer checks before passing data on.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

/**
 * 接口返回的数据模型：结果码 "0" 为成功
 */
public interface IModel {

    boolean isNull();

    String getResultCode();

    String getErrorMsg();
}
