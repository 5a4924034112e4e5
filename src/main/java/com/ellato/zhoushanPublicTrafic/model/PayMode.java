/*
 * Describes one payment option, with its type, display name, icon resource and rate, and orders
 * options by rate. The static arrays are indexed by the PAY_MODE_* codes 0 to 5, so
 * payNames[PAY_MODE_ALI_PAY] and payImgUrls[PAY_MODE_ALI_PAY] belong to the same option, and
 * PAY_MODE_NUM equals their length.
 */
package com.ellato.zhoushanPublicTrafic.model;

import com.ellato.zhoushanPublicTrafic.R;

public class PayMode implements Comparable
{
	public static final int PAY_MODE_NUM = 6;
	public static final int[] payImgUrls = { R.drawable.onlinepay64, R.drawable.baidupay64, R.drawable.zhifubao64,R.drawable.weixin64,R.drawable.unionpay64,R.drawable.icbcpay64};
	public static final String[] payNames = {"联机账户支付","百度支付","支付宝支付","微信支付","银联支付","工行支付"};
	public static int PAY_MODE_UNSELECTED = -1;
	public static int PAY_MODE_ONLINE_PAY = 0;//余额增值,联机账户支付
	public static int PAY_MODE_BAIDU_PAY = 1;
	public static int PAY_MODE_ALI_PAY = 2;
	public static int PAY_MODE_WEIXIN_PAY = 3;
	public static int PAY_MODE_UNION_PAY = 4;
	public static int PAY_MODE_ICBC_PAY = 5;
	
	private int payType;
	private String payName;
	private int payImgUrl;
	private Double payRates;
	//getters and setters
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}
	public int getPayImgUrl() {
		return payImgUrl;
	}
	public void setPayImgUrl(int payImgUrl) {
		this.payImgUrl = payImgUrl;
	}
	public Double getPayRates() {
		return payRates;
	}
	public void setPayRates(Double payRates) {
		this.payRates = payRates;
	}
	
	/**
	 * Sorts by rising payRates: if this rate is 0.6 and the other is 0.3 the result is 1, so this
	 * option sorts after; equal rates or an argument that is not a PayMode give 0.
	 */
	@Override
	public int compareTo(Object o) {
		int result = 0;
		if(o instanceof PayMode)
		{
			PayMode pm = (PayMode)o;
			if(pm.getPayRates() > this.getPayRates())
			{
				result = -1;
			}
			else if(pm.getPayRates() < this.getPayRates())
			{
				result = 1;
			}
		}
		return result;
	}
}
