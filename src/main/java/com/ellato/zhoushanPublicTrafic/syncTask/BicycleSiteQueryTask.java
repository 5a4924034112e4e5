package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.zs.biz.BicycleSiteResponse;
import com.ellato.protocol.zs.biz.vo.BicycleSiteResp;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市公共自行车站点查询：execute(handler, 纬度, 经度)；成功时以0发出List&lt;BicycleSiteResp&gt;，失败为1
 */
public class BicycleSiteQueryTask extends BaseTask<Object, Integer, Integer> {
    private Handler mHandler;
    private List<BicycleSiteResp> list;

    /** 自行车站点查询请求 */
    public static class BicycleSiteRequest extends AbstractMessage {
        private double lat;
        private double lng;

        public BicycleSiteRequest() {
            super(MessageTypeEnum.BicycleSiteRequest.getCode());
        }

        @Override
        public Map<String, String> builderSignParam() {
            Map<String, String> paramMap = super.builderSignParam();
            paramMap.put("lat", String.valueOf(lat));
            paramMap.put("lng", String.valueOf(lng));
            return paramMap;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public BicycleSiteQueryTask(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        mHandler = (Handler) params[0];
        try {
            msg = "开始查询";
            BicycleSiteRequest req = new BicycleSiteRequest();
            req.setCharset(charset);
            req.setSignType(signType);
            req.lat = (Double) params[1];
            req.lng = (Double) params[2];
            req.setSign(genSignature(req.builderSignParam()));
            byte[] respBytes = HttpClientHelper.doBytesPost(Constant.bicycleSiteUrl, gson.toJson(req).getBytes());
            BicycleSiteResponse resp = gson.fromJson(new String(respBytes), BicycleSiteResponse.class);
            if (!"00".equals(resp.getRespCode())) {
                msg = "服务器返回状态异常:" + resp.getRespCode() + "," + resp.getRespMsg();
                return 1;
            }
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
