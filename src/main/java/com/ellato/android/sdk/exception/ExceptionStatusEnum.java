/*
 * Enumerates SDK-side and server-side error codes, each paired with a Chinese description.
 * ExecApdusThread passes a constant's code and description to its listener's failure callback.
 */
package com.ellato.android.sdk.exception;

/**
 * 异常状态码枚举
 */
public enum ExceptionStatusEnum {
	//sdk异常区
	UnknownError(300000,"未知错误"),
	NoSuchElement(300001,"安全元素不存在"),
	SecurityError(300002,"安全访问异常"),
	ApduSw12Error(300003,"卡片状态字异常"),
	AccessServerError(300005,"访问服务器异常"),
	
	//tsm返回异常
	SeIsBlackList(910006,"该终端已被加入黑名单"),
	
	AuthFailureTsm(920001,"多应用开放平台鉴权失败"),
	
	AuthFailureBiz(920002,"业务平台鉴权失败"),

	InterfaceDataWrong(920003,"接口数据有错"),

	;

	private int code;
	private String desc;

	private ExceptionStatusEnum(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Enum constants are single shared instances, so these setters change the value seen by every
	 * caller in the process.
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Scans values() in declaration order and returns the first matching description. A code that
	 * no constant has, such as 300004, gives an empty string rather than null.
	 */
	public static String getDescByCode(int code) {
		String name = "";
		for (ExceptionStatusEnum ps : ExceptionStatusEnum.values()) {
			if (ps.getCode() == code) {
				name = ps.getDesc();
				break;
			}
		}

		return name;
	}
}
