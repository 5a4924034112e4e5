/*
 * A request body with two optional text fields, id and pos_type, added to whatever BaseReq
 * carries; both stay null until set, and the class can go through Java serialization.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

import java.io.Serializable;

public class HomeBottomMenuReq extends BaseReq  implements Serializable{

    private String id;
    private String pos_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPos_type() {
        return pos_type;
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }
}
