/*
 * Builds a request signature from a JSON body. Under "key" it puts the body's keys joined by
 * commas. Under "sign" it puts an uppercase SHA hex digest of the uppercase MD5 hex of all values
 * concatenated and followed by the caller's secret. getSign walks the keys once and then chains
 * encode (MD5) and SHA, both of which produce zero-padded hex.
 */
package com.ellato.zhoushanPublicTrafic.util.encypt;

import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Keys and values are gathered in the same loop, so both follow the iteration order of the
     * JSONObject. For example, body {"a":"1","b":"2"} with mKey "k" gives key "a,b" and sign =
     * upper(SHA(upper(MD5("12k")))).
     */
    public static JSONObject getSign(String body,String mKey) throws JSONException {
        //解析Jsonstring
        JSONObject sourceJsonStr = new JSONObject(body);


        //新建resultjsonstr
        JSONObject resultJsonStr = new JSONObject();

        //提取出key sign
        String keyString="";
        String signString="";
        Iterator<?> it = sourceJsonStr.keys();
        //循环遍历
        while (it.hasNext()) {
            String key = it.next().toString();
            //拼接key
            if(!it.hasNext()){
                keyString+=key;
            }else{
                keyString+=key+",";
            }
            signString+=sourceJsonStr.getString(key);

        }
        resultJsonStr.put("key", keyString);
        try {
            // If hashing throws, the exception is printed and the returned object holds "key" but
            // no "sign".
            resultJsonStr.put("sign",SHA(encode(signString+mKey).toUpperCase()).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultJsonStr;
    }

    /**
     * MD5 of the UTF-8 bytes, returned as 32 lowercase hex characters.
     */
    public static String encode(String inStr) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(inStr.getBytes("UTF-8"));
        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte aDigest : digest) {
            // The mask turns the signed byte into 0 to 255. For example, byte -1 becomes 255,
            // which gives "ff", and 10 gives "a", which is padded to "0a".
            int v = aDigest & 0xFF;
            if (v < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(v));
        }
        return hexString.toString();
    }
    /**
     * The "SHA" digest yields 20 bytes, which become 40 lowercase hex characters with the same
     * zero padding. The method returns an empty string if digesting fails.
     */
    public static String SHA(final String strText) {
        // 返回值，出错时为空字符串
        String strResult = "";

        try {
            // SHA 加密开始
            // 创建加密对象 并傳入加密類型
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            // 传入要加密的字符串
            messageDigest.update(strText.getBytes());
            // 得到 byte 類型结果
            byte byteBuffer[] = messageDigest.digest();

            // 將 byte 轉換爲 string
            StringBuffer strHexString = new StringBuffer();
            // 遍歷 byte buffer
            for (int i = 0; i < byteBuffer.length; i++) {
                String hex = Integer.toHexString(0xff & byteBuffer[i]);
                if (hex.length() < 2) {
                    strHexString.append(0);
                }
                strHexString.append(hex);
            }
            // 得到返回結果
            strResult = strHexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strResult;
    }
}
