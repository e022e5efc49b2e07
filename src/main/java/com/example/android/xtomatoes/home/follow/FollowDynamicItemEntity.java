/*
 * Pairs one feed bean with a row type, so a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library can pick a layout through getItemType.
 */
package com.example.android.xtomatoes.home.follow;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.datahelper.FollowDynamicBaseItemBean;

public class FollowDynamicItemEntity implements MultiItemEntity {
    public static final int TYPE_USER_DYNAMIC = 0; //用户动态
    public static final int TYPE_USER = 1; //用户
    public static final int TYPE_RECOMMEND_DYNAMIC = 2; //推荐动态

    /**
     * The default is always overwritten, because the only constructor sets itemType.
     */
    private int itemType = TYPE_USER_DYNAMIC;

    private FollowDynamicBaseItemBean baseItemBean;

    public FollowDynamicItemEntity(int itemType, FollowDynamicBaseItemBean baseItemBean) {
        this.itemType = itemType;
        this.baseItemBean = baseItemBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public FollowDynamicBaseItemBean getData() {
        return baseItemBean;
    }

    public void setBaseItemBean(FollowDynamicBaseItemBean baseItemBean) {
        this.baseItemBean = baseItemBean;
    }

    /**
     * Returns the module id unchanged, so a module id maps to a row type only when its value
     * already equals 0, 1 or 2 as in the constants above.
     */
    public static int getItemTypeByModuleId(int moduleId) {
        return moduleId;
    }
}
