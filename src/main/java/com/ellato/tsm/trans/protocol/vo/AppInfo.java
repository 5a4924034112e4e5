package com.ellato.tsm.trans.protocol.vo;

import java.util.List;

/**
 * 
 *	类概述:
 *	应用信息
 */
public class AppInfo {
	/**应用AID（标准16进制串）*/
	private String appAid;//[0.1]
	/**应用类别*/
	private String appType;//[0.2]
	/**应用名称*/
	private String appName;//[0.3]
	/**应用版本*/
	private String appVersion;//[0.4]
	/**应用描述*/
	private String appDesc;//[0.5]
	/**应用提供者*/
	private String appProvider;//[0.6]
	/**应用下载量*/
	private String appDownloadCount;//[0.7]
	/**应用状态*/
	private String appStatus;//[0.8]
	/**应用发布日期*/
	private String appIssuingDate;//[0.9]
	
	/**应用最大NVM存储容量*/
	private int appNvm;//[0.10]
	/**应用最大ram存储容量*/
	private int appRam;//[0.11]
	/** 
	01 表下载
	02 表删除
	03 表锁定
	04 表解锁
	05 表更新*/
	private int operation;//[0.12]
	
	/**应用客户端*/
	private ClientInfo clientInfo;//[0.13]
	
	/**应用Logo图片地址*/
	private String appLogoURL;
	/** 版本描述 */
	private String remark;
	/**应用小卡片*/
	private String smallCardURL;
	//////////////////////////////////////////////////////////////////////////////
	/***截屏图片列表*/
	private List<Picture> pictureUrlList;
	

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()+"[");

		sb.append("").append(super.toString()).append("\n");
		
		sb.append("AppAid=").append(this.appAid).append("\n");
		sb.append("AppType=").append(this.appType).append("\n");
		sb.append("AppName=").append(appName).append("\n");
		sb.append("AppDesc=").append(appDesc).append("\n");
		sb.append("AppProvider=").append(appProvider).append("\n");
		sb.append("appDownloadCount=").append(appDownloadCount).append("\n");
		
		sb.append("appStatus=").append(appStatus).append("\n");
		sb.append("appIssuingDate=").append(appIssuingDate).append("\n");
		
		sb.append("appNvm=").append(appNvm).append("\n");
		sb.append("appRam=").append(appRam).append("\n");
		sb.append("operation=").append(this.operation).append("\n");

		sb.append("appLogoURL=").append(this.appLogoURL).append("\n");
		sb.append("smallCardURL=").append(smallCardURL).append("\n");
		sb.append("pictureUrlList=").append(pictureUrlList).append("\n");
        
        sb.append("]");
		return sb.toString();
	}


	/**
	 * @return the appAid
	 */
	public String getAppAid() {
		return appAid;
	}


	/**
	 * @param appAid the appAid to set
	 */
	public void setAppAid(String appAid) {
		this.appAid = appAid;
	}


	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}


	/**
	 * @param appType the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}


	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}


	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}


	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}


	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return the appDesc
	 */
	public String getAppDesc() {
		return appDesc;
	}


	/**
	 * @param appDesc the appDesc to set
	 */
	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}


	/**
	 * @return the appProvider
	 */
	public String getAppProvider() {
		return appProvider;
	}


	/**
	 * @param appProvider the appProvider to set
	 */
	public void setAppProvider(String appProvider) {
		this.appProvider = appProvider;
	}


	/**
	 * @return the appDownloadCount
	 */
	public String getAppDownloadCount() {
		return appDownloadCount;
	}


	/**
	 * @param appDownloadCount the appDownloadCount to set
	 */
	public void setAppDownloadCount(String appDownloadCount) {
		this.appDownloadCount = appDownloadCount;
	}


	/**
	 * @return the appStatus
	 */
	public String getAppStatus() {
		return appStatus;
	}


	/**
	 * @param appStatus the appStatus to set
	 */
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}


	/**
	 * @return the appIssuingDate
	 */
	public String getAppIssuingDate() {
		return appIssuingDate;
	}


	/**
	 * @param appIssuingDate the appIssuingDate to set
	 */
	public void setAppIssuingDate(String appIssuingDate) {
		this.appIssuingDate = appIssuingDate;
	}


	/**
	 * @return the appNvm
	 */
	public int getAppNvm() {
		return appNvm;
	}


	/**
	 * @param appNvm the appNvm to set
	 */
	public void setAppNvm(int appNvm) {
		this.appNvm = appNvm;
	}


	/**
	 * @return the appRam
	 */
	public int getAppRam() {
		return appRam;
	}


	/**
	 * @param appRam the appRam to set
	 */
	public void setAppRam(int appRam) {
		this.appRam = appRam;
	}

	
	/**
	 * @return the operation
	 */
	public int getOperation() {
		return operation;
	}


	/**
	 * @param operation the operation to set
	 */
	public void setOperation(int operation) {
		this.operation = operation;
	}
	

	/**
	 * @return the clientInfo
	 */
	public ClientInfo getClientInfo() {
		return clientInfo;
	}


	/**
	 * @param clientInfo the clientInfo to set
	 */
	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}


	/**
	 * @return the appLogoURL
	 */
	public String getAppLogoURL() {
		return appLogoURL;
	}


	/**
	 * @param appLogoURL the appLogoURL to set
	 */
	public void setAppLogoURL(String appLogoURL) {
		this.appLogoURL = appLogoURL;
	}


	/**
	 * @return the smallCardURL
	 */
	public String getSmallCardURL() {
		return smallCardURL;
	}


	/**
	 * @param smallCardURL the smallCardURL to set
	 */
	public void setSmallCardURL(String smallCardURL) {
		this.smallCardURL = smallCardURL;
	}


	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}


	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * @return the pictureUrlList
	 */
	public List<Picture> getPictureUrlList() {
		return pictureUrlList;
	}


	/**
	 * @param pictureUrlList the pictureUrlList to set
	 */
	public void setPictureUrlList(List<Picture> pictureUrlList) {
		this.pictureUrlList = pictureUrlList;
	}

}
