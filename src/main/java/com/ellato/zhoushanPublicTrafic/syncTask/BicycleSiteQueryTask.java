/*
 * Queries public bicycle stations near a coordinate on a background thread and reports the outcome
 * to a Handler. doInBackground builds a RechargeSiteRequest tagged with the bicycle message type,
 * signs it, posts its JSON to Constant.bicycleSiteUrl and parses the reply as a
 * BicycleSiteResponse. The station list and the error text are held in fields until onPostExecute
 * hands one of them to MessageHandlerUtil.sendMessage.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.zs.biz.BicycleSiteResponse;
import com.ellato.protocol.zs.biz.RechargeSiteRequest;
import com.ellato.protocol.zs.biz.vo.BicycleSiteResp;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市公共自行车站点查询：execute(handler, 纬度, 经度)；成功时以0发出List&lt;BicycleSiteResp&gt;，失败为1
 */
public class BicycleSiteQueryTask extends BaseTask<Object, Integer, Integer> {
    private Handler mHandler;
    private List<BicycleSiteResp> list;

    public BicycleSiteQueryTask(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        mHandler = (Handler) params[0];
        try {
            msg = "开始查询";
            // 报文与充值网点查询相同，消息类型为自行车站点查询
            RechargeSiteRequest req = new RechargeSiteRequest();
            req.setMessageType(MessageTypeEnum.BicycleSiteRequest.getCode());
            req.setCharset(charset);
            req.setSignType(signType);
            // params must be (Handler, Double, Double); a Float or Integer coordinate fails this
            // cast, which the catch turns into result 1 with "查询失败".
            req.setLat((Double) params[1]);
            req.setLng((Double) params[2]);
            // The signature is computed only after lat and lng are set, so the signed parameters
            // match what is sent.
            req.setSign(genSignature(req.builderSignParam()));
            byte[] respBytes = HttpClientHelper.doBytesPost(Constant.bicycleSiteUrl, gson.toJson(req).getBytes());
            BicycleSiteResponse resp = gson.fromJson(new String(respBytes), BicycleSiteResponse.class);
            if (!"00".equals(resp.getRespCode())) {
                msg = "服务器返回状态异常:" + resp.getRespCode() + "," + resp.getRespMsg();
                return 1;
            }
            // A missing list becomes an empty one before the signature check, so the handler
            // receives an empty list rather than null when there are no stations.
            if (resp.getList() == null) {
                resp.setList(new ArrayList<BicycleSiteResp>());
            }
            if (!verifySignature(resp.builderSignParam())) {
                msg = "签名数据错误！";
                return 1;
            }
            list = resp.getList();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            msg = "查询失败";
        }
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        MessageHandlerUtil.sendMessage(mHandler, result == 0 ? list : msg, result);
    }
}
