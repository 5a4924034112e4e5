/*
 * Holds the app-wide constants for an NFC card and payment client. These are server endpoints
 * built on one base address, handler and scan-purpose codes, shared-preference and intent-extra
 * keys, card application identifiers and the NFC foreground-dispatch tech lists and filters.
 * Static fields are initialized in the order they are written, so derived values such as the key
 * byte arrays depend on the fields above them. Three helpers keep a search history in a single
 * preference string under "SEARCH_HISTORY", each entry prefixed by the separator and newest first.
 * saveHistory prepends entries, searchHistory splits them back out and saveSubHistory removes one.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.app.Activity;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class Constant {
	/**
	 * BASE_URL is a compile-time constant that prefixes every endpoint string below, so changing
	 * it moves all of them together. TSM_URL carries no scheme and is not combined with any path
	 * here.
	 */
	public static final String BASE_URL = "http://203.0.113.10:9001/zs-business/";
	public static final String TSM_URL = "203.0.113.20:9964";
	public static final String spCode = "80010001";
	public static final String md5Salt = "MD5_SALT_PLACEHOLDER";
	public static final String pin = "123456";

	public static final String STRING_CURRENT_CITY_DEFAULT = "未知城市";

	public static final int HANDLER_MSG_TYPE_SUCCESS = 0;
	public static final int HANDLER_MSG_TYPE_SIGNATURE_FAILED = 1;
	public static final int HANDLER_MSG_TYPE_ON_PROCESSING = 101;
	public static final int HANDLER_MSG_TYPE_NEED_CHANGE_ONLINE_PWD = 170;
	public static final int HANDLER_MSG_TYPE_TIMEOUT = 254;
	public static final int HANDLER_MSG_TYPE_CANCELD = 253;
	public static final int HANDLER_MSG_TYPE_EXCEPTION = 255;

	/**
	 * Card-scan purposes. The numbering skips 6, 9 and 13 to 16, so code that handles them must
	 * test each value rather than assume a dense range from zero.
	 */
	public static final int SCAN_CARD_FOR_READ_DETAILS = 0;
	public static final int SCAN_CARD_FOR_LOAD = 1;
	public static final int SCAN_CARD_FOR_CHANGE_ONLINE_PWD = 2;
	public static final int SCAN_CARD_FOR_BIKE_RENT = 3;
	public static final int SCAN_CARD_FOR_MONTH_CARD_PUTUOSHAN = 4;
	public static final int SCAN_CARD_FOR_MONTH_CARD_ZHUJIAJIAN = 5;
	public static final int SCAN_CARD_FOR_PAY_WATER_BILL = 7;
	public static final int SCAN_CARD_FOR_PAY_GAS_BILL = 8;
	public static final int SCAN_CARD_FOR_PAY_SE_LOAD = 10;
	public static final int SCAN_CARD_FOR_PAY_IC_LOAD = 11;
	public static final int SCAN_CARD_FOR_PAY_CHANGE_BOUND_CARD = 12;
	public static final int SCAN_CARD_FOR_LOAD_REWRITE_CARD = 17;
	public static final int SCAN_CARD_FOR_OPEN_SERVICE_REWRITE_CARD = 18;
	
	/**
	 * These share their values with the SCAN_CARD_FOR constants of the same purpose: 3 for bike
	 * rent, 4 and 5 for the two month cards, 7 for water and 8 for gas.
	 */
	public static final int PAY_FEE_FOR_EP_LOAD = 0;
	public static final int PAY_FEE_FOR_ONLINE_LOAD = 2;
	public static final int PAY_FEE_FOR_BIKE_RENT = 3;
	public static final int PAY_FEE_FOR_MONTH_CARD_PUTUOSHAN = 4;
	public static final int PAY_FEE_FOR_MONTH_CARD_ZHUJIAJIAN = 5;
	public static final int PAY_FEE_FOR_PAY_WATER_BILL = 7;
	public static final int PAY_FEE_FOR_PAY_GAS_BILL = 8;

	public static final int VITURE_CARD_ACTION_TYPE_NULL = 0;
	public static final int VITURE_CARD_ACTION_TYPE_DOWNLOAD = 1;
	public static final int VITURE_CARD_ACTION_TYPE_DELETE = 2;

	public static final int APP_ENTRY_TYPE_CARD_OUTSIDE_IC_CARD = 0;
	public static final int APP_ENTRY_TYPE_CARD_INSIDE_SE = 1;
	public static final int APP_ENTRY_TYPE_DISCOVERY = 2;
	public static final int APP_ENTRY_TYPE_MORE = 3;
	public static final int APP_ENTRY_TYPE_CARD_OUTSIDE_BLUTOOTH_RING = 4;

	/**
	 * This field is not final, so it is neither inlined into other classes nor usable as a switch
	 * case label. The same holds for the bill types and password scenarios below.
	 */
	public static String CITY_CODE_ZHOUSHAN = "3160";

	public static byte BILL_TYPE_ELECTRIC = 0;
	public static byte BILL_TYPE_WATER = 1;
	public static byte BILL_TYPE_GAS = 2;

	/**
	 * The hex text is turned into byte arrays only once, during class initialization. Reassigning
	 * these strings later does not change IssueKeyA, WalletKeyA or PublicKeyA.
	 */
	public static String keyA = "000000000000";
	public static String keyA1 = "000000000000";
	public static String keyA2 = "000000000000";

	//两次修改密码的场景
	public static int RESET_PWD_ON_REMEMEBER_OLD = 1;
	/**
	 * These are mutable ints rather than constant expressions, so callers can compare against them
	 * with if but not in a switch.
	 */
	public static int RESET_PWD_ON_FORGET_OLD = 2;
	public static int CHANGE_BOUND_PHONE = 3;

	// shared preference key define
	public final static String PREFERENCE_KEY_SCALE_SIZE = "scaleSize";
	public final static String PREFERENCE_KEY_SCREEN_WIDTH = "screenWidth";
	public final static String PREFERENCE_KEY_SCREEN_HEIGHT = "screenHeight";
	public final static String PREFERENCE_KEY_LAST_ONLINE_TRANS_ID = "lastOnlineTransId";
	public final static String PREFERENCE_KEY_LAST_LOAD_ORDER_ID = "lastLoadOrderId";
	public final static String PREFERENCE_KEY_LAST_LOAD_ORDER_TAC = "lastLoadOrderTac";
	public final static String PREFERENCE_KEY_LAST_LOAD_RESULT_NOTICE_TRANS_SEQ = "lastLoadResltNoticeTransSeq";
	public final static String PREFERENCE_KEY_VITURE_CARD_MANAGE_TYPE = "vitureCardManage";
	public final static String PREFERENCE_KEY_VITURE_CARD_MANAGE_TRANS_ID = "vitureCardManageTransID";
	public final static String PREFERENCE_KEY_VITURE_CARD_MANAGE_RESULT = "vitureCardManageRes";
	public static final String PREFERENCE_KEY_AGREE_FLAG = "agreeAndNoTripsAgin";
	public static final String PREFERENCE_KEY_GAS_HISTORY_FAMILY_IDS = "gasHistoryFamilyIds";
	public static final String PREFERENCE_KEY_WATER_HISTORY_FAMILY_IDS = "waterHistoryFamilyIds";

	

	/**
	 * PREFERENCE_KEY_CURRENT_CITY and EXTRA_KEY_CURRENT_CITY share the text "current_city". One
	 * names a preference and the other an intent extra, so they do not collide.
	 */
	public static final String PREFERENCE_KEY_CURRENT_CITY = "current_city";
	public static final String PREFERENCE_KEY_CURRENT_ADDRESS = "current_address";
	public static final String PREFERENCE_KEY_USER_NAME = "zhoushanAppUserName";
	public static final String PREFERENCE_KEY_SEARCH_KEY_CITY = "search_city";
	public static final String PREFERENCE_KEY_SEARCH_KEY_BUS_LINE = "search_bus_line";

	public static final String EXTRA_KEY_CURRENT_CITY = "current_city";
	public static final String EXTRA_KEY_CURRENT_BUS_STATION = "current_bus_station";
	public static final String EXTRA_KEY_STATION_FROM = "station_from";
	public static final String EXTRA_KEY_STATION_TO = "station_to";
	public static final String EXTRA_KEY_SEARCH_BUSLINE = "bus_line";

	public static final String EXTRA_KEY_POI_UID = "biadu_poi_uid";

	public static final String EXTRA_KEY_CARD_NO = "CardNo";
	public static final String EXTRA_KEY_BALANCE = "BalanceStr";
	public static final String EXTRA_KEY_APP_AID = "AppAid";
	public static final String EXTRA_KEY_ACTIVITY_TITLE = "ActivityTitle";
	public static final String EXTRA_KEY_INT_VALUE = "IntValue";
	public static final String EXTRA_KEY_PURCHASE_MONEY = "PurchaseMoneyStr";
	public static final String EXTRA_KEY_LOAD_MONEY = "LoadMoneyStr";
	public static final String EXTRA_KEY_UPDATE_USER_INFO_TYPE = "updateUserInfoType";
	public static final String EXTRA_KEY_PAY_FEE_USER_ID = "PayFeeUserId";
	public static final String EXTRA_KEY_USER_ACCOUNT = "userAccount";



	
	/**
	 * Each endpoint is a constant string concatenation and is fixed at compile time. Editing
	 * BASE_URL requires recompiling any class that reads these fields.
	 */
	public static final String preSignUrl = BASE_URL + "special/pre.htm";
	public static final String signUrl = BASE_URL + "special/record.htm";
	public static final String smsVerifyCodeRequestUrl = BASE_URL + "smsVerify/send.htm";
	public static final String userRegisterUrl = BASE_URL + "user/register.htm";
	public static final String userLoginUrl = BASE_URL + "user/login.htm";
	public static final String preSelfService = BASE_URL + "yearCard/preQuery.htm";
	public static final String SelfServiceProcess = BASE_URL + "yearCard/open.htm";
	public static final String SelfServiceProcessResult = BASE_URL + "yearCard/result.htm";
	public static final String updateOnlinePayPwd = BASE_URL + "payPwd/modify.htm";
	public static final String cancelCardUrl = BASE_URL + "cardManage/cancel.htm";
	public static final String preRetrivePwdUrl = BASE_URL + "user/findPwdPre.htm";
	public static final String resetPwdUrl = BASE_URL + "user/modify.htm";
	public static final String boundCardUpdateUrl = BASE_URL + "user/bindCard.htm";
	public static final String getUserInfoUrl = BASE_URL + "user/info.htm";
	public static final String seCardManagePreRequestUrl = BASE_URL + "cardManage/pre.htm";
	public static final String seCardManageResultNoticeRequestUrl = BASE_URL + "cardManage/result.htm";

	public static final String createLoadOrderToOnlineUrl = BASE_URL + "orderToOnline/create.htm";
	public static final String queryLoadOrderToOnlineResultUrl = BASE_URL + "orderToOnline/query.htm";

	public static final String getCardSessionKeyUrl = BASE_URL + "workKey/get.htm";

	public final static String payRates = BASE_URL + "payRates/query.htm";
	public final static String billWaterQueryUrl = BASE_URL + "billQuery/water.htm";
	public final static String billWaterPayUrl = BASE_URL + "billPay/water.htm";
	public final static String billGasQueryUrl = BASE_URL + "billQuery/gas.htm";
	public final static String billGasPayUrl = BASE_URL + "billPay/gas.htm";
	public final static String billElectricQueryUrl = BASE_URL + "billQuery/electric.htm";

	//客户端新版本检测
	public final static String clientCheckUpdate = BASE_URL + "client/checkUpdate.htm";


	public final static String creatSelfServicePayOrder = BASE_URL + "orderOpenYear/create.htm";

	public static final String getOnlineBallance = BASE_URL + "onlineAccount/balance.htm";

	public static final String loadPreUrl = BASE_URL + "load/pre.htm";
	public static final String loadUrl = BASE_URL + "load/load.htm";
	public static final String loadResultUrl = BASE_URL + "load/result.htm";
	public static final String loadOtherResultUrl = BASE_URL + "loadOther/result.htm";

	public static final String loadOtherUrl = BASE_URL + "loadOther/load.htm";
	public static final String loadInitUrl = BASE_URL + "load/init.htm";

	public static final String createLoadOrderToEpWithAlipayUrl = BASE_URL + "createOrder/alipay.htm";
	public static final String createLoadOrderToEpWithBaiduPayUrl = BASE_URL + "createOrder/baidu.htm";
	public static final String createLoadOrderToEpWithUnionPayUrl = BASE_URL + "createOrder/unionpay.htm";
	public static final String createLoadOrderToEpWithWeixinUrl = BASE_URL + "createOrder/weixin.htm";
	public static final String createLoadOrderToEpWithOnlinePayUrl = BASE_URL + "createOrder/online.htm";
	public final static String createOrderWithICBCPayUrl = BASE_URL + "icbc/createOrder.htm";

	public static final String loadOtherHzUrl = BASE_URL + "loadHZ/load.htm";
	public static final String loadOtherHzResultUrl = BASE_URL + "loadHZ/result.htm";



	// for bike rent.
	public static final String bicycleSiteUrl = BASE_URL + "siteQuery/bicycle.htm";
	// for spot recharge site.
	public static final String loadSpotSiteUrl = BASE_URL + "siteQuery/recharge.htm";

	// WEIXIN
	public static final String WEIXIN_APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";


	public static final String purchaseUrl = BASE_URL + "purchase/purchase.htm";
	public static final String purchaseResultUrl = BASE_URL + "purchase/result.htm";

	/**
	 * DDF01_BYTES and DDF01 hold the same bytes, once as an array and once as hex text, and
	 * ADF1_BYTES and ADF1 are paired the same way. A change to one of a pair must be made to the
	 * other.
	 */
	public static final byte[] DDF01_BYTES = new byte[]{0x31, 0x50, 0x41, 0x59, 0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31};
	public static final String DDF01 = "315041592E5359532E4444463031";
	public static final String MF_NAME = "3F00";
	public static final byte[] ADF1_BYTES = new byte[]{(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01};
	public static final String ADF1 = "A00000000386980701";
	public static final String ADF1_NAME = "1001";
	public static final String ADF2 = "4D4F4E54484C592E504159";
	public static final String ADF2_NAME = "2001";
	public static final String ADF3 = "4144442E41505031";
	public static final String ADF3_NAME = "3001";
	public static final String ADF4 = "4144442E41505032";
	public static final String ADF4_NAME = "4001";
	public static final String ADF5 = "4144442E41505033";

	/**
	 * These must stay below keyA, keyA1 and keyA2. Static initializers run in textual order, and
	 * moving these lines up would pass null strings to the hex conversion.
	 */
	public static byte[] IssueKeyA = StringUtil.hexStringToByteArray(keyA);
	public static byte[] WalletKeyA = StringUtil.hexStringToByteArray(keyA1);
	public static byte[] PublicKeyA = StringUtil.hexStringToByteArray(keyA2);

	/**
	 * Nine messages with valid indexes 0 to 8, where indexes 6 and 8 hold the same text. Any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] PAY_DEAL_RESULT = {"处理成功", "支付处理中", "支付取消", "不支持该种支付方式", "无效的登陆状态", "登陆失败", "支付失败", "退出登录", "支付失败"};

	/**
	 * In Android foreground dispatch, each inner array lists techs a tag must all have, and the
	 * outer array is an OR. With one tech per inner array, a tag matches if it supports any one of
	 * the five.
	 */
	public static String[][] TECHLISTS;//nfc tech list

	//nfc tag foreground dispatch filter
	public static IntentFilter[] FILTERS;

	static {
		// The two-argument IntentFilter constructor declares the checked
		// MalformedMimeTypeException, so the assignments need a try. If it throws, FILTERS remains
		// null.
		try {
			TECHLISTS = new String[][]{
					new String[]{IsoDep.class.getName()},
					new String[]{NfcV.class.getName()},
					new String[]{NfcF.class.getName()},
					new String[]{NdefFormatable.class.getName()},
					new String[]{MifareClassic.class.getName()}};
			FILTERS = new IntentFilter[]{new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};

		} catch (Exception e) {
		}
	}

	public static final SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * String.split treats this as a regular expression. It works only because "!&_" has no regex
	 * metacharacters, so replacing it with something like "|" would break searchHistory.
	 */
	private static final String Separated = "!&_";

	/**
	 * Reads the stored history string and returns its entries in stored order, newest first. For
	 * example, "!&_b!&_a" splits into "", "b" and "a", and the result is [b, a].
	 */
	public static final List<String> searchHistory(Activity context) {
		String hlist = MySharedPreferences.findValue(context, "SEARCH_HISTORY", "");
		List<String> lis = new ArrayList<String>();
		// saveHistory always writes a leading separator, so any non-empty history contains it. A
		// missing separator yields an empty list.
		if (hlist.indexOf(Separated) >= 0) {
			String[] hlis = hlist.split(Separated);
			for (int j = 0; j < hlis.length; j++) {
				String item = hlis[j];
				// The leading separator makes the first split element empty, and this test drops
				// it along with any empty entries.
				if (!"".equals(item))
					lis.add(item);
			}
			return lis;
		} else
			return lis;
	}

	/**
	 * Prepends the item so the newest entry comes first. Starting from "" and saving a then b
	 * gives "!&_a" and then "!&_b!&_a".
	 */
	public static final void saveHistory(Activity context, String item) {
		String hlist = MySharedPreferences.findValue(context, "SEARCH_HISTORY", "");
		// The item is skipped if it is already the tail of the string or already appears with a
		// separator in front of it, which stops repeated searches from adding duplicates.
		if (!hlist.endsWith(item) && hlist.indexOf(Separated + item) < 0)
			MySharedPreferences.saveValue(context, "SEARCH_HISTORY", Separated + item
					+ hlist);
	}

	public static final void saveSubHistory(Activity context, String item) {
		String hlist = MySharedPreferences.findValue(context, "SEARCH_HISTORY", "");
		// Appending the separator lets the last entry match the same separator-item-separator
		// pattern as the others. For "!&_b!&_a" and item "a", the search runs over "!&_b!&_a!&_"
		// and finds p = 4.
		int p = (hlist + Separated).indexOf(Separated + item + Separated);
		int len = item.length();
		if (p >= 0) {
			String p1 = hlist.substring(0, p);
			// The cut removes the entry's leading separator and its text. With p = 4 and len = 1,
			// p2 starts at 4 + 3 + 1 = 8, the end of the string, so the history becomes "!&_b".
			// Only the first match is removed.
			String p2 = hlist.substring(p + Separated.length() + len, hlist.length());
			hlist = p1 + p2;
			MySharedPreferences.saveValue(context, "SEARCH_HISTORY", hlist);
		}
	}

}
