/*
 * Reads a contactless transit card over NFC, then either sends what it read to the server through
 * ReadNfcPresent or opens the next screen, depending on the integer "flag" passed in the launching
 * intent. onResume enables foreground dispatch, onNewIntent receives the tag, and writeCardInfor
 * runs the card commands off the main thread in the shared runnable. Failures and some results
 * come back to the UI through MyHandler. Other results arrive through the public success and fail
 * methods, which the presenter calls. When the server reports an unfinished earlier write (a
 * non-empty order_id), showGrayDialog lets the user repeat it with writerWallet, writerBike or
 * writerSpot, and a NfcRefreshNoActivity result can trigger that repeat again.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.QueryCardBindCallBack;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.ReadNfcPresent;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.LogUtil;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.TransCodeUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.AlertDialogs;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One screen serves every card flow; flag 1, 2, 3, 4, 5 and 6 each take a different branch of the
 * runnable, and any other flag value makes the runnable do nothing.
 */
public class ReadNfcActivity extends XActivity<ReadNfcPresent> {

    /**
     * True only while this activity has foreground dispatch enabled, so onResume does not enable
     * it twice and onPause only disables it when it was enabled. The runnable clears it once the
     * card reads succeed.
     */
    private boolean isScanning = false;//nfc是否开启

    //读取的数据
    private String cardState = "";//卡片状态
    /**
     * Built by the runnable from the card's response, as 19 hex characters for a card where
     * isJtCard is true and 20 characters otherwise.
     */
    private String citizenCardNo = "";//卡号
    /**
     * Balance as a decimal string parsed from the card in the flag 2 first pass;
     * surePayMoneySuccess adds tr_amt to it.
     */
    private String dzqbWallet = "";//钱包余额
    /**
     * Reset to 0 in onNewIntent so the first flag 2 card command carries a zero amount;
     * queryGrayRecordSuccess replaces it with the server's amount before the second pass.
     */
    private int tr_amt = 0;//钱包金额 单位：分
    /**
     * Selects the branch in the runnable, showGrayDialog and onActivityResult; read once in
     * initData, default 0.
     */
    private int flag;

    //查询身份证
    private IsoDep isoDep;
    /**
     * Set by whether the first command of each runnable branch succeeds. It chooses which
     * commands, substring offsets and cardtype ("01" or "03") are used for the rest of the flow,
     * including the later write methods.
     */
    private boolean isJtCard;

    //自行车状态字段
    private String bikeOpenFlag;

    //景区开通状态字段
    private String appType;

    //充值：需要发送的字段
    private String order_id;
    /**
     * nowDate, nowTime and mac2 come from queryGrayRecordMacSuccess and are concatenated into the
     * writerWallet command, so they must be set before writerWallet runs, including on a retry
     * from onActivityResult.
     */
    private String nowDate;
    private String nowTime;
    private String mac2;
    private String qbtrno;
    private String qbaccbal;
    private String qbrandom; //充值
    /**
     * Taken from the server in queryGrayRecordSuccess; writerWallet only calls rectificationMoney
     * on a failed write when it equals "ONLINE".
     */
    private String payWay; //支付方式


    //景区开通读取的字段 默认传NFC
    private String startDate;
    /**
     * startDate, endDate and mac are filled by getBikeOpenStateSuccess or geSpotOpenStateSuccess
     * when an order is pending, and writerBike and writerSpot append them to their write commands.
     */
    private String endDate;
    private String mac;

    /**
     * Only forwarded to BluetoothConnectActivity and OpenUnicomActivity; nothing in this class
     * branches on it.
     */
    private boolean isCharge;//是否电子钱包充值进来的

    /**
     * Card response to the same fixed command with every "9000" removed, sent to the server with
     * bike, spot and flag 6 requests and passed on to the next screens.
     */
    private String random;

    /**
     * Controls the flag 2 branch: 1 reads card number, state and balance and then queries for a
     * pending record; 2 skips those reads, reuses the stored values and asks for a MAC.
     */
    private int graySearch = 1;//1 第一次读卡查灰记录 2 补登时再次读卡

    /**
     * Static so MyHandler can reach it without holding the activity. MyHandler sets it to null
     * after handling a message, and onNewIntent creates a new one when it is null.
     */
    private static ProgressBlueDialog progressBlueDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras give flag 0 and isCharge false, which leave the runnable with no branch
        // to run.
        flag = getIntent().getIntExtra("flag", 0);
        isCharge = getIntent().getBooleanExtra("charge", false);
        if (flag == 4) {
            // appType is only read for flag 4; the spot commands treat "03" and "04" specially and
            // any other value, including null, as the third case.
            appType = getIntent().getStringExtra("appType");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the phone check fails, dispatch is never enabled, so no tag can reach onNewIntent.
        if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
            return;
        }
        beginScanning();
    }

    private void beginScanning() {
        // A SINGLE_TOP intent for this same class makes tag intents arrive in onNewIntent of the
        // current instance instead of starting a new one. FLAG_MUTABLE lets the system add the tag
        // extras.
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        try {
            // Skipped when there is no adapter or dispatch is already on. Any exception only shows
            // a toast, and isScanning may already be true at that point.
            if (App.nfcAdapter != null && !isScanning) {
                isScanning = true;
                App.nfcAdapter.enableForegroundDispatch(context, pi, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            Log.e("NFC_READ", "beginScanning：" + e.toString());
            showToast("暂无法识别您的卡片，请重新贴卡");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the flag lets the next onResume enable dispatch again for the next tap.
        isScanning = false;
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get(tagFromIntent);
        // The readNfc calls below take only command strings and no tag, so the tag is stored on
        // the application object before reading starts.
        App.getInstance().setIsoDep(isoDep);
        if (progressBlueDialog == null) {
            progressBlueDialog = new ProgressBlueDialog(context);
        }
        if (!progressBlueDialog.isShowing()) {
            progressBlueDialog.show();
        }
        progressBlueDialog.setText("读卡中...");
        // Each new tap restarts flag 2 from its first pass with a zero amount, even if a previous
        // retry was in progress.
        tr_amt = 0;
        graySearch = 1;
        writeCardInfor();
    }

    /**
     * Creates MyHandler lazily, since the runnable posts failures and results to it. The executor
     * is shut down right after submit; the submitted task still runs to completion.
     */
    private void writeCardInfor() {
        if (handler == null)
            handler = new MyHandler(this);
        //在单线程池中执行读卡任务，结果通过MyHandler回到主线程
        ExecutorService exec = Executors.newSingleThreadExecutor();

        exec.submit(runnable);

        exec.shutdown();
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Flags 1 and 4 read the card number and an open-state block, then take a fresh random
            // from the card. They send one request to the presenter: bike state for flag 1, spot
            // state for flag 4.
            if (flag == 1 || flag == 4) {
                // Success of this single command decides the card kind for every later command and
                // offset in this pass.
                isJtCard = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"}).isSuccess();
                NfcData nfcData;

                if (isJtCard) {
                    //是交通联合卡

                    //交通卡读市民卡卡号
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    // Every failed read posts message 1, which only closes the progress dialog in
                    // MyHandler and leaves the screen waiting for another tap.
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);
                } else {

                    nfcData = NfcReadUtils.getInstance()
                            .readNfc(new String[]{"00A4040009A00000000386980701",
                                    "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // Joins two slices of the same response: characters 4 to 8 (4 chars) and 24 to
                    // 40 (16 chars) give a 20-character number, against 19 characters from 21 to
                    // 40 for the other card kind.
                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                }


                if (flag == 1) {
                    //自行车
                    if (isJtCard) {
                        nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B0911E0A"});   //交通卡自行车数据
                    } else {
                        //天翼卡自行车数据
                        nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A404000B4D4F4E54484C592E504159", "00B0961E0A"});
                    }

                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    // The first two hex characters hold the bike open flag. "02" becomes "0" in
                    // the request, and any other value becomes "1".
                    bikeOpenFlag = nfcData.getResult().substring(0, 2);
                    NfcData randomData = NfcReadUtils.getInstance().readNfc(new String[]{"0084000004"});

                    if (!randomData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    isScanning = false;
                    // Removes every "9000" occurrence in the response; the remaining hex is sent
                    // as the random.
                    random = randomData.getResult().replace("9000", "");
                    BikeStateReq bikeStateReq = new BikeStateReq(citizenCardNo);
                    bikeStateReq.setCard_open_flag(bikeOpenFlag.equals("02") ? "0" : "1");//自行车开通（1）/注销（0）
                    bikeStateReq.setRandom(random);
                    bikeStateReq.setCardtype(isJtCard ? "01" : "03");

                    getP().getBikeOpenState(bikeStateReq);

                } else {

                    // The block read depends on appType and card kind. "03" and "04" each have
                    // their own command, and everything else falls to the third one.
                    if (isJtCard) {
                        // 交通卡,读取交通联合卡-景区年卡 获取开通状态
                        if ("03".equals(appType)) {
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B091000A"});  //珠宝景区年卡数据
                        } else if ("04".equals(appType)) {
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B0910A0A"});  //普陀山景区年卡数据
                        } else {
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B091140A"});  //朱家尖景区年卡数据
                        }
                    } else {
                        // 移动卡模拟的景区年卡数据 景区开通状态读取
                        if ("03".equals(appType)) {
                            //珠宝年卡
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A404000B4D4F4E54484C592E504159", "00B096000A"});
                        } else if ("04".equals(appType)) {
                            //普陀年卡
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A404000B4D4F4E54484C592E504159", "00B0960A0A"});
                        } else {
                            //朱家尖年卡
                            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A404000B4D4F4E54484C592E504159", "00B096140A"});
                        }
                    }

                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String result = nfcData.getResult();

                    String cardOpenFlag = result.substring(0, 2);
                    // Same rule as the bike flag: "02" maps to "0" and any other two characters
                    // map to "1".
                    cardOpenFlag = cardOpenFlag.equals("02") ? "0" : "1";//景区年卡开通（1）/注销（0）

                    // Start and end dates are the six hex characters at 8 to 14 and 14 to 20 of
                    // the same block.
                    String start = result.substring(8, 14);
                    String end = result.substring(14, 20);

                    //00 84 00 00 04
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"0084000004"});

                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    isScanning = false;
                    random = nfcData.getResult().replace("9000", "");

                    BikeStateReq spotStateReq = new BikeStateReq(citizenCardNo);
                    spotStateReq.setStart_date(start);
                    spotStateReq.setEnd_date(end);
                    spotStateReq.setCard_open_flag(cardOpenFlag);
                    spotStateReq.setApp_type(appType);//通卡网获取开通状态
                    spotStateReq.setRandom(random);
                    spotStateReq.setCardtype(isJtCard ? "01" : "03");


                    getP().getSpotGrayRecord(spotStateReq);

                }


            } else if (flag == 2) {
                // First pass only: this detects card kind, card number, interworking state and
                // balance. The second pass reuses them from fields.
                if (graySearch == 1) {
                    isJtCard = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"}).isSuccess();

                    if (isJtCard) {
                        //交通卡读市民卡卡号
                        NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        citizenCardNo = nfcData.getResult().substring(21, 40);
                        nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B097000D"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // For this card kind the state is characters 16 to 20 of a separate read;
                        // the other kind takes characters 20 to 24 of the card-number response.
                        cardState = nfcData.getResult().substring(16, 20);
                    } else {

                        String result;
                        NfcData nfcData = NfcReadUtils.getInstance()
                                .readNfc(new String[]{"00A4040009A00000000386980701",
                                        "00B095001C"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        result = nfcData.getResult();

                        citizenCardNo = result.substring(4, 8) + result.substring(24, 40);
                        cardState = result.substring(20, 24);
                    }
                    // "0000" becomes 不互通 for both kinds. "3160" counts as 互通 only on the non-JT
                    // card and "0001" only on the JT card; any other value becomes 未知.
                    if (cardState.equals("0000")) {
                        cardState = "不互通";
                    } else {
                        if (!isJtCard && cardState.equals("3160")) {
                            cardState = "互通";
                        } else if (isJtCard && cardState.equals("0001")) {
                            cardState = "互通";
                        } else {
                            cardState = "未知";
                        }
                    }

                    //805c000204
                    NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805C000204"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String balance = nfcData.getResult();
                    // The first 8 hex characters are read as an integer; for example "000003E8"
                    // gives "1000".
                    dzqbWallet = Integer.parseInt(balance.substring(0, 8), 16) + "";


                }


                NfcData nfcData;

                if (isJtCard) {
                    // Runs on both passes. The 8-wide hex of tr_amt is 0 on the first pass and the
                    // server's amount on the second. The non-JT card first needs the extra command
                    // at the start of its list.
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
                } else {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"0020000003123456", "805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
                }

                if (!nfcData.isSuccess()) {
                    handler.sendEmptyMessage(1);
                    return;
                }

                isScanning = false;
                String byteStr = nfcData.getResult();
                GrayRecordReq grayRecordReq = new GrayRecordReq();
                grayRecordReq.setCard_no(citizenCardNo);
                // Counter from hex characters 8 to 12 and balance from 0 to 8; for example "0005"
                // gives "5".
                grayRecordReq.setQbtrno(Integer.valueOf(byteStr.substring(8, 12), 16) + "");
                grayRecordReq.setQbaccbal(Integer.valueOf(byteStr.substring(0, 8), 16) + "");
                if (graySearch == 1) {

                    // First pass only asks whether a pending record exists; queryGrayRecordSuccess
                    // then decides between the recharge screen and the pending-record dialog.
                    getP().queryGrayRecord(grayRecordReq);
                } else {
                    grayRecordReq.setOrder_id(order_id);
                    // On the second pass the same response also supplies characters 16 to 24 and
                    // 24 to 32. The fixed qbpsam value repeats the constant built into the command
                    // above.
                    grayRecordReq.setQbrandom(byteStr.substring(16, 24));
                    grayRecordReq.setQbpsam("112233445566");
                    grayRecordReq.setQbmac1(byteStr.substring(24, 32));
                    grayRecordReq.setCardtype(isJtCard ? "01" : "03");

                    getP().queryGrayRecordMac(grayRecordReq);
                }
            } else if (flag == 3 || flag == 5) {
                NfcData nfcData;
                // Flag 3 reads balance and transaction records for BalanceQueryActivity; flag 5
                // reads holder name and certificate number for the card-binding check. Both first
                // read the card number the same way.
                isJtCard = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"}).isSuccess();
                if (isJtCard) {
                    //获取用户数据
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);
                } else {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);

                }

                if (flag == 3) {
                    //805c000204
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805C000204"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    isScanning = false;
                    String balance = nfcData.getResult();
                    String wallet = Integer.parseInt(balance.substring(0, 8), 16) + "";

                    List<LocalCardRecordBean.ListBean> list = new ArrayList<>();
                    if (isJtCard) {
                        list.addAll(readCardDealRecord(1, AppVariable.jyjlNum));
                    } else {
                        nfcData = NfcReadUtils.getInstance().readNfc(new String[]{
                                "00A404000E315041592E5359532E4444463031",
                                "00A4040009A00000000386980701"});
                        // All three checks test the same command result, so either every record
                        // list is read or none is; each list stops at its first failed read.
                        if (nfcData.isSuccess()) {
                            list.addAll(readCardDealRecord(2, AppVariable.zj_czjlNum));
                        }
                        if (nfcData.isSuccess()) {
                            list.addAll(readCardDealRecord(3, AppVariable.jyjlNum));
                        }
                        if (nfcData.isSuccess()) {
                            list.addAll(readCardDealRecord(4, AppVariable.zj_ydjlNum));
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("citizenCardNo", citizenCardNo);
                    bundle.putString("dzqbWallet", wallet);
                    // Results travel to the main thread in a Bundle under the keys that MyHandler
                    // case 2 reads back.
                    bundle.putSerializable("recordList", (Serializable) list);

                    Message message = new Message();
                    message.what = 2;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    //读持卡人姓名 证件号
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B096024F"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    isScanning = false;
                    String result = nfcData.getResult();
                    // The name comes from the first 40 hex characters through the GBK helper, and
                    // the certificate number from characters 40 to 104 through the ASCII helper,
                    // both trimmed.
                    String cardName = TransCodeUtils.GBKtoStringHex(result.substring(0, 40)).trim();
                    String cardCertNo = TransCodeUtils.ASCIItoStringHex16(result.substring(40, 104)).trim();

                    Bundle bundle = new Bundle();
                    bundle.putString("citizenCardNo", citizenCardNo);
                    bundle.putString("cardName", cardName);
                    bundle.putString("cardCertNo", cardCertNo);
                    Message message = new Message();
                    message.what = 3;
                    message.setData(bundle);
                    handler.sendMessage(message);
                }


            } else if (flag == 6) {
                // Flag 6 reads card number, state and a random, then acts on the state directly in
                // this runnable without posting to MyHandler.
                isJtCard = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"}).isSuccess();
                NfcData nfcData;

                if (isJtCard) {
                    //交通类
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);

                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B097000D"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    cardState = nfcData.getResult().substring(16, 20);
                    LogUtil.e(cardState);
                } else {
                    nfcData = NfcReadUtils.getInstance()
                            .readNfc(new String[]{"00A4040009A00000000386980701",
                                    "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                    cardState = nfcData.getResult().substring(20, 24);
                }

                //00 84 00 00 04
                NfcData randomData = NfcReadUtils.getInstance().readNfc(new String[]{"0084000004"});
                if (!randomData.isSuccess()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                random = randomData.getResult().replace("9000", "");
                Log.e("读卡", "random---" + random);
                LogUtil.e("result---" + nfcData.getResult());
                LogUtil.e("citizenCardNo---" + citizenCardNo);
                // "0000" asks the server for a MAC with trmode "07", and geMacSuccess continues. A
                // 互通 card goes straight to OpenUnicomSuccessActivity, and 未知 only shows a toast.
                if (cardState.equals("0000")) {
                    cardState = "不互通";//移动卡获取mac+读取卡状态+充值
                    progressBlueDialog.dismiss();

                    BikeStateReq bikeOpenChargeReq = new BikeStateReq(citizenCardNo);
                    bikeOpenChargeReq.setRandom(random);//随机数
                    bikeOpenChargeReq.setTrmode("07");
                    bikeOpenChargeReq.setCard_no(citizenCardNo);
                    bikeOpenChargeReq.setCardtype(isJtCard ? "01" : "03");
                    getP().getMac(bikeOpenChargeReq);

                } else {
                    if (!isJtCard && cardState.equals("3160")) {
                        cardState = "互通";
                        progressBlueDialog.dismiss();

                        startActivity(new Intent(context, OpenUnicomSuccessActivity.class));
                        // Closes this screen through ActivityUtils by class after the success
                        // screen starts.
                        ActivityUtils.finishActivity(ReadNfcActivity.class);
                    } else {
                        if (isJtCard && cardState.equals("0001")) {
                            cardState = "互通";
                            startActivity(new Intent(context, OpenUnicomSuccessActivity.class));
                            ActivityUtils.finishActivity(ReadNfcActivity.class);
                            progressBlueDialog.dismiss();
                        } else {
                            cardState = "未知";
                            showToast(cardState);
                            progressBlueDialog.dismiss();
                        }

                    }
                }
            }


        }
    };

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity in memory. A message is dropped entirely if the activity is gone or the progress
     * dialog is already null.
     */
    public static class MyHandler extends Handler {
        WeakReference<ReadNfcActivity> mWeakReference;

        public MyHandler(ReadNfcActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReadNfcActivity activity = mWeakReference.get();
            if (activity != null && progressBlueDialog != null) {
                progressBlueDialog.dismiss();
                // Nulling the shared dialog after each message makes the next onNewIntent build a
                // new one.
                progressBlueDialog = null;

                switch (msg.what) {
                    // Message 1 is every read failure; closing the dialog is all it does.
                    case 1:
                        break;
                    case 2:
                        activity.startActivity(new Intent(activity, BalanceQueryActivity.class)
                                .putExtra("cardNo", msg.getData().getString("citizenCardNo"))
                                .putExtra("balance", msg.getData().getString("dzqbWallet"))
                                .putExtra("recordList", msg.getData().getSerializable("recordList")));
                        break;
                    case 3:
                        final String citizenCardNo = msg.getData().getString("citizenCardNo");
                        final String cardName = msg.getData().getString("cardName");
                        final String cardCertNo = msg.getData().getString("cardCertNo");

                        activity.showLoadDialog();
                        GrayRecordReq grayRecordReq = new GrayRecordReq();
                        grayRecordReq.setCard_no(citizenCardNo);
                        // Flag 5 result: a bind check on the card number. Is_bind "1" opens
                        // CardAssociationActivity with the name and certificate number read from
                        // the card; otherwise the server message is shown.
                        activity.getP().queryCardBind(grayRecordReq, new QueryCardBindCallBack() {
                            @Override
                            public void queryCardBindSuccess(GrayRecordResp resp) {
                                activity.hideProgressDialog();
                                if ("1".equals(resp.getIs_bind())) {
                                    activity.startActivity(new Intent(activity, CardAssociationActivity.class)
                                            .putExtra("cardNo", citizenCardNo)
                                            .putExtra("cardName", cardName)
                                            .putExtra("cardCertNo", cardCertNo)
                                    );
                                } else {
                                    activity.showToast(resp.msg);
                                }
                            }

                            @Override
                            public void queryCardBindFail(String msg) {
                                activity.hideProgressDialog();
                                activity.showToast(msg);
                            }
                        });


                        break;
                }
            }
        }
    }


    private MyHandler handler;

    @OnClick({R.id.iv_charge_bluetooth})
    public void onViewClicked() {
        // Nothing happens unless the Bluetooth check passes. Coarse and fine location are then
        // required before BluetoothConnectActivity opens.
        if (BleManange.getInstance().checkPhoneBle(this)) {
            final CommonDialog dialog = new CommonDialog(context, "权限申请", getString(R.string.location_tips), 0);
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only from the explanation dialog's submit button, which appears only
                    // while a location permission is missing.
                    PermissionsUtils.getInstance().chekPermissions(context, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            if (flag == 4) {
                                // Flag 4 forwards appType and other flags forward isCharge, the
                                // same split as the no-prompt path below. This screen finishes
                                // either way.
                                startActivity(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("appType", appType));
                            } else {
                                startActivity(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("charge", isCharge));
                            }
                            finish();
                        }

                        @Override
                        public void forbitedPermissons(String[] permissionsDenied) {
                            // Permanently denied permissions get a dialog whose negative button
                            // opens the app settings through Utils.jumpSeting.
                            final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开定位权限");
                            mCommonDialog.setPositiveText("取消");
                            mCommonDialog.setSumbitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCommonDialog.dismiss();
                                }
                            });
                            mCommonDialog.setNegativeText("去设置");
                            mCommonDialog.setNegativeColor(R.color.colorAccent);
                            mCommonDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Utils.jumpSeting(context);
                                    mCommonDialog.dismiss();
                                }
                            });
                            mCommonDialog.show();
                        }

                        @Override
                        public void forbitPermissons() {
                            showToast("请前往设置中打开定位权限");
                        }
                    });
                    dialog.dismiss();
                }
            });
            // With both permissions already granted, the explanation dialog is skipped and
            // navigation happens at once.
            if (lacksPermissions(context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION})) {
                dialog.show();
            } else {
                if (flag == 4) {
                    startActivity(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("appType", appType));
                } else {
                    startActivity(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("charge", isCharge));
                }
                finish();
            }
        }
    }


    /**
     * Handles the flag 2 first-pass reply. An empty order_id means nothing is pending, and
     * recharge starts with the card values read. Otherwise tr_amt and payWay are kept for the
     * second pass and the write.
     */
    public void queryGrayRecordSuccess(GrayRecordResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        payWay = resp.getPay_way();
        if (!TextUtils.isEmpty(resp.getTr_amt())) {
            // Integer.valueOf throws on any non-numeric non-empty amount string.
            tr_amt = Integer.valueOf(resp.getTr_amt());
        }

        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                    .putExtra("citizenCardNo", citizenCardNo)
                    .putExtra("dzqbWallet", dzqbWallet)
                    .putExtra("cardState", cardState)
                    .putExtra("isJtCard", isJtCard)
                    .putExtra("payWay", AppVariable.NFC_PAY));
        } else {
            showGrayDialog(1);
        }
    }

    /**
     * i selects the text: 1 for the wallet, 2 for bike, any other value for spot. The button
     * action is chosen by flag, not by i.
     */
    public void showGrayDialog(int i) {
        AlertDialogs dialog = AlertDialogs.newInstance("灰卡处理"
                , i == 1 ? "该卡有一笔灰记录未处理\n请处理后再充值" : i == 2 ? "您的自行车应用写卡异常\n是否现在进行重新写卡？" : "您的景区应用写卡异常\n是否现在进行重新写卡？"
                , "立即处理");
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "layout");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBlueDialog.setText("补登中...");
                // The shared dialog must not be null here; MyHandler nulls it only after a handler
                // message.
                if (!progressBlueDialog.isShowing())
                    progressBlueDialog.show();
                dialog.dismiss();
                if (flag == 1) {
                    writerBike();
                } else if (flag == 2) {
                    // Flag 2 repairs by reading the card again with the server amount (graySearch
                    // 2) instead of writing directly; queryGrayRecordMacSuccess then does the
                    // write.
                    graySearch = 2;
                    writeCardInfor();
                } else {
                    writerSpot();
                }
            }
        });
    }

    public void queryGrayRecordFail(NetError e) {
        progressBlueDialog.dismiss();
        showToast(e.getMessage());
    }

    public void rectificationMoneySuccess(BaseResp baseResp) {
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2));
    }

    public void rectificationMoneyFail(NetError e) {
        progressBlueDialog.dismiss();
        // Uses the same request code 13579, so a RESULT_OK from that screen repeats the write in
        // onActivityResult.
        startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                .putExtra("payWay", AppVariable.NFC_PAY), 13579);
    }

    /**
     * Keeps the server's date, time and MAC plus the counter, balance and random of the request
     * that produced them, so a later writerWallet retry can send the same values.
     */
    public void queryGrayRecordMacSuccess(GrayRecordReq req, GrayRecordResp resp) {
        nowDate = resp.getNowDate();
        nowTime = resp.getNowTime();
        mac2 = resp.getMac();
        qbtrno = req.getQbtrno();
        qbaccbal = req.getQbaccbal();
        qbrandom = req.getQbrandom();

        writerWallet();
    }

    /**
     * The command is a fixed prefix followed by nowDate, nowTime and mac2 joined without
     * separators.
     */
    private void writerWallet() {
        //805200000B 20191013 180905 801101EF
        NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805200000B" + nowDate + nowTime + mac2});
        // An empty response only closes the dialog with no message or retry screen; any other
        // failure goes to the payWay branch below.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            GrayRecordReq grayRecordReq = new GrayRecordReq();
            grayRecordReq.setOrder_id(order_id);
            grayRecordReq.setQbtrno(qbtrno);
            grayRecordReq.setQbaccbal(qbaccbal);
            grayRecordReq.setQbrandom(qbrandom);
            grayRecordReq.setQbpsam("112233445566");
            // The TAC sent to confirm the payment is the response with every "9000" removed.
            grayRecordReq.setQbtac(nfcData.getResult().replace("9000", ""));
            grayRecordReq.setNowDate(nowDate);
            grayRecordReq.setNowTime(nowTime);
            grayRecordReq.setCardtype(isJtCard ? "01" : "03");

            getP().surePayMoney(grayRecordReq);
        } else {
            // For an "ONLINE" payWay the server is asked for rectificationMoney, whose success and
            // fail methods follow. Any other way goes straight to the retry screen.
            if ("ONLINE".equals(payWay)) {
                getP().rectificationMoney(new GrayRecordReq(order_id));
            } else {
                progressBlueDialog.dismiss();
                startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                        .putExtra("payWay", AppVariable.NFC_PAY), 13579);
            }
        }

    }

    public void surePayMoneySuccess() {
        showToast("灰记录处理成功");
        progressBlueDialog.dismiss();

        // The balance shown next is the balance read earlier plus the amount just written; for
        // example "1000" and 500 give "1500". It is not read again from the card.
        startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                .putExtra("citizenCardNo", citizenCardNo)
                .putExtra("dzqbWallet", String.valueOf(Integer.valueOf(dzqbWallet) + Integer.valueOf(tr_amt)))
                .putExtra("cardState", cardState)
                .putExtra("isJtCard", isJtCard)
                .putExtra("payWay", AppVariable.NFC_PAY));
    }

    /**
     * Same shape as the bike reply: with no pending order the detail screen opens and receives the
     * card random. A pending order keeps dates and MAC for writerSpot and shows dialog variant 3.
     */
    public void geSpotOpenStateSuccess(BikeStateResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, SpotCardDetailActivity.class)
                    .putExtra("appType", appType)
                    .putExtra("cardNo", citizenCardNo)
                    .putExtra("payWay", AppVariable.NFC_PAY)
                    .putExtra("isJtCard", isJtCard)
                    .putExtra("random", random));
        } else {
            startDate = resp.getStart_date();
            endDate = resp.getEnd_date();
            mac = resp.getMac();
            showGrayDialog(3);
        }
    }

    public void getBikeOpenStateSuccess(BikeStateResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        // The random read in this tap is passed on only when no order is pending.
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, BicycleRentalActivity.class)
                    .putExtra("citizenCardNo", citizenCardNo)
                    .putExtra("payWay", AppVariable.NFC_PAY)
                    .putExtra("isJtCard", isJtCard)
                    .putExtra("random", random));
        } else {
            startDate = resp.getStart_date();
            endDate = resp.getEnd_date();
            mac = resp.getMac();
            showGrayDialog(2);
        }

    }

    /**
     * Reached from flag 6 with state 不互通; the server MAC and the 不互通 cardState go to
     * OpenUnicomActivity with type 1.
     */
    public void geMacSuccess(BikeStateResp resp) {
        String mac = resp.getMac();
        LogUtil.e("mac---" + mac);
        startActivity(new Intent(context, OpenUnicomActivity.class)
                .putExtra("mac", mac)
                .putExtra("cardNo", citizenCardNo)
                .putExtra("cardState", cardState)
                .putExtra("isJtCard", isJtCard)
                .putExtra("charge", isCharge)
                .putExtra("type", 1));
    }

    public void queryMacFail(NetError e) {
        showToast(e.toString());
    }

    /**
     * Rewrites the spot block chosen by appType with the server's startDate, endDate and mac. The
     * command prefix depends on both card kind and appType, and the two characters after the
     * prefix are "60" only for appType "04".
     */
    private void writerSpot() {
        NfcData nfcData;
        if (isJtCard) {

            if ("03".equals(appType)) {
                //珠宝景区年卡数据  D6 91 00 0E   02 1000 00  200520200406 200520200406 12345678
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D691000E021000" + "00" + startDate + endDate + mac});
            } else if ("04".equals(appType)) {
                //普陀山景区年卡数据   D6 91 0A 0E   02 1000 60  200520200406 200520200406 12345678
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6910A0E021000" + "60" + startDate + endDate + mac});
            } else {
                //朱家尖景区年卡数据  D6 91 14 0E   02 0000 00  200520200406 200520200406 12345678
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D691140E020000" + "00" + startDate + endDate + mac});
            }
        } else {


            if ("03".equals(appType)) {
                //珠宝景区年卡数据 D6 96 00 0E  02 1000 00 20180102 20191208 10000000
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D696000E021000" + "00" + startDate + endDate + mac});
            } else if ("04".equals(appType)) {
                //D6 96 0A 0E  02 1000 60 20150323 20151010 20190931
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6960A0E021000" + "60" + startDate + endDate + mac});
            } else {
                //D6 96 14 0E  02 0000 00 20180101 20191208 08000000
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D696140E020000" + "00" + startDate + endDate + mac});
            }
        }

        // As in writerWallet, an empty result only closes the dialog, while a failed result opens
        // the retry screen.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            // Confirmation carries the pending order_id and appType to the presenter; sureSpotOpen
            // follows on success.
            getP().sureSpotOpen(new GrayRecordReq(order_id, appType));
        } else {
            progressBlueDialog.dismiss();
            startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                    .putExtra("payWay", AppVariable.NFC_PAY), 13579);
        }
    }

    /**
     * Same pattern as writerSpot for the single bike block; the prefix differs only by card kind.
     */
    private void writerBike() {
        NfcData nfcData;
        if (isJtCard) {
            //00B0911E  1E 0E   02 0000 00  20180103 00001212 01000000
            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6911E0E020000" + "00" + startDate + endDate + mac});
        } else {
            //00B0961E  1E 0E   02 0000 00   20191128  20180101  78000000
            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6961E0E020000" + "00" + startDate + endDate + mac});
        }

        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            getP().sureBikeOpen(new GrayRecordReq(order_id));
        } else {
            progressBlueDialog.dismiss();
            startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                    .putExtra("payWay", AppVariable.NFC_PAY), 13579);
        }
    }

    /**
     * Unlike the first detail launch, no random is passed after a repair.
     */
    public void sureSpotOpen() {
        showToast("年卡补登成功");
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, SpotCardDetailActivity.class)
                .putExtra("appType", appType)
                .putExtra("cardNo", citizenCardNo)
                .putExtra("isJtCard", isJtCard)
                .putExtra("payWay", AppVariable.NFC_PAY));
    }

    public void sureBikeOpenSuccess() {
        showToast("自行车补登成功");
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, BicycleRentalActivity.class)
                .putExtra("citizenCardNo", citizenCardNo)
                .putExtra("isJtCard", isJtCard)
                .putExtra("payWay", AppVariable.NFC_PAY));
    }

    /**
     * 13579 is the request code of every NfcRefreshNoActivity launch here. Only RESULT_OK repeats
     * the write for flags 1, 2 and 4, using the values stored from the last server reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13579) {
            if (resultCode == Activity.RESULT_OK) {
                progressBlueDialog.setText("补登中...");
                progressBlueDialog.show();
                if (flag == 1) {
                    writerBike();
                } else if (flag == 2) {
                    writerWallet();
                } else if (flag == 4) {
                    writerSpot();
                }
            }

        }
    }

    /**
     * Sends each command in data in turn and stops at the first failure, so records after a failed
     * one are never read. The parameter a chooses how titles are assigned: 1 uses the type byte, 2
     * always marks charge, and 3 or 4 always mark consumption.
     */
    private List<LocalCardRecordBean.ListBean> readCardDealRecord(int a, String[] data) {
        List<LocalCardRecordBean.ListBean> array = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{data[i]});
            if (!nfcData.isSuccess()) {
                break;
            }
            String nfcResult = nfcData.getResult();

            //交易类型，02 为充值
            String type = nfcResult.substring(18, 20);

            String title = "电子钱包消费";
            if (a == 1) {
                if (type.equals("02")) {
                    title = "电子钱包充值";
                }
            } else {
                if (a == 2) {
                    title = "电子钱包充值";
                }
            }


            String time;
            boolean isAllZero = false;
            try {
                // Characters 32 to 46 are a yyyyMMddHHmmss timestamp. A timestamp of all zeros
                // marks an empty slot and its record is dropped below; an unparsable one gives an
                // empty time.
                String num = nfcResult.substring(32, 46);
                isAllZero = num.matches("^0+$");
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new SimpleDateFormat("yyyyMMddHHmmss")
                                .parse(nfcResult.substring(32, 46)));
            } catch (ParseException e) {
                e.printStackTrace();
                time = "";
            }

            // The amount is hex characters 10 to 18, negative unless the type is "02". For example
            // "000001F4" with type "06" gives "-500", while with type "02" it gives "500".
            String money = "02".equals(type) ? "" : "-";
            money += Integer.parseInt(nfcResult.substring(10, 18), 16);

            LocalCardRecordBean.ListBean cardRecordBean = new LocalCardRecordBean.ListBean(title, time, money);
            if (!isAllZero) {
                array.add(cardRecordBean);
            }
        }
        return array;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disables dispatch only if this activity enabled it, and clears the flag so onResume
        // turns it on again.
        if (App.nfcAdapter != null && isScanning) {
            App.nfcAdapter.disableForegroundDispatch(context);
            isScanning = false;
        }
    }

    @Override
    public ReadNfcPresent newP() {
        return new ReadNfcPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bicycle_read_nfc;
    }

    @Override
    protected void onDestroy() {
        // Closes the stored IsoDep and clears pending handler messages so no navigation runs after
        // destruction. It then drops the static dialog so the next instance does not reuse one
        // created for this activity.
        super.onDestroy();
        closeIsoDep(isoDep);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        progressBlueDialog = null;
    }

}
