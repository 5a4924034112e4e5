/*
 * Fetches a water, gas or electricity bill for an account in the background. doInBackground first
 * publishes a progress message, then builds and signs a BillQueryRequest, picks the endpoint and
 * response class from the bill type, posts the JSON and checks the reply's code and signature. On
 * success the parsed response kept in resp goes to the Handler; every other outcome sends msg with
 * its code (1, TIMEOUT or EXCEPTION) to the same Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.BillQueryGasResponse;
import com.ellato.protocol.zs.biz.BillQueryResponse;
import com.ellato.protocol.zs.biz.BillQueryWaterResponse;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.util.Map;

/**
 * 水电煤账单查询：execute(handler, 用户号, 账单类型Constant.BILL_TYPE_*)；
 * 成功时以0发出BillQueryWaterResponse/BillQueryGasResponse/BillQueryResponse
 */
public class BillQueryTask extends BaseTask<Object, Integer, Integer> {
    private Handler mHandler;
    private ResponseMessage resp;

    /** 账单查询请求 */
    public static class BillQueryRequest extends AbstractMessage {
        private String accountNo;
        private int billType;

        public BillQueryRequest() {
            super(MessageTypeEnum.BillQueryRequest.getCode());
        }

        @Override
        public Map<String, String> builderSignParam() {
            // Adds the account number and the bill type, as its decimal string, to the base sign
            // parameters.
            Map<String, String> paramMap = super.builderSignParam();
            paramMap.put("accountNo", accountNo);
            paramMap.put("billType", String.valueOf(billType));
            return paramMap;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public int getBillType() {
            return billType;
        }
    }

    public BillQueryTask(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        mHandler = (Handler) params[0];
        // The bill type is read before the try, so params[2] must be a Number; this cast is
        // outside the catch blocks.
        int type = ((Number) params[2]).intValue();
        try {
            msg = "正在查询账单";
            publishProgress(Constant.HANDLER_MSG_TYPE_ON_PROCESSING);
            BillQueryRequest req = new BillQueryRequest();
            req.setCharset(charset);
            req.setSignType(signType);
            req.accountNo = (String) params[1];
            req.billType = type;
            req.setSign(genSignature(req.builderSignParam()));
            // Electricity is the default: any type other than BILL_TYPE_WATER or BILL_TYPE_GAS
            // uses billElectricQueryUrl and BillQueryResponse.
            String url = Constant.billElectricQueryUrl;
            Class<? extends ResponseMessage> clazz = BillQueryResponse.class;
            if (type == Constant.BILL_TYPE_WATER) {
                url = Constant.billWaterQueryUrl;
                clazz = BillQueryWaterResponse.class;
            } else if (type == Constant.BILL_TYPE_GAS) {
                url = Constant.billGasQueryUrl;
                clazz = BillQueryGasResponse.class;
            }
            byte[] respBytes = HttpClientHelper.doBytesPost(url, gson.toJson(req).getBytes());
            resp = gson.fromJson(new String(respBytes), clazz);
            if (!"00".equals(resp.getRespCode())) {
                msg = "查询失败：" + resp.getRespMsg();
                return 1;
            }
            if (!verifySignature(resp.builderSignParam())) {
                msg = "签名数据错误！";
                return 1;
            }
            return 0;
        } catch (HttpTimeoutException e) {
            msg = "连接超时！";
            return Constant.HANDLER_MSG_TYPE_TIMEOUT;
        } catch (Exception e) {
            e.printStackTrace();
            msg = "发生异常！";
            return Constant.HANDLER_MSG_TYPE_EXCEPTION;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        MessageHandlerUtil.sendMessage(mHandler, result == 0 ? resp : msg, result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread after publishProgress and forwards the current msg with the
        // published code.
        MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
    }
}
