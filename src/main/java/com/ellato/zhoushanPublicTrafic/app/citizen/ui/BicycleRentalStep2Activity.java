/*
 * Lets a citizen open a bike-rental service for the card named by the intent's name and id_card
 * extras, or go straight to scanning if it is already open. initData asks the presenter for the
 * bike state, and queryBikeInforSuccess stores the flag, card number, amount and error message
 * that later clicks depend on. Opening creates an order, then loads the pay ways, then shows a
 * pay-detail dialog whose selection fills the shared payReq. The returned pay info is sent to the
 * chosen channel's SDK or web page, or straight to sureBikeOpen. A confirmed opening re-runs the
 * first query so the screen switches to its opened state.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BicycleRentalPresent;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BicycleRentalView;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;
import com.example.caller.BankABCCaller;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the bike-rental view and as the pay callback handed to the Alipay, WeChat and
 * UnionPay helpers.
 */
public class BicycleRentalStep2Activity extends XActivity<BicycleRentalPresent> implements CommonPayCallBack, BicycleRentalView {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.bt_open)
    Button btOpen;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;
    /**
     * Copied from the last bike-info response. "0" puts the screen in its opened state and makes
     * the button go to scanning instead of paying.
     */
    private String mIs_open_flag;
    private String mCard_no;
    private Intent mIntent;
    private String mName;
    private String mId_card;
    private BikeStateReq mBikeStateReq;
    private CommonDialog exitOrderDialog;
    /**
     * Any non-empty value blocks opening, and the button shows it as a toast instead of creating
     * an order.
     */
    private String errMsg;
    /**
     * Created on the first pay-ways result and reused after that, so each selection overwrites its
     * fields. setPay_pwd is only called on the password path, so that field keeps whatever an
     * earlier attempt set.
     */
    private PayInforReq payReq;
    /**
     * Only assigned in onItemSelect, which returns before asking for pay info when the value is
     * empty. getPayInforSuccess therefore gets a non-empty channel when the request came from
     * there.
     */
    private String payChannel;
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    private String openAmt;
    private String startDate;
    private String endDate;
    private String mac;
    private String orgCode;
    /**
     * Set from the order in getPayWaysSuccess. It is read later by startSdkSuccess and by both
     * places that build the opening-confirmation request.
     */
    private String order_id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bicycle_rental_step2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIntent = getIntent();
        mName = mIntent.getStringExtra("name");
        // The id card number goes into the request's key_word field, not a field of its own.
        mId_card = mIntent.getStringExtra("id_card");
        mBikeStateReq = new BikeStateReq();
        mBikeStateReq.setName(mName);
        mBikeStateReq.setKey_word(mId_card);
        // Nothing on the screen is filled until this query answers, so until then mIs_open_flag,
        // mCard_no and openAmt are all null.
        getP().queryBikeInfor(mBikeStateReq);
    }

    @Override
    public BicycleRentalPresent newP() {
        return new BicycleRentalPresent();
    }

    @OnClick({R.id.tv_privacy_agreement, R.id.bt_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_agreement:
                CommonWebViewActivity.startActivity(context, AppVariable.ZXC);
                break;
            case R.id.bt_open:
                // Before the first query answers, mIs_open_flag is null and this test fails, so a
                // click then falls through to the opening checks.
                if (TextUtils.equals("0", mIs_open_flag)) {
                    // Finishing first takes this screen off the back stack, so Back from scanning
                    // does not return here.
                    finish();
                    ActivityUtils.startActivity(ScanActivity.class);
                } else {
                    // The checks run in a fixed order: agreement box, server error message, then
                    // the double-click guard. The loading dialog is shown only once all three
                    // pass.
                    if (!cbAgree.isChecked()) {
                        showToast("请勾选相关协议");
                        return;
                    }
                    if (!TextUtils.isEmpty(errMsg)) {
                        showToast(errMsg);
                        return;
                    }
                    if (UsualUtils.isFastDoubleClick()) {
                        return;
                    }
                    showLoadDialog();
                    OrderReq orderReq = new OrderReq();
                    orderReq.setCard_no(mCard_no);
                    orderReq.setOrder_type("BIKE");
                    // The amount is sent as the raw string from the info response, with no
                    // conversion to yuan.
                    orderReq.setTr_amt(openAmt);
                    getP().getFoundOrder(orderReq);
                }
                break;
        }
    }

    public void queryBikeInforSuccess(BikeInforResp bikeInforResp) {
        mIs_open_flag = bikeInforResp.getIs_open_flag();
        mCard_no = bikeInforResp.getCard_no();
        // The error message, image and amount are stored even when err_msg is set. The message
        // only blocks the open button later.
        hideProgressDialog();
        errMsg = bikeInforResp.getErr_msg();
        GlideUtil.loadImage(context, bikeInforResp.getPic_url(), imgBanner);
        openAmt = bikeInforResp.getOpen_amt();
        tvCardNo.setText(bikeInforResp.getShow_card_no());
        // amount is given in fen, shown in yuan
        tvMoney.setText(Integer.valueOf(openAmt).intValue() / 100.0 + "元");
        tvContent.setText(bikeInforResp.getBike_desc());
        // This branch shows the validity date and hides the agreement row. The other branch does
        // the reverse and labels the amount as the opening fee.
        if (TextUtils.equals("0", mIs_open_flag)) {
            rlTime.setVisibility(View.VISIBLE);
            btOpen.setText("去使用");
            tvName.setText("押金");//已开通
            tvState.setText("已开通");
            llXieyi.setVisibility(View.GONE);
            tvTime.setText("有效期至" + bikeInforResp.getEnd_date());
        } else {
            tvName.setText("开通费用");
            rlTime.setVisibility(View.GONE);
            btOpen.setText("去开通");
            tvState.setText("未开通");
            llXieyi.setVisibility(View.VISIBLE);
        }
    }

    public void queryBikeInforFail(String msg) {
        // The dialog cannot be cancelled, and its only button finishes the activity, so a failed
        // query always leaves the screen.
        CommonDialog commonDialog = new CommonDialog(this, "提示", msg, 1);
        commonDialog.setCancelable(false);
        commonDialog.setPositiveText("确定");
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonDialog.show();
    }

    public void setOrderResult(OrderReq orderReq, OrderResp orderResp) {
        String is_exist_order = orderResp.getIs_exist_order();
        String orderId = orderResp.getOrder_id();
        // The returned order id is written back into the same request, so a resubmit from the
        // dialog below carries it.
        orderReq.setOrder_id(orderId);
        // When is_exist_order is "0", the loader is hidden and the user picks between two
        // listeners before any pay ways are loaded. Any other value goes straight to loading the
        // pay ways.
        if ("0".equals(is_exist_order)) {
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // This resubmit calls the common API directly instead of going through the
                    // presenter. A failure hides the loader and shows the error, and success loads
                    // pay ways for the order id in the new response.
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq)).subscribe(new ApiSubcriber<OrderResp>() {
                        @Override
                        protected void onFail(NetError error) {
                            hideProgressDialog();
                            showToast(error.getMessage());
                        }

                        @Override
                        public void onNext(OrderResp orderResp) {
                            getP().getPayWays(new PayWayReq("110306", orderResp.getOrder_id(), mCard_no), orderResp);
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    //"前往支付"局部刷新，重新获取支付方式
                    getP().getPayWays(new PayWayReq("110306", orderId, mCard_no), orderResp);
                }
            });
            return;
        }
        getP().getPayWays(new PayWayReq("110306", orderId, mCard_no), orderResp);
    }

    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp) {
        if (payReq==null){
            payReq = new PayInforReq();
        }
        order_id = orderResp.getOrder_id();
        // A new dialog is built for every pay-ways result. The listener below reads orderResp from
        // this call, so the amount checked is the one for this order.
        detailDialog = new PayDetailDialog(context, orderResp.getTr_amt(),
                order_id, orderResp.getOrder_type_chinese(), payWayResp.getData(), payWayResp.getData2(), payWayResp.getLast_pay_way(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payWay, String orderId, String card_balance, String cardNo, String orgCode, String brand_name, boolean isBalanceEnough) {
                payChannel = payWay;
                if (TextUtils.isEmpty(payChannel)) {
                    showToast("请选择支付方式");
                    return;
                }
                payReq.setOrg_code(orgCode);
                payReq.setPay_way(payWay);
                payReq.setOrder_id(orderId);
                payReq.setCard_no(cardNo);
                payReq.setBalance(card_balance);
                // A zero or negative amount skips every card and password check and requests pay
                // info at once with no_secret_flag set to "0". For example, "0.00" parses to 0.0
                // and takes this path.
                if (Double.parseDouble(orderResp.getTr_amt()) <= 0) {//无需设置密码
                    payReq.setNo_secret_flag("0");
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    getP().getPayInfor(payReq);
                } else if (!TextUtils.isEmpty(cardNo)) {
                    // Only a stored value of exactly "0" passes. Any other value, null included,
                    // sends the user to set a password, with flag 2 passed to SetPwdActivity.
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {//未设置密码
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
                        dialog.setPositiveText("暂不");
                        dialog.setNegativeText("去设置");
                        dialog.setNegativeColor(R.color.theme_color);
                        dialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(context, SetPwdActivity.class)
                                        .putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // The detail dialog stays open under this prompt, unlike the password prompt
                    // above, so cancelling returns to the pay-way choice.
                    if (!isBalanceEnough) {//余额不足时提示充值
                        CommonDialog commonDialog = new CommonDialog(context, "温馨提示", "当前账户余额不足");
                        commonDialog.setPositiveText("取消支付");
                        commonDialog.setNegativeText("去充值");
                        commonDialog.setNegativeColor(R.color.theme_color);
                        commonDialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                                ActivityUtils.startActivity(CitizenAccountChargeActivity.class);
                            }
                        });
                        commonDialog.show();
                        return;
                    }
                    if (detailDialog != null && detailDialog.isShowing()) {//详情页还在显示
                        detailDialog.dismiss();
                    }
                    passwordDialog = new PayPasswordDialog(context);
                    passwordDialog.show();
                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                        @Override
                        public void callBack(UnionSecurityKeyboard unionSecurityKeyboard) {
                            // The keyboard and dialog are dismissed and the field cleared before
                            // the request. The cipher is read from the keyboard after dismiss and
                            // stored as the pay password.
                            unionSecurityKeyboard.dismiss();
                            passwordDialog.dismiss();
                            passwordDialog = null;
                            payReq.setPay_pwd(unionSecurityKeyboard.getCipher());
                            showLoadDialog();
                            getP().getPayInfor(payReq);
                        }
                    });
                } else {
                    // Without a card number, pay info is requested at once with no password and no
                    // balance check.
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    getP().getPayInfor(payReq);

                }
            }

        });
        detailDialog.show();
    }

    public void getPayInforSuccess(PayInforResp payInforResp) {
        // start_date, end_date and mac are stored from the response. The switch below then depends
        // only on payChannel.
        hideProgressDialog();
        startDate = payInforResp.getStart_date();
        endDate = payInforResp.getEnd_date();
        mac = payInforResp.getMac();
        // Each known channel starts its own payment flow. Alipay, WeChat and UnionPay report back
        // through this activity's CommonPayCallBack methods.
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(this, payInforResp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {//微信
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = payInforResp.getPartner_id();//商户号
            req.prepayId = payInforResp.getPrepay_id();
            req.packageValue = payInforResp.getPackage_value();
            req.nonceStr = payInforResp.getNonce_str();
            req.timeStamp = payInforResp.getTimestamp();
            req.sign = payInforResp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(req, this);
        } else if (payChannel.equals("UNION_PAY")) {//银联
            UnionPayUtil.getInstance().starPay(this, payInforResp.getTn(), this);
        } else if (payChannel.equals("ABC")) {//农行
            // When the bank app is available it is launched with the pay id. Otherwise the
            // response's code_url is opened in the common web view.
            if (BankABCCaller.isBankABCAvaiable(context)) {
                String pay_id = payInforResp.getPay_id();
                BankABCCaller.startBankABC(context, "com.ellato.zhoushanPublicTrafic", "com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity", "pay", pay_id);
            } else {
                String code_url = payInforResp.getCode_url();
                CommonWebViewActivity.startActivity(context, code_url);
            }
        } else if (payChannel.equals("CCB")) {//建行
            String code_url = payInforResp.getCode_url();
            // The CCB result is handled here, not through CommonPayCallBack. Only a "SUCCESS"
            // entry equal to "true" opens PayStateActivity with flag 1, and anything else shows
            // the ERRORMSG entry as a failure toast.
            CcbPayPlatform payPlatform = new CcbPayPlatform.Builder()
                    .setActivity(this)       //set"Activity"
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> mResultMap) {
                            String success = mResultMap.get("SUCCESS");
                            if ("true".equals(success)) {
                                startActivity(new Intent(context, PayStateActivity.class)
                                        .putExtra("flag", 1));
                            } else {
                                String exceptionMsg = mResultMap.get("ERRORMSG");
                                showToast("支付失败：" + exceptionMsg);
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            showToast("支付失败：" + errorMsg);
                        }
                    })
                    .setParams(code_url)              //set data
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build();                         //to build CcbPayPlatform
            payPlatform.pay();
        } else if (TextUtils.equals("ICBC", payChannel)) {//工商
            // ICBC, PSBC, RCB and BOC all open WebViewActivity with the channel name, but each
            // passes different response fields. PSBC and RCB send the same Plain and Signature
            // pair.
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("biz_content", payInforResp.getBiz_content())
                    .putExtra("channel", payChannel));
        } else if (TextUtils.equals("PSBC", payChannel)) {//邮储
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", payInforResp.getPlain())
                    .putExtra("Signature", payInforResp.getSignature())
                    .putExtra("channel", payChannel));
        } else if (TextUtils.equals("RCB", payChannel)) {//农商
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", payInforResp.getPlain())
                    .putExtra("Signature", payInforResp.getSignature())
                    .putExtra("channel", payChannel));
        } else if (TextUtils.equals("BOC", payChannel)) {//中国银行
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("params", payInforResp.getParams())
                    .putExtra("channel", payChannel));
        } else {
            // Any channel not listed above skips external payment and confirms the opening
            // directly, using the stored order id, name, card number and amount.
            GrayRecordReq grayRecordReq = new GrayRecordReq();
            grayRecordReq.setOrder_id(order_id);
            grayRecordReq.setName(mName);
            grayRecordReq.setCard_no(mCard_no);
            grayRecordReq.setOpen_amt(openAmt);
            getP().sureBikeOpen(grayRecordReq);
        }
    }

    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        // Events carry 1 for success, 2 for failure and 3 for cancel. The paying state posts no
        // event and only hides the loader.
        EventBus.getDefault().post(new PayResultEvent(1));
    }

    @Override
    public void payResultFail() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(2));
    }

    @Override
    public void payResultCancel() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(3));
    }

    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }

    @Override
    public void startSdkSuccess() {
        // The order id stored in getPayWaysSuccess goes to the next screen with flag 2, under
        // request code 2589.
        startActivityForResult(new Intent(context, PayDindingActivity.class)
                .putExtra("flag", 2)
                .putExtra("orderId", order_id), 2589);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The opening is confirmed for every request and result code, with the same four fields as
        // the fallback branch of getPayInforSuccess.
        GrayRecordReq grayRecordReq = new GrayRecordReq();
        grayRecordReq.setOrder_id(order_id);
        grayRecordReq.setName(mName);
        grayRecordReq.setCard_no(mCard_no);
        grayRecordReq.setOpen_amt(openAmt);
        getP().sureBikeOpen(grayRecordReq);
    }

    public void sureBikeOpenSuccess() {
        showToast("开通成功");
        // Re-running the first query with the saved request refreshes the flag and fields, so the
        // screen and button switch to the opened state when the server reports it.
        getP().queryBikeInfor(mBikeStateReq);
    }
}
