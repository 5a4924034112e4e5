/*
 * Response under the WorkKeyResponse type code that holds one key string. builderSignParam adds
 * the key to the parent's map, and toString appends it to the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 获取工作秘钥响应
 */
public class WorkKeyResponse extends ResponseMessage {
    private String key;

    public WorkKeyResponse() {
        super(MessageTypeEnum.WorkKeyResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // The key is added under the name key, beside the parent's entries.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("key", key);
        return paramMap;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",key=" + key + "]";
    }
}
