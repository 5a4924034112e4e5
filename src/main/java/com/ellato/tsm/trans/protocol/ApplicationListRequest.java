/*
 * Request for a page of applications, passing CommandType.ApplicationListRequest as the command
 * id. The paging values and the downloaded filter are strings, so the page number and size go as
 * text such as "1" and "10" rather than as numbers.
 */
package com.ellato.tsm.trans.protocol;

/**
 *	接口概述:
 *	应用列表信息接口
 */
public class ApplicationListRequest extends BaseRequest {

	//当前页数
	private String pageNumber;
	//请求返回列表的长度
	private String pageSize;
	//是否已下载：1 已下载，2 全部
	private String isDownloaded;

	public ApplicationListRequest() {
		super(CommandType.ApplicationListRequest);
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getIsDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(String isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
}
