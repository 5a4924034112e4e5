/*
 * Groups a wide set of string parameters into one flat object, with two nested beans, DataBean and
 * CardInforBean, for grouped values. Every member is a private field reached through a plain
 * getter and setter, so the object has no behaviour of its own and keeps no rule between fields.
 * Nearly every value, amounts and flags included, is a String that stays null until its setter
 * runs, and callers decide what each value means. The top level and DataBean both carry card_no,
 * order_id and tr_amt as separate fields, so filling one copy leaves the other unchanged.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * Only the implicit constructor exists, so a caller or mapper creates an empty object and then
 * fills it through the setters.
 */
public class WebCallBackParams {
    private String login_name;
    private String ses_id;
    private String sms_type;
    private String term_id;
    /**
     * Kept as a string, not a boolean, so the class imposes no set of allowed values; any text, or
     * null, can be stored and callers must compare it themselves.
     */
    private String is_secret_flag; //是否加密
    /**
     * The amount is text, not a number: nothing here parses it or checks its range, so a value
     * like "12.50" and a malformed one are stored alike, and a caller needing arithmetic must
     * parse it and handle null.
     */
    private String tr_amt; //交易金额
    private String order_id; //业务订单号
    private String um_ad_id; //友盟渠道编号
    private String um_event_code; //友盟event_id
    private String sid;
    private String surl;
    private String stype;
    private String sub_id;
    private String share_url;
    private String share_icon_url;
    private String share_title;
    private String share_content;
    private String rightIcon;
    private String rightText;
    private String img;
    private String biz_id;
    private String is_open;
    private String tr_code;
    private String card_no;
    private String name;
    private String cert_no;
    private String other;
    private String func_code;
    private String menu_id;
    private String jump_url;
    /**
     * Any code or mapping that reads this value must use the name vilidate exactly as written,
     * since getVilidate and setVilidate follow it.
     */
    private String vilidate;
    /**
     * backgroundColor and itemColor are plain strings with no format check, so whatever text a
     * caller stores is returned unchanged.
     */
    private String backgroundColor;
    private String itemColor;
    private String reset;

    /**
     * Nested object holding its own card_no, order_id and tr_amt, separate from the top-level
     * fields of the same names; nothing copies values between them, and it is null until setData
     * is called, so callers must check before reading through it.
     */
    private DataBean data;
    /**
     * The field carries an m prefix that its accessors drop, so anything that maps by accessor
     * names sees order_type_chinese while anything that maps by field names sees
     * mOrder_type_chinese; DataBean holds a separate order_type_chinese without the prefix.
     */
    private String mOrder_type_chinese;
    /**
     * Null until setCard_info is called; its own card_no is independent of the top-level card_no.
     */
    private CardInforBean card_info;
    private String number;
    private String type;
    private String title;
    private String content;
    private String location;
    private String code;

    /**
     * Each accessor in this class reads or overwrites its field directly, with no validation,
     * trimming or copying, so a setter given null or an empty string stores exactly that and a
     * later call replaces it.
     */
    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getIs_secret_flag() {
        return is_secret_flag;
    }

    public void setIs_secret_flag(String is_secret_flag) {
        this.is_secret_flag = is_secret_flag;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUm_ad_id() {
        return um_ad_id;
    }

    public void setUm_ad_id(String um_ad_id) {
        this.um_ad_id = um_ad_id;
    }

    public String getUm_event_code() {
        return um_event_code;
    }

    public void setUm_event_code(String um_event_code) {
        this.um_event_code = um_event_code;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * are visible here.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getOrder_type_chinese() {
        return mOrder_type_chinese;
    }

    public void setOrder_type_chinese(String mOrder_type_chinese) {
        this.mOrder_type_chinese = mOrder_type_chinese;
    }

    public CardInforBean getCard_info() {
        return card_info;
    }

    public void setCard_info(CardInforBean card_info) {
        this.card_info = card_info;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Five nullable strings with direct accessors; being static, it holds no reference to an
     * enclosing WebCallBackParams and can be created on its own.
     */
    public static class DataBean {
        private String card_no;
        private String app_type;
        private String order_type_chinese;
        private String order_id;
        private String tr_amt;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getOrder_type_chinese() {
            return order_type_chinese;
        }

        public void setOrder_type_chinese(String order_type_chinese) {
            this.order_type_chinese = order_type_chinese;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }
    }
    /**
     * show_card_no and card_no are stored independently; nothing derives one from the other, so a
     * caller that needs both must set both.
     */
    public static class CardInforBean{
        private String show_card_no;
        private String card_no;

        public String getShow_card_no() {
            return show_card_no;
        }

        public void setShow_card_no(String show_card_no) {
            this.show_card_no = show_card_no;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }
}
