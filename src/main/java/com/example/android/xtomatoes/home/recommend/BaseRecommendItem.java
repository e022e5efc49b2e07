/*
 * Base class for a recommended-feed card. The constructor keeps the holder's item view, that
 * view's context and the card's data, so a subclass's initView can fill its views from them.
 */
package com.example.android.xtomatoes.home.recommend;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.datahelper.RecommendBaseItemBean;

public abstract class BaseRecommendItem<T> {
    protected View itemView;
    protected Context context;
    protected RecommendBaseItemBean<T> data;

    public abstract void initView();

    public BaseRecommendItem(BaseViewHolder holder,RecommendBaseItemBean<T> data){
        itemView=holder.itemView;
        context=holder.itemView.getContext();
        this.data=data;
    }
}
