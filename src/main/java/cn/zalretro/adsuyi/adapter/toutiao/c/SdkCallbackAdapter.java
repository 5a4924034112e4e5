/*
 * Forwards the ad SDK's start callback to SdkInitializer, marking it initialized before notifying
 * listeners on success, or passing the code and message through on failure.
 */
package cn.zalretro.adsuyi.adapter.toutiao.c;

import com.bytedance.sdk.openadsdk.TTAdSdk;

class SdkCallbackAdapter implements TTAdSdk.Callback {

    final SdkInitializer owner;

    SdkCallbackAdapter(SdkInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        owner.initialized = true;
        owner.notifySuccess();
    }

    @Override
    public void fail(int i, String s) {
        owner.notifyFailure(i, s);
    }
}
