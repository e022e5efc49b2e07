/*
 * Wraps a list of HotDynamicBean posts as one row of a multi-type list. getItemType returns
 * whatever value setType last stored, so the adapter picks the row layout from it. hotPage is a
 * plain flag carried along with the row.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.bean.HotDynamicBean;

import java.util.List;

/**
 * 电影大厅电影item
 */
public class RecommendAbItemEntity implements MultiItemEntity {
    /**
     * These are the two intended type values, but nothing here enforces them, so any int passed to
     * setType becomes the view type.
     */
    public static final int TYPE_LEFT_AB = 0;
    public static final int TYPE_RIGHT_AB  = 1;
    private int type; //数据类型
    private List<HotDynamicBean> moments;

    private boolean hotPage;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public List<HotDynamicBean> getMoments() {
        return moments;
    }
    public void setMoments(List<HotDynamicBean> moments) {
        this.moments = moments;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isHotPage() {
        return hotPage;
    }

    public void setHotPage(boolean hotPage) {
        this.hotPage = hotPage;
    }
}
