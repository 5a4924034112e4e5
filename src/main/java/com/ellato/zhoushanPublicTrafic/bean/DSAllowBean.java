/*
 * Plain holder, extending neither BaseReq nor BaseResp, for five strings: biz_icon_url, biz_name,
 * ses_id, login_name and target_biz_id. The setters store values as given, so null values pass
 * through unchanged.
 */
package com.ellato.zhoushanPublicTrafic.bean;

public class DSAllowBean {
	private String biz_icon_url;
	private String biz_name;
	private String ses_id;
	private String login_name;
	private String target_biz_id;
	public void setBiz_icon_url(String biz_icon_url) {
		this.biz_icon_url = biz_icon_url;
	}
	public void setBiz_name(String biz_name) {
		this.biz_name = biz_name;
	}
	public String getBiz_icon_url() {
		return biz_icon_url;
	}
	public String getBiz_name() {
		return biz_name;
	}
	public String getSes_id() {
		return ses_id;
	}
	public String getLogin_name() {
		return login_name;
	}
	public String getTarget_biz_id() {
		return target_biz_id;
	}
	public void setSes_id(String ses_id) {
		this.ses_id = ses_id;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public void setTarget_biz_id(String target_biz_id) {
		this.target_biz_id = target_biz_id;
	}
	
}
