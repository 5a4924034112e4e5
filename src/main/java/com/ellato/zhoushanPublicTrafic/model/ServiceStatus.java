/*
 * The state of one service on the card: its type code, whether it is active and its raw validity
 * date string, filled in by CardSelectedInfo from the year-card data.
 */
package com.ellato.zhoushanPublicTrafic.model;

public class ServiceStatus 
{
	/**
	 * Type codes that CardSelectedInfo assigns when it builds entries and that
	 * getServiceStatusByType searches by.
	 */
	public final static int SERVICE_TYPE_BIKE_RENT = 0;
	public final static int SERVICE_TYPE_PUTUOSHAN_YEAR_CARD = 1;
	public final static int SERVICE_TYPE_ZHUJIAJIAN_YEAR_CARD = 2;
	private int serviceType;//0-自行车租赁 1-普陀山年卡 2-朱家尖年卡
	private boolean serviceValid;
	private String serviceValidDate;
	
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public boolean isServiceValid() {
		return serviceValid;
	}
	public void setServiceValid(boolean serviceValid) {
		this.serviceValid = serviceValid;
	}
	public String getServiceValidDate() {
		return serviceValidDate;
	}
	public void setServiceValidDate(String serviceValidDate) {
		this.serviceValidDate = serviceValidDate;
	}

}
