/*
 * Holds one payment application entry: its AID, label, priority label, priority byte, a record
 * number and a package name. The entry is filled either by parsing a directory entry with
 * disassemble or through the setters, and toBytes4PPSE writes it back out as bytes. disassemble
 * scans the array byte by byte for the next 0x61 entry and returns the offset where it stopped, so
 * a caller can pass that offset back to resume the scan.
 */
package com.solrilio.cash;

import com.zallerix.rfcepayment.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class PaymentApp {
	private byte priorID;
	private byte[] aid, label, priorLabel, apkPackge;
	private int recordNO = -1;
	
	/**
	 * Each length is read as one signed byte, so a length of 0x80 or more throws
	 * NegativeArraySizeException. Example: starting at 0 over 61 0B 4F 03 A0 00 01 50 02 41 42 87
	 * 01 05, the AID is A0 00 01, the label is 41 42, priorID is 05, and the return value is 13,
	 * the index of the last byte read. If no 0x61 appears at or after appObjLen, it returns
	 * appObj.length, or appObjLen when that is already at or past the end.
	 */
	public short disassemble(byte[] appObj, short appObjLen){
		short objectLength = appObjLen;
		for (int objectPtr = objectLength; objectPtr < appObj.length; objectPtr = objectLength) {
			objectLength = (short) (objectPtr + 1);
			switch (appObj[objectPtr]) {
			case Constants.IDENTIFIER:
				//跳过模板长度和ADF名称标签
				objectLength = (short) (objectLength + 2);
				//aid数据
				aid = new byte[appObj[objectLength]];
				System.arraycopy(appObj, (objectLength = (short) (objectLength + 1)), aid, 0, aid.length);
				objectLength = (short) (objectLength + aid.length);
				//应用标签（标签字节总是被跳过）
				objectLength = (short) (objectLength + 1);
				// The byte after the AID is consumed whether or not it is 0x50, so without a label
				// the 9F12 and 87 checks look one byte further on.
				if (appObj[objectLength - 1] == Constants.APP_LABEL) {
					label = new byte[appObj[objectLength]];
					System.arraycopy(appObj, (objectLength = (short) (objectLength + 1)),label, 0, label.length);
					objectLength = (short) (objectLength + label.length);
				}
				//优先级指示符
				if (appObj[objectLength]==Constants.APPLICATION_PRIOR_LABEL1) {
					objectLength = (short) (objectLength + 1);
					if (appObj[objectLength]==Constants.APPLICATION_PRIOR_LABEL2) {
						objectLength = (short) (objectLength + 1);
						priorLabel = new byte[appObj[(objectLength =(short) (objectLength + 1))-1]];
						System.arraycopy(appObj,objectLength , priorLabel, 0, priorLabel.length);
						objectLength = (short) (objectLength + priorLabel.length);
					}
				}
				//优先级标志
				if (appObj[objectLength]==Constants.APPLICATION_PRIOR_IDENTIFIER) {
					objectLength = (short) (objectLength + 1);
					objectLength = (short) (objectLength + 1);
					priorID = appObj[(objectLength = (short) (objectLength + 1))-1];
				}
				objectLength = (short) (objectLength - 1);
				return objectLength;
			default:
				break;
			}
		}
		return objectLength;
	}

	public String getAid() {
		return aid != null ? ByteUtil.byteArrayToHex(aid) : null;
	}

	public String getApkPackge() {
		if (apkPackge == null) {
			return null;
		}
		try {
			return new String(apkPackge, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return new String(apkPackge);
		}
	}

	/**
	 * label is not null-checked here or in getPriorLabel, so these getters throw
	 * NullPointerException while their field is unset.
	 */
	public String getLabel() {
		try {
			return new String(label, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return new String(label);
		}
	}

	public byte getPriorID(){
		return priorID;
	}

	public String getPriorLabel() {
		try {
			return new String(priorLabel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new String(priorLabel);
	}

	public int getRecordNO() {
		return recordNO;
	}

	public void setAid(String aid) {
		try {
			this.aid = ByteUtil.hexToByteArray(aid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAid(byte[] aid, int offset, int length) {
		this.aid = new byte[length];
		System.arraycopy(aid, offset, this.aid, 0, length);
	}

	public void setApkPackge(byte[] apkPackge) {
		this.apkPackge = apkPackge;
	}

	/**
	 * Truncates to 20 characters, not bytes, and encodes with the platform default charset, while
	 * getLabel decodes as UTF-8. Under a UTF-8 default, 20 CJK characters become 60 bytes.
	 */
	public void setLabel(String label) {
		if (label.length() > 20) {
			this.label = label.substring(0, 20).getBytes();
		} else {
			this.label = label.getBytes();
		}
	}

	public void setLabel(byte[] label, int offset, int length) {
		this.label = new byte[length];
		System.arraycopy(label, offset, this.label, 0, length);
	}

	public void setPriorID(byte priorID){
		this.priorID = priorID;
	}

	public void setPriorLabel(String priorLabel) {
		if (priorLabel.length() > 32) {
			this.priorLabel = priorLabel.substring(0, 32).getBytes();
		} else {
			this.priorLabel = priorLabel.getBytes();
		}
	}

	public void setRecordNO(int recordNO) {
		this.recordNO = recordNO;
	}

	/**
	 * Writes 4F, the AID length and the AID; then 50, the label length and the label; then 87 01
	 * and priorID. No 0x61 wrapper and no 9F12 element are written. An 8-byte AID with a 5-byte
	 * label gives 8+2+2+5+3 = 20 bytes. aid must already be set.
	 */
	public byte[] toBytes4PPSE(){
		byte[] label = this.label != null ? this.label : new byte[0];
		int i = 0, len = aid.length + 2 + 2 + label.length + 3;
		byte[] result = new byte[len];
		result[i] = Constants.ADF_LABEL_TAG;
		result[(i = i + 1)] = (byte)aid.length;
		System.arraycopy(aid, 0, result,(i = i + 1), aid.length);
		result[i + aid.length] = Constants.APPLICATION_LABEL_TAG;
		result[(i = (i + aid.length + 1))] = (byte)label.length;
		System.arraycopy(label, 0, result, (i = i + 1),label.length);
		result[i + label.length] = Constants.APPLICATION_PRIOR_IDENTIFIER;
		result[(i = (i + label.length + 1))] = 1;
		result[(i = i + 1)] = priorID;
		return result;
	}
}
