/*
 * Shows a citizen card's bike-rental status and runs the paid opening flow that ends with writing
 * the result onto the card. initData asks the presenter for bike info, and btn_bind creates an
 * order whose answer arrives in setOrderResult, then getPayWaysSuccess, which opens the payment
 * dialog. The chosen way goes through writeCardInfor to getPayInfor; getPayInforSuccess either
 * starts Alipay, WeChat or UnionPay or writes the card at once. writeBikeState sends one command
 * over NFC or Bluetooth and, on success, asks the presenter to confirm, which refreshes the
 * screen. payReq, payChannel, order_id and startDate/endDate/mac are filled in that order, so each
 * later step relies on the earlier ones having run.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BicycleRentalPresent;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BicycleRentalView;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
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
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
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
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

public class BicycleRentalActivity extends XActivity<BicycleRentalPresent> implements CommonPayCallBack, BicycleRentalView {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_bind)
    Button btnBind;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Compared against AppVariable.NFC_PAY and AppVariable.BLE_PAY to pick the card channel; it
     * comes from the launching intent.
     */
    private String payWay;
    private String citizenCardNo;
    /**
     * Chooses cardtype "01" or "03" in writeCardInfor and which command prefix writeBikeState
     * sends; defaults to false when the extra is absent.
     */
    private boolean isJtCard;
    /**
     * Opening amount as a numeric string in hundredths: the screen shows it divided by 100, and it
     * is sent unchanged as the order amount.
     */
    private String openAmt;
    /**
     * Pay way picked in the dialog; while it stays empty, getPayInforSuccess goes to the direct
     * card write.
     */
    private String payChannel = "";
    /**
     * Created lazily in getPayWaysSuccess and filled by the dialog callback; writeCardInfor adds
     * random and cardtype before sending it.
     */
    private PayInforReq payReq;
    private String random;
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    private CommonDialog exitOrderDialog;
    /**
     * Set in getPayWaysSuccess; later used to confirm the opening and passed to
     * PayDindingActivity.
     */
    private String order_id;
    /**
     * startDate, endDate and mac are stored by getPayInforSuccess and joined into the card command
     * in writeBikeState.
     */
    private String startDate;
    private String endDate;
    private String mac;
    /**
     * Created only on the 13579 retry result, so every use first checks it for null.
     */
    private ProgressBlueDialog progressBlueDialog;
    /**
     * When non-empty, the open button shows this message instead of creating an order.
     */
    private String errMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bicycle_rental;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isJtCard = getIntent().getBooleanExtra("isJtCard", false);
        payWay = getIntent().getStringExtra("payWay");
        citizenCardNo = getIntent().getStringExtra("citizenCardNo");
        random = getIntent().getStringExtra("random");
        // The loading dialog stays up until queryBikeInforSuccess or the failure path hides it.
        showLoadDialog();
        getP().queryBikeInfor(new BikeStateReq(citizenCardNo));
        // Back from the toolbar also closes ReadNfcActivity and BluetoothConnectActivity if they
        // are in the stack, so the user does not return to the card-reading screens.
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isActivityExistsInStack(ReadNfcActivity.class)) {
                    ActivityUtils.finishActivity(ReadNfcActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(BluetoothConnectActivity.class)) {
                    ActivityUtils.finishActivity(BluetoothConnectActivity.class);
                }

                finish();
            }
        });
    }

    /**
     * Returns true for every key, so all key presses are consumed here; only back acts, in the
     * same way as the toolbar back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityUtils.isActivityExistsInStack(ReadNfcActivity.class)) {
                ActivityUtils.finishActivity(ReadNfcActivity.class);
            }
            if (ActivityUtils.isActivityExistsInStack(BluetoothConnectActivity.class)) {
                ActivityUtils.finishActivity(BluetoothConnectActivity.class);
            }
            finish();

        }
        return true;
    }

    @Override
    public BicycleRentalPresent newP() {
        return new BicycleRentalPresent();
    }

    /**
     * Also runs again after sureBikeOpenSuccess, so the same fields refresh to the opened state.
     */
    public void queryBikeInforSuccess(BikeInforResp bleInfor) {
        hideProgressDialog();
        errMsg = bleInfor.getErr_msg();
        Glide.with(context).load(bleInfor.getPic_url()).into(imgBanner);
        // is_open_flag :1未开通 0 已开通
        String is_open_flag = bleInfor.getIs_open_flag();
        openAmt = bleInfor.getOpen_amt();
        tvState.setText("0".equals(is_open_flag) ? "已开通" : "未开通");
        tvCardNo.setText(bleInfor.getCard_no());
        tvName.setText("0".equals(is_open_flag) ? "押金" : "开通费用");
        // For example, "1500" / 100d gives 15.0元; a non-numeric openAmt makes Integer.valueOf
        // throw NumberFormatException.
        tvMoney.setText(Integer.valueOf(openAmt) / 100d + "元");
        tvContent.setText(bleInfor.getBike_desc());
        // The button is hidden once the card is open, so only an unopened card can start the order
        // flow.
        btnBind.setVisibility("0".equals(is_open_flag) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the pay-way dialog for the order. Its callback splits on card_no: a non-empty card_no
     * means account-balance payment, which needs a set pay password and enough balance, while
     * other ways go straight to writeCardInfor.
     */
    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp resp) {

        //订单id，order_type_chinese  订单类型 回参:data  支付方式
        if (payReq == null) {
            payReq = new PayInforReq();
        }
        order_id = resp.getOrder_id();

        detailDialog = new PayDetailDialog(context, resp.getTr_amt(), resp.getOrder_id(), resp.getOrder_type_chinese(),
                payWayResp.getData(), payWayResp.getData2(), payWayResp.getLast_pay_way(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String selectPayWay, String orderId, String b, String card_no, String qr_img_url, String qr_status, boolean isMoneyEnough) {
                payChannel = selectPayWay;
                payReq.setPay_way(selectPayWay);
                payReq.setOrder_id(orderId);
                if (!TextUtils.isEmpty(card_no)) {
                    //余额支付
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
                        dialog.setPositiveText("暂不");
                        // Here the negative button "去设置" opens SetPwdActivity with flag 2, and the
                        // positive "暂不" only dismisses.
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
                                startActivity(new Intent(context, SetPwdActivity.class).
                                        putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                    } else {
                        // With enough balance the user enters a password; without it, a prompt
                        // offers cancelling or going to CitizenAccountChargeActivity.
                        if (isMoneyEnough) {
                            if (detailDialog != null && detailDialog.isShowing()) {
                                detailDialog.dismiss();
                            }
                            payReq.setCard_no(card_no);
                            payReq.setBalance(b);
                            passwordDialog = new PayPasswordDialog(context);
                            passwordDialog.show();
                            // The encrypted keyboard cipher is stored as pay_pwd before
                            // writeCardInfor, so the request carries card_no, balance and password
                            // together.
                            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                @Override
                                public void callBack(UnionSecurityKeyboard cipher) {
                                    cipher.dismiss();
                                    passwordDialog.dismiss();
                                    passwordDialog = null;
                                    payReq.setPay_pwd(cipher.getCipher());
                                    showLoadDialog();
                                    writeCardInfor();
                                }
                            });

                        } else {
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
                        }
                    }
                } else {
                    // A third-party way needs no password here; the payment app is started later
                    // from getPayInforSuccess.
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    writeCardInfor();
                }

            }
        });

        detailDialog.show();
    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // errMsg is checked before the double-click guard, so a blocked card always shows its
        // message.
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
            return;
        }
        if (UsualUtils.isFastDoubleClick()) {
            return;
        }
        showLoadDialog();
        // Builds a "BIKE" order for openAmt; the presenter answers through setOrderResult.
        OrderReq orderReq = new OrderReq();
        orderReq.setCard_no(citizenCardNo);
        orderReq.setOrder_type("BIKE");
        orderReq.setTr_amt(openAmt);
        getP().getFoundOrder(orderReq);
    }

    /**
     * 再次获取订单，判断是否为自己的订单
     */
    public void setOrderResult(OrderReq orderReq, OrderResp resp) {
        // is_exist_order "0" means an order already exists, and the user must choose in a dialog.
        // The first action requests the order again with the same request, now carrying orderId,
        // and uses the fresh response. The second reuses this response. Both pass this orderId to
        // getPayWays.
        String is_exist_order = resp.getIs_exist_order();
        String orderId = resp.getOrder_id();
        orderReq.setOrder_id(orderId);
        if ("0".equals(is_exist_order)) {
            // Loading is hidden while the choice dialog is up and shown again by either action.
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq))
                            .subscribe(new ApiSubcriber<OrderResp>() {
                                @Override
                                public void onNext(OrderResp resp) {
                                    getP().getPayWays(new PayWayReq("110306", orderId), resp);
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    hideProgressDialog();
                                    showToast(error.getMessage());
                                }
                            });

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    getP().getPayWays(new PayWayReq("110306", orderId), resp);
                }
            });

        } else {
            // With no existing order, pay ways load at once under the loading dialog already shown
            // by onViewClicked.
            getP().getPayWays(new PayWayReq("110306", orderId), resp);
        }
    }

    public void getPayInforSuccess(PayInforResp result) {
        // Stored before dispatch because writeBikeState needs them after the external payment
        // returns.
        startDate = result.getStart_date();
        endDate = result.getEnd_date();
        mac = result.getMac();
        // Any other payChannel value, including the empty default, skips external payment and
        // writes the card immediately.
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(BicycleRentalActivity.this, result.getOrderinfo(), BicycleRentalActivity.this);
        } else if (payChannel.equals("WECHAT")) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = result.getPartner_id();
            req.prepayId = result.getPrepay_id();
            req.packageValue = result.getPackage_value();
            req.nonceStr = result.getNonce_str();
            req.timeStamp = result.getTimestamp();
            req.sign = result.getWechat_sign();
            WeChatPayUtil.getInstance().pay(req, this);
        } else if (payChannel.equals("UNION_PAY")) {
            // After UnionPay, startSdkSuccess and onActivityResult lead to the card write.
            UnionPayUtil.getInstance().starPay(this, result.getTn(), this);
        } else {
            //自行发起补登
            writeBikeState();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2589 is the PayDindingActivity request from startSdkSuccess; 13579 is the
        // NfcRefreshNoActivity retry from writeBikeState. RESULT_OK from either one writes the
        // card again.
        if (Activity.RESULT_OK == resultCode && requestCode == 2589) {
            writeBikeState();
        } else if (requestCode == 13579 && Activity.RESULT_OK == resultCode) {
            hideProgressDialog();
            if (progressBlueDialog == null) {
                progressBlueDialog = new ProgressBlueDialog(context);
            }
            if (!progressBlueDialog.isShowing()) {
                progressBlueDialog.show();
            }
            // The retry path shows this dialog, so the ends of writeBikeState and
            // sureBikeOpenSuccess close it as well as the loading dialog.
            progressBlueDialog.setText("补登中...");
            writeBikeState();
        }
    }

    /**
     * Builds one command from a card-type prefix plus startDate, endDate and mac. The command is
     * the same for both channels; only the transport changes between NfcReadUtils and BleManange.
     */
    private void writeBikeState() {
        NfcData data = null;
        // 进行NFC卡读和验证
        String cmd = "";
        if (payWay.equals(AppVariable.NFC_PAY)) {
            if (isJtCard) {
                cmd = "04D6911E0E02000000" + startDate + endDate + mac;
                data = NfcReadUtils.getInstance().readNfc(new String[]{cmd});
            } else {
                cmd = "04D6961E0E02000000" + startDate + endDate + mac;
                data = NfcReadUtils.getInstance().readNfc(new String[]{cmd});
            }
        } else {
            if (isJtCard) {
                cmd = "04D6911E0E02000000" + startDate + endDate + mac;
                data = BleManange.getInstance().readCard(new String[]{cmd});
            } else {
                cmd = "04D6961E0E02000000" + startDate + endDate + mac;
                data = BleManange.getInstance().readCard(new String[]{cmd});
            }
        }

        // An empty result closes both dialogs and ends the activity without confirming the order.
        if (TextUtils.isEmpty(data.getResult())) {
            if (progressBlueDialog != null && progressBlueDialog.isShowing()) {
                progressBlueDialog.dismiss();
            }
            hideProgressDialog();
            finish();
            return;
        }
        //执行成功,确认支付
        if (data.isSuccess()) {
            getP().sureBikeOpen(new GrayRecordReq(order_id));
        } else {
            Intent intent = new Intent(context, NfcRefreshNoActivity.class);
            startActivityForResult(intent, 13579);
        }
    }

    /**
     * Checks the phone's Bluetooth or NFC for the current payWay first; if the check fails,
     * loading is hidden and payReq is not sent.
     */
    private void writeCardInfor() {

        if (payWay.equals(AppVariable.BLE_PAY)) {
            if (!BleManange.getInstance().checkPhoneBle(BicycleRentalActivity.this)) {
                hideProgressDialog();
                return;
            }
        } else {
            if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
                hideProgressDialog();
                return;
            }
        }
        payReq.setRandom(random);
        // true maps to "01" and false to "03", the same split used for the command prefix in
        // writeBikeState.
        payReq.setCardtype(isJtCard ? "01" : "03");
        getP().getPayInfor(payReq);
    }

    public void queryBikeInforFail(String msg) {
        // Cannot be dismissed by back or an outside touch; confirming closes the screen, because
        // there is nothing to show.
        CommonDialog dialog = new CommonDialog(this, "提示", msg, 1);
        dialog.setCancelable(false);
        dialog.setPositiveText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    public void sureBikeOpenSuccess() {
        hideProgressDialog();
        if (progressBlueDialog != null && progressBlueDialog.isShowing()) {
            progressBlueDialog.dismiss();
        }
        // Reloads bike info so the state shows 已开通 and the open button hides.
        getP().queryBikeInfor(new BikeStateReq(citizenCardNo));
        showToast("开通成功");
    }

    //第三方支付返回相关方法
    @Override
    public void payResultSuccess() {
        // Result codes posted on EventBus are 1 for success, 2 for failure and 3 for cancel;
        // payResultPaying posts nothing.
        hideProgressDialog();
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
        // RESULT_OK from PayDindingActivity comes back under request code 2589 and triggers
        // writeBikeState.
        startActivityForResult(new Intent(context, PayDindingActivity.class).putExtra("flag", 2).
                putExtra("orderId", order_id), 2589);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Bluetooth is disconnected only in Bluetooth mode; the NFC path needs no teardown here.
        if (payWay.equals(AppVariable.BLE_PAY)) {
            BleManange.getInstance().disconnectBle();
        }
    }
}
