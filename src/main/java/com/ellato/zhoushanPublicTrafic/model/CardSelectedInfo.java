/*
 * Holds the state of the card currently being read: its number, city, balances, physical type,
 * transaction records and per-service statuses. Setting the public info also sets the card number,
 * city code and overdue flag in one step. Setting the year-card info rebuilds the service status
 * list, so getServiceStatusByType gives results only after setYearCardInfo. Both lists are handed
 * out and taken in by reference, so a caller that changes a returned list changes this object.
 */
package com.ellato.zhoushanPublicTrafic.model;

import com.ellato.android.card.pojo.CardRecord;
import com.ellato.android.card.pojo.PublicInfo;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;

import java.util.ArrayList;
import java.util.List;

/**正在读取处理的卡**/
public class CardSelectedInfo
{
	public static final int CARD_TYPE_IC_CARD = 0;
	public static final int CARD_TYPE_SE_CARD = 1;
	public static final int CARD_TYPE_BLUETOOTH_RING = 2;
	
	private List<CardRecord> list_trans_record = new ArrayList<CardRecord>();
	private List<ServiceStatus> list_service_status = new ArrayList<ServiceStatus>();
	
	private PublicInfo publicInfo;
	private CardholderData cardHolder;
	private YearCardInfoOnADF2 yearCardInfo;
	
	private String cardIdStr;//公交卡卡号
	private int cardPhicicalType = CARD_TYPE_IC_CARD;
	
	private String cityCode;
	
	private long epBalance = 0;
	private long onlineBalanceStr = 0;
	private boolean isOverDue;
	
	/**
	 * Linear search that returns the first entry whose type matches, or null when none does, for
	 * example before setYearCardInfo has filled the list.
	 */
	public ServiceStatus getServiceStatusByType(int type){
		ServiceStatus ss=null;
		for(int i=0;i<list_service_status.size();i++){
			if(list_service_status.get(i).getServiceType()==type){
				ss=list_service_status.get(i);
				break;
			}
		}
		return ss;
	}
	
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public void clearCardRecord()
	{
		list_trans_record.clear();
	}
	
	public void addCardRecord(CardRecord cr)
	{
		list_trans_record.add(cr);
	}
	
	public int getCardPhicicalType() {
		return cardPhicicalType;
	}

	public void setCardPhicicalType(int cardType) {
		this.cardPhicicalType = cardType;
	}

	public String getCardIdStr() {
		return cardIdStr;
	}

	public void setCardIdStr(String cardIdStr) {
		this.cardIdStr = cardIdStr;
	}
	
	public long getEpBalance() {
		return epBalance;
	}

	public void setEpBalance(long epBalance) {
		this.epBalance = epBalance;
	}

	public long getOnlineBalanceStr() {
		return onlineBalanceStr;
	}

	public void setOnlineBalanceStr(long onlineBalanceStr) {
		this.onlineBalanceStr = onlineBalanceStr;
	}

	public List<CardRecord> getList_trans_record() {
		return list_trans_record;
	}

	public void setList_trans_record(List<CardRecord> list_trans_record) {
		this.list_trans_record = list_trans_record;
	}

	public List<ServiceStatus> getList_service_status() {
		return list_service_status;
	}

	public void setList_service_status(List<ServiceStatus> list_service_status) {
		this.list_service_status = list_service_status;
	}

	public PublicInfo getPublicInfo() {
		return publicInfo;
	}

	/**
	 * Sets three more fields from publicInfo, so publicInfo must be non-null, with appSerial,
	 * cityCode and an effectiveDate of at least two characters.
	 */
	public void setPublicInfo(PublicInfo publicInfo) {
		this.publicInfo = publicInfo;
		setCardIdStr(publicInfo.appSerial);
		setCityCode(publicInfo.cityCode);
		// Drops the first two characters and parses the rest as an int, e.g. "12345678" gives
		// 345678; a non-numeric remainder throws NumberFormatException after the card id and city
		// are already set.
		int validDate = Integer.parseInt(publicInfo.effectiveDate.substring(2));
		// Overdue only when strictly below CustomerApplication.currentPlatformDate; an equal value
		// still counts as valid.
		setOverDue(validDate  < CustomerApplication.currentPlatformDate);
	}

	public CardholderData getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(CardholderData cardHolder) {
		this.cardHolder = cardHolder;
	}

	public YearCardInfoOnADF2 getYearCardInfo() {
		return yearCardInfo;
	}

	public boolean isOverDue() {
		return isOverDue;
	}

	public void setOverDue(boolean isOverDue) {
		this.isOverDue = isOverDue;
	}

	public void clearServiceStatusListForSE()
	{
		list_service_status.clear();
	}
	
	/**
	 * Replaces the whole service status list, including any list given to setList_service_status;
	 * ycoa must be non-null and have all three marks set.
	 */
	public void setYearCardInfo(YearCardInfoOnADF2 yearCardInfo) {
		this.yearCardInfo = yearCardInfo;
		addServiceStatusToList(this.yearCardInfo);
	}

	private void addServiceStatusToList(YearCardInfoOnADF2 ycoa)
	{
		// Clearing first keeps exactly three entries, in the order bike rent, Putuo, Zhujiajian,
		// however often the year-card info is set.
		list_service_status.clear();
		
		ServiceStatus bick_rent_service = new ServiceStatus();
		bick_rent_service.setServiceType(ServiceStatus.SERVICE_TYPE_BIKE_RENT);
		// A service is valid only when its mark equals "02"; any other mark gives false, and the
		// effective date is copied unchanged.
		bick_rent_service.setServiceValid(ycoa.bicycleMark.equals("02"));
		bick_rent_service.setServiceValidDate(ycoa.bicycleEffectiveDate);
		list_service_status.add(bick_rent_service);
		
		ServiceStatus putuoshan_year_card_service = new ServiceStatus();
		putuoshan_year_card_service.setServiceType(ServiceStatus.SERVICE_TYPE_PUTUOSHAN_YEAR_CARD);
		putuoshan_year_card_service.setServiceValid(ycoa.puTuoMark.equals("02"));
		putuoshan_year_card_service.setServiceValidDate(ycoa.puTuoEffectiveDate);
		list_service_status.add(putuoshan_year_card_service);
		
		ServiceStatus zhujiajian_year_card_service = new ServiceStatus();
		zhujiajian_year_card_service.setServiceType(ServiceStatus.SERVICE_TYPE_ZHUJIAJIAN_YEAR_CARD);
		zhujiajian_year_card_service.setServiceValid(ycoa.zhuJiaMark.equals("02"));
		zhujiajian_year_card_service.setServiceValidDate(ycoa.zhuJiaEffectiveDate);
		list_service_status.add(zhujiajian_year_card_service);
	}
}
