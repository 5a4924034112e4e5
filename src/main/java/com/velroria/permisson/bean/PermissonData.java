/*
 * Holds the refused permissions and their refusal times that PermissionsUtils loads and saves; the
 * list starts empty, so getList is non-null unless setList(null) is called.
 */
package com.velroria.permisson.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下的被拒绝的权限及拒绝时间
 */
public class PermissonData {
    private List<PersionBean> list = new ArrayList<>();

    public List<PersionBean> getList() {
        return list;
    }

    public void setList(List<PersionBean> list) {
        this.list = list;
    }
}
