/*
 * Collects the EMV-style tag numbers, file identifiers, application identifiers and result codes
 * that the payment code compares against and writes into TLV data. One-byte tags are typed byte
 * and two-byte tags are typed short, so the cast stores any one-byte tag of 0x80 or more, and any
 * two-byte tag of 0x8000 or more, as a negative number. Several values are defined under more than
 * one name. Every member is static and final, but the two byte arrays still have contents that can
 * be changed.
 */
package com.solrilio.cash;

public class Constants {
	
	//CVM List指令
	public static final byte CVM = (byte)0x8E;
	//卡片验证公钥证书指标
	public static final byte IPK = (byte)0x90;
	/**
	 * 0x9F32 is 40754, above Short.MAX_VALUE (32767), so the cast keeps the bit pattern and stores
	 * -24782. A tag read from data only matches if it is built into a short from its two bytes in
	 * the same way.
	 */
	public static final short IPK_INDEX = (short)0x9F32;
	//卡片验证公钥余项指标
	public static final byte IPK_REMAIN = (byte)0x92;
	//卡片使用控制
	public static final short APP_USE_CONTROL = (short)0x9F07;
	//AFL指标
	public static final byte AFL = (byte)0x94;
	//AIP指标
	public static final byte AIP = (byte)0x82;
	//CDOL指标
	public static final byte CDOL1 = (byte)0x8C;
	//CDOL2指标
	public static final byte CDOL2 = (byte)0x8D;
	//签名后的应用数据
	public static final byte SAD = (byte)0x93;
	//终端验证结果
	public static final byte TERMIANL_VERIFY_RESULT = (byte)0x95;
	//授权响应码
	public static final byte AUTHORIZE_REPONSE_CODE = (byte)0x8A;
	//交易日期
	public static final byte TRADE_DATE = (byte)0x9A;
	//交易类型
	public static final byte TRADE_TYPE = (byte)0x9C;
	//卡片响应报文中的发卡行自定义数据项目
	public static final short ISSUER_APP_DATA = (short)0x9F10;
	public static final short CAP = (short)0x9F68;
	//卡片发卡行授权码
	public static final short EC_ISSUER_AUTH_CODE = (short)0x9F74;
	//应用生效日期
	public static final short APP_EFFECTIVE_DATE = 0x5F25;
	//应用失效日期
	public static final short APP_EXPIRED_DATE = 0x5F24;
	//个人账号（PAN）
	public static final byte PAN = 0x5A;
	/**
	 * Application identifiers in this class are hex text with two digits per byte, so this
	 * 16-digit string is 8 bytes. They have to be converted before they are compared with raw
	 * bytes.
	 */
	public static final String AID_ECASH_RHG_INSTALLED_1 = "A000000333010106";
	/**
	 * 28 hex digits, so 14 bytes once converted.
	 */
	public static final String AID_PSE = "315041592E5359532E4444463031";
	/**
	 * 32 hex digits give 16 bytes, the same bytes, pair for pair, that PPSE01_INSTANCEID holds as
	 * an array.
	 */
	public static final String AID_PPSE = "325041592E5359532E44444630313031";
	/**
	 * One-byte tag, so the byte cast makes it negative (0x84 becomes -124), matching a byte read
	 * straight from a buffer.
	 */
	public static final byte AID_PPSE_TAG = (byte)0x84;
	public static final short CTQ = (short)0x9F6C;
	public static final byte APPLICATION_LABEL_TAG = 0x50;
	public static final short ICC_PUBLIC_KEY = (short)0x9F46;
	public static final short ICC_PUBLIC_KEY_INDEX = (short)0x9F47;
	public static final short ICC_PUBLIC_KEY_REMAIN = (short)0x9F48;
	public static final short CCL = (short)0x9F6B;
	public static final short ECRT = (short)0x9F6D;
	public static final short ALL_OFFLINE_TRADE_AMOUNT_LIMIT = (short)0x9F75;
	
	
	public final static short ALL_OFFLINE_TRADE_UP = (short)0x9F5C;//非接脱机交易累计金额上限
	public final static short CONTINUE_OFFLINE_TRADE_LOWER = (short)0x9F58;//非接脱机交易累计次数下限
	public final static short CONTINUE_OFFLINE_TRADE_UP = (short)0x9F59;//非接脱机交易累计次数上限
	public final static short CONTINUE_OFFLINE_TRADE_LIMIT = (short)0x9F72;//脱机交易累计次数上限
	public final static short APP_CURRENCY_CODE = (short)0x9F42;//应用货币代码
	public final static short APP_CURRENCY_CODE2 = (short)0x9F51;
	/**
	 * ECSTL and ECBL have the same values as GET_TRANSACTION_LIMIT_TAG and
	 * GET_BALANCE_TOPLIMIT_TAG, so either name matches the same tag.
	 */
	public final static short ECSTL = (short)0x9F78;//电子现金单笔交易限额
	public final static short ECBL = (short)0x9F77;//电子现金余额上限
	public final static short EC_BLACE = (short)0x9F79;//电子现金余额
	public final static short EC_TERMINAL_SUPPORT_INDICATOR = (short)0x9F7A;//电子现金终端支持指标
	public final static short DES_PRIVATE_KDY = (short)0x8000;
	public final static short ADF1_PIN = (short)0x8010;
	public final static short ADA = (short)0x9F52;
	public static final short ISSUER_COUNTY_CODE = (short)0x9F57;//发卡行国家代码
	/**
	 * Two-byte file identifiers. The numbering skips 24 and 29, and FILE_CATALOGUE25 to 28 share
	 * their values with CRT_ICC2 to CRT_ICC5.
	 */
	public final static short FILE_CATALOGUE1= (short)0x0101;
	public final static short FILE_CATALOGUE2= (short)0x0201;
	public final static short FILE_CATALOGUE3= (short)0x0202;
	public final static short FILE_CATALOGUE4= (short)0x0203;
	public final static short FILE_CATALOGUE5= (short)0x0204;
	public final static short FILE_CATALOGUE6= (short)0x0205;
	public final static short FILE_CATALOGUE7= (short)0x0206;
	public final static short FILE_CATALOGUE8= (short)0x0207;
	public final static short FILE_CATALOGUE9= (short)0x0208;
	public final static short FILE_CATALOGUE10= (short)0x0209;
	public final static short FILE_CATALOGUE11= (short)0x020A;
	public final static short FILE_CATALOGUE12= (short)0x020B;
	public final static short FILE_CATALOGUE13= (short)0x0301;
	public final static short FILE_CATALOGUE14= (short)0x0401;
	public final static short FILE_CATALOGUE15= (short)0x0501;
	public final static short FILE_CATALOGUE16= (short)0x9102;
	public final static short FILE_CATALOGUE17= (short)0x9103;
	public final static short FILE_CATALOGUE18= (short)0x9104;
	public final static short FILE_CATALOGUE19= (short)0x9203;
	public final static short FILE_CATALOGUE20= (short)0x9200;
	public final static short FILE_CATALOGUE21= (short)0x9207;
	public final static short FILE_CATALOGUE22= (short)0x0D01;
	public final static short FILE_CATALOGUE23= (short)0x0E01;
	public final static short FILE_CATALOGUE25 = (short)0x8202;
	public final static short FILE_CATALOGUE26 = (short)0x8203;
	public final static short FILE_CATALOGUE27 = (short)0x8204;
	public final static short FILE_CATALOGUE28 = (short)0x8205;
	public final static short FILE_CATALOGUE30= (short)0x9000;
	
	/**
	 * PDOL is kept both as a short and, in PDOL_DATA_TAG, as hex text. Use the text form when
	 * searching hex strings and the numeric form for raw bytes.
	 */
	public static final short PDOL = (short)0x9F38;
	public static final String PDOL_DATA_TAG = "9F38";
	
	public static final short READ_RECORD_TAG = 0x0503;
	public static final short DDOL = (short)0x9F49;
	//其他金额
	public static final short OTHER_AMOUNT = (short)0x9F03;
	//授权金额
	public static final short AUTHORIZED_AMOUNT = (short)0x9F02;
	//交易时间段
	public static final short TRADE_TIME = (short)0x9F21;
	public static final short LAST_TIME_ONLINE_ATC = (short)0x9F13;
	//离线交易金额上限
	public static final short OFFLINE_TRADE_AMOUNT_LIMIT = (short)0x9F54;
	public static final short OFFLINE_TRADE_LIMIT = (short)0x9F53;
	//离线交易累计下限
	public static final short OFFLINE_TRADE_LOWER = (short)0x9F14;
	//离线交易累计金额上限
	public static final short OFFLINE_TRADE_TOP = (short)0x9F23;
	//应用交易计数器
	public static final short APP_TRADE_COUNTER = (short) 0x9F36;
	//Default IAC
	public static final short DEFAULT_IAC = (short) 0x9F0D;
	//Refuse IAC
	public static final short REFUSE_IAC = (short) 0x9F0E;
	//联机IAC
	public static final short ONLINE_IAC = (short) 0x9F0F;
	//可获得离线消费余额
	public static final short AVAILABLE_OFFLINE_TRADE_AMOUNT = (short) 0x9F5D;
	/**
	 * GET_BALANCE_TOPLIMIT_TAG and GET_TRANSACTION_LIMIT_TAG repeat ECBL and ECSTL, and
	 * READ_RECORD repeats AVAILABLE_OFFLINE_TRADE_AMOUNT (0x9F5D).
	 */
	public static final short GET_BALANCE_TOPLIMIT_TAG = (short) 0x9F77;
	public static final short GET_TRANSACTION_LIMIT_TAG = (short) 0x9F78;
	public static final short GET_APPLICATION_CIPHERTEXT_TAG = (short) 0x9F26;
	public static final short READ_RECORD = (short) 0x9F5D;
	//SDA标签列表
	public static final short SDA_LABEL_LIST = (short) 0x9F4A;
	//应用标签
	public static final byte APP_LABEL = (byte) 0x50;
	//应用优先级标志
	public static final byte APP_PRIORITY = (byte) 0x87;
	//磁道等效数据
	public static final short TARCK_EQUIVALENT_DATA = (short) 0x57;
	public static final short RECORD_FILE_SFI = (short) 0x0102;
	//应用主帐号序列号
	public static final short APP_PAN_NUM = (short) 0x5F34;
	//日志格式
	public static final short LOG_FORMAT = (short) 0x9F4F;
	
	public static final short APP_VERSION_NUM = (short) 0x9F08;
	//服务代码
	public static final short SERVICE_CODE = (short) 0x5F30;
	
	public static final byte SECRET_KEY = (byte) 0x97;
	
	public static final short SECRET_KEY_LENGTH = (short) 0x9F4B;
	
	public static final short SECRET_KEY_LENGTH_TAG = (short) 0x0502;
	//终端交易属性
	public static final short TERMINAL_TRADE_ATTRIBUTE = (short) 0x9F66;
	
	public static final short CARD_HOLDER_CERTIFICATE_TYPE = (short) 0x9F62;
	
	public static final byte PRO_ACCOUNT_CREDIT_TYPE = 0x03;
	
	public static final byte PRO_ACCOUNT_DEBIT_TYPE = 0x02;
	
	public static final short CARD_HOLDER_CERTIFICATE_NUM = (short) 0x9F61;
	
	
	/**
	 * Public final arrays: final fixes only the reference, so any code holding it can overwrite
	 * the elements. PPSE_INSTANCEID is the first 14 of these 16 bytes.
	 */
	public static final byte[] PPSE01_INSTANCEID = {0x32, 0x50, 0x41, 0x59, 
		0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31, 0x30, 0x31};
	public static final byte[] PPSE_INSTANCEID = {0x32, 0x50, 0x41, 0x59, 
		0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31};
	/**
	 * Five consecutive values from 0x8201 to 0x8205. The last four equal FILE_CATALOGUE25 to 28.
	 */
	public static final short CRT_ICC1 = (short) 0x8201;
	public static final short CRT_ICC2 = (short) 0x8202;
	public static final short CRT_ICC3 = (short) 0x8203;
	public static final short CRT_ICC4 = (short) 0x8204;
	public static final short CRT_ICC5 = (short) 0x8205;
	
	/**
	 * These single bytes are what PaymentApp.disassemble matches and toBytes4PPSE writes: 0x61
	 * opens an entry, 0x4F precedes the AID, 0x9F then 0x12 form the two-byte priority-label tag,
	 * and 0x87 precedes the priority byte.
	 */
	public static final byte ADF_LABEL_TAG = 0x4F;
	public static final byte APPLICATION_PRIOR_IDENTIFIER = (byte) 0x87;
	public static final byte APPLICATION_PRIOR_LABEL1 = (byte) 0x9F;
	public static final byte APPLICATION_PRIOR_LABEL2 = (byte) 0x12;
	public static final byte IDENTIFIER = (byte) 0x61;
	public static final byte VERIFY_PUBLIC_KEY_INDEX = (byte) 0x8F;
	/**
	 * Hex text like PDOL_DATA_TAG, while AFL holds the same tag as a byte.
	 */
	public static final String GPO_AFL_TAG = "94";
	/**
	 * Ten hex digits, so a five-byte command once converted.
	 */
	public static final String GET_APP_ID_APDU = "00B2010C00";
	/**
	 * FCI holds the two-byte tag as one short. FCI_DATA_TAG1 and FCI_DATA_TAG2 hold the same tag
	 * split into bytes, for matching one byte at a time.
	 */
	public static final short FCI = (short) 0xBF0C;
	public static final byte FCI_TEMPLATE = (byte) 0xA5;
	public static final byte FCI_DATA_TAG1 = (byte) 0xBF;
	public static final byte FCI_DATA_TAG2 = 0x0C;
	public static final byte FCI_TAG = (byte) 0x6F;
	/**
	 * (short)0x9C is 156, but TRADE_TYPE, (byte)0x9C, is -100. A byte read from a buffer widens to
	 * -100 and only equals the byte form. TRANSACTION_DATE_TAG (154) and TRADE_DATE (-102) differ
	 * in the same way.
	 */
	public static final short TRANSACTION_TYPE_TAG = (short) 0x9C;
	//交易日期
	public static final short TRANSACTION_DATE_TAG = (short) 0x9A;
	//交易时间段
	public static final short TRANSACTION_TIME_TAG = (short) 0x9F21;
	//交易货币代码
	public static final short TRADE_CURRENCY_CODE = (short) 0x5F2A;
	//国家代码
	public static final short ISSUER_COUNTRY_CODE = (short) 0x5F28;
	//持卡人姓名
	public final static short CARD_HOLDER_NAME = (short) 0x5F20;
	//发卡行认证索引值
	public final static short ISSUER_VERIFY_INDEX = (short) 0x9F56;
	
	//日志入口
	public final static short LOG_ENTRY = (short) 0x9F4D;
	//商户名称
	public final static short MERCHANTS_NAME = (short) 0x9F4E;
	/**
	 * Each NO_ name spells out its own value.
	 */
	public final static short NO_0302 = (short) 0x0302;
	public final static short NO_9010 = (short) 0x9010;
	public final static short NO_9F63 = (short) 0x9F63;
	//外部认证错误
	public final static byte External_Authenticate_FAILURE = 2;
	public final static short NO_9F1F = (short) 0x9F1F;
	public final static short NO_9206 = (short) 0x9206;
	//获取成功
	public final static byte GET_ACCOUNT_SUCCESS = 0;
	//获取失败(HTTP请求)
	public final static byte GET_HTTP_FAILURE = 1;
	//获取失败
	public final static byte GET_FAILURE = 2;
	//响应失败
	public final static byte RESPONT_FAILURE = 1;
	//返回信息的数据域
	public final static byte RESPONSE_MESSAGE_DATA_DOMAIN = (byte) 0x70;

	
	//联机充值成功
	public final static byte TOPUP_SUCCESS = 0;
	//解析报文错误
	public final static byte TOPUP_DECODE_FAILURE = 1;
	//外部认证失败
	public final static byte TOPUP_EXTTERNAL_AUTHENTICATE_FAILURE = 2;
	//二次授权失败
	public final static byte TOPUP_GAC2_FAILURE = 3;
	//脚本执行失败
	public final static byte TOPUP_SCRIPT_FAILURE = 4;
	//充值结果失败
	public final static byte TOPUP_RESULT_FAILURE = 5;
	//交易正在进行
	public final static byte TOPUP_IS_RUN = 6;
	//冲正成功
	public final static byte TOPUP_FAILURE_REVERSED_SUCCESS = 7;
	//冲正失败
	public final static byte TOPUP_FAILURE_REVERSED_FAILURE = 8;
	//无法连接服务器
	public final static byte TOPUP_HTTP_NO_CONNECT = 9;
	//服务器无响应
	public final static byte TOPUP_HTTP_NO_RESPONTS =10; 

	
	
	//添加应用-公共参数
	public final static byte APP_DEACTIVE_ADF_DGI=0x66;
	public final static byte APP_DELETE_ADF_DGI=0x77;
	public final static byte APP_MODIFY_PRIOR_DGI=0x55;
	public final static byte STORY_DATA_P1_MODIFY_PRIOR=0x40;
	public final static short PREFERRED_LANAGUE = (short) 0x5F2D;
	public final static short TERMINAL_COUNTRY_CODE = (short) 0x9F1A;
	//终端随机数
	public final static short TERMINAL_RANDOM_NUM = (short) 0x9F37;
}
