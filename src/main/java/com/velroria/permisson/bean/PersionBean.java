/*
 * Plain mutable holder pairing a string with a long value through getters and setters.
 */
package com.velroria.permisson.bean;

public class PersionBean {
    String persion;
    /**
     * Stays 0 until set.
     */
    long refuse;

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public long getRefuse() {
        return refuse;
    }

    public void setRefuse(long refuse) {
        this.refuse = refuse;
    }
}
