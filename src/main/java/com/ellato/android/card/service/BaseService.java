package com.ellato.android.card.service;

import com.ellato.android.card.ICardInterface;
import com.ellato.android.card.exception.Sw1Sw2Exception;
import com.ellato.commons.util.BytesUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 基于智能卡基本操作达到的逻辑服务功能
 * 
 */
public class BaseService implements Serializable{
	
	private static final long serialVersionUID = -922364727452123523L;
	
	/**
	 * 打印日志标示
	 */
	public static final String TAG = BaseService.class.getSimpleName();
	
	/**
	 * 卡片操作接口
	 */
	public ICardInterface cardInterface;
	
	public BaseService() {
	}

	public BaseService(ICardInterface cardInterface) {
		this.cardInterface = cardInterface;
	}
	
	/**
	 * 连接卡片
	 * 
	 * @throws IOException
	 */
	public void connect() throws IOException {
		cardInterface.open();
	}
	
	/**
	 * 关闭卡片
	 */
	public void close() {
		cardInterface.close();
	}
	
	/**
	 * 销毁卡接口
	 */
	public void destroy(){
		cardInterface.destroy();
	}
	
	/**
	 * 选择文件
	 * 
	 * @param aid
	 * @return
	 * @throws IOException
	 */
	public byte[] selectByAid(byte... aid) throws IOException{
		return cardInterface.selectByAid(aid);
	}
	
	/**
	 * 选择文件
	 * 
	 * @param name
	 * @return
	 * @throws IOException
	 */
	public byte[] selectByName(byte... name) throws IOException{
		return cardInterface.selectByName(name);
	}

	/**
	 * 执行一条APDU指令
	 * 
	 * @param command 命令
	 * @return 返回结果
	 * @throws IOException
	 */
	public byte[] execute(byte[] command) throws IOException {
		return cardInterface.execute(command);
	}
	
	/**
	 * 执行一条APDU指令，并对返回数据进行校验
	 * 
	 * @param command 命令
	 * @throws Sw1Sw2Exception
	 * @throws IOException
	 */
	public byte[] executeGetData(byte[] command) throws Sw1Sw2Exception, IOException {
		byte[] returnBytes = execute(command);
		return checkRespGetData(returnBytes);
	}
	
	/**
	 * 检查卡片返回值，并返回中间返回的值
	 * 
	 * @param resp 返回值
	 * @return 中间返回数据
	 * @throws Sw1Sw2Exception
	 */
	public byte[] checkRespGetData(byte[] resp) throws Sw1Sw2Exception {
		if (resp == null || resp.length < 2) {
			throw new Sw1Sw2Exception("卡片返回状态异常!");
		}
		if ((byte) 0x90 != resp[resp.length - 2] || (byte) 0x00 != resp[resp.length - 1]) {
			Sw1Sw2Exception sw = new Sw1Sw2Exception("卡片返回状态异常:" + BytesUtil.bytesToHex(resp));
			sw.setSw1sw2(BytesUtil.bytesToHex(resp));
			throw sw;
		}
		return Arrays.copyOfRange(resp, 0, resp.length - 2);
	}
	
	/**
	 * 检查返回信息是否是0x90,0x00
	 * 
	 * @param resp 返回信息
	 * @return 正确时返回true
	 * @throws Sw1Sw2Exception
	 */
	public boolean checkSw12(byte[] resp) throws Sw1Sw2Exception {
		if (resp == null || resp.length < 2) {
			throw new Sw1Sw2Exception("卡片返回状态异常:" +BytesUtil.bytesToHex(resp));
		}
		if ((byte) 0x90 != resp[resp.length - 2] || (byte) 0x00 != resp[resp.length - 1]) {
			throw new Sw1Sw2Exception("卡片返回状态异常:" +BytesUtil.bytesToHex(resp));
		}
		return true;
	}
}
