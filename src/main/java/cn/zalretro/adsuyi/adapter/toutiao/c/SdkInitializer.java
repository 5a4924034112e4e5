/*
 * Starts the ad SDK once per process and passes its result to every waiting InitListener.
 * initialize() first screens out old Android versions, the skip flag and a start that already
 * succeeded, then uses state to decide what to do. The first call registers the listener and runs
 * initSdk(), calls made during start-up only register, and later calls are answered at once from
 * the stored outcome. setAppInfo() must run before the first initialize(), because initSdk() reads
 * appId and appName at that point. SdkCallbackAdapter reports back through notifySuccess() or
 * notifyFailure(), which set state, call each registered listener and then empty the list.
 */
package cn.zalretro.adsuyi.adapter.toutiao.c;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化穿山甲
 */
public class SdkInitializer {

    /**
     * 初始化穿山甲的广告策略配置参数集合
     */
    private TTAdConfig adConfig;

    /**
     * 穿山甲中的AppId
     */
    private String appId;
    /**
     * 穿山甲中的应用名称
     */
    private String appName;

    /**
     * 是否初始化成功
     */
    boolean initialized;

    /**
     * 是否跳过穿山甲的初始化
     */
    private boolean skipInit;

    /**
     * 穿山甲sdk初始化状态：
     * 0.未初始化
     * 1.初始化中
     * 2.初始化失败
     * 3.初始化成功
     *
     */
    private int state = 0;

    /**
     * 穿山甲sdk初始化结果回调集合
     */
    private List<InitListener> callbacks = new ArrayList<>();

    private volatile static SdkInitializer instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 设置穿山甲的appId、appName
     * @param appId 穿山甲ID
     * @param appName APP名称
     */
    public void setAppInfo(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    /**
     * Asks the SDK's ad manager for a new TTAdNative bound to the given context; it checks neither
     * initialized nor state.
     */
    public TTAdNative createAdNative2(Context context){
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 添加穿山甲初始化回调
     */
    public void addCallback(InitListener listener) {
        // Null listeners are ignored, and a listener added twice is stored twice, so it is
        // notified twice; removeCallback drops one occurrence per call.
        if (callbacks != null && listener != null) {
            callbacks.add(listener);
        }
    }

    /**
     * 清除穿山甲初始化回调
     */
    public void removeCallback(InitListener listener) {
        if (callbacks != null && listener != null) {
            callbacks.remove(listener);
        }
    }

    /**
     * 初始化成功回调
     */
    public void notifySuccess() {
        state = 3;
        for (int i=0; i<callbacks.size(); i++){
            InitListener listener = callbacks.get(i);
            listener.success();
        }
        //全部通知成功后，将之前注册的回调全部取消
        callbacks.clear();
    }

    /**
     * 初始化失败回调
     */
    public void notifyFailure(int code, String msg) {
        // State is set before the loop, so a listener that calls initialize() from inside the loop
        // is refused at once instead of being added to the list while it is being walked.
        state = 2;
        for (int i=0; i<callbacks.size(); i++){
            InitListener listener = callbacks.get(i);
            listener.fail(code, msg);
        }
        //全部通知失败后，将之前注册的回调全部取消
        callbacks.clear();
    }

    public void setSkipInit(boolean status) {
        this.skipInit = status;
    }

    /**
     * 初始化SDK，并不会立即返回结果，只是将注册返回这注册的回调集合最后等待执行
     * @param listener 穿山甲初始化状态回调
     */
    public void initialize(InitListener listener) {
        if (listener == null) {
            return;
        }
        // The checks run in this order, so on devices below Android 7.0 the factory's fixed error
        // wins even when skipInit is set or start-up already succeeded; none of these early exits
        // registers the listener.
        if (TTAdConfigFactory.isBelowAndroidN()) {
            listener.fail(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        if (skipInit) {
            listener.fail(-1, "跳过初始化中");
            return;
        }
        if (initialized) {
            listener.success();
            return;
        }
        // Example: the first call sees state 0, stores the listener and starts the SDK; a second
        // call before the callback sees state 1 and just waits in the list; a call after a failure
        // gets -1 with an empty message, and no restart is attempted from here.
        switch (state) {
            case 0:/*未初始化状态*/
                /*当设置了监听之后再执行初始化，为了返回初始化结果*/
                addCallback(listener);
                initSdk();
                break;
            case 1:/*进入初始化中*/
                addCallback(listener);
                break;
            case 2:/*初始化失败*/
                listener.fail(-1, "");
                break;
            case 3:/*初始化成功*/
                listener.success();
                break;
            default:
                break;
        }

    }

    /**
     * 执行穿山甲sdk初始化
     */
    private void initSdk() {
        // State 1 is set before the config is built, so calls that arrive during start-up queue up
        // instead of starting a second init.
        state = 1;
        // When TTSYInitManager reports isUse(), its custom controller goes into the config;
        // otherwise the factory attaches its own PrivacyController.
        if (TTSYInitManager.getInstance().isUse()) {
            adConfig = TTAdConfigFactory.buildConfigWithController(appId, appName);
        } else {
            adConfig = TTAdConfigFactory.buildConfig(appId, appName);
        }
        if (adConfig != null) {
            TTAdSdk.init(ADSuyiSdk.getInstance().getContext(), adConfig);
            TTAdSdk.start(new SdkCallbackAdapter(this));
        } else {
            // A null config ends start-up here as a failure and notifies the queued listeners,
            // including the one whose call triggered this init.
            notifyFailure(-1, "");
        }
    }

}
