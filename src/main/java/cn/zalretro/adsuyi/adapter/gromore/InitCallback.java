/*
 * Receives the SDK start result for ADSuyiIniter and only logs it; neither success nor failure is
 * passed back to the initer it holds.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.bytedance.sdk.openadsdk.TTAdSdk;

class InitCallback implements TTAdSdk.Callback {

    final ADSuyiIniter initer;

    InitCallback(ADSuyiIniter initer){
        this.initer = initer;
    }

    @Override
    public void success() {
        ADSuyiLogUtil.d("gromoreadapter init success");
    }

    @Override
    public void fail(int i, String s) {
        ADSuyiLogUtil.d("gromoreadapter init code : "+i+ " msg : "+s);
    }
}
