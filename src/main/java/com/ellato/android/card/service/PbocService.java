package com.ellato.android.card.service;

import com.ellato.android.card.CardInterface_SE;
import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.android.card.pojo.CardRecord;
import com.ellato.android.card.pojo.IssueInfo;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.commons.card.PBOCCommand;
import com.ellato.commons.util.BytesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PbocService extends BaseService {

	private static final long serialVersionUID = -654231589534786211L;

	public byte[] getAtr() {
		return cardInterface.getAtr();
	}

	/**
	 * 选择指定AID后从卡片中读取SEID信息，读取后关闭通道。
	 * 
	 * @param aid
	 * @return SEID数据
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getSeid(byte[] aid) throws Sw1Sw2Exception, IOException {
		cardInterface.selectByAid(aid);
		byte[] command = new byte[5];
		command[0] = (byte) 0x80;
		command[1] = (byte) 0xCA;
		command[3] = (byte) 0x44;
		command[4] = (byte) 0x0F;
		byte[] data = cardInterface.execute(command);

		((CardInterface_SE) cardInterface).closeChannel();

		if (data.length <= 2)
			throw new IOException("卡片读取错误");
		byte[] seTag = new byte[2];
		System.arraycopy(data, 0, seTag, 0, seTag.length);
		byte[] length = new byte[1];
		System.arraycopy(data, 2, length, 0, length.length);
		byte[] seidTag = new byte[1];
		System.arraycopy(data, 3, seidTag, 0, seidTag.length);
		byte[] seidLength = new byte[1];
		System.arraycopy(data, 4, seidLength, 0, seidLength.length);
		byte[] seid = new byte[seidLength[0]];
		System.arraycopy(data, 5, seid, 0, seid.length);
		return seid;
	}

	/**
	 * 获取05短文件信息
	 * 
	 * @return 05短文件信息
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getIssue05() throws Sw1Sw2Exception, IOException {
		return readBinary((byte) 0x05, 0, 0x1E);
	}

	/**
	 * 获取05短文件信息
	 * 
	 * @return IssueInfo对象
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public IssueInfo getIssueInfo() throws Sw1Sw2Exception, IOException {
		return IssueInfo.parseFrom(BytesUtil.bytesToHex(getIssue05()));
	}

	/**
	 * 获取15短文件信息
	 * 
	 * @return 15短文件信息
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getPublic15() throws IOException, Sw1Sw2Exception {
		return readBinary((byte) 0x15, 0, 0x1E);
	}

	/**
	 * 获取15短文件信息
	 * 
	 * @return PublicInfo对象
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public PublicInfo getPublicInfo() throws IOException, Sw1Sw2Exception {
		return PublicInfo.parseFrom(BytesUtil.bytesToHex(getPublic15()));
	}

	/**
	 * 验证用户密码
	 * 
	 * @param pin
	 * @return 验证通过返回true
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public boolean verifyPin(byte[] pin) throws Sw1Sw2Exception, IOException {
		byte[] data = this.execute(PBOCCommand.verifyPin(pin));
		return checkSw12(data);
	}

	/**
	 * 获取随机数
	 * 
	 * @param len
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getChallenge(int len) throws Sw1Sw2Exception, IOException {
		return executeGetData(PBOCCommand.getChallenge(len));
	}

	/**
	 * 获取响应数据
	 * 
	 * @param len
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getResponse(int len) throws Sw1Sw2Exception, IOException {
		return executeGetData(PBOCCommand.getResponse(len));
	}

	/**
	 * 查询钱包余额
	 * 
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] getBalance() throws Sw1Sw2Exception, IOException {
		return executeGetData(PBOCCommand.getBalance((byte) 0x02));
	}

	/**
	 * 电子现金圈存初始化
	 * 
	 * @param keyIndex
	 *            用户选择的电子现金PBOC密钥索引
	 * @param transAmount
	 *            指令中包含的请求加载的金额
	 * @param terminalNo
	 *            用于标识正在处理该电子现金交易的POS或其他系统的终端机编号
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] initForLoad(byte keyIndex, byte[] transAmount, byte[] terminalNo)
			throws Sw1Sw2Exception, IOException {
		return executeGetData(PBOCCommand.initForLoad((byte) 0x02, keyIndex, transAmount, terminalNo));
	}

	/**
	 * 圈存
	 * 
	 * @param tradeTime
	 *            系统当前日期+时间
	 * @param mac2
	 *            卡片在圈存计算过程中产生的MAC
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] creditForLoad(byte[] tradeTime, byte[] mac2) throws Sw1Sw2Exception, IOException {
		if (tradeTime == null || tradeTime.length != 7) {
			throw new IllegalArgumentException("交易时间参数有误！");
		}
		if (mac2 == null || mac2.length != 4) {
			throw new IllegalArgumentException("MAC2参数有误！");
		}
		return executeGetData(PBOCCommand.creditForLoad(tradeTime, mac2));
	}

	/**
	 * 电子现金消费/取现初始化
	 * 
	 * @param p2
	 *            指令P2参数
	 * @param keyIndex
	 *            用户选择的电子现金PBOC密钥索引
	 * @param transAmount
	 *            指令中包含的请求交易的金额
	 * @param terminalNo
	 *            用于标识正在处理该电子现金交易的POS或其他系统的终端机编号
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] initForPurchase(byte p2, byte keyIndex, byte[] transAmount, byte[] terminalNo)
			throws Sw1Sw2Exception, IOException {
		if (transAmount == null || transAmount.length != 4) {
			throw new IllegalArgumentException("交易金额参数有误！");
		}
		if (terminalNo == null || terminalNo.length != 6) {
			throw new IllegalArgumentException("终端机编号参数有误！");
		}
		return executeGetData(PBOCCommand.initForPurchase(p2, keyIndex, transAmount, terminalNo));
	}

	/**
	 * 消费/取现指令
	 * 
	 * @param terminalTransNo
	 *            终端交易序号
	 * @param tradeTime
	 *            终端系统的当前日期+时间
	 * @param mac1
	 *            CAD中PBOC电子现金应用在分散出的过程密钥下产生的MAC
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] debitForPurchase(byte[] terminalTransNo, byte[] tradeTime, byte[] mac1)
			throws Sw1Sw2Exception, IOException {
		if (terminalTransNo == null || terminalTransNo.length != 4) {
			throw new IllegalArgumentException("终端交易序号参数有误！");
		}
		if (tradeTime == null || tradeTime.length != 7) {
			throw new IllegalArgumentException("交易日期+时间参数有误！");
		}
		if (mac1 == null || mac1.length != 4) {
			throw new IllegalArgumentException("MAC2参数有误！");
		}
		return executeGetData(PBOCCommand.debitForPurchase(terminalTransNo, tradeTime, mac1));
	}

	/**
	 * 获取圈存记录，跳过空记录
	 * 
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public List<byte[]> getLoadRecord() throws Sw1Sw2Exception, IOException {
		List<byte[]> records = new ArrayList<byte[]>();
		byte[] resp;
		for (byte i = 1; i < 11; i++) {
			try {
				resp = readRecord(0x1A, i);
				if (0 != resp[1])
					records.add(resp);
			} catch (Sw1Sw2Exception se) {
				break;
			}
		}
		return records;
	}

	/**
	 * 获取圈存记录
	 * 
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public List<CardRecord> getLoadRecordInfo() throws Sw1Sw2Exception, IOException {
		List<CardRecord> result = new ArrayList<CardRecord>();
		List<byte[]> records = getLoadRecord();
		for(byte[] b :records){
			result.add(CardRecord.parseFrom(BytesUtil.bytesToHex(b)));
		}
		return result;
	}

	/**
	 * 获取本地消费/取现记录，跳过空记录
	 * 
	 * @return
	 * @throws IOException
	 */
	public List<byte[]> getLocalRecord() throws IOException {
		List<byte[]> records = new ArrayList<byte[]>();
		byte[] resp;
		for (byte i = 1; i <= 10; i++) {
			try {
				resp = readRecord(0x18, i);
				if (0 != resp[1])
					records.add(resp);
			} catch (Sw1Sw2Exception se) {
				break;
			}
		}
		return records;
	}

	/**
	 * 获取本地消费/取现记录
	 * 
	 * @return CardRecord对象的List集合
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public List<CardRecord> getLocalRecordInfo() throws Sw1Sw2Exception, IOException {
		List<CardRecord> result = new ArrayList<CardRecord>();
		List<byte[]> records = getLocalRecord();
		for(byte[] b :records){
			result.add(CardRecord.parseFrom(BytesUtil.bytesToHex(b)));
		}
		return result;
	}

	/**
	 * 获取非本地消费/取现记录，跳过空记录
	 * 
	 * @return
	 * @throws IOException
	 */
	public List<byte[]> getDistanceRecord() throws IOException {
		List<byte[]> records = new ArrayList<byte[]>();
		byte[] resp;
		for (byte i = 1; i <= 10; i++) {
			try {
				resp = readRecord(0x10, i);
				if (0 != resp[1])
					records.add(resp);
			} catch (Sw1Sw2Exception se) {
				break;
			}
		}
		return records;
	}

	/**
	 * 获取非本地消费/取现记录
	 * 
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public List<CardRecord> getDistanceRecordInfo() throws Sw1Sw2Exception, IOException {
		List<CardRecord> result = new ArrayList<CardRecord>();
		List<byte[]> records = getDistanceRecord();
		for(byte[] b :records){
			result.add(CardRecord.parseFrom(BytesUtil.bytesToHex(b)));
		}
		return result;
	}

	/**
	 * 读记录
	 * 
	 * @param sfi
	 * @param index
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] readRecord(int sfi, int index) throws Sw1Sw2Exception, IOException {
		byte[] apdu = PBOCCommand.readRecord(sfi, index);
		return executeGetData(apdu);
	}

	/**
	 * 读二进制文件
	 * 
	 * @param sfi
	 *            短文件标识
	 * @param offset
	 *            起始读取位置
	 * @param len
	 *            读取长度
	 * @return
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] readBinary(byte sfi, int offset, int len) throws Sw1Sw2Exception, IOException {
		byte[] apdu = PBOCCommand.readBinary(sfi, offset, len);
		return executeGetData(apdu);
	}

	/**
	 * 更新二进制文件
	 * 
	 * @param sfi
	 *            短文件标识
	 * @param offset
	 *            起始写入位置
	 * @param data
	 *            写入正文内容
	 * @return 返回执行结果
	 * @throws IOException
	 * @throws Sw1Sw2Exception
	 */
	public byte[] updateBinary(byte sfi, int offset, byte... data) throws IOException,
			Sw1Sw2Exception {
		byte[] apdu = PBOCCommand.updateBinary(true, sfi, offset, data);
		return executeGetData(apdu);
	}

	/**
	 * 更新记录文件
	 * 
	 * @param sfi
	 *            短文件标识
	 * @param offset
	 *            起始写入位置
	 * @param data
	 *            写入正文内容
	 * @return 返回执行结果
	 * @throws IOException
	 * @throws Sw1Sw2Exception
	 */
	public byte[] updateRecord(byte sfi, int offset, byte... data) throws IOException,
			Sw1Sw2Exception {
		byte[] apdu = PBOCCommand.updateRecord(true, sfi, offset, data);
		return executeGetData(apdu);
	}
}
