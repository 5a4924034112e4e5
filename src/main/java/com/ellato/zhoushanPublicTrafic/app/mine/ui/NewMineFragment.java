/*
 * Drives the user profile tab: on each resume and on pull-to-refresh it reads the locally stored
 * login, asks the presenter for user info when one exists, and otherwise resets the header, order
 * counters and balance row to a logged-out look. showUserInfo takes a UserInfoResp and fills the
 * avatar, masked name and phone, the verification badge, the capped order counts and the balance.
 * One click handler routes the menu entries, most of them behind login or real-name checks, to web
 * pages or activities. The self-service medical entry registers a parameter callback with the
 * external SDK and then starts it, answering its requests for channel codes or fetched signatures
 * and reporting its sign result.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.MinePresent;
import com.ellato.zhoushanPublicTrafic.bean.SignBean;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SocialCardSignResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateSignDataReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XFragment;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velredor.commmon.android.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.belvalin.android.sdk.WondersImp;
import com.belvalin.android.sdk.api.BelvaLin;
import com.belvalin.android.sdk.entity.UserBuilder;
import com.belvalin.android.sdk.entity.WondersExternParams;
import com.belvalin.android.sdk.entity.WondersOutParams;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views are injected by ButterKnife from new_fragment_mine; the MinePresent made in newP issues
 * the userInfo request, and showUserInfo is public so the response can be delivered from outside
 * this class.
 */
public class NewMineFragment extends XFragment<MinePresent> {

    @BindView(R.id.img_mine_top)
    ImageView imgMineTop;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.img_real_name_state)
    ImageView imgRealNameState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.arrow_real_name)
    TextView arrowRealName;
    @BindView(R.id.rl_smrz)
    RelativeLayout rlSmrz;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.tv_order_wfk)
    TextView tvOrderWfk;
    @BindView(R.id.tv_order_ygb)
    TextView tvOrderYgb;
    @BindView(R.id.tv_order_ywc)
    TextView tvOrderYwc;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;
    @BindView(R.id.ll_smkczbhb)
    LinearLayout llSmkczbhb;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Toggled together with toolbar by the scroll listener, so both appear and disappear as one.
     */
    @BindView(R.id.block_view)
    View blockView;
    /**
     * Used for pull-to-refresh only; load-more is switched off in setListener.
     */
    @BindView(R.id.smf_mine)
    SmartRefreshLayout smfMine;


    @BindView(R.id.ll_tsyjy)
    LinearLayout llTsyjy;

    @BindView(R.id.ll_xzmfx)
    LinearLayout llXzmfx;

    @BindView(R.id.ll_gywm)
    LinearLayout llGywm;
    @BindView(R.id.ll_bz)
    LinearLayout llBz;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_hospital2)
    TextView tvHospital2;
    @BindView(R.id.ll_wdzzf)
    LinearLayout llWdzzf;
    @BindView(R.id.tv_real_status)
    TextView tvRealStatus;

    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rl_wdzd)
    RelativeLayout rlWdzd;
    @BindView(R.id.img_setting)
    ImageView imgSetting;

    /**
     * Only wires listeners; data is loaded by getMineData from onResume and from pull-to-refresh.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setListener();
    }

    private void setListener() {

        smfMine.setEnableLoadMore(false);
        smfMine.setEnableRefresh(true);
        smfMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed by finishRefresh(2000) after a fixed 2000 ms
                // delay, whether or not the userInfo request has returned by then.
                getMineData();
                smfMine.finishRefresh(2000);
            }
        });
        // View.setOnScrollChangeListener only exists from API 23, so below that the toolbar keeps
        // the visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset past the top shows the compact toolbar and blockView, and only
                    // scrollY 0 hides them again, e.g. scrollY 1 shows both and scrolling back to
                    // 0 hides both.
                    if (scrollY > 0) {
                        toolbar.setVisibility(View.VISIBLE);
                        blockView.setVisibility(View.VISIBLE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        blockView.setVisibility(View.GONE);
                    }
                }
            });
        }


    }

    @Override
    public boolean getImmersionBarEnabled() {
        //默认开启
        return true;
    }

    @Override
    public void getInitImmersionBar() {
        // Applies the default immersive status bar settings to this fragment.
        ImmersionBar.with(this).init();
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        // A new proxy is built on every call, wrapping this fragment for the immersion-bar
        // handling.
        return new SimpleImmersionProxy(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_mine;
    }

    @Override
    public MinePresent newP() {
        // Built with the fragment's context.
        return new MinePresent(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the login, settings or real-name screens
        // re-reads the stored login and redraws the header.
        getMineData();
    }

    private void getMineData() {
        // A stored UserBean is the only login test here; unlike the rl_smrz click, its session id
        // is not checked.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        if (userBean != null) {
            getP().userInfo();
        } else {
            // Logged-out state: default avatar, login button shown, name, phone and badge hidden,
            // order labels without counts, empty status text and the balance row hidden.
            Glide.with(context).load(R.drawable.wd_tx).into(imgHead);
            imgLogin.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            imgRealNameState.setVisibility(View.GONE);
            tvOrderWfk.setText("未付款");
            tvOrderYgb.setText("未完成");
            tvOrderYwc.setText("已完成");
            tvRealStatus.setText("");
            rlBalance.setVisibility(View.GONE);

            //右箭头
            Drawable right = context.getResources().getDrawable(R.drawable.wd_fh);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from
            // the drawable's minimum width and height.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            // Restores the arrow that the verified branch of showUserInfo removes, because the
            // same view is reused across logins and logouts.
            arrowRealName.setCompoundDrawables(null, null, right, null);
        }
    }


    /**
     * Switches the header to the logged-in state and rewrites each field from resp. The order
     * labels are the one exception: they are updated only when the list has exactly three entries
     * and otherwise keep their previous text.
     */
    public void showUserInfo(UserInfoResp resp) {
        imgLogin.setVisibility(View.GONE);

        tvNickName.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        imgRealNameState.setVisibility(View.VISIBLE);

        //头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.wd_tx)            //加载成功之前占位图
                .fallback(R.drawable.wd_tx)            //设置url为空白的的情况下需要显示的图片
                .error(R.drawable.wd_tx);            //设置加载失败要显示的图片
        // Placeholder, fallback for a null url and error image are all the default avatar, so the
        // head view never stays blank while loading or on failure.
        Glide.with(context).load(resp.getPic_url()).apply(options).into(imgHead);

        //用户昵称
        if ("1".equals(resp.getVerify())) {
            // Only verified users (verify "1") show a name, passed through StringUtils.desensit
            // with 3; everyone else gets an empty name.
            tvNickName.setText(StringUtils.desensit(resp.getName(), 3));
        } else {
            tvNickName.setText("");
        }

        //手机号
        tvPhone.setText(StringUtils.desensit(resp.getMobile_no(), 2));

        //实名认证状态
        if ("1".equals(resp.getVerify())) {
            // Verify "1" wins over the registration flag: badge wd_ysm with 已实名.
            imgRealNameState.setImageResource(R.drawable.wd_ysm);
            tvRealStatus.setText("已实名");
            // With no arrow, rl_smrz no longer looks tappable, and its click opens nothing when
            // the stored info is verified.
            arrowRealName.setCompoundDrawables(null, null, null, null);
        } else {
            // Unverified cases: is_regist "0" gives badge wd_yjm with 已记名, e.g. verify "0" and
            // is_regist "0"; any other is_regist value gives wd_wsm with no status text.
            if ("0".equals(resp.getIs_regist())) {
                imgRealNameState.setImageResource(R.drawable.wd_yjm);
                tvRealStatus.setText("已记名");
            } else {
                imgRealNameState.setImageResource(R.drawable.wd_wsm);
                tvRealStatus.setText("");
            }

            //右箭头
            Drawable right = context.getResources().getDrawable(R.drawable.wd_fh);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            arrowRealName.setCompoundDrawables(null, null, right, null);
        }

        //订单
        if (resp.getOrder_list() != null && resp.getOrder_list().size() == 3) {
            // Entries are read by position: index 0 is unpaid, 1 unfinished, 2 finished.
            String wfkNum = resp.getOrder_list().get(0).getNum();
            // An empty count or "0" adds no suffix, and counts above 99 are capped, e.g. "5" gives
            // 未付款（5） and "150" gives 未付款（99+）, with full-width brackets.
            tvOrderWfk.setText("未付款" + (TextUtils.isEmpty(wfkNum) || wfkNum.equals("0") ? "" : "（" + (Integer.valueOf(wfkNum) > 99 ? "99+" : wfkNum) + "）"));

            String ygbNum = resp.getOrder_list().get(1).getNum();
            tvOrderYgb.setText("未完成" + ( TextUtils.isEmpty(ygbNum) || ygbNum.equals("0") ? "" : "（" + (Integer.valueOf(ygbNum) > 99 ? "99+" : ygbNum) + "）"));

            String ywcNum = resp.getOrder_list().get(2).getNum();
            tvOrderYwc.setText("已完成" + (TextUtils.isEmpty(ywcNum) || ywcNum.equals("0") ? "" : "（" + (Integer.valueOf(ywcNum) > 99 ? "99+" : ywcNum) + "）"));
        }



        //卡余额
        String tAccAmt = resp.getTotal_acc_amt();
        // An empty total hides the row; otherwise the string is divided by 100 and shown with two
        // decimals, e.g. "12345" becomes 123.45元.
        if (TextUtils.isEmpty(tAccAmt)) {
            rlBalance.setVisibility(View.GONE);
        } else {
            rlBalance.setVisibility(View.VISIBLE);
            tvBalance.setText(String.format("%.2f", Double.valueOf(tAccAmt) / 100) + "元");
        }
    }

    /**
     * ButterKnife sends every listed id here. Each case opens its target either directly or after
     * a check such as judgeLogin, and most of them first record an event through
     * UmengUtils.setPoint.
     */
    @OnClick({R.id.rl_wdzd, R.id.ll_no_secret, R.id.ll_smkczbhb, R.id.ll_yhq, R.id.ll_tsyjy, R.id.ll_xzmfx, R.id.ll_gywm, R.id.ll_bz, R.id.ll_wdzzf, R.id.ll_setting, R.id.img_login, R.id.img_head, R.id.img_real_name_state, R.id.tv_nick_name, R.id.tv_phone, R.id.rl_smrz, R.id.tv_see_more, R.id.tv_order_wfk, R.id.tv_order_ygb, R.id.tv_order_ywc, R.id.tv_hospital, R.id.tv_hospital2, R.id.rl_balance})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_wdzd://我的账单
                // The bill page is gated by judgeRememberName rather than judgeLogin.
                if (judgeRememberName()) {
                    UmengUtils.setPoint(context, UmengPoint.my_bill);
                    CommonWebViewActivity.startActivity(context, AppVariable.WDZD);
                }
                break;
            case R.id.ll_no_secret://小额免密支付
                if (judgeLogin()) {
                    ActivityUtils.startActivity(NoSecretPayActivity.class);
                }
                break;
            case R.id.ll_smkczbhb://市民卡充值包更换
                if (judgeLogin()) {
                    UmengUtils.setPoint(context, UmengPoint.my_recharge_change);
                    startActivity(new Intent(context, ChangeRechargeCardBindActivity.class));
                }
                break;
            case R.id.ll_wdzzf://我的自助缴
                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.WDZZF);
                }
                break;
            // This button is only visible in the logged-out state set by getMineData, so it opens
            // login without any check.
            case R.id.img_login://未登录时点击
                startActivity(new Intent(context, LoginActivity.class));
                break;
            // Four header views fall through to one target, the basic info screen, behind the same
            // login check.
            case R.id.img_head://点击头像
            case R.id.img_real_name_state://点击实名认证状态
            case R.id.tv_nick_name://点击用户姓名
            case R.id.tv_phone://点击手机号
                if (judgeLogin()) {
                    UmengUtils.setPoint(context, UmengPoint.my_personal_information);
                    startActivity(new Intent(context, BaseInforActivity.class));
                }
                break;
            case R.id.rl_smrz://点击实名认证
                UmengUtils.setPoint(context, UmengPoint.my_real_name);
                // Here login means a stored UserBean with a non-empty session id; without one,
                // login opens.
                UserBean userBean = SharePerfUtils.getUserBean(context);
                UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
                if (userBean == null || TextUtils.isEmpty(userBean.getSes_id())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // A logged-in user goes to real-name only when no user info is cached or
                    // verify is "0"; any other verify value opens nothing.
                    if (userInforBean == null || userInforBean.getVerify().equals("0")) {//未实名要去认证
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                }
                break;
            case R.id.rl_balance://卡包
                if (judgeLogin()) {
                    UmengUtils.setPoint(context, UmengPoint.card_package);
                    CommonWebViewActivity.startActivity(context, AppVariable.KB);
                }
                break;
            case R.id.tv_see_more://点击查看更多
                if (judgeLogin()) {
                    UmengUtils.setPoint(context, UmengPoint.my_order);
                    CommonWebViewActivity.startActivity(context, AppVariable.DDLB_QB);
                }
                break;
            case R.id.tv_order_wfk://点击未付款
                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.DDLB_WFK);
                }
                break;
            case R.id.tv_order_ygb://点击未完成
                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.DDLB_YGB);
                }
                break;
            case R.id.tv_order_ywc://点击已完成
                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.DDLB_YWC);
                }
                break;
            case R.id.tv_hospital2://点击自助就医
                // Needs judgeLoginReal, then hands over to the SDK through callBack.
                if (judgeLoginReal()) {
                    callBack();
                }
                break;
            case R.id.ll_yhq://优惠券
                if (judgeLogin()) {
                    //友盟埋点
                    UmengUtils.setPoint(context, UmengPoint.my_coupon);
                    CommonWebViewActivity.startActivity(context, AppVariable.WDYHQ);
                }
                break;
            case R.id.ll_tsyjy:
                if (judgeLogin()) {
                    //友盟埋点
                    UmengUtils.setPoint(context, UmengPoint.my_feedback);
                    CommonWebViewActivity.startActivity(context, AppVariable.TSYJY);
                }
                break;
            // Share, about-us and help pages open without any login check.
            case R.id.ll_xzmfx:
                //友盟埋点
                UmengUtils.setPoint(context, UmengPoint.my_share);
                CommonWebViewActivity.startActivity(context, AppVariable.XZMFX);
                break;
            case R.id.ll_gywm:
                //友盟埋点
                UmengUtils.setPoint(context, UmengPoint.my_about_us);
                CommonWebViewActivity.startActivity(context, AppVariable.GYWM);
                break;

            case R.id.ll_bz:
                //友盟埋点
                UmengUtils.setPoint(context, UmengPoint.my_help);
                CommonWebViewActivity.startActivity(context, AppVariable.BZ);

                break;
            case R.id.ll_setting://设置
                if (judgeLogin()) {
                    //友盟埋点
                    UmengUtils.setPoint(context, UmengPoint.my_set);
                    startActivity(new Intent(context, SettingActivity.class));
                }
                break;
        }
    }

    /**
     * Registers the parameter handler, then starts the SDK with type 0. The handler branches on
     * outParams type "0" to "3". Type "0" is answered directly with channel codes. Types "1" and
     * "2" fetch a sign from the server and pass it back later through wondersSignImp. Type "3"
     * reports the SDK's sign result.
     */
    private void callBack() {
        WondersImp.setWondersExternParamsImp(new WondersImp.WondersParamsImp() {
            @Override
            public WondersExternParams getExternParams(final WondersOutParams outParams, final WondersImp.WondersSignImp wondersSignImp) {
                final WondersExternParams params = new WondersExternParams();
                // Answered synchronously, so the returned params already carry both codes.
                if (TextUtils.equals("0", outParams.getType())) {//获取渠道号
                    params.setQDCODE("01");
                    params.setChannelNo("3309000001");
                } else if (TextUtils.equals("1", outParams.getType())) {//获取社保卡加密数据
                    // The sign request runs asynchronously. The params returned below carry no
                    // sign yet, and the filled params reach the SDK only through
                    // wondersSignImp.getSignParams in onNext.
                    SmkMenuReq req = new SmkMenuReq("0");
                    Api.format(context, Api.getCommonApi().getSocialCardSign(req))
                            .subscribe(new ApiSubcriber<SocialCardSignResp>() {
                                @Override
                                public void onNext(SocialCardSignResp resp) {
                                    // With an empty ess_sign nothing is passed back to the SDK; a
                                    // network failure shows only a toast.
                                    if (!TextUtils.isEmpty(resp.getEss_sign())) {
                                        params.setSign(resp.getEss_sign());
                                        wondersSignImp.getSignParams(params);
                                    }
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    showToast(error.toString());
                                }
                            });
                } else if (TextUtils.equals("2", outParams.getType())) {//获取社保卡加密数据
                    // Same flow as type "1", but the request is built with "1" instead of "0".
                    SmkMenuReq req = new SmkMenuReq("1");
                    Api.format(context, Api.getCommonApi().getSocialCardSign(req))
                            .subscribe(new ApiSubcriber<SocialCardSignResp>() {
                                @Override
                                public void onNext(SocialCardSignResp resp) {
                                    if (!TextUtils.isEmpty(resp.getEss_sign())) {
                                        params.setSign(resp.getEss_sign());
                                        wondersSignImp.getSignParams(params);
                                    }
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    showToast(error.toString());
                                }
                            });

                } else if (TextUtils.equals("3", outParams.getType())) {//上报当前社保卡签名结果
                    // Type "3" carries a JSON result string that updateSignData parses and
                    // reports; the params returned for it stay empty.
                    final String zjEsscSDKResult = outParams.getZjEsscSDKResult();
                    updateSignData(zjEsscSDKResult);
                }
                // Returned at once for every type; for "1" and "2" this same object is filled
                // later and handed over again through the sign callback.
                return params;
            }
        });
        //启动业务
        startBusiness(0);
    }

    /**
     * Parses the SDK result as a SignBean and reports its sign level, sign number and area code
     * only for action types 001, 002 and 003. Both server outcomes and every other action type end
     * by hiding the progress dialog.
     */
    private void updateSignData(String zjEsscSDKResult) {
        SignBean signBean = new Gson().fromJson(zjEsscSDKResult, SignBean.class);
        if (signBean.getActionType().equals("001") ||
                signBean.getActionType().equals("002") ||
                signBean.getActionType().equals("003")) {
            UpdateSignDataReq req = new UpdateSignDataReq();
            req.setSignLevel(signBean.getSignLevel());
            req.setSignNo(signBean.getSignNo());
            req.setEsAreaCode(signBean.getAab301());
            // Action 003 is sent with state "1", while 001 and 002 are sent with "0", e.g.
            // actionType "002" gives state "0".
            if (signBean.getActionType().equals("003")) {
                req.setState("1");
            } else {
                req.setState("0");
            }
            Api.format(context, Api.getCommonApi().updateSignData(req))
                    .subscribe(new ApiSubcriber<BaseResp>() {
                        @Override
                        public void onNext(BaseResp baseResp) {
                            // On success the server's msg is toasted; a failure toasts the error
                            // message instead.
                            hideProgressDialog();
                            showToast(baseResp.msg);
                        }

                        @Override
                        protected void onFail(NetError error) {
                            hideProgressDialog();
                            showToast(error.getMessage());
                        }
                    });

        } else {
            hideProgressDialog();
        }
    }

    /**
     * Builds the SDK user from the cached user info: the ID number comes from cert_no, the card
     * number from sub_card_no, and the id type "01", card type "0" and address are fixed. type is
     * passed through unchanged; callBack passes 0.
     */
    private void startBusiness(int type) {

        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);

        String trueName = userInforBean.getName();//姓名
        String mobileNo = userInforBean.getMobile_no();//手机号
        String certNo = userInforBean.getCert_no();//身份证号
        String subCardNo = userInforBean.getSub_card_no();//市民卡号
        String idType = "01";//证件类型
        String idNum = certNo;
        String cardType = "0";//卡类型
        String cardNum = subCardNo;
        String address = "浙江舟山";

        UserBuilder userBuilder = new UserBuilder()
                .setName(trueName)
                .setPhone(mobileNo)
                .setIdType(idType)
                .setIdNum(idNum)
                .setCardType(cardType)
                .setCardNum(cardNum)
                .setAddress(address);

        // Reached only from callBack, after the parameter handler has been registered, so the
        // SDK's type "0"–"3" requests during the business have a handler.
        BelvaLin.startBusiness(context, userBuilder, type);
    }


}
