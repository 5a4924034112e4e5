/*
 * Plain holder for a user account's profile: user name, phone, identity name and number, bound
 * card and an integration count. Each field starts as null or 0 and changes only through its
 * setter, with no validation.
 */
package com.ellato.zhoushanPublicTrafic.model;

public class UserInfo 
{
	private String userName;//用户名
	private String phone;
	private String identifyName;
	private String identifyNo;
	private String boundCard;
	private int integration;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getIntegration() {
		return integration;
	}
	public void setIntegration(int integration) {
		this.integration = integration;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBoundCard() {
		return boundCard;
	}
	public void setBoundCard(String boundCard) {
		this.boundCard = boundCard;
	}
	public String getIdentifyName() {
		return identifyName;
	}
	public void setIdentifyName(String identifyName) {
		this.identifyName = identifyName;
	}
	public String getIdentifyNo() {
		return identifyNo;
	}
	public void setIdentifyNo(String identifyNo) {
		this.identifyNo = identifyNo;
	}
	
}
