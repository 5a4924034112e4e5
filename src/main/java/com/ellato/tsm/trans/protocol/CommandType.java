package com.ellato.tsm.trans.protocol;

/**
 *	接口概述:
 *	接口命令列表
 */
public class CommandType {

	///////////////用户管理模块////////////////////////////////////
	/**用户认证 */
	public static final int UserAuthentication = 100001;
	/**用户注册 */
	public static final int Register = 100002;
	/**用户注销 */
	public static final int UnRegister = 100003;
/////////// 卡片管理模块////////////////////////////////
	/**卡片空间信息接口 */
	public static final int CardSapceInfo = 100004;
	/**应用列表信息接口 */
	public static final int ApplicationListRequest = 100005;
	/**安全域列表信息接口 */
	public static final int SdListRequest = 100006;
	/**应用详情接口 */
	public static final int ApplicationDetailRequest = 100007;
	
/////////// 应用锁定/解锁模块，提供用户注册、删除、个性化加载、应用下载/清除功能////////////////////////////////
	/**业务预定通知 */
	public static final int BusinessOrder = 100101;
	/**业务预定取消通知 */
	public static final int BusinessCancel = 100102;
	/**安全域创建接口 */
	public static final int SecurityDomainCreate = 100103;
	/**安全域删除接口 */
	public static final int SecurityDomainDelete = 100104;
	/**安全域密钥更新接口 */
	public static final int SecurityDomainUpdateKey = 100105;
	
	/**应用锁定接口 */
	public static final int AppLock = 100106;
	/**应用解锁接口 */
	public static final int AppUnlock = 100107;
	/**应用更新接口 */
	public static final int AppUpdate = 100108;
	
	/**安全域锁定接口 */
	public static final int SecurityDomainLock = 100109;
	/**安全域解锁接口 */
	public static final int SecurityDomainUnlock = 100110;
	
	
	/**
	 *个人化数据管理接口
	 */
	public static final int PersonalDataManage = 100115;

	/**
	 * 安全域同步接口
	 */
	public static final int SecurityDomainSync = 100114;
/////////// 应用管理模块，提供应用加载、删除功能////////////////////////////////
	/**
	 应用加载接口 
	 */
	public static final int LoadAppClientRequest = 100201;
	/**
	 安全域加载接口
	 */
	public static final int LoadClientRequest = 100202;
	/**
	 * 安全域删除/注销接口
	 */
	public static final int ClientDetail = 100203;
	
/////////// 应用评论模块，提供应用评论及评论信息查看功能////////////////////////////////
	/**
	 应用评论接口
	 */
	public static final int Comment =100301;
	/**
	 评论浏览接口 
	 */
	public static final int CommentBrowse =100302;

}
