package com.solrilio.android.sdk.tsm;

import com.solrilio.android.tsm2.service.RHGData;

/**
 * Android下RHGTSMService接口服务描述
 *
 */
public interface RHGRTSMService {

    /**
     * 获取SEI版本
     *
     * @return SEI版本号
     */
    public abstract String retrieveServiceVersion();

    /**
     * 获取CPLC数据
     *
     * @return 返回的CPLC数据，byte数组返回
     * @throws Exception 依据不同的异常原因抛出异常
     */
    public abstract byte[] retrieveCPLC();

    /**
     * 执行OTA指令数据
     *
     * @param rhgData RHGData类型控制数据
     * @return true执行成功，否则为false
     * @throws Exception 依据不同的异常原因抛出异常
     */
    public abstract boolean executeOTACmd(RHGData rhgData);

    /**
     * 关闭服务对象，内部会销毁连接对象，即使抛异常也需要调用
     */
    public abstract void shutdown();
}
