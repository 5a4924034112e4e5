/*
 * Renders the home screen as a fragment driven by HomePresent2. initData asks the presenter for
 * home data, the function grid and a third-party ad list. The public methods getHomeDataSuccess,
 * getHomeFunctionSuccess, get3PartyAdSuccess, get3PartyFails and showUserInfo take the results and
 * draw them. The home response is kept in list fields that fill the views and that click handlers
 * later read by fixed index, so every click acts on the most recent response. Clicks become
 * MeanBean objects passed to the host XActivity's dealWithFun, or open CommonWebViewActivity, and
 * ad-type entries also report the click through the presenter. A native ad from ADSuyiNativeAd is
 * merged into the recommendation banner at position 1, whichever of home data and the ad arrives
 * first.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;
import cn.cloudwalk.libproject.util.Util;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.apppay.ThirdAppPayActivity;
import com.ellato.zhoushanPublicTrafic.app.home.adapter.AdBannerItem;
import com.ellato.zhoushanPublicTrafic.app.home.adapter.FucGridAdapter;
import com.ellato.zhoushanPublicTrafic.app.home.adapter.MixedBannerAdapter;
import com.ellato.zhoushanPublicTrafic.app.home.present.HomePresent2;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.FunResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.base.XFragment;
import com.ellato.zhoushanPublicTrafic.util.ADSuyiUtil;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerCallBack2;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerUtils;
import com.ellato.zhoushanPublicTrafic.util.ToastUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.HomeActivityDialog;
import com.ellato.zhoushanPublicTrafic.widget.PermissionTopDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The context must be an XActivity, because the click handlers cast it to call dealWithFun and
 * showToast. Views are injected by ButterKnife from R.layout.fragment_home.
 */
public class HomeFragment extends XFragment<HomePresent2> {

    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.recycler_function)
    RecyclerView recyclerFunction;
    @BindView(R.id.tv_search_server)
    TextView tvSearchServer;
    /**
     * iv1 to iv4, rl1 to rl4 and the four text views after them make up the top menu;
     * getHomeDataSuccess fills them from mTop_menu_list entries 0 to 3, and onClick uses the same
     * indexes.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.tv_smm)
    TextView tvSmm;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.tv_smk_recharge)
    TextView tvSmkRecharge;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.tv_face)
    TextView tvFace;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.rl4)
    RelativeLayout rl4;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.ll_top_menu)
    LinearLayout llTopMenu;
    @BindView(R.id.rl_search_bg)
    LinearLayout rlSearchBg;
    @BindView(R.id.banner_top)
    Banner banner_top;
    @BindView(R.id.banner_recommend)
    Banner bannerRecommend;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * The qdhr block shows two cards, filled from mQdhr_list entries 0 and 1, over a background
     * image taken from qdhr_bg_list.
     */
    @BindView(R.id.ll_qdhr)
    LinearLayout llQdhr;
    @BindView(R.id.iv_qd1)
    ImageView ivQd1;
    @BindView(R.id.tv_qd_title1)
    TextView tvQdTitle1;
    @BindView(R.id.tv_qd_sub_title1)
    TextView tvQdSubTitle1;
    @BindView(R.id.rl_qd1)
    RelativeLayout rlQd1;
    @BindView(R.id.iv_qd2)
    ImageView ivQd2;
    @BindView(R.id.tv_qd_title2)
    TextView tvQdTitle2;
    @BindView(R.id.tv_qd_sub_title2)
    TextView tvQdSubTitle2;
    @BindView(R.id.rl_qd2)
    RelativeLayout rlQd2;
    /**
     * middleAd wraps the two qdhr cards and is hidden whenever mQdhr_list is null or empty.
     */
    @BindView(R.id.middle_ad)
    RelativeLayout middleAd;
    /**
     * The dcjx block shows three cards, filled from mSelect_list entries 0 to 2, over a background
     * image taken from select_bg_list.
     */
    @BindView(R.id.iv_dcjx1)
    ImageView ivDcjx1;
    @BindView(R.id.tv_dcjx_title1)
    TextView tvDcjxTitle1;
    @BindView(R.id.tv_dcjx_sub_title1)
    TextView tvDcjxSubTitle1;
    @BindView(R.id.rl_dcjx1)
    RelativeLayout rlDcjx1;
    @BindView(R.id.iv_dcjx2)
    ImageView ivDcjx2;
    @BindView(R.id.tv_dcjx_title2)
    TextView tvDcjxTitle2;
    @BindView(R.id.tv_dcjx_sub_title2)
    TextView tvDcjxSubTitle2;
    @BindView(R.id.rl_dcjx2)
    RelativeLayout rlDcjx2;
    @BindView(R.id.iv_dcjx3)
    ImageView ivDcjx3;
    @BindView(R.id.tv_dcjx_title3)
    TextView tvDcjxTitle3;
    @BindView(R.id.tv_dcjx_sub_title3)
    TextView tvDcjxSubTitle3;
    @BindView(R.id.rl_dcjx3)
    RelativeLayout rlDcjx3;
    /**
     * bootomAd wraps the three dcjx cards and is hidden whenever mSelect_list is null or empty.
     */
    @BindView(R.id.bootom_ad)
    RelativeLayout bootomAd;

    private FucGridAdapter fucGridAdapter;
    /**
     * These fields hold the lists from the last HomeDataResp. They are replaced as a whole on each
     * successful load, and onClick reads them by position, so a click before the first response
     * finds them null.
     */
    private List<HomeDataResp.BannerListBean> mBanner_list;
    private List<HomeDataResp.TopMenuBean> mTop_menu_list;
    private List<HomeDataResp.HotListBean> mHot_list;
    private List<HomeDataResp.NoticeListBean> mNotice_list;
    private List<HomeDataResp.QdhrBgListBean> qdhr_bg_list;
    private List<HomeDataResp.QdhrListBean> mQdhr_list;
    private List<HomeDataResp.SelectBgListBean> select_bg_list;
    private List<HomeDataResp.SelectListBean> mSelect_list;
    /**
     * dialog_list and fb_list hold single entries rather than lists: one drives the one-time popup
     * dialog, the other drives the floating image ad.
     */
    private HomeDataResp.TcListBean dialog_list; // 弹窗广告
    private HomeDataResp.TcListBean fb_list; // 飘屏广告
    @BindView(R.id.iv_qdhr_bg)
    ImageView ivQdhrBg;
    @BindView(R.id.iv_dcjx_bg)
    ImageView ivDcjxBg;
    /**
     * nativeAdContainer holds a rendered template ad; showAd fills it, and closeAd and
     * get3PartyFails hide it.
     */
    @BindView(R.id.nativeAdContainer)
    FrameLayout nativeAdContainer;
    /**
     * floating_ad_container, iv_close_ad and iv_floating_ad form the floating ad. They are shown
     * only when fb_list has an image URL, and the close button hides all of them.
     */
    @BindView(R.id.floating_ad_container)
    FrameLayout floating_ad_container;
    @BindView(R.id.iv_close_ad)
    ImageView iv_close_ad;
    @BindView(R.id.iv_floating_ad)
    ImageView iv_floating_ad;


    /**
     * Backing list of the recommendation banner. It holds type-0 items that wrap HotListBean
     * entries and, at most once per load, a type-2 item that wraps the native ad. The same
     * instance is passed to MixedBannerAdapter and later to updateData.
     */
    private List<AdBannerItem> mHotAd_list = new ArrayList<>();

    /**
     * Created only in getHomeDataSuccess when the hot list is non-empty. Until then it stays null,
     * and the ad callbacks skip updateData.
     */
    private MixedBannerAdapter hotAdapter;

    /**
     * Handler bound to the main looper, so work posted through it runs on the UI thread even when
     * it is posted from a background thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One handler for every ButterKnife-bound click. rl_qd1 and rl_qd2 are bound but have no case
     * of their own, so they reach the default branch.
     */
    @OnClick({R.id.img_message, R.id.iv_qd1, R.id.iv_qd2, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl_qd1, R.id.rl_qd2, R.id.rl_notice, R.id.rl_dcjx1, R.id.rl_dcjx2, R.id.rl_dcjx3, R.id.tv_area, R.id.tv_search_server})
    public void onClick(View view) {
        switch (view.getId()) {
            // Offers a fixed list of five area names in a picker. Picking one only changes the
            // tvArea label; nothing here reloads data.
            case R.id.tv_area:
                List<String> listData = new ArrayList<>();
                listData.add("定海区");
                listData.add("普陀区");
                listData.add("岱山县");
                listData.add("嵊泗县");
                listData.add("新城区");
                OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index chosen in the single-column picker. For example,
                        // picking the third row gives index 2, and that name is written to tvArea.
                        String listDatum = listData.get(options1);
                        tvArea.setText(listDatum);

                    }
                }).build();
                pickerView.setPicker(listData);
                pickerView.show();

                break;
            // Records the tracking point on every tap, but opens the message list page only when
            // judgeLogin returns true.
            case R.id.img_message:
                //市民页面-1.主页面--消息 点击
                UmengUtils.setPoint(context, UmengPoint.home_message);
                if (judgeLogin())
                    CommonWebViewActivity.startActivity(context, AppVariable.XXLB);
                break;
            case R.id.tv_search_server:
                CommonWebViewActivity.startActivity(context, AppVariable.SSFWMC);
                //市民页面-1.主页面--搜索 点击
                UmengUtils.setPoint(context, UmengPoint.home_search);
                break;
            // rl1 to rl4 map to mTop_menu_list entries 0 to 3, the same positions whose names and
            // icons getHomeDataSuccess drew on these tiles.
            case R.id.rl1:
                ((XActivity) context).dealWithFun(new MeanBean(mTop_menu_list.get(0).getId(),
                        mTop_menu_list.get(0).getFunc_code(), mTop_menu_list.get(0).getJump_url(),
                        mTop_menu_list.get(0).getVilidate(), "", "", "",
                        mTop_menu_list.get(0).getType_flag(), mTop_menu_list.get(0).getAppid(), mTop_menu_list.get(0).getPath()));
                break;
            case R.id.rl2:
                ((XActivity) context).dealWithFun(new MeanBean(mTop_menu_list.get(1).getId(),
                        mTop_menu_list.get(1).getFunc_code(), mTop_menu_list.get(1).getJump_url(),
                        mTop_menu_list.get(1).getVilidate(), "", "", "",
                        mTop_menu_list.get(1).getType_flag(), mTop_menu_list.get(1).getAppid(), mTop_menu_list.get(1).getPath()));
                break;
            case R.id.rl3:
                ((XActivity) context).dealWithFun(new MeanBean(mTop_menu_list.get(2).getId(),
                        mTop_menu_list.get(2).getFunc_code(), mTop_menu_list.get(2).getJump_url(),
                        mTop_menu_list.get(2).getVilidate(), "", "", "",
                        mTop_menu_list.get(2).getType_flag(), mTop_menu_list.get(2).getAppid(), mTop_menu_list.get(2).getPath()));
                break;
            case R.id.rl4:
                ((XActivity) context).dealWithFun(new MeanBean(mTop_menu_list.get(3).getId(),
                        mTop_menu_list.get(3).getFunc_code(), mTop_menu_list.get(3).getJump_url(),
                        mTop_menu_list.get(3).getVilidate(), "", "", "",
                        mTop_menu_list.get(3).getType_flag(), mTop_menu_list.get(3).getAppid(), mTop_menu_list.get(3).getPath()));
                break;
            // iv_qd1 and iv_qd2 map to mQdhr_list entries 0 and 1. The click is reported through
            // setAdClick, with the list id, only when obj_type is non-empty; navigation happens
            // either way.
            case R.id.iv_qd1:
                if (mQdhr_list.get(0).getObj_type() != null && !mQdhr_list.get(0).getObj_type().equals("")) {
                    getP().setAdClick(mQdhr_list.get(0).getList_id(), mQdhr_list.get(0).getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, mQdhr_list.get(0).getFunc_code(), mQdhr_list.get(0).getJump_url(), mQdhr_list.get(0).getVilidate(), "", "", mQdhr_list.get(0).getTitle(), mQdhr_list.get(0).getUm_event_code(), mQdhr_list.get(0).getUm_ad_id(), mQdhr_list.get(0).getType_flag(), mQdhr_list.get(0).getAppid(), mQdhr_list.get(0).getPath()));
                break;
            case R.id.iv_qd2:
                if (mQdhr_list.get(1).getObj_type() != null && !mQdhr_list.get(1).getObj_type().equals("")) {
                    getP().setAdClick(mQdhr_list.get(1).getList_id(), mQdhr_list.get(1).getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, mQdhr_list.get(1).getFunc_code(), mQdhr_list.get(1).getJump_url(), mQdhr_list.get(1).getVilidate(), "", "", mQdhr_list.get(1).getTitle(), mQdhr_list.get(1).getUm_event_code(), mQdhr_list.get(1).getUm_ad_id(), mQdhr_list.get(1).getType_flag(), mQdhr_list.get(1).getAppid(), mQdhr_list.get(1).getPath()));
                break;
            // The notice bar always uses the first notice. The target URL is AppVariable.GG with
            // the notice_type appended.
            case R.id.rl_notice:
                if (mNotice_list.get(0).getObj_type() != null && !mNotice_list.get(0).getObj_type().equals("")) {
                    getP().setAdClick(mNotice_list.get(0).getPub_id(), mNotice_list.get(0).getObj_type());
                }
                //市民页面-1.主页面--公告 点击
                UmengUtils.setPoint(context, UmengPoint.home_notice, "um_ad_id", mNotice_list.get(0).getUm_ad_id());
                CommonWebViewActivity.startActivity(context, AppVariable.GG + mNotice_list.get(0).getNotice_type());
                break;
            // rl_dcjx1 to rl_dcjx3 map to mSelect_list entries 0 to 2. Unlike the qdhr cards,
            // these report the click with the entry's getId value.
            case R.id.rl_dcjx1:
                if (mSelect_list.get(0).getObj_type() != null && !mSelect_list.get(0).getObj_type().equals("")) {
                    getP().setAdClick(mSelect_list.get(0).getId(), mSelect_list.get(0).getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, mSelect_list.get(0).getFunc_code(), mSelect_list.get(0).getJump_url(), mSelect_list.get(0).getVilidate(), "", "", "", mSelect_list.get(0).getUm_event_code(), mSelect_list.get(0).getUm_ad_id(), mSelect_list.get(0).getType_flag(), mSelect_list.get(0).getAppid(), mSelect_list.get(0).getPath()));
                break;
            case R.id.rl_dcjx2:
                if (mSelect_list.get(1).getObj_type() != null && !mSelect_list.get(1).getObj_type().equals("")) {
                    getP().setAdClick(mSelect_list.get(1).getId(), mSelect_list.get(1).getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, mSelect_list.get(1).getFunc_code(), mSelect_list.get(1).getJump_url(), mSelect_list.get(1).getVilidate(), "", "", "", mSelect_list.get(1).getUm_event_code(), mSelect_list.get(1).getUm_ad_id(), mSelect_list.get(1).getType_flag(), mSelect_list.get(1).getAppid(), mSelect_list.get(1).getPath()));
                break;
            case R.id.rl_dcjx3:
                if (mSelect_list.get(2).getObj_type() != null && !mSelect_list.get(2).getObj_type().equals("")) {
                    getP().setAdClick(mSelect_list.get(2).getId(), mSelect_list.get(2).getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, mSelect_list.get(2).getFunc_code(), mSelect_list.get(2).getJump_url(), mSelect_list.get(2).getVilidate(), "", "", "", mSelect_list.get(2).getUm_event_code(), mSelect_list.get(2).getUm_ad_id(), mSelect_list.get(2).getType_flag(), mSelect_list.get(2).getAppid(), mSelect_list.get(2).getPath()));
                break;
            default:
                // Any bound id without a case ends here and shows its resource entry name and
                // numeric id in a toast.
                showToast("未处理的点击: " + getResources().getResourceEntryName(view.getId()) + " (id=" + view.getId() + ")");
        }
    }


    /**
     * Sets up the pull-to-refresh listener and the function grid, then makes the first requests.
     * initRv must run before getHomeFunction, so that fucGridAdapter exists when
     * getHomeFunctionSuccess is called.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh repeats the home data and function requests but not the third-party ad
                // request. finishRefresh is called right away, so the spinner stops without
                // waiting for the responses.
                getP().getHomeData();
                getP().getHomeFunction();
                refreshLayout.finishRefresh();
            }
        });
        // Only pull-down refresh is used; load-more paging is turned off.
        refresh.setEnableLoadMore(false);
        initRv();
        getP().getHomeData();
        getP().getHomeFunction();
        //请求第三方广告
        getP().get3PartyAd();



        // A short-lived thread posts straight back to mainHandler, so the Util.isVivo check runs
        // on the UI thread, and only while the context is an Activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(context instanceof Activity){
                            Util.isVivo();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Sets up the function grid with four columns. A tapped item is turned into a seven-argument
     * MeanBean and handed to the host activity's dealWithFun.
     */
    private void initRv() {
        fucGridAdapter = new FucGridAdapter(context);
        recyclerFunction.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerFunction.setAdapter(fucGridAdapter);
        fucGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunResp.DataBean item = (FunResp.DataBean) adapter.getItem(position);
                ((XActivity) context).dealWithFun(new MeanBean(item.getId(), item.getFunc_code(), item.getJump_url(), item.getVilidate(), item.getAd_url(), item.getUm_event_code(),
                        item.getUm_ad_id()));
            }
        });
    }

    /**
     * Sets up the top image carousel, or does nothing when the banner list is null or empty. It is
     * called again on every successful home load, so each refresh replaces the adapter.
     */
    private void initBanner(String banner_status) {
        //开启轮播
        if (mBanner_list == null || mBanner_list.isEmpty()) return;
        banner_top.setAdapter(new BannerImageAdapter<HomeDataResp.BannerListBean>(mBanner_list) {
            @Override
            public void onBindView(BannerImageHolder holder, HomeDataResp.BannerListBean data, int position, int size) {
                //图片加载自己实现
                GlideUtil.display(context, holder.imageView, data.getImg_url(), R.mipmap.bg_home_big);
            }
        });
        //设置生命周期感应者
        banner_top.addBannerLifecycleObserver(this);
        //设置指示器样式
        banner_top.setIndicator(new CircleIndicator(context));
        //设置当前指示器为选中状态
        banner_top.setIndicatorSelectedColorRes(R.color.colorPrimary);
        //设置当前指示器为未选中状态
        banner_top.setIndicatorNormalColorRes(R.color.gray);
        // Pages turn every 3000 ms, and the carousel loops back to the first image after the last.
        banner_top.setLoopTime(3000);
        banner_top.isAutoLoop(true);
        banner_top.setOnBannerListener(new OnBannerListener<HomeDataResp.BannerListBean>() {
            @Override
            public void OnBannerClick(HomeDataResp.BannerListBean data, int position) {
                // Banner entries with an empty or null jump_url do nothing when tapped. The others
                // report an ad click when obj_type is non-empty, then open the URL in the web
                // view.
                if (!TextUtils.isEmpty(data.getJump_url())) {
                    if (data.getObj_type() != null && !data.getObj_type().equals("")) {
                        getP().setAdClick(data.getList_id(), data.getObj_type());
                    }
                    CommonWebViewActivity.startActivity(context, data.getJump_url());
                }
            }
        });
    }

    @Override
    public HomePresent2 newP() {
        return new HomePresent2(context);
    }

    /**
     * Sets a top margin on the search bar equal to the status bar height, and keeps light
     * status-bar text over the header.
     */
    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this)
                .titleBarMarginTop(rlSearchBg)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return true;
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    /**
     * Replaces the whole grid content with the new list; any earlier items are dropped.
     */
    public void getHomeFunctionSuccess(FunResp data) {
        fucGridAdapter.setNewData(data.getData());
    }

    /**
     * Distributes one HomeDataResp over all sections. The whole body is in a single try block, so
     * an exception in one section skips every later section and is only printed. A null response
     * leaves the screen as it was.
     */
    public void getHomeDataSuccess(HomeDataResp data) {
        if(data !=null){
            try{
                mBanner_list = data.getBanner_list();
                mTop_menu_list = data.getTop_menu_list();
                mHot_list = data.getHot_list();
                mNotice_list = data.getNotice_list();
                qdhr_bg_list = data.getQdhr_bg_list();
                mQdhr_list = data.getQdhr_list();
                select_bg_list = data.getSelect_bg_list();
                mSelect_list = data.getSelect_list();
                dialog_list = data.getTc_list();
                fb_list = data.getFb_list();


                // The dialog field is checked so the popup appears at most once per fragment
                // instance, even when later refreshes return the same entry. An entry with an
                // empty image URL never shows a popup.
                if (dialog_list != null && dialog == null && !TextUtils.isEmpty(dialog_list.getImgUrl()))  // 广告弹窗
                {
                    dialog = new HomeActivityDialog(context, dialog_list);
                    dialog.show();
                }


                if(mBanner_list != null){
                    initBanner(data.getBanner_list_type());
                }

                // Reads entries 0 to 3 unconditionally once the list is non-null. A shorter list
                // throws and, through the try block, stops the rest of this method.
                if (mTop_menu_list != null) {
                    tvSmm.setText(mTop_menu_list.get(0).getFunc_name());
                    tvSmkRecharge.setText(mTop_menu_list.get(1).getFunc_name());
                    tvFace.setText(mTop_menu_list.get(2).getFunc_name());
                    tvScan.setText(mTop_menu_list.get(3).getFunc_name());
                    GlideUtil.display(context, iv1, mTop_menu_list.get(0).getImg_url(), R.mipmap.ic_launcher);
                    GlideUtil.display(context, iv2, mTop_menu_list.get(1).getImg_url(), R.mipmap.ic_launcher);
                    GlideUtil.display(context, iv3, mTop_menu_list.get(2).getImg_url(), R.mipmap.ic_launcher);
                    GlideUtil.display(context, iv4, mTop_menu_list.get(3).getImg_url(), R.mipmap.ic_launcher);
                }

                // The carousel list is rebuilt from scratch on each load. If the native ad arrived
                // earlier, its item is put back at index 1. For example, three hot entries give
                // h0, ad, h1, h2.
                if (mHot_list != null && mHot_list.size() > 0) {
                    mHotAd_list.clear();
                    for (HomeDataResp.HotListBean hotBean : mHot_list) {
                        mHotAd_list.add(new AdBannerItem(0, hotBean));
                    }
                    if (mAdBannerItem != null) {
                        mHotAd_list.add(1, mAdBannerItem);
                    }

                    hotAdapter = new MixedBannerAdapter(context, mHotAd_list);
                    hotAdapter.setOnItemClickListener(new MixedBannerAdapter.OnItemClickListener() {
                        @Override
                        public void onHomeItemClick(HomeDataResp.HotListBean bean) {
                            if (bean.getObj_type() != null && !bean.getObj_type().equals("")) {
                                // pub_id is passed through toString, so a null pub_id throws here
                                // before dealWithFun is reached.
                                getP().setAdClick(bean.getPub_id().toString(), bean.getObj_type());
                            }
                            ((XActivity) context).dealWithFun(new MeanBean(null, bean.getFunc_code(),
                                    bean.getJump_url(), bean.getVilidate(), bean.getAd_url(),
                                    bean.getContent(), bean.getTitle(), bean.getUm_event_code(),
                                    bean.getUm_ad_id(), bean.getType_flag(), bean.getAppid(), bean.getPath()));
                        }

                        // The citizen-item and third-party-ad callbacks only show a toast; the
                        // native ad's own click reporting happens in onAdClick in
                        // loadSuyiNativeAd.
                        @Override
                        public void onCitizenItemClick(SmkMenuResp.ChiListBean bean) {
                            // 点击市民页广告
                            ToastUtils.showToast(context, "点击市民页广告");
                        }

                        @Override
                        public void onAdItemClick() {
                            // 点击第三方广告
                            ToastUtils.showToast(context, "点击第三方广告");
                        }
                    });
                    // setAdapter returns the Banner, so the lifecycle observer is chained onto the
                    // same call.
                    bannerRecommend.setAdapter(hotAdapter).addBannerLifecycleObserver(this);
                    bannerRecommend.setIndicator(new CircleIndicator(context));
                    bannerRecommend.setIndicatorSelectedColorRes(R.color.colorPrimary);//当前
                    bannerRecommend.setIndicatorNormalColorRes(R.color.gray);//未选中
                    bannerRecommend.isAutoLoop(true);
                    bannerRecommend.setLoopTime(3000);
                }

                // The notice bar shows only when notice_list_show is exactly "0". TextUtils.equals
                // treats null as no match, so a missing flag hides the bar.
                if (TextUtils.equals("0", data.getNotice_list_show())) {
                    rlNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText(mNotice_list.get(0).getTitle());
                } else {
                    rlNotice.setVisibility(View.GONE);
                }

                if (qdhr_bg_list != null && qdhr_bg_list.size() > 0) {
                    GlideUtil.displayRound(context, ivQdhrBg, qdhr_bg_list.get(0).getImg_url(), 4);
                }
                // A non-empty list fills both cards, so it must hold at least two entries.
                if (mQdhr_list != null && mQdhr_list.size() > 0) {
                    middleAd.setVisibility(View.VISIBLE);
                    GlideUtil.displayRound(context, ivQd1, mQdhr_list.get(0).getImg_url(), 4);
                    tvQdTitle1.setText(mQdhr_list.get(0).getTitle());
                    tvQdSubTitle1.setText(mQdhr_list.get(0).getSub_title());
                    GlideUtil.displayRound(context, ivQd2, mQdhr_list.get(1).getImg_url(), 4);
                    tvQdTitle2.setText(mQdhr_list.get(1).getTitle());
                    tvQdSubTitle2.setText(mQdhr_list.get(1).getSub_title());
                } else {
                    middleAd.setVisibility(View.GONE);
                }

                if (select_bg_list != null && select_bg_list.size() > 0) {
                    GlideUtil.displayRound(context, ivDcjxBg, select_bg_list.get(0).getImg_url(), 4);
                }
                // A non-empty list fills all three cards, so it must hold at least three entries.
                // These cards use photo_url and func_name, not img_url and title.
                if (mSelect_list != null && mSelect_list.size() > 0) {
                    bootomAd.setVisibility(View.VISIBLE);
                    GlideUtil.displayRound(context, ivDcjx1, mSelect_list.get(0).getPhoto_url(), 4);
                    tvDcjxTitle1.setText(mSelect_list.get(0).getFunc_name());
                    tvDcjxSubTitle1.setText(mSelect_list.get(0).getSub_func_name());
                    GlideUtil.displayRound(context, ivDcjx2, mSelect_list.get(1).getPhoto_url(), 4);
                    tvDcjxTitle2.setText(mSelect_list.get(1).getFunc_name());
                    tvDcjxSubTitle2.setText(mSelect_list.get(1).getSub_func_name());
                    GlideUtil.displayRound(context, ivDcjx3, mSelect_list.get(2).getPhoto_url(), 4);
                    tvDcjxTitle3.setText(mSelect_list.get(2).getFunc_name());
                    tvDcjxSubTitle3.setText(mSelect_list.get(2).getSub_func_name());
                } else {
                    bootomAd.setVisibility(View.GONE);
                }

                // The floating ad is set up only when fb_list has an image URL. Otherwise its
                // container keeps whatever visibility it had.
                if (fb_list != null && !TextUtils.isEmpty(fb_list.getImgUrl())) {
                    Glide.with(this).load(fb_list.getImgUrl()).into(iv_floating_ad);
                    iv_floating_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((XActivity) context).dealWithFun(new MeanBean(null, fb_list.getPubId(),
                                    fb_list.getJumpUrl(), fb_list.getVilidate(), "",
                                    fb_list.getContent(), "", "",
                                    "", fb_list.getType_flag(), fb_list.getAppid(), fb_list.getPath()));
                            // After navigation starts, the floating-ad click is reported with flag
                            // "0" on a separate thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getP().setSuspendedClick(fb_list.getPubId(), "0"); // 点击飘屏
                                }
                            }).start();
                        }
                    });

                    // Closing hides the container and the close button and clears the image, but
                    // keeps the click listeners. A later load with an image URL shows it again.
                    iv_close_ad.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            floating_ad_container.setVisibility(View.GONE);

                            iv_close_ad.setVisibility(View.GONE);

                            iv_floating_ad.setImageDrawable(null);
                        }
                    });

                    floating_ad_container.setVisibility(View.VISIBLE);
                    iv_close_ad.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the one popup ever created by this fragment; being non-null is what stops
     * getHomeDataSuccess from showing another.
     */
    HomeActivityDialog dialog = null;

    /**
     * Starts the native ad load only when the response list has at least one entry. An empty list
     * leaves the ad views unchanged.
     */
    public void get3PartyAdSuccess(AdResp data) {
        if(data.getList().size() > 0){
            loadSuyiNativeAd(data);
        }
    }

    /**
     * On failure the native ad container is hidden and the recommendation banner stays visible.
     */
    public void get3PartyFails() {
        nativeAdContainer.setVisibility(View.GONE);
        bannerRecommend.setVisibility(View.VISIBLE);
    }

    /**
     * suyiNativeAd is the loader that releaseAd frees. adSuyiNativeAdInfo is the first ad
     * received. mAdBannerItem is its carousel item, kept so it can be put back after a home reload
     * and removed on close.
     */
    private ADSuyiNativeAd suyiNativeAd;
    private ADSuyiNativeAdInfo adSuyiNativeAdInfo;
    private AdBannerItem mAdBannerItem;
    /**
     * Builds the loader and its listener, then requests up to 3 ads for the main banner position.
     * Only the first ad received is used. The AdResp passed in is used only for click reporting.
     */
    private void loadSuyiNativeAd(AdResp possId) {
        ADSuyiNativeAd ad = new ADSuyiNativeAd(this);
        suyiNativeAd = ad;
        // The requested ad width is the screen width in pixels; a height of 0 is passed for the
        // library to size.
        ad.setLocalExtraParams(new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(getResources().getDisplayMetrics().widthPixels, 0))
                .build());
        ad.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                Log.d("ADSuyiDemoLog", "onAdReceive: " + list.size());
                if (list != null && list.size() > 0) {
                    adSuyiNativeAdInfo = list.get(0);
                    AdBannerItem mAdItem = new AdBannerItem(2, adSuyiNativeAdInfo);
                    mAdBannerItem = mAdItem;
                    // Puts the ad second when the carousel already has items, or first otherwise.
                    // For example, [h0, h1] becomes [h0, ad, h1], and an empty list becomes [ad].
                    // getHomeDataSuccess later puts it back at index 1 after rebuilding.
                    if (mHotAd_list.size() >= 1) {
                        mHotAd_list.add(1, mAdItem);
                    } else {
                        mHotAd_list.add(mAdItem);
                    }
                    if (hotAdapter != null)
                        hotAdapter.updateData(mHotAd_list);
                }
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose: " + adInfo.hashCode());
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick: " + adInfo.hashCode());
                // The click is reported with the first entry of the AdResp list, and only when
                // that entry's ad id is non-empty.
                if (possId.getList().get(0).getAd_id() != null && !possId.getList().get(0).getAd_id().equals("")) {
                    getP().setAdClick(possId.getList().get(0).getAd_id(), possId.getList().get(0).getObj_type());
                }
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose: " + adInfo.hashCode());
                // Removes the ad item from the carousel and clears the field, so later home
                // reloads do not put it back. closeAd then frees the loader.
                mHotAd_list.remove(mAdBannerItem);
                mAdBannerItem = null;
                if (hotAdapter != null)
                    hotAdapter.updateData(mHotAd_list);
                closeAd();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed: " + adSuyiError.toString());
                }
            }

            @Override
            public void onRenderSuccess(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onRenderSuccess: " + adInfo.hashCode());
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError adSuyiError) {
                Log.d("ADSuyiDemoLog", "onRenderFailed: " + adSuyiError.toString());
            }
        });
        ad.loadAd(ADSuyiUtil.MAIN_BANNER_AD_POS_ID, 3);
    }

    /**
     * Puts a template-rendered ad into nativeAdContainer. It returns early when the ad has been
     * released or was never received. Ads that are not template ads are not shown here.
     */
    private void showAd() {
        if (ADSuyiAdUtil.adInfoIsRelease(adSuyiNativeAdInfo)) {
            Log.d("ADSuyiDemoLog", "广告已被释放");
            return;
        }

        if (adSuyiNativeAdInfo == null) {
            Log.d("ADSuyiDemoLog", "未获取到广告，请先请求广告");
            return;
        }

        if (adSuyiNativeAdInfo.isNativeExpress()) {
            //模板渲染广告
            View adView = ((ADSuyiNativeExpressAdInfo) adSuyiNativeAdInfo).getNativeExpressAdView(nativeAdContainer);
            // The ad view is added at full width with its natural height, and then rendered into
            // the same container.
            ADSuyiViewUtil.addAdViewToAdContainer(nativeAdContainer,
                    adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ADSuyiNativeExpressAdInfo) adSuyiNativeAdInfo).render(nativeAdContainer);

            nativeAdContainer.setVisibility(View.VISIBLE);
            bannerRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the native ad container, keeps the recommendation banner visible and frees the loader.
     */
    private void closeAd() {
        nativeAdContainer.setVisibility(View.GONE);
        bannerRecommend.setVisibility(View.VISIBLE);
        releaseAd();
    }

    /**
     * Nulls the field after release, so repeated calls from closeAd and onDestroy release only
     * once.
     */
    private void releaseAd() {
        if (suyiNativeAd != null) {
            suyiNativeAd.release();
            suyiNativeAd = null;
        }
    }

    /**
     * If ThirdAppPayActivity is in the back stack, the stack is returned to it first. Then the
     * unread badge is updated: 0 hides it, 7 shows "7", and 150 shows "99+".
     */
    public void showUserInfo(UserInfoResp data) {
        if (ActivityUtils.isActivityExistsInStack(ThirdAppPayActivity.class))  // 第三方支付界面在栈中时，回到该界面
        {
            ActivityUtils.finishToActivity(ThirdAppPayActivity.class, false);
        }

        // Integer.valueOf parses the message count string, so a non-numeric value throws here.
        int integer = Integer.valueOf(data.getMsg_count());
        if (integer == 0)
            tvMessage.setVisibility(View.GONE);
        else {
            String count = integer > 99 ? "99+" : String.valueOf(integer);
            tvMessage.setText(count);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unbinds the push alias and clears the stored preferences. Navigation back to login is not
     * done here.
     */
    public void reLogin() {
        App.getInstance().unbindAlias();
        SharePerfUtils.clearPref(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 定位权限-提示框
     */
    private void getLocation() {
        // A stored refusal flag means the user declined before, so no prompt is shown and no
        // location is requested.
        if (SharePerfUtils.getBoolean(context, AppVariable.HOME_LOCATION_PERMISSION_IS_REFUSE)) {
            return;
        }

        // The explanation dialog cannot be dismissed by back or outside taps; the user must
        // confirm or decline.
        CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.location_tips), 0);
        commonDialog.setCancelable(false);
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtils.getInstance().chekPermissions(context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // Once permission is granted, the district field of the location result is
                        // written to tvArea. A result without "district" throws, the exception is
                        // swallowed, and the label stays as it was.
                        new LocationManagerUtils(getContext(), null, new LocationManagerCallBack2() {
                            @Override
                            public void locationOnSuccess(JSONObject jsonObject) {
                                if (jsonObject != null) {
                                    try {
                                        tvArea.setText(jsonObject.getString("district"));
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            @Override
                            public void locationOnFailure(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                    @Override
                    public void forbitedPermissons(String[] permissions) {
                        // For permissions that are denied, this dialog offers a button that opens
                        // the system settings; the button labelled as cancel only dismisses it.
                        final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相关权限");
                        mCommonDialog.setPositiveText("取消");
                        mCommonDialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCommonDialog.dismiss();
                            }
                        });
                        mCommonDialog.setNegativeText("去设置");
                        mCommonDialog.setNegativeColor(R.color.colorAccent);
                        mCommonDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.jumpSeting(context);
                                mCommonDialog.dismiss();
                            }
                        });
                        mCommonDialog.show();
                    }

                    @Override
                    public void forbitPermissons() {
                        ((XActivity) context).showToast("请前往设置中打开定位权限");
                    }
                });


                commonDialog.dismiss();
            }
        });
        // Declining stores the refusal flag, so later calls return at the first check.
        commonDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerfUtils.putBoolean(context, AppVariable.HOME_LOCATION_PERMISSION_IS_REFUSE, true);
                commonDialog.dismiss();
            }
        });
        // When the location permissions are already granted, lacksPermissions is false and the
        // location is requested directly, with no dialog.
        if (lacksPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            commonDialog.show();
        } else
            //获取当前定位
            new LocationManagerUtils(getContext(), null, new LocationManagerCallBack2() {
                @Override
                public void locationOnSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            tvArea.setText(jsonObject.getString("district"));
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void locationOnFailure(String msg) {
                    showToast(msg);
                }
            });
    }


    /**
     * Same flow as getLocation but with PermissionTopDialog. Allow, deny and each permission
     * result decide whether the refusal flag is stored.
     */
    private void getMaskLocation() {
        if (SharePerfUtils.getBoolean(context, AppVariable.HOME_LOCATION_PERMISSION_IS_REFUSE)) {
            return;
        }

        if (lacksPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {

            PermissionTopDialog permissionTopDialogDialog = new PermissionTopDialog(context, "权限申请", getString(R.string.location_tips), true);
            permissionTopDialogDialog.setOnPermissionClickListener(new PermissionTopDialog.OnPermissionClickListener() {
                @Override
                public void onAllow() {

                    PermissionsUtils.getInstance().chekPermissions(context, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            // The top dialog is dismissed only after the permission result
                            // arrives, so it stays visible while the system prompt is showing.
                            permissionTopDialogDialog.dismiss();


                            new LocationManagerUtils(getContext(), null, new LocationManagerCallBack2() {
                                @Override
                                public void locationOnSuccess(JSONObject jsonObject) {
                                    if (jsonObject != null) {
                                        try {
                                            tvArea.setText(jsonObject.getString("district"));
                                        } catch (Exception e) {

                                        }
                                    }
                                }

                                @Override
                                public void locationOnFailure(String msg) {
                                    showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {


                            // This branch dismisses the dialog without storing the refusal flag,
                            // so the next call asks again.
                            permissionTopDialogDialog.dismiss();
                        }

                        @Override
                        public void forbitPermissons() {
                            // This branch stores the refusal flag. The settings hint toast is
                            // skipped when Util.isVivo returns true.
                            SharePerfUtils.putBoolean(context, AppVariable.HOME_LOCATION_PERMISSION_IS_REFUSE, true);
                            permissionTopDialogDialog.dismiss();
                            if (!Util.isVivo()) {
                                ((XActivity) context).showToast("请前往设置中打开定位权限");
                            }


                        }
                    });
                }

                @Override
                public void onDeny() {
                    // Denying in the top dialog stores the refusal flag. The dialog itself is not
                    // dismissed in this callback.
                    SharePerfUtils.putBoolean(context, AppVariable.HOME_LOCATION_PERMISSION_IS_REFUSE, true);
                }
            });
            permissionTopDialogDialog.show();
        } else
            //获取当前定位
            new LocationManagerUtils(getContext(), null, new LocationManagerCallBack2() {
                @Override
                public void locationOnSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            tvArea.setText(jsonObject.getString("district"));
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void locationOnFailure(String msg) {
                    showToast(msg);
                }
            });


    }


    /**
     * Frees the ad loader and the adapter's ad resources along with the fragment. hotAdapter is
     * null when no hot list was ever shown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
        if (hotAdapter != null) {
            hotAdapter.releaseAdResources();
        }
    }

}
