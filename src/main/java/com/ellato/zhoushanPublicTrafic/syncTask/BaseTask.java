/*
 * AsyncTask base that gives subclasses shared fields and signing helpers. Verification recomputes
 * the signature from the same parameters and compares it with the one received. The JSON overload
 * flattens top-level primitive fields into a map and delegates to the map overload.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 异步任务基类：签名生成与验签
 * 签名规则：去掉sign、signType及空值，其余参数按键名升序以k1=v1&k2=v2拼接，后接md5Salt，取MD5小写十六进制
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /** 提示信息（发往Handler的msg.obj） */
    protected String msg;
    protected Gson gson = new Gson();
    protected Context mContext;
    protected String charset = "UTF-8";
    protected String signType = "MD5";

    /**
     * 生成签名
     */
    public String genSignature(Map<String, String> params) {
        // TreeMap sorts keys by String natural order, which is case-sensitive: keys b, A and a
        // come out as A, a, b.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            // Skipping sign lets verification pass the received map, sign included, straight back
            // into this method.
            if ("sign".equals(k) || "signType".equals(k) || v == null || v.length() == 0) {
                continue;
            }
            sorted.put(k, v);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // For {b=2, a=1, c=""}, the empty c is dropped and the string becomes a=1&b=2 before
            // the salt is appended.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // The salt goes directly after the last value, with no separator.
        sb.append(Constant.md5Salt);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                // Two lowercase hex digits per byte, so the 16-byte MD5 digest always gives 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Failures are wrapped as unchecked, so callers do not have to handle checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 验证响应参数的签名
     */
    public boolean verifySignature(Map<String, String> params) {
        String sign = params.get("sign");
        // The case-insensitive compare accepts an uppercase hex sign; a missing sign returns
        // false.
        return sign != null && sign.equalsIgnoreCase(genSignature(params));
    }

    /**
     * 验证JSON响应报文的签名（取报文第一层的简单字段）
     */
    public boolean verifySignature(String json) {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            Map<String, String> params = new HashMap<String, String>();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                // Nested objects, arrays and JSON null are skipped; booleans and numbers become
                // their string form, so true becomes "true".
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return verifySignature(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
