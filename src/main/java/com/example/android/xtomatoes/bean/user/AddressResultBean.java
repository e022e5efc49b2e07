/*
 * Builds an area tree out of its own type: a province's childImAreaVos hold city nodes of the same
 * class, whose own child lists can stay unset.
 */
package com.example.android.xtomatoes.bean.user;

import java.util.List;

/**
 * A province with its cities (childImAreaVos).
 */
public class AddressResultBean {
    private String areaName;
    /**
     * Null until set, so code walking the tree must check it before iterating.
     */
    private List<AddressResultBean> childImAreaVos;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<AddressResultBean> getChildImAreaVos() {
        return childImAreaVos;
    }

    public void setChildImAreaVos(List<AddressResultBean> childImAreaVos) {
        this.childImAreaVos = childImAreaVos;
    }
}
