/*
 * An order response that adds six text fields to BaseResp. The fields are declared between their
 * accessors, which Java allows, and each getter returns the stored value, or null when none was
 * set.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * 订单Resp
 */
public class OrderResp extends BaseResp {

    private String order_id;// 订单号

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getTr_code_chinese() {
        return tr_code_chinese;
    }

    public void setTr_code_chinese(String tr_code_chinese) {
        this.tr_code_chinese = tr_code_chinese;
    }

    /**
     * tr_code_chinese and order_type_chinese are separate display strings; nothing in this class
     * derives them from any code value.
     */
    private String tr_code_chinese;
    /**
     * is_exist_order is kept as text, and any test of its value happens in callers.
     */
    private String is_exist_order;
    private String tr_amt;
    private String order_type_chinese;

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    //创建订单时的系统时间
    private String order_time;


    public String getIs_exist_order() {
        return is_exist_order;
    }

    public void setIs_exist_order(String is_exist_order) {
        this.is_exist_order = is_exist_order;
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }


    public String getOrder_type_chinese() {
        return order_type_chinese;
    }

    public void setOrder_type_chinese(String order_type_chinese) {
        this.order_type_chinese = order_type_chinese;
    }
}
