/*
 * Logs in with the server on a background thread. It first works out the seid, then repeats login
 * requests; each returned APDU batch is run on the secure element and the last exchange is
 * reported back, until a success response carries no list. The seid and session id are stored in
 * static Constants, which ExecApdusThread reads. The first client info received is passed to
 * onServiceConnected, failures go to exceptionCaught, and the connection is closed when run ends.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ellato.android.card.SEConnection;
import com.ellato.android.sdk.Constants;
import com.ellato.android.sdk.TsmService;
import com.ellato.android.sdk.exception.ExceptionStatusEnum;
import com.ellato.android.sdk.exception.TsmServiceException;
import com.ellato.commons.util.ByteUtil;
import com.ellato.commons.util.LogUtil;
import com.ellato.tsm.trans.protocol.LoginOrRegister;
import com.ellato.tsm.trans.protocol.LoginOrRegisterACK;
import com.ellato.tsm.trans.protocol.vo.ApduIndex;
import com.ellato.tsm.trans.protocol.vo.CardPor;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.tsm.trans.protocol.vo.ExecStatus;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 登录鉴权认证-处理线程
 */
public class UserAuthThread extends BaseThread {
	private static final String TAG=UserAuthThread.class.getSimpleName();
	
	private TsmService tsmService;
	private TsmService.IServiceConnected mServiceConnected;//监听结果回调接口对象
	private SEConnection seConnection;
	
	public UserAuthThread(Context context,TsmService tsmService,TsmService.IServiceConnected mServiceConnected) {
		mContext = context;
		this.tsmService = tsmService;
		this.mServiceConnected = mServiceConnected;
	}
	
	/**
	 * Only the first argument is used, and it must be an SEConnection; otherwise the cast throws
	 * before the thread starts.
	 */
	public void execute(Object... args){
		seConnection = (SEConnection)args[0];
		super.start();
	}

	@Override
	public void run() {
		try {
			// SIM reads the seid from the card under the ISD AID, while eSE uses the device id. A
			// SecurityException thrown here ends in the SecurityError branch.
			switch(tsmService.getSeTypeEnum()){
			case SIM:
				//卡模式，获取seid
				byte[] seid = seConnection.getSeid(Constants.ISDAID);
				Constants.seid = ByteUtil.bytesToHex(seid);
				break;
			case eSE:
				//eSE模式，以手机唯一标识做seid
	 			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = tm.getDeviceId();
				Constants.seid = deviceId;
				break;
			}

			ClientInfo clientInfo = null;
			List<ApduIndex> apduList = null;
			String lastApdu = null;
			byte[] lastData = null;
			do{
				LoginOrRegister request = new LoginOrRegister();
				request.setCommandId(100001);
				request.setSeid(Constants.seid);
				request.setSessionId(Constants.sessionId);
				request.setUeprof(super.getUeprof());
				// apduList still holds the previous batch here, because it is cleared only after
				// the request is sent, so the full size of that batch is reported.
				if(lastApdu!=null){
					CardPor cardPor = new CardPor();
					cardPor.setApduSum(""+apduList.size());
					cardPor.setLastApdu(lastApdu);
					String s = ByteUtil.bytesToHex(lastData);
					cardPor.setLastData(s);
					// The last four hex characters are the response's final two bytes.
					cardPor.setLastApduSw(s.substring(s.length()-4));
					request.setCardPor(cardPor);
				}
				Gson gson = new Gson();
				String reqStr = gson.toJson(request);
				String respText = super.accessServer(Constants.urlUserAuth, reqStr);
				apduList = null;
				LoginOrRegisterACK reponse = gson.fromJson(respText, LoginOrRegisterACK.class);
				// Keeps only the first non-null client info; later rounds cannot replace it.
				if(clientInfo == null && reponse.getClientInfo() != null){
					clientInfo = reponse.getClientInfo();
				}
				Constants.sessionId = reponse.getSessionId();
				ExecStatus execStatus = reponse.getExecStatus();
				// Any nonzero code reports the server's code and description and ends the thread
				// without calling onServiceConnected.
				if(execStatus.getStatusCode() == 0){
					apduList = reponse.getApduList();
					if(apduList != null){
						Collections.sort(apduList);
						// Status words are not checked here. Every command in the batch runs, and
						// only an exception stops the batch.
						for (int i = 0; i < apduList.size(); i++) {
							String apdu = apduList.get(i).getApdu();
							lastApdu = apdu;
							try{
							if(apdu.startsWith("00A404")){
								// 重新打开应用
								seConnection.close();
								// The two hex digits after the header give the AID length; "…07"
								// means 14 hex characters starting at offset 10.
								int apduLen = Integer.parseInt(apdu.substring(8, 10), 16) * 2;
								byte[] apdu2 = ByteUtil.hexToBytes(apdu.substring(10, 10+apduLen));
								lastData = seConnection.selectByAid(apdu2);
							} else{
								byte[] apdu2 = ByteUtil.hexToBytes(apdu);
								lastData = seConnection.execute(apdu2);
							}
							}catch(IOException e){
								e.printStackTrace();
								throw e;
							}
						}
					}
				}else{
					LogUtil.d(TAG,"===服务器返回状态异常==="+execStatus.getStatusCode());
					Exception e = new Exception(execStatus.getStatusCode()+execStatus.getStatusDesc());
					mServiceConnected.exceptionCaught(execStatus.getStatusCode(), execStatus.getStatusDesc(), e);
					return;
				}
				LogUtil.d(TAG,"apduList========"+apduList);
			}while(apduList!=null);
			mServiceConnected.onServiceConnected(tsmService, clientInfo);
		}catch(NoSuchElementException e){
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.NoSuchElement;
			mServiceConnected.exceptionCaught(statusEnum.getCode(), statusEnum.getDesc(), e);
		}catch(SecurityException e){
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.SecurityError;
			mServiceConnected.exceptionCaught(statusEnum.getCode(), statusEnum.getDesc(), e);
		} catch (TsmServiceException e) {
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.AccessServerError;
			mServiceConnected.exceptionCaught(statusEnum.getCode(), statusEnum.getDesc(), e);
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.UnknownError;
			mServiceConnected.exceptionCaught(statusEnum.getCode(), statusEnum.getDesc(), e);
		} finally{
			// Runs on every exit path, including the early return after a server error.
			seConnection.close();
		}
	}

}
