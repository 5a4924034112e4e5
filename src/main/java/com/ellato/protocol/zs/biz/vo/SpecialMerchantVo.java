package com.ellato.protocol.zs.biz.vo;

/**
 * 特色业务商户
 */
public class SpecialMerchantVo {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "["
                + "id=" + id
                + ",name=" + name + "]";
    }
}
