/*
 * Turns a feed load result into FeedAdInfo wrappers on NativeAdLoader.adList, each carrying the
 * eCPM that EcpmUtil looks up for the position, then reports the whole list to the loader.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.adapter.gromore.bean.FeedAdInfo;
import cn.zalretro.adsuyi.adapter.gromore.util.EcpmUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

class FeedLoadListener implements TTAdNative.FeedAdListener {

    final NativeAdLoader loader;

    final String posId;

    final Context context;

    FeedLoadListener( NativeAdLoader loader , Context context, String posId ){
        this.context = context;
        this.loader = loader;
        this.posId = posId;
    }


    @Override
    public void onError(int errorCode, String msg) {
        loader.callFailed(errorCode,msg);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // The list is replaced on every load, so entries from an earlier load are no longer in
        // adList.
        loader.adList = new ArrayList<>();
        if(ads!=null && ads.size()>0){
            for(int i = 0 ;i<ads.size();i++){
                FeedAdInfo info = new FeedAdInfo(ads.get(i),context);
                info.setEcpm(EcpmUtil.getEcpm(ads.get(i),posId));
                loader.adList.add(info);
            }
        }
        // Unlike the banner path, a null or empty result still reports success, with an empty
        // list.
        loader.callSuccess(loader.adList);
    }
}
