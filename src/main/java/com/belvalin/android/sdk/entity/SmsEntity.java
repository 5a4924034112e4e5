/*
 * Entity carrying a single iden_code string, with getter and setter names that keep the
 * underscore.
 */
package com.belvalin.android.sdk.entity;

import java.io.Serializable;

public class SmsEntity extends BaseEntity implements Serializable {

    private String iden_code;

    public String getIden_code() {
        return iden_code;
    }

    public void setIden_code(String iden_code) {
        this.iden_code = iden_code;
    }
}
