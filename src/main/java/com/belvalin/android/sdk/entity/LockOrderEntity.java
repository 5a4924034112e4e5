/*
 * Holds a lock order's start time and payment-platform trade number, filled by Gson from JSON
 * through the SerializedName keys and Serializable so the object can be passed whole.
 */
package com.belvalin.android.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockOrderEntity extends BaseEntity implements Serializable{

    @SerializedName("lock_start_time")
    private String lockStartTime;
    /**
     * Gson matches the JSON key payplat_tradno here, not the Java field name.
     */
    @SerializedName("payplat_tradno")
    private String payPlatTradNo;

    public String getLockStartTime() {
        return lockStartTime;
    }

    public String getPayPlatTradNo() {
        return payPlatTradNo;
    }

    public void setLockStartTime(String lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public void setPayPlatTradNo(String payPlatTradNo) {
        this.payPlatTradNo = payPlatTradNo;
    }
}
