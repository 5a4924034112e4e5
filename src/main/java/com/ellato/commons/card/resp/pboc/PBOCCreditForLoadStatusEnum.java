/*
 * Maps card response status codes from the credit-for-load step to Chinese descriptions;
 * getDescByCode scans the constants and returns the text of the first one whose code equals the
 * given string.
 */
package com.ellato.commons.card.resp.pboc;

/**
 *  application loading
 */
public enum PBOCCreditForLoadStatusEnum {
	_6581("6581","内存错误"),
	_6700("6700","Lc长度错误"),
	_6882("6882","不支持安全报文"),
	_6901("6901","命令不接受(无效状态)"),
	_6985("6985","使用条件不满足"),
	_6D00("6D00","INS不支持或错误"),
	_6E00("6E00","CLA不支持或错误"),
	_6F00("6F00","数据无效"),
	_9302("9302","MAC无效");
	private String code;
	private String Desc;
	private PBOCCreditForLoadStatusEnum(String code,String name){
		this.code = code;
		this.Desc=name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return Desc;
	}
	public void setName(String name) {
		this.Desc = name;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "6d00" or a null status yields the empty string
	 * rather than an error.
	 */
	public static String getDescByCode(String status){
		String name = "";
		for (PBOCCreditForLoadStatusEnum e : PBOCCreditForLoadStatusEnum.values()) {
			if (e.getCode().equals(status)) {
				name = e.getName();
				break;
			}
		}
		return name;
	}
}
