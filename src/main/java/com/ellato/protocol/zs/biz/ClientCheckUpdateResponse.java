/*
 * Response typed by MessageTypeEnum.ClientCheckUpdateResponse that extends ResponseMessage with
 * update and feature fields; its builderSignParam calls the ResponseMessage version, so the map
 * holds respCode and respMsg as well as downloadUrl, updateDesc, able and year.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 客户端检测更新响应
 */
public class ClientCheckUpdateResponse extends ResponseMessage {
    private String downloadUrl; // 新版本下载地址，为空表示无需更新
    private String updateDesc; // 更新说明
    /**
     * Read position by position: "101" marks the first and third businesses open and the second
     * closed.
     */
    private String able; // 各业务开通状态，每位一个业务，1为开通
    private int year; // 平台当前年份

    public ClientCheckUpdateResponse() {
        super(MessageTypeEnum.ClientCheckUpdateResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("downloadUrl", downloadUrl);
        paramMap.put("updateDesc", updateDesc);
        paramMap.put("able", able);
        // year is an int, so it is written as decimal text and reads "0" when never set.
        paramMap.put("year", String.valueOf(year));
        return paramMap;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getAble() {
        return able;
    }

    public void setAble(String able) {
        this.able = able;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",downloadUrl=" + downloadUrl
                + ",updateDesc=" + updateDesc
                + ",able=" + able
                + ",year=" + year + "]";
    }
}
