/*
 * A response that adds three text flags, is_regist, is_reset and reg_state, to the BaseResp
 * fields; each stays null until set and is returned as stored, so any test of their values happens
 * in callers.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class JudgeFaceDataResp extends BaseResp {

    private String is_regist;
    private String is_reset;
    private String reg_state;

    public String getIs_reset() {return is_reset;}

    public void setIs_reset(String is_reset) {this.is_reset = is_reset;}

    public String getReg_state() {return reg_state;}

    public void setReg_state(String reg_state) {this.reg_state = reg_state;}

    public String getIs_regist() {return is_regist;}

    public void setIs_regist(String is_regist) {this.is_regist = is_regist;}
}
