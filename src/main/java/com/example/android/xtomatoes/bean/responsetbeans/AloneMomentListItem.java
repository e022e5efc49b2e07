/*
 * Wraps one list entry of generic type T, together with a recommended-user string and an int type,
 * for a multi-type adapter from the com.chad BaseRecyclerViewAdapterHelper library. getItemType
 * returns the same field as getType, so whatever setType stores decides which item layout the
 * adapter uses for this row.
 */
package com.example.android.xtomatoes.bean.responsetbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AloneMomentListItem<T> implements MultiItemEntity {
    private String recommendUser;
    private int type;
    private T moment;

    public String getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(String recommendUser) {
        this.recommendUser = recommendUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getMoment() {
        return moment;
    }

    public void setMoment(T moment) {
        this.moment = moment;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        // Includes the wrapped moment through its own toString, and prints null when no moment is
        // set.
        return "AloneMomentListItem{" +
                "recommendUser='" + recommendUser + '\'' +
                ", type=" + type +
                ", moment=" + moment +
                '}';
    }
}
