/*
 * A payment submission request: a flat set of text fields on top of BaseReq covering the order,
 * the chosen payment way, card and account details, a group of qb values, identity and image data,
 * and flags. Only the implicit no-arg constructor exists, so every field starts null and is filled
 * through its setter. Nothing here checks, encodes or combines values, and each getter returns
 * exactly what was set.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class PayInforReq extends BaseReq {

    private String order_id;//订单号

    private String pay_way;//选择支付方式
    private String card_no;//卡号
    private String pay_pwd;//支付密码
    private String balance;//余额



    /**
     * The five qb fields are independent strings; this class neither links them nor checks them.
     */
    private String qbtrno;//	Transaction No
    private String qbaccbal;//	Cancelled account balance
    private String qbrandom;//Random number
    private String qbpsam;//Psam
    private String qbmac1;//	MAC1
    private String cert_no;//身份证号
    private String img;//图片信息
    private String other;//支付第三方平台以外预留字段
    private String tr_code;//支付类别
    private String is_open;//是否开通农信通

    private String cardtype;//卡类型

    /**
     * org_code is stored without any marker of which case in its note applies, so whoever reads it
     * has to know the payment channel from other fields or from context.
     */
    private String org_code;//非农信通支付返回手机号 农信通支付返回随机数

    private String name;//账户名字

    /**
     * random and qbrandom are separate fields; setting one leaves the other unchanged.
     */
    private String random;//随机数

    /**
     * OpenNoSecretReq carries a field of the same name, but each class keeps its own value and
     * nothing here copies between them.
     */
    private String no_secret_flag;//是否开通免密标志 1-开通免密，0-不开通

    /**
     * pay_amt sits beside balance as another amount kept as text. Neither is parsed or compared
     * here, so a value such as "5.00" stays exactly as set.
     */
    private String pay_amt;

    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    public String getNo_secret_flag() {
        return no_secret_flag;
    }

    public void setNo_secret_flag(String no_secret_flag) {
        this.no_secret_flag = no_secret_flag;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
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

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getQbtrno() {
        return qbtrno;
    }

    public void setQbtrno(String qbtrno) {
        this.qbtrno = qbtrno;
    }

    public String getQbaccbal() {
        return qbaccbal;
    }

    public void setQbaccbal(String qbaccbal) {
        this.qbaccbal = qbaccbal;
    }

    public String getQbrandom() {
        return qbrandom;
    }

    public void setQbrandom(String qbrandom) {
        this.qbrandom = qbrandom;
    }

    public String getQbpsam() {
        return qbpsam;
    }

    public void setQbpsam(String qbpsam) {
        this.qbpsam = qbpsam;
    }

    public String getQbmac1() {
        return qbmac1;
    }

    public void setQbmac1(String qbmac1) {
        this.qbmac1 = qbmac1;
    }
}
