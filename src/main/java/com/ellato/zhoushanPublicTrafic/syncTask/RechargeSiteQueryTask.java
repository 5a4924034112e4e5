/*
 * Queries recharge sites near a position. doInBackground takes a Handler, a latitude and a
 * longitude, builds a signed request, posts it as JSON, then checks the response code and after
 * that the signature. On success the returned list is kept in a field and sent to the Handler with
 * result 0; any exception yields 1, and msg is sent instead.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.RechargeSiteRequest;
import com.ellato.protocol.zs.biz.RechargeSiteResponse;
import com.ellato.protocol.zs.biz.vo.RechargeSiteResp;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 充值站点查询异步类
 *
 */
public class RechargeSiteQueryTask extends   BaseTask<Object, Integer, Integer>{
	
	private static final String TAG = BicycleSiteQueryTask.class.getSimpleName();
	private List<RechargeSiteResp> list;
	private Handler mHandler;
	public RechargeSiteQueryTask(Context context){
		mContext = context;
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];
		double lat = (Double) params[1];//纬度
		double lng = (Double) params[2];//经度
		try{
			msg = "开始查询";
			publishProgress(101);
			RechargeSiteRequest req = new RechargeSiteRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setLat(lat);
			req.setLng(lng);
			//生成签名串
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			//使用HttpClient 发送post请求
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/siteQuery/recharge.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			RechargeSiteResponse resp = gson.fromJson(respText, RechargeSiteResponse.class);
			// The response code must be "00"; otherwise msg gets the code and text, and the thrown
			// IOException is caught below, so the task returns 1.
			if(!"00".equals(resp.getRespCode())){
				msg = "服务器返回状态异常:"+resp.getRespCode()+","+resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			//校验签名
			if(!verifySignature(respText)){
				msg = "签名校验失败";
				throw new IOException("签名校验失败");
			}
			list = resp.getList();
			return 0;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every catch falls through to here; for a timeout, msg still holds the start text.
		return 1;
	}
	
	@Override
	protected void onPostExecute(Integer result) {

		super.onPostExecute(result);
		if (result == 0) {
			// The object sent depends on the result: the site list on 0 and the msg string on 1,
			// so receivers must check the result before casting.
			MessageHandlerUtil.sendMessage(mHandler, list, result);
		}else{
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
