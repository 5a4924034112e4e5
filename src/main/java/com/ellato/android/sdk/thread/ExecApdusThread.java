/*
 * Runs a server-driven APDU loop on a background thread. Each round sends the exec-APDU endpoint a
 * request that describes the previous card exchange, receives a batch of indexed APDUs, and runs
 * them on the secure element. The loop repeats until a success response carries no list. The seid
 * and session id come from static Constants, and each response's session id is written back there.
 * The result goes to the listener's onSuccess or onFailure, and the connection is closed when run
 * ends.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;

import com.ellato.android.card.SEConnection;
import com.ellato.android.sdk.Constants;
import com.ellato.android.sdk.TsmService;
import com.ellato.android.sdk.exception.ExceptionStatusEnum;
import com.ellato.android.sdk.exception.TsmServiceException;
import com.ellato.commons.util.ByteUtil;
import com.ellato.commons.util.LogUtil;
import com.ellato.tsm.trans.protocol.ExecApdusACK;
import com.ellato.tsm.trans.protocol.ExecApdusRequest;
import com.ellato.tsm.trans.protocol.ExecStatusEnum;
import com.ellato.tsm.trans.protocol.vo.ApduIndex;
import com.ellato.tsm.trans.protocol.vo.CardPor;
import com.ellato.tsm.trans.protocol.vo.CommandList;
import com.ellato.tsm.trans.protocol.vo.ExecStatus;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * APDU指令序列处理线程
 */
public class ExecApdusThread extends BaseThread {
	private static final String TAG=ExecApdusThread.class.getSimpleName();
	
	private TsmService.IExecApdusListener listener;
	private SEConnection seConnection;
	private String appAid;
	private int commandType;
	
	public ExecApdusThread(Context context,TsmService.IExecApdusListener listener) {
		mContext = context;
		this.listener = listener;
	}

	/**
	 * Fills the fields before start so that run and request can read them. The command type serves
	 * as both the request id and the command-list id.
	 */
	public void execute(SEConnection seConnection,String appAid,int commandType){
		this.seConnection = seConnection;
		this.appAid = appAid;
		this.commandType = commandType;
		super.start();
	}

	@Override
	public void run() {
		ExecApdusACK ack = null;
		List<ApduIndex> apduList = null;
		int apduSize;
		String lastApdu = null;
		byte[] lastData = null;
		try {
			do {
				// Reports the size of the whole previous batch, or 0 on the first round, even if a
				// failing status word cut that batch short.
				apduSize = (apduList==null) ? 0 : apduList.size();
				ack = request(apduSize, lastApdu, lastData);
				// Stored before the status is checked, so every later request reuses the newest
				// session id.
				Constants.sessionId = ack.getSessionId();
				// Cleared so that a response with no list ends the loop.
				apduList = null;
				ExecStatus execStatus = ack.getExecStatus();
				if(execStatus.getStatusCode() == ExecStatusEnum.Success.getCode()){
					apduList = ack.getApduList();
					if(apduList != null){
						// Runs the commands in ApduIndex's natural order, whatever order the
						// response listed them in.
						Collections.sort(apduList);
						try{
						for (int i = 0; i < apduList.size(); i++) {
							ApduIndex apduIndex = apduList.get(i);
							String apdu = apduIndex.getApdu();
							lastApdu = apdu;
							if(apdu.startsWith("00A404")){
								// 重新打开应用
								seConnection.close();
								// The two hex digits after the header give the AID length. For
								// example, "00A4040007…" gives 7 bytes, so 14 hex characters from
								// offset 10 are used.
								int apduLen = Integer.parseInt(apdu.substring(8, 10), 16) * 2;
								byte[] apdu2 = ByteUtil.hexToBytes(apdu.substring(10, 10+apduLen));
								lastData = seConnection.selectByAid(apdu2);
							} else{
								byte[] apdu2 = ByteUtil.hexToBytes(apdu);
								lastData = seConnection.execute(apdu2);
								// A failing status word ends only this batch. Because apduList
								// stays non-null, the next request reports this command and its
								// response.
								if(!checkSw12(lastData)){
									break;
								}
							}
						}
						}catch(Exception e){
							// Tells the server which command failed before rethrowing. If this
							// request throws, its exception replaces the original one.
							request((apduList==null) ? 0 : apduList.size(), lastApdu, lastData);
							throw e;
						}
					}
				}else{
					LogUtil.d(TAG,"===服务器返回状态异常==="+execStatus.getStatusCode());
					Exception e = new Exception(execStatus.getStatusCode()+execStatus.getStatusDesc());
					listener.onFailure(execStatus.getStatusCode(),execStatus.getStatusDesc(),e);
					return;
				}
				LogUtil.d(TAG,"apduList========"+apduList);	
			} while (apduList!=null);
			listener.onSuccess();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.NoSuchElement;
			listener.onFailure(statusEnum.getCode(), statusEnum.getDesc(), e);
		} catch (SecurityException e) {
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.SecurityError;
			listener.onFailure(statusEnum.getCode(), statusEnum.getDesc(), e);
		} catch (TsmServiceException e) {
			// Raised by accessServer. Any other exception type maps to UnknownError.
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.AccessServerError;
			listener.onFailure(statusEnum.getCode(), statusEnum.getDesc(), e);
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionStatusEnum statusEnum = ExceptionStatusEnum.UnknownError;
			listener.onFailure(statusEnum.getCode(), statusEnum.getDesc(), e);
		} finally {
			seConnection.close();
		}

	}
	
	/**
	 * Attaches a CardPor only once a command has run. Its status field is the last four hex
	 * characters of the response, e.g. "…9000" gives "9000".
	 */
	private ExecApdusACK request(int apduSize,String lastApdu, byte[] lastData) throws TsmServiceException {
		ExecApdusRequest request = new ExecApdusRequest();
		request.setCommandId(commandType);
		request.setSeid(Constants.seid);
		request.setSessionId(Constants.sessionId);
		request.setTimeStamp(super.genTimeStamp());
		request.setUeprof("MO");
		CommandList commandList = new CommandList();
		commandList.setAppAID(appAid);
		commandList.setAppVersion("1.0");
		commandList.setCommandID(commandType);
		request.setCommandList(commandList);
		request.setCurrentAppAid(appAid);
		if(lastApdu!=null){
			CardPor cardPor = new CardPor();
			cardPor.setApduSum(""+apduSize);
			cardPor.setLastApdu(lastApdu);
			String s = ByteUtil.bytesToHex(lastData);
			cardPor.setLastData(s);
			cardPor.setLastApduSw(s.substring(s.length()-4));
			request.setCardPor(cardPor);
		}
		Gson gson = new Gson();
		String reqStr = gson.toJson(request);
		String respText = super.accessServer(Constants.urlExecAPDU, reqStr);
		ExecApdusACK ack = gson.fromJson(respText,ExecApdusACK.class);
		return ack;
	}

	/**
	 * Accepts a response ending in 90 00, or one whose second-to-last byte is 0x61. Null input or
	 * input shorter than two bytes returns false.
	 */
	public boolean checkSw12(byte[] resp) {
		boolean flag = false;
		if (resp != null && resp.length >= 2) {
			if ((resp[resp.length - 2] == (byte) 0x90 && resp[resp.length - 1] == (byte) 0x00)
					|| resp[resp.length - 2] == (byte) 0x61) {
				flag = true;
			}
		}
		return flag;
	}
}
