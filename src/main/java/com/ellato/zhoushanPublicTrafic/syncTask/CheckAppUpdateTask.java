/*
 * Asks the server whether a newer client version exists. doInBackground signs a
 * ClientCheckUpdateRequest carrying the current version, posts it to Constant.clientCheckUpdate
 * and checks the reply's code and signature. The parsed response is kept for onPostExecute, which
 * sends it when the result is 0 and msg otherwise.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.zs.biz.ClientCheckUpdateRequest;
import com.ellato.protocol.zs.biz.ClientCheckUpdateResponse;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

/**
 * 客户端检测更新：execute(handler, 当前版本号)；成功时以0发出ClientCheckUpdateResponse，超时254，其他失败255
 */
public class CheckAppUpdateTask extends BaseTask<Object, Integer, Integer> {
    private Handler mHandler;
    private ClientCheckUpdateResponse resp;

    public CheckAppUpdateTask(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        mHandler = (Handler) params[0];
        try {
            msg = "正在检测更新";
            ClientCheckUpdateRequest req = new ClientCheckUpdateRequest();
            req.setCharset(charset);
            req.setSignType(signType);
            // params[1] must be a String of digits such as "35"; anything Integer.valueOf cannot
            // parse ends in HANDLER_MSG_TYPE_EXCEPTION with "发生异常！".
            req.setCurVersion(Integer.valueOf((String) params[1]));
            req.setSign(genSignature(req.builderSignParam()));
            byte[] respBytes = HttpClientHelper.doBytesPost(Constant.clientCheckUpdate, gson.toJson(req).getBytes());
            resp = gson.fromJson(new String(respBytes), ClientCheckUpdateResponse.class);
            // Any code other than "00" is a failure, and it is checked before the signature, so a
            // failing reply shows the server's own message.
            if (!"00".equals(resp.getRespCode())) {
                msg = "检测更新失败：" + resp.getRespMsg();
                return Constant.HANDLER_MSG_TYPE_EXCEPTION;
            }
            if (!verifySignature(resp.builderSignParam())) {
                msg = "签名数据错误！";
                return Constant.HANDLER_MSG_TYPE_EXCEPTION;
            }
            return Constant.HANDLER_MSG_TYPE_SUCCESS;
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
}
