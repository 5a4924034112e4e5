/*
 * Wraps a secure element, either a SIM card or an embedded SE, as a PBOC card service. Each
 * constructor opens a CardInterface_SE channel and stores it as the inherited cardInterface. This
 * object registers itself as that channel's callback and forwards the connection event to the
 * caller's ICallback. getVersion reports the version of whichever smart card service package is
 * installed.
 */
package com.ellato.android.card.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.ellato.android.card.CardInterface_SE;

/**
 * 安全元件智能卡服务，包括硬SIM卡和eSE卡
 */
public class SeService extends PbocService  implements CardInterface_SE.ICallback{

	private static final long serialVersionUID = -654231589534786211L;
	
	/** 单例服务 */
	private static SeService instance;
	
	/**
	 * Only the first call creates the instance; later calls return that same object and ignore
	 * their ctx and cb arguments.
	 */
	public static SeService getInstance(Context ctx,ICallback cb)
	{
		if (instance==null)
			instance = new SeService(ctx, cb);
		
		return instance;
	}
	/**
	 * 安全元件连接回调
	 */
	public interface ICallback
	{
		public void seConnected(SeService se);
	}
	
	/**
	 * 安全元件类型
	 */
	public enum SeTypeEnum
	{
		/** SIM卡 */
		SIM,
		
		/** eSE内卡 */
		eSE
	};
	
	private Context context;

	private ICallback mCallback;
	
	public SeService(Context ctx,ICallback cb)
	{
		this.context = ctx;
		mCallback = cb;
		
		/* 默认SIM卡服务 */
		CardInterface_SE se = new CardInterface_SE(ctx, 0,this);
		// Passing this as the channel callback is what lets seConnected relay the connection to
		// mCallback.
		se.open();
		
		this.cardInterface = se;
	}
	
	/**
	 * @param seType 安全元件对应类型
	 */
	public SeService(Context ctx,SeTypeEnum seType,ICallback cb)
	{
		this.context = ctx;
		this.mCallback = cb;
		
		/* 0: SIM卡, 1: eSE */
		int type = 0;
		
		switch (seType) {
		case SIM:
			type = 0;
			break;
		case eSE:
			type = 1;
			break;
		}
		
		CardInterface_SE se = new CardInterface_SE(ctx, type,this);
		se.open();
		
		this.cardInterface = se;
	}
	
	@Override
	public byte[] getAtr() {
		
		return cardInterface.getAtr();
	}
	
	/**
	 * 获取安全元件服务版本号
	 * @return 服务版本号
	 */
	public String getVersion()
	{
		String ver = "版本号异常";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("org.simalliance.openmobileapi.service", 0);
			ver = packageInfo.versionName;
		} catch (NameNotFoundException e1) {}
		
		// This lookup runs after the first one, so its version wins when both packages exist. If
		// android.smartcard is missing, the simalliance package is queried again. The placeholder
		// text remains only when neither package is installed.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("android.smartcard", 0);
			ver = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo("org.simalliance.openmobileapi.service", 0);
				ver = packageInfo.versionName;
			} catch (NameNotFoundException e1) {}
		}
		
		return ver;
	}

	@Override
	public void seConnected(CardInterface_SE se) {
		
		// With a null callback the connection event is simply dropped.
		if (mCallback!=null)
			mCallback.seConnected(this);
	}
	
}
