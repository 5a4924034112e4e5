/*
 * Holds the parameters of a request for information stored on the card: the application AID to
 * query, a query condition, the list order, and the page size and page number for paging, all kept
 * as strings. The constructor fixes the command type handed to BaseRequest. toString lists every
 * field for logging.
 */
package com.ellato.tsm.trans.protocol;

/**
 * 
 *	接口概述:获取卡内信息
 */
public class GetInformationRequest extends BaseRequest{

	//查询的应用AID
	private String appAid;	
	//查询条件
	private String queryCondition;	
	//查询的列表显示顺序
	private String listOrder;
	//请求返回列表的长度
	private String pageSize;
	//当前页数
	private String pageNumber;
	
	
	/**
	 * This is the only constructor, so every instance passes CardSapceInfo to the BaseRequest
	 * constructor, whatever fields are set later.
	 */
	public GetInformationRequest() {
		super(CommandType.CardSapceInfo);
	}

	public String getAppAid() {
		return appAid;
	}

	public void setAppAid(String appAid) {
		this.appAid = appAid;
	}

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public String getListOrder() {
		return listOrder;
	}

	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	@Override
	public String toString() {
		// Each field is written as "name=value" followed by a newline, and the closing bracket
		// comes after the last newline. A field that was never set prints as "null", because
		// StringBuffer appends null as that text.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()+"[");

		sb.append("appAid=").append(appAid).append("\n");
		sb.append("QueryCondition=").append(queryCondition).append("\n");
		sb.append("ListOrder=").append(listOrder).append("\n");
		sb.append("PageSize=").append(pageSize).append("\n");
		sb.append("PageNumber=").append(pageNumber).append("\n");
        sb.append("]");
		return sb.toString();
	}

}
