/*
 * Reads device, SIM, network and app details from Android system services and Build constants and
 * returns them as strings or ints. One shared instance is created lazily by getInstance from the
 * first Context passed. It keeps that Context and a TelephonyManager fetched once in the
 * constructor, and each instance method queries them at call time. Platform nulls pass through
 * unchanged, except where a method supplies its own fallback value.
 */
package com.ellato.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 获取手机设备信息<br>
 * 电话信息类,用于获取相关手机设备信息。包括手机厂商、手机型号、操作系统版本号、手机IMSI、手机IMEI
 * <ul>
 * <li>设计为单例模式
 * </ul>
 *
 */
public class PhoneInfo {
	private static PhoneInfo instance = null;
	private TelephonyManager telephonyManager;
	private Context context;
	
	private PhoneInfo(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * Once the instance exists, later calls ignore their context argument and return the instance
	 * built from the first Context.
	 */
	public static PhoneInfo getInstance(Context context){
		if(instance == null){
			instance = new PhoneInfo(context);
		}
		return instance;
	}
	
	public String getSystemVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	public String getPhoneNumber(){
		return telephonyManager.getLine1Number();//手机号
	}
	
	public String getProvidersName() {  
        String ProvidersName = null;  
        // 返回唯一的用户ID;就是这张卡的编号神马的  
        String IMSI = telephonyManager.getSubscriberId();  
        // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。  
        
        if (IMSI == null) {
            return ProvidersName;
        }
        // Matches the first five IMSI digits against the known prefixes. For example,
        // "460011234567890" starts with "46001" and returns the second name. Any other prefix
        // leaves the result null.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {  
            ProvidersName = "中国移动";  
        } else if (IMSI.startsWith("46001")) {  
            ProvidersName = "中国联通";  
        } else if (IMSI.startsWith("46003")) {  
            ProvidersName = "中国电信";  
        }  
        return ProvidersName;  
    } 
	
	public String getSimSerial(){
		return telephonyManager.getSimSerialNumber();
	}
	
	public String getDeviceId(){
		return telephonyManager.getDeviceId();
	}
	
	public String getImsi(){
		return telephonyManager.getSubscriberId();
	}
	
	public static String getManufacturerName(){
		return Build.MANUFACTURER;
	}
	
	public static String getProductName(){
		return Build.PRODUCT;
	}
	
	public String getModelName(){
		return Build.MODEL;
	}
	
	public String getPhoneManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Joins the default display's width and height with an asterisk, so a 1080 by 1920 screen
     * gives "1080*1920".
     */
    public String getPhoneDisplay() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        return String.valueOf(width) + "*" + String.valueOf(height);
    }

    public int getNetworkType(Context context) {
        return telephonyManager.getNetworkType();
    }

    /**
     * With no active network this returns "OFFLINE". Otherwise it prefers the network's extra info
     * and falls back to its type name when that is null or empty.
     */
    public String getConnTypeName() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String typeName;
        if (info == null) {
            typeName = "OFFLINE"; // offline
        } else {
            typeName = info.getExtraInfo();

            if (typeName == null || typeName.length() <= 0) {
                typeName = info.getTypeName();
            }
        }
        return typeName;
    }
    
    /**
     * Walks every interface and each of its addresses and returns the first IPv4 address that is
     * not loopback. No match, or any exception while enumerating, yields an empty string.
     */
    public String getPhoneIp(){
	    try {  
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {  
	                    return inetAddress.getHostAddress().toString();  
	               }  
	           }  
	       }  
	   }
	   catch (Exception e) {  
	   }
	   return "";    
	}
    
    public String getLocalMacAddress() {  
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();//获得本机的MAC地址
    }
    
    /**
     * Looks up this app's own package with no flags and returns its versionName. If the lookup
     * throws NameNotFoundException, the stack trace is printed and null is returned.
     */
    public String getAppVersion(){
    	PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;			
		}
		return packageInfo.versionName;
    }
}
