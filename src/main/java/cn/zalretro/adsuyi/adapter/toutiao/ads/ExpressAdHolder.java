/*
 * Carries a loaded native express ad to the splash loader's flow path. That path sets its
 * interaction listener, shows it in a container and checks readiness through isReady2.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdHolder {
    private TTNativeExpressAd ad;

    public ExpressAdHolder(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public void showIn(ViewGroup container){
        if(ad != null){
            LinearLayout linearLayout = new LinearLayout(container.getContext());
            linearLayout.setGravity(Gravity.CENTER);
            // The centered wrapper goes in at index 0, behind any children the container already
            // has, and fills it. render is called only after the ad view is attached.
            container.addView(linearLayout, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ADSuyiViewUtil.addAdViewToAdContainer(linearLayout, ad.getExpressAdView());
            ad.render();
        }
    }

    public void setInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener listener){
        ad.setExpressInteractionListener(listener);
    }

    public boolean isReady2() {
        return ad != null && ad.getMediationManager() != null && ad.getMediationManager().isReady();
    }
}
