/*
 * Pairs a parent item of type K with a list of child items of type Y and an expanded flag; the
 * flag starts false, so a new entity is collapsed until setmExpand(true), and the child list is
 * null until set.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import java.util.List;

public class ExpandDebugEntity<K, Y> {
    private K mParent;
    private List<Y> mChildList;
    private boolean mExpand;

    public K getmParent() {
        return mParent;
    }

    public void setmParent(K mParent) {
        this.mParent = mParent;
    }

    public List<Y> getmChildList() {
        return mChildList;
    }

    public void setmChildList(List<Y> mChildList) {
        this.mChildList = mChildList;
    }

    public boolean ismExpand() {
        return mExpand;
    }

    public void setmExpand(boolean mExpand) {
        this.mExpand = mExpand;
    }
}
