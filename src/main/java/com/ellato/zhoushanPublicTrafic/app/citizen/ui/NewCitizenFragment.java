/*
 * Drives the citizen-card screen. It asks the presenter for the menu config, the theme banner, the
 * third-party ad config and, once a user is stored, the user's cards. The presenter reports back
 * through the public methods such as getCityMenu, getTheme, getCardInfoSuccess and getNearPlace.
 * Location is read after a permission step and serves both the nearby-outlet query and the route
 * origin when an outlet is tapped. Responses are kept in fields so click handlers can index into
 * the same lists the adapters show, and a received native ad is spliced into the theme banner list
 * at index 1 and taken out again on close.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CardInfoAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenViewPagerAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.EntranceAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.NearPlaceAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.CitizenPresent;
import com.ellato.zhoushanPublicTrafic.app.home.adapter.AdBannerItem;
import com.ellato.zhoushanPublicTrafic.app.home.adapter.MixedBannerAdapter;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceReq;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceResp;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.base.XFragment;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.ADSuyiUtil;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerCallBack;
import com.ellato.zhoushanPublicTrafic.util.Location.LocationManagerUtils;
import com.ellato.zhoushanPublicTrafic.util.ScreenUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.IndicatorView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses CitizenPresent, created in newP, as its presenter; the annotated view fields below are
 * injected by ButterKnife from new_fragment_citizen and are only usable once the view has been
 * bound.
 */
public class NewCitizenFragment extends XFragment<CitizenPresent> {
    @BindView(R.id.linear_menu)
    LinearLayout linearMenu;
    @BindView(R.id.indicator_container)
    IndicatorView indicatorContainer;
    @BindView(R.id.banner_theme)
    Banner bannerTheme;
    @BindView(R.id.nativeAdContainer)
    FrameLayout nativeAdContainer;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.rv_near_place)
    RecyclerView rvNearPlace;
    @BindView(R.id.viewpager_menu)
    ViewPager viewpagerMenu;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_all_place)
    RelativeLayout rlAllPlace;
    @BindView(R.id.swipe_citizen)
    SmartRefreshLayout swipeCitizen;
    private CardInfoAdapter mCardInfoAdapter;
    /**
     * Last card response; click handlers read getData().get(position) from it, so it must match
     * the list given to mCardInfoAdapter in getCardInfoSuccess.
     */
    private CardInfoResp mCardInfoResp;
    private NearPlaceAdapter mNearPlaceAdapter;
    /**
     * Last nearby-outlet response, indexed by adapter position when an outlet is tapped.
     */
    private NearPlaceResp mNearPlaceResp;
    /**
     * Latitude and longitude of the latest successful fix; both stay 0.0 until a fix arrives, and
     * they are used as the route origin in the outlet click handler.
     */
    private double locationLa;
    private double locationLn;

    private MixedBannerAdapter themeAdapter;
    /**
     * Backing list of the theme banner, shared by getTheme and the ad listener: getTheme refills
     * it with type-1 items, the listener inserts a type-2 item at index 1 and removes index 1 on
     * close.
     */
    private List<AdBannerItem> mThemeAd_list = new ArrayList<>();

    /**
     * Native ad loader, set in loadSuyiNativeAd and nulled by releaseAd.
     */
    private ADSuyiNativeAd suyiNativeAd;
    /**
     * First ad returned by the loader; showAd reads it.
     */
    private ADSuyiNativeAdInfo adSuyiNativeAdInfo;//第三方广告

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_citizen;
    }

    /**
     * The immersion bar is enabled and initialized with default settings, with the proxy below
     * wrapping this fragment.
     */
    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this).init();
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
     * Menu entries per ViewPager page in getCityMenu; with its 4-column grid this makes two rows
     * per page.
     */
    public static final int HOME_ENTRANCE_PAGE_SIZE = 8;

    /**
     * Views and the outlet adapter are set up before getLocation, because a location fix leads to
     * getNearPlace filling mNearPlaceAdapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        initNearPlaceRv();
        getLocation();
    }

    /**
     * Without location permission an explanation dialog is shown first, and its confirm button
     * starts the permission check; with permission the fix is requested directly. Both paths send
     * the same request: page 1, 10 items, WGS-84 coordinates as strings.
     */
    private void getLocation() {
        CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.location_tips), 0);
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A denial is handled in two ways: forbitedPermissons shows a dialog offering the
                // settings page, while forbitPermissons only shows a toast.
                PermissionsUtils.getInstance().chekPermissions(context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                new LocationManagerUtils(context, new LocationManagerCallBack() {
                                    @Override
                                    public void locationOnSuccess(double la, double ln) {
                                        locationLa = la;
                                        locationLn = ln;
                                        // Example: a fix of 30.0, 122.1 sends lat "30.0" and lng
                                        // "122.1" through String.valueOf.
                                        NearPlaceReq req = new NearPlaceReq();
                                        req.setPage_size("10");
                                        req.setPage_num("1");
                                        req.setLat(String.valueOf(la));
                                        req.setLng(String.valueOf(ln));
                                        req.setCoord_type("WGS-84");
                                        getP().getNearPlace(context, req);
                                    }

                                    @Override
                                    public void locationOnFailure(String erromsg) {
                                        showToast(erromsg);
                                    }
                                }, null);
                            }

                            @Override
                            public void forbitedPermissons(String[] permissions) {
                                CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相关权限");
                                // The positive slot carries the cancel label and only dismisses;
                                // the negative slot carries the go-to-settings label and opens app
                                // settings through Utils.jumpSeting before dismissing.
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
                // Closes the explanation dialog once the permission check has been started.
                commonDialog.dismiss();
            }
        });
        //如果不具备经纬度权限就去申请权限
        if (lacksPermissions(context, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            commonDialog.show();
        } else {
            //如果已经具有权限执行定位
            new LocationManagerUtils(context, new LocationManagerCallBack() {
                @Override
                public void locationOnSuccess(double la, double ln) {
                    locationLa = la;
                    locationLn = ln;
                    NearPlaceReq req = new NearPlaceReq();
                    req.setPage_size("10");
                    req.setPage_num("1");
                    req.setLat(String.valueOf(la));
                    req.setLng(String.valueOf(ln));
                    req.setCoord_type("WGS-84");
                    getP().getNearPlace(context, req);
                }

                @Override
                public void locationOnFailure(String erromsg) {
                    showToast(erromsg);
                }
            }, null);
        }
    }

    /**
     * 初始化附近网点列表
     */
    private void initNearPlaceRv() {
        mNearPlaceAdapter = new NearPlaceAdapter(context);
        // The outlet list scrolls horizontally; a tap reads the entry from mNearPlaceResp, not
        // from the adapter.
        rvNearPlace.setLayoutManager(getLayoutManager(RecyclerView.HORIZONTAL, false));
        rvNearPlace.setAdapter(mNearPlaceAdapter);
        mNearPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UmengUtils.setPoint(context, UmengPoint.card_near_site);
                //使用百度地图
                try {
                    String loca = "";
                    // Builds a driving-route deep link with the stored fix as origin and the
                    // tapped outlet as destination; if no fix has arrived yet, the origin is
                    // 0.0,0.0.
                    loca = String.format("baidumap://map/direction?origin=%s,%s&destination=%s,%s&mode=driving&src=com.ellato.zhoushanPublicTrafic", String.valueOf(locationLa), String.valueOf(locationLn), mNearPlaceResp.getList().get(position).getLat(), mNearPlaceResp.getList().get(position).getLng());
                    // No action is set, so resolution rests on the URI alone; when nothing handles
                    // the scheme, startActivity throws ActivityNotFoundException and the catch
                    // opens the web marker page instead.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(loca));
                    startActivity(intent); // 启动调用
                } catch (ActivityNotFoundException e) {
                    //未安装地图应用时打开网页版
                    String api = "http://api.map.baidu.com/marker?location=" + mNearPlaceResp.getList().get(position).getLat() + "," + mNearPlaceResp.getList().get(position).getLng() + "&title=" + mNearPlaceResp.getList().get(position).getAddress() + "&content=" + mNearPlaceResp.getList().get(position).getAddress() + "&output=html&src=webapp.baidu.openAPIdemoo";
                    // The fallback opens the web marker URL with ACTION_VIEW, using the outlet
                    // coordinates as location and its address as both title and content.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(api));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharePerfUtils.getUserBean(context) == null) {
            rlNull.setVisibility(View.VISIBLE);
            rvCard.setVisibility(View.GONE);
            tvStatus.setText("未登录");
        } else {
            initCardInfoRv();
        }
    }

    /**
     * Requests the menu config and the third-party ad config, and turns on pull-to-refresh while
     * turning off load-more.
     */
    private void initViews() {
        //查询配置项
        getP().queryMenu(context, new SmkMenuReq());
        swipeCitizen.setEnableRefresh(true);
        swipeCitizen.setEnableLoadMore(false);
        setListenter();
        getP().get3PartyAd();
    }

    /**
     * 初始化卡片列表
     */
    private void initCardInfoRv() {
        // A new adapter and footer are created on every call, so each onResume replaces the
        // previous card list rather than updating it.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        rvCard.setVisibility(userBean == null ? View.GONE : View.VISIBLE);
        mCardInfoAdapter = new CardInfoAdapter(context);
        View view = getLayoutInflater().inflate(R.layout.item_foot, null);
        mCardInfoAdapter.addFooterView(view);
        // The footer opens ReadNfcActivity with flag 5.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag", 5));
            }
        });
        rvCard.setLayoutManager(getLayoutManager(RecyclerView.HORIZONTAL, false));
        rvCard.setAdapter(mCardInfoAdapter);
        mCardInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否开通,0-未开通
                if (!TextUtils.isEmpty(mCardInfoResp.getData().get(position).getCard_state()) && mCardInfoResp.getData().get(position).getCard_state().equals("0")) {
                    showToast("您的市民卡尚未启用，请开通后尝试");
                } else if (!TextUtils.isEmpty(mCardInfoResp.getData().get(position).getCard_state()) && mCardInfoResp.getData().get(position).getCard_state().equals("3")) {
                    showToast("您的市民卡已挂失，请恢复到正常后尝试");
                } else if (!TextUtils.isEmpty(mCardInfoResp.getData().get(position).getCard_state()) && mCardInfoResp.getData().get(position).getCard_state().equals("9")) {
                    showToast("您的市民卡已注销，不能查看详情");
                } else {
                    //展示H5界面
                    CommonWebViewActivity.startActivity(context, AppVariable.SMKXQ + mCardInfoResp.getData().get(position).getCard_no() + "&card_type=" + mCardInfoResp.getData().get(position).getCard_type());
                }
            }
        });
        mCardInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the masked card number: when it is hidden, the login password is asked
                // for and the number is shown only after checkPwdSuccess sets showNo for that
                // card; when it is shown, it is hidden at once with no check.
                if (!mCardInfoResp.getData().get(position).isShowNo()) {
                    final EditText editText = new EditText(context);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请输入登录密码").setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty password only shows a toast; the dialog still closes
                            // because the positive button dismisses it, so the user has to tap
                            // again.
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                showToast("请输入登录密码");
                            } else {
                                RegisterUserReq registerUserReq = new RegisterUserReq();
                                registerUserReq.setPwd(editText.getText().toString());
                                // The position is passed along with the request; checkPwdSuccess
                                // takes a position and flips showNo on that card.
                                getP().checkPwd(registerUserReq, position);
                            }
                        }
                    }).show();
                } else {
                    mCardInfoResp.getData().get(position).setShowNo(false);
                    mCardInfoAdapter.notifyDataSetChanged();
                }
            }
        });
        // The card fetch is issued only after the adapter exists, because getCardInfoSuccess
        // writes into mCardInfoAdapter.
        getP().getCardInfo(context);
    }

    @Override
    public CitizenPresent newP() {
        return new CitizenPresent();
    }

    private void setListenter() {
        swipeCitizen.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //查询配置项
                getP().queryMenu(context, new SmkMenuReq());
                // Refresh reloads only the menu config, not cards, outlets or ads;
                // finishRefresh(2000) ends the refresh animation after 2000 ms whether or not the
                // response has arrived.
                swipeCitizen.finishRefresh(2000);
            }
        });
    }

    public void getCardInfoSuccess(CardInfoResp cardInfoResp) {
        // The response is stored before branching so click handlers see it; null data shows the
        // not-verified placeholder, and any other data replaces the adapter's list.
        mCardInfoResp = cardInfoResp;
        if (cardInfoResp.getData() == null) {
            rlNull.setVisibility(View.VISIBLE);
            rvCard.setVisibility(View.GONE);
            tvStatus.setText("未认证");
        } else {
            rlNull.setVisibility(View.GONE);
            rvCard.setVisibility(View.VISIBLE);
            mCardInfoAdapter.setNewData(cardInfoResp.getData());
        }
    }

    public void getCardInfoFaild() {
        // Failure shows the same not-verified placeholder as a response with null data.
        rlNull.setVisibility(View.VISIBLE);
        rvCard.setVisibility(View.GONE);
        tvStatus.setText("未认证");
    }

    public void getNearPlace(NearPlaceResp nearPlaceResp) {
        // The response is kept for click lookups, and its list replaces the adapter data.
        mNearPlaceResp = nearPlaceResp;
        mNearPlaceAdapter.setNewData(nearPlaceResp.getList());
    }

    public void getCityMenu(List<SmkMenuResp.MiddleListBean> middleListBeans) {
        // Pager height is half the screen width and the outer container gets 70 px more; for
        // example, a 1080 px wide screen gives 540 and 610.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() / 2.0f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getScreenWidth() / 2.0f) + 70));
        linearMenu.setLayoutParams(layoutParams2);
        viewpagerMenu.setLayoutParams(layoutParams);
        //导入布局
        LayoutInflater factory = LayoutInflater.from(context);
        // The page count rounds up: 13 entries give ceil(13 / 8.0) = 2 pages, 16 give 2 and 17
        // give 3; an empty list gives 0 pages and an empty pager.
        int size = (int) Math.ceil(middleListBeans.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            RecyclerView view = (RecyclerView) factory.inflate(R.layout.item_citizen_menu, viewpagerMenu, false);
            view.setLayoutParams(layoutParams);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            view.setLayoutManager(gridLayoutManager);
            // Every page's adapter receives the whole list together with its page index and the
            // page size.
            EntranceAdapter entranceAdapter = new EntranceAdapter(context, middleListBeans, i, HOME_ENTRANCE_PAGE_SIZE, new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SmkMenuResp.MiddleListBean functionBean) {
                    // A click is reported through setAdClick only when obj_type is non-empty, then
                    // passed to the host's dealWithFun; the cast requires the context to be an
                    // XActivity.
                    if (functionBean.getObj_type() != null && !functionBean.getObj_type().equals("")) {
                        getP().setAdClick(functionBean.getMenu_id(), functionBean.getObj_type());
                    }
                    ((XActivity) context).dealWithFun(new MeanBean(functionBean.getMenu_id(), functionBean.getFunc_code(), functionBean.getJump_url(), functionBean.getVilidate(), functionBean.getAd_url(), "", "", functionBean.getUm_event_code(), functionBean.getUm_ad_id(), functionBean.getType_flag(), functionBean.getAppid(), functionBean.getPath()));
                }

            });
            view.setAdapter(entranceAdapter);
            list.add(view);
        }
        CitizenViewPagerAdapter viewPagerAdapter = new CitizenViewPagerAdapter(list);
        viewpagerMenu.setAdapter(viewPagerAdapter);
        // The indicator is sized from the adapter count and synced to the current item, then kept
        // in step by onPageSelected.
        indicatorContainer.setIndicatorCount(viewpagerMenu.getAdapter().getCount());
        indicatorContainer.setCurrentIndicator(viewpagerMenu.getCurrentItem());
        viewpagerMenu.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorContainer.setCurrentIndicator(position);
            }
        });
    }

    public void getTheme(List<SmkMenuResp.ChiListBean> chiListBeans) {
        // Clearing the shared list also drops any ad item spliced in earlier; the list is refilled
        // with type-1 items and given to a new adapter.
        mThemeAd_list.clear();
        for (SmkMenuResp.ChiListBean chiListBean : chiListBeans) {
            mThemeAd_list.add(new AdBannerItem(1, chiListBean));
        }
        themeAdapter = new MixedBannerAdapter(context, mThemeAd_list);
        themeAdapter.setOnItemClickListener(new MixedBannerAdapter.OnItemClickListener() {
            @Override
            public void onHomeItemClick(HomeDataResp.HotListBean data) {
                ToastUtils.showToast(context, "点击首页广告");
            }

            @Override
            public void onCitizenItemClick(SmkMenuResp.ChiListBean data) {
                // Theme clicks follow the menu clicks: they report only when obj_type is
                // non-empty, then dispatch through dealWithFun with a null menu id and with
                // content and title filled from the item.
                if (data.getObj_type() != null && !data.getObj_type().equals("")) {
                    getP().setAdClick(String.valueOf(data.getMenu_id()), data.getObj_type());
                }
                ((XActivity) context).dealWithFun(new MeanBean(null, data.getFunc_code(), data.getJump_url(), data.getVilidate(), data.getAd_url(), data.getContent(), data.getTitle(), data.getUm_event_code(), data.getUm_ad_id(), data.getType_flag(), data.getAppid(), data.getPath()));
            }

            @Override
            public void onAdItemClick() {
                ToastUtils.showToast(context, "点击第三方广告");
            }
        });
        // The lifecycle observer lets the banner follow this fragment's lifecycle; the banner
        // loops automatically every 3000 ms.
        bannerTheme.setAdapter(themeAdapter).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(context));
        bannerTheme.setIndicatorSelectedColorRes(R.color.colorPrimary);
        bannerTheme.setIndicatorNormalColorRes(R.color.gray);
        bannerTheme.isAutoLoop(true);
        bannerTheme.setLoopTime(3000);

    }

    public void checkPwdSuccess(BaseResp baseResp, int position) {
        // Reveals the number on the card at position; the index must still match mCardInfoResp,
        // which is replaced whenever cards are fetched again.
        mCardInfoResp.getData().get(position).setShowNo(true);
        mCardInfoAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_null, R.id.rl_all_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_null:
                // judgeLogin's result only decides an early return here.
                Boolean aBoolean = judgeLogin();
                if (!aBoolean) {
                    return;
                }
                break;
            case R.id.rl_all_place:
                // Opens the all-outlets web page at AppVariable.WANGDIAN.
                CommonWebViewActivity.startActivity(context, AppVariable.WANGDIAN);
                break;
        }
    }

    //第三方广告
    public void get3PartyAdSuccess(AdResp adResp) {
        // An empty ad list skips loading and leaves the container and banner as they are.
        if (adResp.getList().size() > 0) {
            loadSuyiNativeAd(adResp);
        }
    }

    public void get3PartyFails() {
        // Falls back to the theme banner by hiding the native ad container.
        nativeAdContainer.setVisibility(View.GONE);
        bannerTheme.setVisibility(View.VISIBLE);
    }

    //第三方原生广告加载
    private void loadSuyiNativeAd(AdResp adResp) {
        // A new loader is created on every call, bound to this fragment.
        suyiNativeAd = new ADSuyiNativeAd(this);

        //本地设置原生广告大小设置
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;// 传入想要展示的原生广告宽度，由于高度自适应，因此高度传0
        suyiNativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(width, 0)).build());

        suyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                Log.d("ADSuyiDemoLog", "onAdReceive: " + list.size());

                // Only the first ad is used. It goes into the banner at index 1, the second slide,
                // if theme items are already there: three theme items become theme, ad, theme,
                // theme. If the theme list is still empty, the ad is kept in adSuyiNativeAdInfo
                // but not added to the banner.
                if (list != null && list.size() > 0) {
                    adSuyiNativeAdInfo = list.get(0);
                    AdBannerItem item = new AdBannerItem(2, adSuyiNativeAdInfo);
                    if (themeAdapter != null && mThemeAd_list.size() >= 1) {
                        mThemeAd_list.add(1, item);
                        themeAdapter.updateData(mThemeAd_list);
                    }
                }
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed: " + adSuyiError.toString());
                }

            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose: " + adSuyiNativeAdInfo.hashCode());
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick: " + adSuyiNativeAdInfo.hashCode());
                // Clicks are reported with the ad_id and obj_type of the first config entry, and
                // only when that ad_id is non-empty.
                if (adResp.getList().get(0).getAd_id() != null && !adResp.getList().get(0).getAd_id().equals("")) {
                    getP().setAdClick(adResp.getList().get(0).getAd_id(), adResp.getList().get(0).getObj_type());
                }
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose: " + adSuyiNativeAdInfo.hashCode());
                // Removes the item onAdReceive inserted at index 1; closeAd then shows the banner
                // again and releases the loader.
                mThemeAd_list.remove(1);
                themeAdapter.updateData(mThemeAd_list);
                closeAd();
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adSuyiNativeAdInfo, ADSuyiError adSuyiError) {
                Log.d("ADSuyiDemoLog", "onRenderFailed: " + adSuyiError.toString());
            }

            @Override
            public void onRenderSuccess(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onRenderSuccess: " + adSuyiNativeAdInfo.hashCode());
            }
        });

        // Starts the request with the citizen banner position id; results arrive through the
        // listener set above.
        suyiNativeAd.loadAd(ADSuyiUtil.CITIZEN_BANNER_AD_POS_ID, 3);
    }

    private void showAd() {
        // Does nothing when the stored ad has been released or is absent, and renders only native
        // express ads.
        if (ADSuyiAdUtil.adInfoIsRelease(adSuyiNativeAdInfo)) {
            Log.d("ADSuyiDemoLog", "广告已被释放");
            return;
        }
        if (adSuyiNativeAdInfo == null) {
            Log.d("ADSuyiDemoLog", "未获取到广告，请先请求广告");
            return;
        }

        if (adSuyiNativeAdInfo.isNativeExpress()) {
            // The express ad supplies its own view, which is placed in the container at full width
            // and wrap-content height before render is called; the container then replaces the
            // banner on screen.
            View adView = ((ADSuyiNativeExpressAdInfo) adSuyiNativeAdInfo).getNativeExpressAdView(nativeAdContainer);
            ADSuyiViewUtil.addAdViewToAdContainer(nativeAdContainer, adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ADSuyiNativeExpressAdInfo) adSuyiNativeAdInfo).render(nativeAdContainer);
            nativeAdContainer.setVisibility(View.VISIBLE);
            bannerTheme.setVisibility(View.GONE);
        }
    }

    private void closeAd() {
        // Returns to the theme banner and frees the loader.
        nativeAdContainer.setVisibility(View.GONE);
        bannerTheme.setVisibility(View.VISIBLE);
        releaseAd();
    }

    private void releaseAd() {
        // Nulling the field after release makes repeated calls do nothing, so both closeAd and
        // onDestroy can call this.
        if (suyiNativeAd != null) {
            suyiNativeAd.release();
            suyiNativeAd = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the ad loader when the fragment is destroyed.
        releaseAd();
    }
}
