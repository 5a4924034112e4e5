/*
 * Enumerates result codes, each pairing a six-digit code string with a message text, and offers
 * lookup by code plus a JSON-style rendering. Codes in the 8002 range relate to sending requests,
 * 8004 to files, 8005 and 8007 to keys, ciphers and encryption, and 8008 to verification,
 * parameters, certificates and data updates. 000000 and 000001 signal success and 999999 an
 * unknown error.
 */
package cn.lanriza.foundation.message;

public enum Message {
	SUCCESS("000000", "成功"), 
	SEND_SUCCESS("000001", "请求发送成功"), 
	SEND_FAIL("800201", "请求发送失败"), 
	UNSUPPORT_EDENCODING_EXCEPTION("800202", "UnsupportedEncodingException"), 
	CLIENT_PROTOCOL_EXCEPTION("800203", "ClientProtocolException"), 
	MALFORMED_URL_EXCEPTION("800204", "MalformedURLException"), 
	CONNECTION_FAIL("800205", "UnsupportedEncodingException"), 
	REQUEST_FAIL("800206", "请求失败"), 
	VERIFICATION_CODE_SEND_FAIL("800207", "验证码发送失败"), 
	FILE_NOT_FOUND("800401", "文件未找到"), 
	FILE_NOT_EXIST("800402", "文件不存在"), 
	IO_EXCEPTION("800403", "IO读写异常"), 
	KEY_LENGTH_WRONG("800501", "密钥长度错误"), 
	CIPHER_LENGTH_WRONG("800502", "密文长度错误"), 
	GROUP_KEY_WRONG("800701", "组密钥不存在或组密钥存在错误"), 
	ENCRYPTION_FAILED("800702", "加密失败"), 
	DECRYPTION_FAILED("800703", "解密失败"), 
	CIPHER_ERROR("800704", "密文错误"), 
	GENERATE_KEY_FAILURE("800705", "生成密钥失败"), 
	ID_OR_PHONENUMBER_IS_NULL("800801", "ID或者手机号为空"), 
	VERIFICATION_CODE_TIMEOUT("800802", "验证码超时或已失效"), 
	VERIFICATION_CODE_VALIDATION_FAILED("800803", "验证码校验失败"), 
	LACK_PARAMETER("800804", "缺少请求参数"), 
	APPLY_CERT_FAIL("800805", "申请证书失败"),
	DATA_UPDATE_EXCEPTION("800806", "数据更新异常"),
	UNKNOWN_ERROR("999999", "未知错误");

	private String code;
	private String message;

	private Message(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 根据code查找message, 未找到则返回"未知错误"
	 * 
	 * @param code
	 */
	public static Message getInstanceByCode(String code) {
		// Scans every constant in declaration order with equals called on the constant's code, so
		// a null argument matches nothing and yields UNKNOWN_ERROR rather than throwing; e.g.
		// "800403" returns IO_EXCEPTION, "123" returns UNKNOWN_ERROR.
		Message[] vs = values();
		for (Message v : vs) {
			if (v.getCode().equals(code)) {
				return v;
			}
		}
		return Message.UNKNOWN_ERROR;
	}
	
	/**
	 * {"code": "errorCode", "message": "errorMessage"}
	 */
	public String toJsonString() {
		// Fields are concatenated with no escaping, so the result is valid JSON only while code
		// and message contain no quotes or backslashes; SUCCESS renders as
		// {"code":"000000","message":"成功"}.
		return "{\"code\":\"" + this.code + "\",\"message\":\"" + this.message + "\"}";
	}
}
