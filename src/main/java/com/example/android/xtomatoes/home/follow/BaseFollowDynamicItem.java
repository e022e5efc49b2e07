/*
 * Base for follow-feed item renderers typed by their data: the constructor keeps the holder's item
 * view, that view's context and the data bean, and each subclass builds its views in initView.
 */
package com.example.android.xtomatoes.home.follow;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.datahelper.FollowDynamicBaseItemBean;

public abstract class BaseFollowDynamicItem<T> {
    protected View itemView;
    protected Context context;
    protected FollowDynamicBaseItemBean<T> data;

    public abstract void initView();

    public BaseFollowDynamicItem(BaseViewHolder holder,FollowDynamicBaseItemBean<T> data){
        itemView=holder.itemView;
        context=holder.itemView.getContext();
        this.data=data;
    }
}
