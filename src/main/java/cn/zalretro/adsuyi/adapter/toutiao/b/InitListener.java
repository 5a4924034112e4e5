/*
 * Reports how ad SDK start-up ended: success, or failure with a code and message.
 */
package cn.zalretro.adsuyi.adapter.toutiao.b;

/**
 * 适配来自穿山甲的初始化回调
 */
public interface InitListener {

    void success();

    void fail(int code, String msg);

}
