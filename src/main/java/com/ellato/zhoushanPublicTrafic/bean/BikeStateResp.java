/*
 * Response bean that extends BaseResp and holds eight independent string fields, among them
 * client_state, pay_way, mac, start_date, end_date and order_id. Each is read and written through
 * plain accessors, with no validation and no derived values.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class BikeStateResp extends BaseResp {

    private String client_state;
    private String city_union;
    private String pay_way;
    /**
     * is_main_card is text, not a boolean, so a check on it depends on the exact string stored.
     */
    private String is_main_card;
    private String mac;

    public String getClient_state() {
        return client_state;
    }

    public void setClient_state(String client_state) {
        this.client_state = client_state;
    }

    public String getCity_union() {
        return city_union;
    }

    public void setCity_union(String city_union) {
        this.city_union = city_union;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getIs_main_card() {
        return is_main_card;
    }

    public void setIs_main_card(String is_main_card) {
        this.is_main_card = is_main_card;
    }
    

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    
    /**
     * start_date and end_date are plain strings. No format or ordering between them is enforced
     * here, so comparing them needs parsing by the caller.
     */
    private String start_date;
    private String end_date;
    private String order_id;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }


    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
