/*
 * Request bean that extends BaseReq and holds an ad position id plus optional id and obj_type
 * strings. Only the constructor filters its input; the setters store values exactly as given.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class AdReq extends BaseReq{

    private String pos_id;
    private String id;
    private String obj_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one leaves pos_id null.
     * setPos_id does no such check, so a later call can still store an empty value.
     */
    public AdReq(String pos_id) {
        if(!TextUtils.isEmpty(pos_id)){
            this.pos_id = pos_id;
        }
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }
}
