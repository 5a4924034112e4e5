/*
 * Holds a user profile response in thirty-five String fields and one list, each reached through a
 * plain getter and setter with nothing computed in between. The fields include a set of *_open
 * values, is_* values, identity and contact values such as cert_no and mobile_no, counters such as
 * msg_count, point, ticket_num and card_num, and the total_acc_amt amount. Because every value is
 * text, callers parse counters and amounts and compare flags as strings, and a null means the
 * value was never filled. order_list nests OrderListBean pairs of order_state and num.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class UserInfoResp extends BaseResp {

    private String no_secret_flag;
    /**
     * dec_key also appears in UserBean under the same name, but nothing here links the two or
     * keeps them in step.
     */
    private String dec_key;
    private String sub_card_no;
    /**
     * Each *_open field (canteen, tour, shop, bus, park, other and citi_code) is an independent
     * String; none is derived from another, and a missing one stays null rather than taking a
     * default value.
     */
    private String canteen_open;
    private String tour_open;
    /**
     * The is_* values are likewise text, not booleans, so testing one means comparing strings,
     * with a null check first if the field might be absent.
     */
    private String is_health;
    private String is_reset;
    private String is_brt;
    private String citi_code_card;
    private String shop_open;
    private String bus_open;
    private String park_open;
    private String other_open;
    /**
     * sign_no matches the signNo field of UpdateSignDataReq in type but not in spelling, so
     * copying between them is done by hand through the getters and setters.
     */
    private String sign_no;
    private String auth_token;
    /**
     * total_acc_amt is an amount held as text; any arithmetic needs parsing first, and parsing a
     * null fails.
     */
    private String total_acc_amt;
    private String citi_code_open;
    private String is_regist;
    private String mod_pay_pwd;
    /**
     * eqiu_id and eqiu_name form a pair with no link enforced between them; setting one leaves the
     * other as it was.
     */
    private String eqiu_id;
    private String eqiu_name;
    private String bind_id;
    private String cert_type;
    /**
     * cert_type and cert_no, like mobile_no and name, are stored exactly as passed, with no
     * masking or format check in this class.
     */
    private String cert_no;
    private String mobile_no;
    private String name;
    private String nick_name;
    private String verify;
    private String pic_url;
    /**
     * The counters msg_count, point, ticket_num and card_num are Strings too; for example, a
     * msg_count of "3" must be parsed to 3 before any comparison with zero.
     */
    private String msg_count;
    private String card_no;
    private String card_id;
    private String point;
    private String ticket_num;
    private String card_num;
    private List<OrderListBean> order_list;

    public String getNo_secret_flag() {
        return no_secret_flag;
    }

    public void setNo_secret_flag(String no_secret_flag) {
        this.no_secret_flag = no_secret_flag;
    }

    public String getDec_key() {
        return dec_key;
    }

    public void setDec_key(String dec_key) {
        this.dec_key = dec_key;
    }

    public String getSub_card_no() {
        return sub_card_no;
    }

    public void setSub_card_no(String sub_card_no) {
        this.sub_card_no = sub_card_no;
    }

    public String getCanteen_open() {
        return canteen_open;
    }

    public void setCanteen_open(String canteen_open) {
        this.canteen_open = canteen_open;
    }

    public String getTour_open() {
        return tour_open;
    }

    public void setTour_open(String tour_open) {
        this.tour_open = tour_open;
    }

    public String getIs_health() {
        return is_health;
    }

    public void setIs_health(String is_health) {
        this.is_health = is_health;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public String getIs_brt() {
        return is_brt;
    }

    public void setIs_brt(String is_brt) {
        this.is_brt = is_brt;
    }

    public String getCiti_code_card() {
        return citi_code_card;
    }

    public void setCiti_code_card(String citi_code_card) {
        this.citi_code_card = citi_code_card;
    }

    public String getShop_open() {
        return shop_open;
    }

    public void setShop_open(String shop_open) {
        this.shop_open = shop_open;
    }

    public String getBus_open() {
        return bus_open;
    }

    public void setBus_open(String bus_open) {
        this.bus_open = bus_open;
    }

    public String getPark_open() {
        return park_open;
    }

    public void setPark_open(String park_open) {
        this.park_open = park_open;
    }

    public String getOther_open() {
        return other_open;
    }

    public void setOther_open(String other_open) {
        this.other_open = other_open;
    }

    public String getSign_no() {
        return sign_no;
    }

    public void setSign_no(String sign_no) {
        this.sign_no = sign_no;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getTotal_acc_amt() {
        return total_acc_amt;
    }

    public void setTotal_acc_amt(String total_acc_amt) {
        this.total_acc_amt = total_acc_amt;
    }

    public String getCiti_code_open() {
        return citi_code_open;
    }

    public void setCiti_code_open(String citi_code_open) {
        this.citi_code_open = citi_code_open;
    }

    public String getIs_regist() {
        return is_regist;
    }

    public void setIs_regist(String is_regist) {
        this.is_regist = is_regist;
    }

    public String getMod_pay_pwd() {
        return mod_pay_pwd;
    }

    public void setMod_pay_pwd(String mod_pay_pwd) {
        this.mod_pay_pwd = mod_pay_pwd;
    }

    public String getEqiu_id() {
        return eqiu_id;
    }

    public void setEqiu_id(String eqiu_id) {
        this.eqiu_id = eqiu_id;
    }

    public String getEqiu_name() {
        return eqiu_name;
    }

    public void setEqiu_name(String eqiu_name) {
        this.eqiu_name = eqiu_name;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes through it alter this
     * response; it is null when never set, so check for null before looping over it.
     */
    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * Static nested pair of order_state and num, both Strings; because the class is static,
     * instances are created without a UserInfoResp.
     */
    public static class OrderListBean {

        private String order_state;
        /**
         * num is text, so summing entries of order_list, such as num "2" and "5", needs parsing
         * before the total 7 can be reached.
         */
        private String num;

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
