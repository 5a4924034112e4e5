package com.ellato.tsm.trans.protocol;

/**
 *	接口概述:
 *	执行状态枚举类
 */
public enum ExecStatusEnum {

	Success(0, ""),
	//系统和数据
	SystemException(1000, "系统异常"),
	DatabaseFailure(1001, "数据库操作失败"),
	BizTimeout(1002, "业务处理时间超时"),
	EncryptionMachineFailure(1005, "加密机模块处理失败"),
	GenApduFailure(1007, "生成APDU失败"),
	NotRegistered(1010, "用户未注册"),
	DirectoryCreated(1012, "目录已创建"),
	//能力
	CardNoFreeSpace(1100, "用户卡片无可用空间"),
	SdNoFreeSpace(1101, "用户安全域无可用空间"),
	Appdownloaded(1102, "应用已下载至卡片"),
	//状态
	AppLocked(1200, "应用已被锁定"),
	AppUnlocked(1201, "应用已解锁"),
	NoDownload(1300, "应用不存在，用户未下载过该应用"),

	//扩展
	ApduSw12Error(1500, "卡片状态字异常"),
	
	//白名单和黑名单
	ProviderIsBlackList(910006, "提供商已被加入黑名单"),
	SeIsBlackList(910006, "该终端已被加入黑名单"),

	//交互操作
	AuthFailureTsm(920001, "多应用开放平台鉴权失败"),
	AuthFailureBiz(920002, "业务平台鉴权失败"),
    InterfaceDataWrong(920003, "接口数据有错"),
    
	;
	
	private int code;
	private String desc;
	
	private ExecStatusEnum(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
	
	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 根据状态码获取对应的描述，未找到时返回空串
	 * @param code
	 * @return
	 */
	public static String getDescByCode(int code) {
		String name = "";
		for(ExecStatusEnum personalStateEnum : ExecStatusEnum.values()){
			if(personalStateEnum.getCode() == code){
				name = personalStateEnum.getDesc();
				break;
			}
		}
		return name;
	}
}
