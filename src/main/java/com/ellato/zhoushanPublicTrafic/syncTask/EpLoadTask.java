/*
 * Runs a stored-value card top-up ("load") in the background over one of three card links: an ISO
 * tag service, a secure-element service, or a Bluetooth smart-card device, chosen by the physical
 * card type. doInBackground opens the link and, for type 0 only, may first report an earlier load
 * whose TAC was never confirmed by reading the transaction proof from the card. It then repeats
 * doCardLoad while the server says another order is pending. Each pass verifies the PIN, runs
 * init-for-load, posts the card's response as a signed request, writes the returned MAC2 to the
 * card, and reports the resulting TAC through sendLoadResultNotice. The fields
 * hasMoreOrderForLoad, tac and msg carry state between these steps, and shared preferences keep
 * the last order id, counter, transSeq and TAC across runs.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.symenia.quinticble.QuinticCommon;
import cn.symenia.quinticble.QuinticDevice;
import cn.symenia.quinticble.QuinticDeviceFactory;
import cn.symenia.quinticble.QuinticDeviceSync;
import cn.symenia.quinticble.QuinticException;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.CreditForLoad;
import com.ellato.android.card.pojo.InitForLoad;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.android.card.service.SeService;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.android.util.LogHelper;
import com.ellato.commons.card.PBOCCommand;
import com.ellato.commons.http.HttpAccessException;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpStatusException;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.commons.util.BytesUtil;
import com.ellato.protocol.zs.load.LoadRequest;
import com.ellato.protocol.zs.load.LoadResponse;
import com.ellato.protocol.zs.load.LoadResultRequest;
import com.ellato.protocol.zs.load.LoadResultResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The result is 0 on success and 1 otherwise. Every progress update uses the value 101 and hands
 * the current msg to the Handler. mContext, msg, charset, signType, gson and the signature helpers
 * are not declared here and come from BaseTask.
 */
public class EpLoadTask extends BaseTask<Object, Integer, Integer> {
    private Handler mHandler;
    private static final String TAG = EpLoadTask.class.getSimpleName();
    private QuinticDeviceFactory deviceFactory;
    private TagIsoService isoService;
    private QuinticDevice quinticDevice;
    private SeService seService;
    private QuinticDeviceSync syncDevice;
    /**
     * Set true before the load loop. Cleared when the server answers with an error code or when a
     * result response names no further order.
     */
    private boolean hasMoreOrderForLoad = false;
    /**
     * TAC of the load in progress. If it is non-null when doInBackground ends, the task returns 0
     * even after an exception.
     */
    private String tac = null;

    public EpLoadTask(Context context) {
        mContext = context;

    }

    @Override
    protected Integer doInBackground(Object... params) {
        // params[0] must be the Handler. params[1] must be the matching service for card types 0
        // and 1, and is not read for type 2.
        mHandler = (Handler) params[0];
        
        // Any type other than 0, 1 or 2 returns 1 before the try block, so no link is opened and
        // the finally block does not run.
        int cardType = CustomerApplication.cardInfo.getCardPhicicalType();
        if (cardType == 0) {
            isoService = (TagIsoService) params[1];
        } else if (cardType == 1) {
            seService = (SeService) params[1];
        } else if (cardType == 2) {
            deviceFactory = QuinticDeviceFactory.getInstance(mContext);
        } else {
            return 1;
        }

        // Stays true unless the try block runs to its end. It is read only after the finally
        // block.
        boolean exception = true;
        int ret = 1;
        tac = null;
        try {
            msg = "开始圈存";
            System.err.println("dododododododododododo......." + msg);
            publishProgress(101);
            // doCardLoad saves the order id and an empty TAC before it writes to the card. A
            // non-empty id paired with an empty TAC therefore marks a load that reached the
            // card-write step without a recorded TAC.
            String lastLoadTransId = MySharedPreferences.findValue(mContext,
                    "lastLoadOrderId", "");
            boolean bLastLoadTransUnExit = false;
            String LastLoadTac = MySharedPreferences.findValue(mContext,
                    "lastLoadOrderTac", "");
            Log.e(TAG, "lastLoadTransId:" + lastLoadTransId + ";LastLoadTac"
                    + LastLoadTac);
            // 恢复圈存
            if (cardType == 0) {
                isoService.connect();
                isoService.selectByAid(HexByteUtil
                        .HexString2Bytes("315041592E5359532E4444463031"));
                isoService.selectByAid(HexByteUtil
                        .HexString2Bytes("A00000000386980701"));
                // Recovery is attempted only on the ISO tag path. The SE and Bluetooth paths
                // always start a fresh load.
                if (!lastLoadTransId.equals("") && LastLoadTac.equals("")) {
                    PublicInfo pi = PublicInfo.parseFrom(BytesUtil
                            .bytesToHex(isoService.getPublic15()));

                    // The stored state is used only if the card serial from the public file
                    // matches the card currently selected in the app.
                    if (pi.appSerial.equals(CustomerApplication.cardInfo
                            .getCardIdStr())) {
                        byte[] getTransactionProve = new byte[] {
                                (byte) 0x80, 0x5A, 0, 2, 2, 0, 0 };
                        // The stored counter is the transNo that doCardLoad saved from
                        // init-for-load.
                        String transIdLast = MySharedPreferences.findValue(
                                mContext, "lastOnlineTransId", null);
                        Log.e(TAG, "transIdLast:" + transIdLast);
                        if (transIdLast != null) {
                            // The counter is stored as hex and the proof is requested for the next
                            // counter value; for example, "0010" parses to 16 and the card is
                            // asked about 17. The two bytes are placed swapped: index 1 goes to
                            // position 5 and index 0 to position 6.
                            int lastOnlineId = Integer.parseInt(transIdLast, 16);
                            byte[] lastTransId = HexByteUtil.get2Bytes(lastOnlineId + 1);// 获取最后的订单的TAC
                            getTransactionProve[5] = lastTransId[1];
                            getTransactionProve[6] = lastTransId[0];
                            Log.e(TAG, "get trans prove:"
                                    + StringUtil.byteArrayToHexString(getTransactionProve));
                            byte[] resp = isoService
                                    .execute(getTransactionProve);
                            Log.e(TAG, "get trans prove resp:"
                                    + StringUtil.byteArrayToHexString(resp));
                            // A reply is accepted only if it is exactly 10 bytes and ends in
                            // status 90 00. The TAC is then the 4 bytes starting at offset 4.
                            if (resp.length == 10 && resp[8] == (byte) 0x90
                                    && resp[9] == 0) {
                                tac = StringUtil.byteArrayToHexString(resp, 4, 4);
                                bLastLoadTransUnExit = true;
                            }
                        }
                    }
                }

            } else if (cardType == 1) {
                seService.connect();
                seService.selectByAid(HexByteUtil
                        .HexString2Bytes("315041592E5359532E4444463031"));
                seService.selectByName(HexByteUtil
                        .HexString2Bytes("1001"));
            } else if (cardType == 2) {
                // Finds the paired device by its stored address, powers the card on, and sends a
                // select command. The send's status is not checked here.
                quinticDevice = deviceFactory
                        .findDeviceSync(CustomerApplication.pariedDeviceAddr);
                syncDevice = quinticDevice.getDeviceSync();
                syncDevice.smartCardPowerOn();
                syncDevice.smartCardTransmission(StringUtil
                        .hexStringToByteArray("00A40000021001"));
            }

            // Set before the recovery notice because sendLoadResultNotice may clear it; if the
            // server names no pending order, the loop below does not run at all.
            hasMoreOrderForLoad = true;
            if (bLastLoadTransUnExit) {
                // This 0 is overwritten by doCardLoad if the loop runs.
                ret = 0;
                sendLoadResultNotice(
                        MySharedPreferences.findValue(mContext,
                                "lastLoadResltNoticeTransSeq", ""),
                        tac);
            }
            while (hasMoreOrderForLoad) {
                System.err.println("dododododododododododo......."
                        + hasMoreOrderForLoad);
                // Cleared on every pass so a TAC from an earlier order cannot be reported for the
                // next one.
                tac = null;
                // The loop stops on any non-zero result, on an exception, or when a result notice
                // clears hasMoreOrderForLoad.
                ret = doCardLoad(cardType);
                if (ret != 0) {
                    break;
                }
            }
            exception = false;

        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (HttpAccessException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (QuinticException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The link is closed whatever happened. The Bluetooth card is powered off only if the
            // device lookup got as far as a sync handle.
            if (cardType == 0) {
                isoService.close();
            } else if (cardType == 1) {
                seService.close();
            } else if (cardType == 2 && syncDevice != null) {
                try {
                    syncDevice.smartCardPowerOff();
                } catch (QuinticException e) {
                    e.printStackTrace();
                }
            }
        }
        // A TAC outranks an exception. If the card write succeeded but the result post then threw,
        // tac is set and the task still returns 0. If a later pass threw after tac was reset, the
        // task returns 1.
        if (tac != null) {
            ret = 0;
        } else if (exception) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Returns 0 only when sendLoadResultNotice returns 0. Returns 1 on a PIN failure or a bad
     * response signature, and throws IOException when the server answers with a code other than
     * "00".
     */
    private int doCardLoad(int cardType) throws Sw1Sw2Exception,
            HttpTimeoutException, HttpStatusException, HttpAccessException,
            IOException, QuinticException {
        int ret;

        // Transaction money as 4 bytes in hex (8 hex digits), used as the amount argument of
        // init-for-load.
        String amount = BytesUtil.bytesToHex(BytesUtil.toBytes(
                CustomerApplication.orderOnPayInfo.getTransMoney(), 4));
        msg = "开始圈存初始化";
        publishProgress(101);
        byte[] initForLoadDataSig = null;
        // Every path verifies the PIN before init-for-load. A failed check returns 1 with msg set
        // and contacts no server.
        if (cardType == 0) {
            boolean isVerify = isoService.verifyPin(BytesUtil
                    .hexToBytes("123456"));
            if (!isVerify) {
                msg = "验证PIN码失败";
                return 1;
            }
            initForLoadDataSig = isoService.initForLoad((byte) 0x01,
                    BytesUtil.hexToBytes(amount),
                    BytesUtil.hexToBytes(CustomerApplication.orderOnPayInfo
                            .getTerminalId()));
        } else if (cardType == 1) {
            boolean isVerify = seService.verifyPin(BytesUtil
                    .hexToBytes("123456"));
            if (!isVerify) {
                msg = "验证PIN码失败";
                return 1;
            }
            initForLoadDataSig = seService.initForLoad((byte) 0x01,
                    BytesUtil.hexToBytes(amount),
                    BytesUtil.hexToBytes(CustomerApplication.orderOnPayInfo
                            .getTerminalId()));
            
        } else if (cardType == 2) {
            
            // The Bluetooth path sends raw APDUs, so success is judged from the status word, which
            // must be "9000".
            byte[] bleData = syncDevice.smartCardTransmission(StringUtil
                    .hexStringToByteArray("0020000003123456"));
            String resultStatus = StringUtil.getSWofApdu(bleData);
            if (!resultStatus.equals("9000")) {
                msg = "验证PIN码失败";
                return 1;
            }
            initForLoadDataSig = syncDevice
                    .smartCardTransmission(PBOCCommand
                            .initForLoad(
                                    (byte) 2,
                                    (byte) 0x01,
                                    BytesUtil.hexToBytes(amount),
                                    BytesUtil
                                            .hexToBytes(CustomerApplication.orderOnPayInfo
                                                    .getTerminalId())));
        }
        System.err.print("initForLoad=" + StringUtil.byteArrayToHexString(initForLoadDataSig));
        // The parsed fields (balance, transNo, random, keyVersion, algFlag, mac1) feed the load
        // request below.
        InitForLoad initForLoad = InitForLoad.parseFrom(BytesUtil
                .bytesToHex(initForLoadDataSig));

        // 向服务器发送数据
        msg = "上送圈存初始化响应";
        publishProgress(101);
        // The card's balance before the load, parsed from hex, is cached and also sent to the
        // server in decimal.
        CustomerApplication.cardInfo.setEpBalance(Integer.parseInt(
                initForLoad.balance, 16));

        LoadRequest loadRequest = new LoadRequest();

        loadRequest.setCharset(charset);
        loadRequest.setSignType(signType);
        
        loadRequest.setSpCode("80010001");
        loadRequest.setOrderNo(CustomerApplication.orderOnPayInfo.getOrderId());
        loadRequest.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
        loadRequest.setCityCode(CustomerApplication.cardInfo.getCityCode());
        loadRequest.setBalance(String
                .valueOf(CustomerApplication.cardInfo.getEpBalance()));

        // The padded hex amount is only logged. The request carries the decimal transaction money.
        amount = com.ellato.commons.util.StringUtil.leftPad(amount, 8, "0");
        LogHelper.d(TAG, "圈存金额:", amount);
        loadRequest.setAmount(String
                .valueOf(CustomerApplication.orderOnPayInfo.getTransMoney()));

        // The previous order id and TAC go with every request, so the server can match them
        // against its own record of the last load.
        loadRequest.setLastNo(MySharedPreferences.findValue(mContext,
                "lastLoadOrderId", ""));
        loadRequest.setLastTac(MySharedPreferences.findValue(mContext,
                "lastLoadOrderTac", ""));

        int payMode = CustomerApplication.orderOnPayInfo.getPayModeSelected();
        // For online payment the write result is marked unpaid or failed first, and becomes
        // success only once a MAC2 arrives.
        if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {

            loadRequest.setPwd(CustomerApplication.orderOnPayInfo
                    .getEncryptedOnlinePwd());
            loadRequest.setPayCard(CustomerApplication.orderOnPayInfo
                    .getOnLinePayCardId());
            CustomerApplication.orderOnPayInfo
                    .setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_UN_PAY_OR_PAY_FAILED);

        }
        loadRequest.setCounter(initForLoad.transNo);
        loadRequest.setRandom(initForLoad.random);
        loadRequest.setKeyVer(initForLoad.keyVersion);
        loadRequest.setAlgFlag(initForLoad.algFlag);
        loadRequest.setMac1(initForLoad.mac1);
        loadRequest.setMod(CustomerApplication.phoneInfo);

        // builderSignParam reads the fields already set, so signing must come after them and
        // before setSign.
        String sign = genSignature(loadRequest.builderSignParam());
        loadRequest.setSign(sign);

        String loadRequestStr = gson.toJson(loadRequest);

        // Read timeout of 15 seconds for the load post.
        HttpClientHelper.setReadTimeout(15000);
        byte[] respData = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/load/load.htm",
                loadRequestStr.getBytes());
        String respDataStr = new String(respData);

        LoadResponse loadResponse = gson.fromJson(respDataStr,
                LoadResponse.class);

        // A code other than "00" stops the loop and throws IOException. doInBackground's catch
        // then replaces this detailed msg with the exception text.
        if (!("00".equals(loadResponse.getRespCode()))) {
            msg = "服务器返回状态异常:" + loadResponse.getRespCode() + ","
                    + loadResponse.getRespMsg();
            System.err.print("receive mac2 with error");
            hasMoreOrderForLoad = false;
            throw new IOException("服务器返回状态异常");
        }

        // The payment is marked successful when a non-empty MAC2 is present, before the response
        // signature is checked.
        if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
            if (loadResponse.getMac2() != null
                    && loadResponse.getMac2().length() > 0) {
                CustomerApplication.orderOnPayInfo
                        .setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS);
            }
        }

        // The signature is verified over the raw response string, not over the parsed object.
        boolean signPass = verifySignature(respDataStr);
        if (!signPass) {
            ret = 1;
            msg = "签名数据异常！";
        } else {
            msg = "收到圈存数据";
            publishProgress(101);
            // This state is saved before the card write (order id, counter, transSeq, empty TAC).
            // It is what the recovery at the start of doInBackground looks for if the write is
            // interrupted.
            CustomerApplication.saveLastLoadRes(
                    "lastLoadOrderId",
                    CustomerApplication.orderOnPayInfo.getOrderId());
            CustomerApplication.saveLastLoadRes("lastOnlineTransId",
                    initForLoad.transNo);
            CustomerApplication.saveLastLoadRes(
                    "lastLoadResltNoticeTransSeq",
                    loadResponse.getTransSeq());// 更新transSeq
            CustomerApplication.saveLastLoadRes("lastLoadOrderTac",
                    "");
            // 将mac2写入电子钱包文件
            byte[] loadResult = null;

            // Trade time is the server's date and time hex strings joined, then converted to bytes
            // for credit-for-load.
            byte[] tradeTime = BytesUtil.hexToBytes(loadResponse.getTransDate()
                    + loadResponse.getTransTime());
            byte[] mac2 = BytesUtil.hexToBytes(loadResponse.getMac2());

            // Any failure while writing to the card is absorbed here. tac then stays null and the
            // result notice below still goes out with a null TAC.
            try {

                if (cardType == 0) {
                    loadResult = isoService.creditForLoad(tradeTime, mac2);
                    byte[] bBallance = isoService.getBalance();
                    String ballance = HexByteUtil.Bytes2HexString(bBallance);
                    CustomerApplication.cardInfo
                            .setEpBalance(Long.parseLong(ballance, 16));
                } else if (cardType == 1) {
                    loadResult = seService.creditForLoad(tradeTime, mac2);
                    byte[] bBallance = seService.getBalance();
                    String ballance = HexByteUtil.Bytes2HexString(bBallance);
                    CustomerApplication.cardInfo
                            .setEpBalance(Long.parseLong(ballance, 16));
                    // On the SE path the refreshed balance is also copied to the application-wide
                    // seBallance.
                    CustomerApplication.seBallance = CustomerApplication.cardInfo
                            .getEpBalance();
                } else if (cardType == 2) {
                    loadResult = syncDevice
                            .smartCardTransmission(PBOCCommand.creditForLoad(
                                    tradeTime, mac2));
                    // check status
                    String resultStatus = StringUtil.getSWofApdu(loadResult);
                    // The balance is re-read only after a "9000" status. The first 8 hex
                    // characters of the reply (4 bytes) are parsed as the balance.
                    if (resultStatus.equals("9000")) {

                        byte[] ret2 = syncDevice.smartCardTransmission(QuinticCommon
                                .stringToBytes("805C000204"));
                        
                        String ballance = HexByteUtil.Bytes2HexString(ret2).substring(0, 8);
                        
                        CustomerApplication.cardInfo
                                .setEpBalance(Long.parseLong(ballance, 16));
                    }

                }
                // The reply is parsed even after a non-"9000" status. A parse failure is caught
                // below and leaves tac null.
                CreditForLoad creditForLoad = CreditForLoad
                        .parseFrom(BytesUtil.bytesToHex(loadResult));
                tac = creditForLoad.tac;
                Log.e(TAG, "creditLoad.tac:" + creditForLoad.tac);

                LogHelper.d(TAG, "creditLoad=", creditForLoad);

            } catch (Sw1Sw2Exception e) {
                // the result notice below is still sent, without a TAC
            } catch (IOException e) {
                // the result notice below is still sent, without a TAC
            } catch (Exception e) {
                // the result notice below is still sent, without a TAC
            }

            // The method's result is the notice result, so a load without a TAC never returns 0.
            ret = sendLoadResultNotice(loadResponse.getTransSeq(), tac);
        }
        return ret;
    }

    /**
     * Returns 0 only when the server answers "00", the signature verifies, and a TAC was given. A
     * code other than "00" throws IOException, and success sets hasMoreOrderForLoad from the
     * response.
     */
    private int sendLoadResultNotice(String transSeq, String tac)
            throws HttpTimeoutException, HttpStatusException,
            HttpAccessException, IOException {

        int ret = 1;

        LoadResultRequest loadResultRequest = new LoadResultRequest();
        loadResultRequest.setCharset(charset);
        loadResultRequest.setSignType(signType);
        loadResultRequest.setTransSeq(transSeq);
        loadResultRequest.setLoginAct(CustomerApplication.userInfo.getUserName());
        loadResultRequest.setCityCode(CustomerApplication.cardInfo.getCityCode());
        loadResultRequest.setCardNo(CustomerApplication.cardInfo.getCardIdStr());

        // The TAC, possibly null, is saved before posting, so a failed post leaves it on record
        // for the next run.
        CustomerApplication.saveLastLoadRes("lastLoadOrderTac", tac);

        loadResultRequest.setTac(tac);

        String genSignature = genSignature(loadResultRequest
                .builderSignParam());
        loadResultRequest.setSign(genSignature);

        String loadResultRequestStr = gson.toJson(loadResultRequest);

        msg = "上送圈存确认数据";
        publishProgress(101);
        byte[] loadResultRespData = HttpClientHelper.doBytesPost(
                "http://203.0.113.10:9001/zs-business/load/result.htm", loadResultRequestStr.getBytes());

        String loadResultRespDataStr = new String(loadResultRespData);

        LoadResultResponse loadResultResponse = gson.fromJson(
                loadResultRespDataStr, LoadResultResponse.class);

        // Like the load request, an error code stops the loop and surfaces as an IOException in
        // doInBackground.
        if (!("00".equals(loadResultResponse.getRespCode()))) {
            msg = "服务器返回状态异常:" + loadResultResponse.getRespCode() + ","
                    + loadResultResponse.getRespMsg();
            hasMoreOrderForLoad = false;
            System.err.print("上送圈存确认数据，平台验证失败");
            throw new IOException("服务器返回状态异常");
        }

        // 验证签名
        boolean signPass = verifySignature(loadResultRespDataStr);
        if (!signPass) {
            msg = "签名数据错误！";
        } else {
            msg = "上送圈存确认完成";
            publishProgress(101);
            // Saved load state is cleared only once a TAC has been confirmed. Without one it stays
            // stored for a later recovery.
            if (tac != null) {
                CustomerApplication.clearLastLoadRes();
            }
            // A returned order number means another order is waiting. Its id and decimal amount
            // replace the shared order info that the next doCardLoad pass reads.
            if (loadResultResponse.getOrderNo() != null
                    && loadResultResponse.getOrderNo().length() > 0) {
                CustomerApplication.orderOnPayInfo
                        .setOrderId(loadResultResponse.getOrderNo());
                CustomerApplication.orderOnPayInfo.setTransMoney(Long
                        .parseLong(loadResultResponse.getAmt()));
                hasMoreOrderForLoad = true;
            } else {
                hasMoreOrderForLoad = false;
            }
            if (tac != null) {
                return 0;
            }
        }
        // Still 1 here if the signature failed or no TAC was sent, even though the server accepted
        // the notice.
        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Both branches send msg and the result to the Handler in the same way.
        if (result == 0) {
            MessageHandlerUtil.sendMessage(mHandler, msg, result);
        } else {
            MessageHandlerUtil.sendMessage(mHandler, msg, result);
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is 101 for every call made in this task.
        MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
    }

    /**
     * A checked exception for message-signature problems, with an optional detail message.
     */
    static class MsgSignException extends Exception {
        private static final long serialVersionUID = 943198731561334L;

        public MsgSignException() {
            super();
        }

        public MsgSignException(String detailMessage) {
            super(detailMessage);
        }
    }
}
