/*
 * Mutable holder for a person's name, ID type and number, card type and number, address and phone.
 * Each setter returns the same instance, so values can be set in one chained expression. No field
 * is checked or required, and unset fields read back as null.
 */
package com.belvalin.android.sdk.entity;

public class UserBuilder {
    private String name;
    private String idType;
    private String idNum;
    private String cardType;
    private String cardNum;
    private String address;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getIdType() {
        return idType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Setters return this, not a copy, so every call in a chain changes the same object.
     */
    public UserBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public UserBuilder setCardNum(String cardNum) {
        this.cardNum = cardNum;
        return this;
    }

    public UserBuilder setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    public UserBuilder setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public UserBuilder setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public UserBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public UserBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
