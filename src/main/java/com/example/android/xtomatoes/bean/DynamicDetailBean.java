/*
 * Response bean extending BaseObjectResultBean that carries a list of DynamicRecommendBean records
 * in data; the list is stored and returned exactly as given.
 */
package com.example.android.xtomatoes.bean;

import java.util.List;

public class DynamicDetailBean extends BaseObjectResultBean{


    private List<DynamicRecommendBean> data;


    public List<DynamicRecommendBean> getData() {
        return data;
    }

    public void setData(List<DynamicRecommendBean> data) {
        this.data = data;
    }
}
