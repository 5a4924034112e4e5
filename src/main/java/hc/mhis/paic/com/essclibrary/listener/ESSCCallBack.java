package hc.mhis.paic.com.essclibrary.listener;

/**
 * 电子社保卡 SDK 结果回调
 */
public interface ESSCCallBack {

    void onESSCResult(String result);
}
