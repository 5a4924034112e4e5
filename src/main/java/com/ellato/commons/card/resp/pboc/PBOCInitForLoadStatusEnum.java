/*
 * Gives the same code-to-description lookup for the initialize-for-load step; the setters change a
 * constant's code or text for every user of that constant.
 */
package com.ellato.commons.card.resp.pboc;

/**
 * init for loading
 */
public enum PBOCInitForLoadStatusEnum {
	_6581("6581","内存错误"),
	_6700("6700","Lc长度错误"),
	_6985("6985","使用条件不满足"),
	_6A80("6A80","功能不支持"),
	_6A86("6A86","P1 和 P2 参数不正确"),
	_6D00("6D00","INS不支持或错误"),
	_6E00("6E00","CLA不支持或错误"),
	_9403("9403","密钥索引不支持");
	private String code;
	private String Desc;
	private PBOCInitForLoadStatusEnum(String code,String name){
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
	 * An unknown code returns an empty string; for example, "9403" matches only after seven
	 * misses, since it is declared last.
	 */
	public static String getDescByCode(String status){
		String name = "";
		for (PBOCInitForLoadStatusEnum e : PBOCInitForLoadStatusEnum.values()) {
			if (e.getCode().equals(status)) {
				name = e.getName();
				break;
			}
		}
		return name;
	}
	
}
