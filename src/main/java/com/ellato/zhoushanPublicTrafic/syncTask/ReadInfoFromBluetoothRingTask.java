/*
 * Reads a bluetooth ring's smart card in the background and stores what it finds in static fields
 * of CustomerApplication. doInBackground powers the card on, sends fixed commands in order for the
 * public info, the balance and two sets of records, then powers the card off. Each stage sets msg
 * and publishes 101, which onProgressUpdate forwards to the Handler. The final 0 or 1 reaches the
 * Handler through onPostExecute.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import cn.symenia.quinticble.QuinticCommon;
import cn.symenia.quinticble.QuinticDevice;
import cn.symenia.quinticble.QuinticDeviceSync;
import cn.symenia.quinticble.QuinticException;

import com.ellato.android.card.pojo.CardRecord;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.commons.util.BytesUtil;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.util.Collections;

/**
 * 蓝环读卡异步类
 */
public class ReadInfoFromBluetoothRingTask extends BaseTask<Object, Integer, Integer> {

	
	private static final String TAG = ReadInfoFromBluetoothRingTask.class.getSimpleName();
	/**
	 * Taken from params[0] in doInBackground and used later by the progress and result callbacks,
	 * so callers must pass the Handler first and the device second.
	 */
	private Handler mHandler;
	
	
	public ReadInfoFromBluetoothRingTask(Context context){
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];
		QuinticDevice device = (QuinticDevice) params[1];
		try{
			//保存当前配对蓝环地址
			CustomerApplication.pariedDeviceAddr = device.getAddress();
			QuinticDeviceSync syncDevice = device.getDeviceSync();
			//1.上电
			msg = "正在上电...";
			publishProgress(101);
			syncDevice.smartCardPowerOn();
			//2.读公共信息文件
			msg = "正在读取信息...";
			publishProgress(101);
			
			// The reply to this command is discarded; it only has to be sent before the read
			// below.
			syncDevice
					.smartCardTransmission(StringUtil
							.hexStringToByteArray("00A40000021001"));
			String publicInfoHex = BytesUtil.bytesToHex(syncDevice.smartCardTransmission(QuinticCommon.stringToBytes("00B095001E")));
			PublicInfo publicInfo=PublicInfo.parseFrom(publicInfoHex.substring(0, publicInfoHex.length()-2));
			// The card id for online payment is read back from cardInfo just after this, so
			// setPublicInfo must come first.
			CustomerApplication.cardInfo.setPublicInfo(publicInfo);
			//3.设置用于线上支付的卡号
			CustomerApplication.orderOnPayInfo.setOnLinePayCardId(CustomerApplication.cardInfo.getCardIdStr());
			
			//4.读余额
			byte[] balanceBytes=syncDevice.smartCardTransmission(QuinticCommon
					.stringToBytes("805C000204"));
			// A null reply or one shorter than 6 bytes ends the task with result 1; otherwise the
			// first four bytes are parsed below.
			if (balanceBytes == null || balanceBytes.length < 6) {
				msg = "蓝牙卡读卡异常！";
				return 1;
			}
			String balanceHex=HexByteUtil.Bytes2HexString(balanceBytes);
			String epBalanceHex=balanceHex.substring(0, 8);
			// The first 8 hex characters are read as a base-16 number, so 000003E8 gives a balance
			// of 1000.
			long epBalance=Long.parseLong(epBalanceHex, 16);
			CustomerApplication.cardInfo.setEpBalance(epBalance);
			//5.读取交易纪录。清空。
			CustomerApplication.cardInfo.clearCardRecord();
			//①读取圈存记录
			for(byte i=01;i<10;i++){
				// Record number i goes between the fixed prefix and suffix. Both loops ask for
				// records 1 to 9 and add them to the same list, which is sorted afterwards.
				byte[] cmd=QuinticCommon.stringToBytes("00B2"+BytesUtil.byteToHex(i)+"C417");
				byte[] recordBytes=syncDevice
						.smartCardTransmission(cmd);
				// A record is kept only if it ends with 0x90 0x00 and its body is neither all 0x00
				// nor all 0xff; the first reply that fails this ends the loop.
				if(recordBytes[recordBytes.length-2] == (byte) 0x90
						&& recordBytes[recordBytes.length-1] == 0x00
						&& !StringUtil.arrayCompareWithByte(recordBytes, 0, recordBytes.length-2, (byte) 0x00)
						&& !StringUtil.arrayCompareWithByte(recordBytes, 0, recordBytes.length-2, (byte) 0xff)
				){
					CardRecord cardRecord=CardRecord.parseFrom(BytesUtil.bytesToHex(recordBytes));
					CustomerApplication.cardInfo.addCardRecord(cardRecord);
				}else{
					break;
				}
            }
			//②读取消费记录
			for(byte j=01;j<10;j++){
				byte[] cmd=QuinticCommon.stringToBytes("00B2"+BytesUtil.byteToHex(j)+"D417");
				byte[] recordBytes=syncDevice
						.smartCardTransmission(cmd);
				if(recordBytes[recordBytes.length-2] == (byte) 0x90
						&& recordBytes[recordBytes.length-1] == 0x00
						&& !StringUtil.arrayCompareWithByte(recordBytes, 0, recordBytes.length-2, (byte) 0x00)
						&& !StringUtil.arrayCompareWithByte(recordBytes, 0, recordBytes.length-2, (byte) 0xff)
				){
					CardRecord cardRecord=CardRecord.parseFrom(BytesUtil.bytesToHex(recordBytes));
					CustomerApplication.cardInfo.addCardRecord(cardRecord);
				}else{
					break;
				}
            }
			//交易记录排序
			Collections.sort(CustomerApplication.cardInfo.getList_trans_record());
			//6.清空状态
			CustomerApplication.cardInfo.clearServiceStatusListForSE();
			//7.设置为蓝环卡
			CustomerApplication.cardInfo.setCardPhicicalType(2);
			//8.下电
			msg = "正在下电...";
			publishProgress(101);
			device.getDeviceSync().smartCardPowerOff();
			msg ="信息读取成功！";
			return 0;
		}catch (QuinticException qe) {
			msg = "蓝牙卡读卡异常！";
			return 1;	
		} 

	}

	@Override
	protected void onPostExecute(Integer result) {

		super.onPostExecute(result);
		// Both branches send the same msg, so the receiver tells success from failure only by the
		// result code.
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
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
