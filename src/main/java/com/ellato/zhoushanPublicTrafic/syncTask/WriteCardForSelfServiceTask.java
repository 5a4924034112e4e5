/*
 * Writes an opening record to a card on a background thread. It connects to the card, reads a
 * challenge, posts a signed open request, checks the signed reply, writes the returned APDU and
 * then reports the result to the server. Control runs from doInBackground to writeCardProcessing,
 * which uses prepareUpdateBinary and sendWriteCardResult. writeRes, starting at 1, carries the
 * outcome and becomes the task result, while msg holds the status text that the UI callbacks send.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.OpenYearCardRequest;
import com.ellato.protocol.zs.biz.OpenYearCardResponse;
import com.ellato.protocol.zs.biz.OpenYearCardResultRequest;
import com.ellato.protocol.zs.biz.OpenYearCardResultResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.model.YearCardInfoOnADF2;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 同步写卡任务
 */
public class WriteCardForSelfServiceTask extends BaseTask<Object, Integer,Integer> {

	private static final String TAG = WriteCardForSelfServiceTask.class.getSimpleName();

	protected TagIsoService isoService;

	private Handler mHandler;

	/**
	 * Outcome of the card write: 0 on success, 1 otherwise. It stays 1 unless the card answers the
	 * write with status 9000.
	 */
	private int writeRes = 1;

	public WriteCardForSelfServiceTask(Context context) {
		this.mContext = context;
	}


	/**
	 * 发送写卡结果
	 * 
	 * @param res
	 * @return 0 成功，1 失败
	 */
	private int sendWriteCardResult(int res) {
		// Stays 1 unless the server replies with code "00" and a valid signature. Every exception
		// is caught and also leaves 1.
		int ret = 1;
		try {
			// 上传写卡结果
			OpenYearCardResultRequest req = new OpenYearCardResultRequest();
			req.setCharset(charset);
			req.setSignType(this.signType);
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			req.setOpenType(String.valueOf(CustomerApplication.orderOnPayInfo.getSelfServiceType()));
			req.setOrderNo(CustomerApplication.orderOnPayInfo.getOrderId());
			req.setResult(String.valueOf(res));
			req.setLoginAct(CustomerApplication.userInfo.getUserName());
			
			// The signature covers parameters built from the fields set above, so it must come
			// after them and before the sign is attached.
			String sign =  super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.1:9001/zs-business/yearCard/result.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			
			OpenYearCardResultResponse resp = gson.fromJson(respText, OpenYearCardResultResponse.class);
			
			// A non-"00" code puts the server's message into msg and throws, and the IOException
			// catch turns that into a return of 1.
			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG,  resp);
						
		    boolean b = verifySignature(respText);
			if (!b) {
				msg = "签名数据错误！";
			}else {
				ret = 0;	
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/**
	 * 封装写卡指令
	 * 
	 * @param apduData
	 * @param serviceType
	 *            业务类型
	 * @return
	 */
	private String prepareUpdateBinary(String apduData, int  serviceType) {
		// For example, serviceType 2 with apduData "AABB" gives "04D6960A0EAABB". A serviceType
		// other than 0, 1 or 2 adds no byte between the command and the length.
		StringBuilder sb = new StringBuilder();
		sb.append("04D696"); // 写二进制文件ADF2开通命令
		if (serviceType == 1) {
			sb.append("00"); // 单边北
		} else if (serviceType == 2) {
			sb.append("0A");// 双边南
		}else if (serviceType == 0) {
			sb.append("1E");// 包年
		}
		// The length byte is fixed and does not depend on the length of apduData.
		sb.append("0E"); // 写长度
		sb.append(apduData);
		return sb.toString();
	}

	
	
	/**
	 * 写卡
	 * @param resp
	 * @return
	 */
	private int writeCardProcessing(OpenYearCardResponse resp) {
		int ok = 0;
		// With no tag, this returns before the try, so no result is reported to the server.
		if (isoService.getIsoTag() == null) {
			return writeRes;
		}
		try {
			msg = "开始执行写卡脚本";
			publishProgress(101);
			
			String apdu = prepareUpdateBinary(resp.getApdu(), CustomerApplication.orderOnPayInfo.getSelfServiceType() );
			
			byte[] temp = isoService.execute(HexByteUtil.HexString2Bytes(apdu));
			String res = StringUtil.byteArrayToHexString(temp);
			// Only the exact status "9000" counts as success, and any other reply sets 1.
			writeRes = !res.equals("9000") ? 1 : ok;

			System.err.println("开通结果........" + res);
			
			if (writeRes == 0 ) {
				// 保存写卡字节
				String s = HexByteUtil.Bytes2HexString(
						isoService.readBinary((byte) 0x16, 0x00, 0x28));
								
				// After a success the file is read back and parsed, so the shared card info
				// matches what was written.
				CustomerApplication.cardInfo.setYearCardInfo(YearCardInfoOnADF2.parseFrom(s)); 
			}
			
		} catch (Sw1Sw2Exception e1) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			// This runs even after an exception, so the server learns the outcome of every attempt
			// that reached the try. On failure, msg is replaced with the generic text.
			sendWriteCardResult(writeRes);
			if (writeRes != 0) {
				msg = "写卡失败";
			}
		}
		return writeRes;
	}
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		// Params must come in this order: Handler first, TagIsoService second.
		mHandler = (Handler) params[0];
		isoService = (TagIsoService) params[1];

		try {
			msg = "开始获取写卡脚本";
			publishProgress(101);
			
			 // Connecting and both selects must come before the challenge. The session stays open
			 // until finally, so the write goes to the same card.
			 isoService.connect();
			 
		    // select MF 3F00
			isoService.selectByName(HexByteUtil.HexString2Bytes("3F00"));
			
			 // select application
			isoService.selectByAid(HexByteUtil.HexString2Bytes("4D4F4E54484C592E504159"));

		     // 取随机数
			byte[] temp = isoService.executeGetData(StringUtil.hexStringToByteArray("0084000004"));

			
			OpenYearCardRequest req = new OpenYearCardRequest();
			req.setCharset(charset);
			req.setSignType(this.signType);
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			req.setOpenType(String.valueOf(CustomerApplication.orderOnPayInfo.getSelfServiceType()));
			req.setOrderNo(CustomerApplication.orderOnPayInfo.getOrderId());
			// The card's challenge reply is sent to the server as hex in the random field.
			req.setRandom(StringUtil.byteArrayToHexString(temp));
			
			String sign =  super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.1:9001/zs-business/yearCard/open.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			OpenYearCardResponse resp = gson.fromJson(respText, OpenYearCardResponse.class);
			
			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
		
			boolean b = verifySignature(respText);
			if (!b) {
				msg = "签名数据错误！";
				isoService.close();
				// A bad signature ends the task with 1 before any write.
				return 1;
			}
			// The return value is not used here, because the outcome reaches the caller through
			// writeRes.
			writeCardProcessing(resp);

		} catch (ConnectTimeoutException e) {
			msg = "连接超时！";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			msg = "连接超时！";
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			isoService.close();
		}
		// Any exception caught before the write leaves writeRes at its starting value of 1.
		return writeRes;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		} else {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Code 101 marks a status update that carries the current msg.
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}

}
