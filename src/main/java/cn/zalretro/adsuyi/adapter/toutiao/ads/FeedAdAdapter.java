/*
 * Adapts an SDK feed ad to the framework's native info model. The constructor copies title,
 * description, button text, app compliance details, icon and image URLs and the video flag into
 * the base class. Once registerViewForInteraction passes this object to the SDK, its click, show
 * and video callbacks are forwarded as framework events. registerCloseView wires a close view to
 * callClose.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.toutiao.R;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedAdAdapter extends ADNativeInfo<TTFeedAd> implements TTNativeAd.ExpressRenderListener, TTNativeAd.AdInteractionListener,
TTFeedAd.VideoAdListener{

    private List<String> imageUrls;


    public FeedAdAdapter(TTFeedAd ad) {
        super(ad);
        // With a null ad nothing is copied, and every field keeps the base class default.
        if(ad == null)
            return;
        setTitle(ad.getTitle());
        setDesc(ad.getDescription());

        // 头条交互类型映射为ADSuyi的动作类型
        int actionType = -1;
        if(ad.getInteractionType() == 4){
            actionType = 2;
        } else if(ad.getInteractionType() == 3){
            actionType = 0;
        } else if(ad.getInteractionType() == 2){
            actionType = 1;
        }
        setActionType(actionType);
        setCtaText(ad != null ? ad.getButtonText() : "查看详情");

        // App details are only set when the SDK supplies compliance info, and each field is copied
        // as is.
        if(ad.getComplianceInfo() != null){
            ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
            ComplianceInfo complianceInfo = ad.getComplianceInfo();
            appInfo.setName(complianceInfo.getAppName());
            appInfo.setDeveloper(complianceInfo.getDeveloperName());
            appInfo.setVersion(complianceInfo.getAppVersion());
            appInfo.setPermissionsUrl(complianceInfo.getPermissionUrl());
            appInfo.setPrivacyUrl(complianceInfo.getPrivacyUrl());
            appInfo.setDescriptionUrl(complianceInfo.getFunctionDescUrl());
            setAppInfo(appInfo);
        }

        // The icon falls back to the first image URL, then to an empty string. For example, an ad
        // with no icon and images a and b gets icon a, image a and list [a, b].
        String iconUrl;
        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
            iconUrl = ad.getIcon().getImageUrl();
        } else if (getImageUrls() != null && getImageUrls().size() > 0) {
            iconUrl = getImageUrls().get(0);
        } else {
            iconUrl = "";
        }
        String imageUrl = (getImageUrls() != null && getImageUrls().size() > 0) ? getImageUrls().get(0) : "";
        setIconUrl(iconUrl);
        setImageUrl(imageUrl);
        // With no images, the list passed here is null, not empty.
        setImageUrlList(getImageUrls());

        // 5为视频图片模式
        setIsVideo(5 == ad.getImageMode());
        // Image mode 5 marks a video ad, which is the only case that reports a media view.
        setHasMediaView(5 == ad.getImageMode());
        setPlatformIcon(R.drawable.adsuyi_toutiao_platform_icon);
    }

    private List<String> getImageUrls(){
        // Built once and cached. While the ad has no images it returns null, and each call checks
        // the ad again.
        if(imageUrls != null) return imageUrls;
        if(getAdInfo() != null && getAdInfo().getImageList() != null && getAdInfo().getImageList().size() > 0){
            imageUrls = new ArrayList<>();
            for (int i = 0; i < getAdInfo().getImageList().size(); i++) {
                imageUrls.add(getAdInfo().getImageList().get(i).getImageUrl());
            }

            return imageUrls;
        }

        return null;
    }

    @Override
    public View getMediaView(ViewGroup parentView) {
        // Non-video ads have no media view; video ads return the SDK's ad view.
        if(!isVideo()) return null;

        return getAdInfo() != null ? getAdInfo().getAdView() : null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, View... clickView) {
        // Earlier click and touch listeners on the container and views are released before the SDK
        // registers its own.
        ADSuyiViewUtil.releaseClickTouchListener(container, clickView);
        if(container != null && getAdInfo() != null){
            List<View> clickViewList = null;
            // The same list serves as both click views and creative views; with no views given,
            // null is passed for both.
            if (clickView != null && clickView.length > 0) {
                clickViewList = Arrays.asList(clickView);
            }
            getAdInfo().registerViewForInteraction(container, clickViewList, clickViewList, this);
        }
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null)
            getAdInfo().destroy();
    }

    @Override
    public void registerCloseView(View closeView) {
        if(closeView != null){
            closeView.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        callClick();
    }

    /**
     * Creative clicks and plain clicks are both reported as the same framework click.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        callClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        callExpose();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        callVideoStart();
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        callVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        callVideoLoad();
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        callVideoError(errorCode, "extraCode : " + extraCode);
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        callVideoFinish();
    }
}
