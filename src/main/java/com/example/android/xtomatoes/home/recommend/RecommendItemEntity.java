/*
 * Pairs a RecommendBaseItemBean with an integer view type, so a multi-type adapter can pick each
 * row's layout through getItemType.
 */
package com.example.android.xtomatoes.home.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.datahelper.RecommendBaseItemBean;

public class RecommendItemEntity implements MultiItemEntity {
    public final static int TYPE_LEFT_VIDEO = 0;
    public final static int TYPE_RIGHT_VIDEO = 1;
    private int itemType;
    private RecommendBaseItemBean data;

    public RecommendItemEntity(int itemType, RecommendBaseItemBean data) {
        super();
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public RecommendBaseItemBean getData() {
        return data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setData(RecommendBaseItemBean data) {
        this.data = data;
    }

    /**
     * Identity mapping: a module id is used as the item type unchanged, so module 0 means
     * TYPE_LEFT_VIDEO and 1 means TYPE_RIGHT_VIDEO.
     */
    public static int getItemTypeByModuleId(int module){
        return module;
    }
}
