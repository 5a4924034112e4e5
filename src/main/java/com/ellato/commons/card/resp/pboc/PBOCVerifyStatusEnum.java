/*
 * Looks up Chinese descriptions for cardholder verification status codes by scanning the constants
 * in declaration order.
 */
package com.ellato.commons.card.resp.pboc;

/**
 * cardholder verification
 */
public enum PBOCVerifyStatusEnum {
	_6400("6400","标志状态位没变"),
	/**
	 * This description and the next one end with a trailing space, which getDescByCode returns as
	 * stored.
	 */
	_6983("6983","认证方法（个人识别码）锁定 "),
	_6984("6984","引用数据无效 "),
	_6A86("6A86","P1 和 P2 参数不正确"),
	_6A88("6A88","未找到引用数据"),
	_6D00("6D00","INS不支持或错误"),
	_6E00("6E00","CLA不支持或错误");
	private String code;
	private String Desc;
	private PBOCVerifyStatusEnum(String code,String name){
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
	 * Returns "" rather than null when nothing matches, so the result is never null.
	 */
	public static String getDescByCode(String status){
		String name = "";
		for (PBOCVerifyStatusEnum e : PBOCVerifyStatusEnum.values()) {
			if (e.getCode().equals(status)) {
				name = e.getName();
				break;
			}
		}
		return name;
	}
}
