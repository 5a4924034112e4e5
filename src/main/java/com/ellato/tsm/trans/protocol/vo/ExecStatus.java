/*
 * Carries one execution result: a numeric status code, where 0 means success, and a text
 * description.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	执行状态，0 表示成功，见ExecStatusEnum
 */
public class ExecStatus {
	private int statusCode;
	private String statusDesc;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	@Override
	public String toString() {
		// Formats the status as code:description, so a status with no description prints as
		// 0:null.
		return statusCode + ":" + statusDesc;
	}
}
