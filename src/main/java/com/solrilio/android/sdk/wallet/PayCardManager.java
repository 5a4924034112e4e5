package com.solrilio.android.sdk.wallet;

/**
 * <pre>
 * 支付卡管理接口类
 * <p/>
 * 通过PayCardManagerFactory的getWalletMgr()方法获得实例
 * <p/>
 * 应用可根据此接口的方法实现支付应用的选择，激活指定的支付应用，注销指定的支付应用等功能
 * </pre>
 */
public interface PayCardManager {
    /**
     * 检测SE中是否已经配置默认支付应用
     *
     * @return <code>true</code> SE中已经存在默认支付应用
     * <code>false</code> 表示默认支付应用尚未配置
     */
    boolean hasDefaultPayApp();

    /**
     * 检测AID指定的支付应用是否为SE中配置的默认支付应用
     *
     * @param aid AID byte数组
     * @return <code>true</code> aid指定的支付应用是SE中默认支付应用
     * <code>false</code> 表示aid指定的不是SE中默认支付应用
     */
    boolean isDefaultPayApp(byte[] aid);

    /**
     * 激活AID指定的支付应用
     *
     * @param aid AID byte数组
     * @return <code>true</code> aid指定的支付应用已被激活
     * <code>false</code> 表示aid指定的支付应用激活失败
     */
    boolean activePayApp(byte[] aid);

    /**
     * 注销AID指定的支付应用
     *
     * @param aid AID byte数组
     * @return <code>true</code> aid指定的支付应用已被注销
     * <code>false</code> aid指定的支付应用注销失败
     */
    boolean deactivePayApp(byte[] aid);

    /**
     * 关闭与SE的信道，并释放管理类对象占有的相关资源
     */
    void shutdown();

}
