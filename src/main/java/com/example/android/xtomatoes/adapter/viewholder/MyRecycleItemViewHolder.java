/*
 * Lets a row keep nested adapters, each filed under the id of the view it serves, and fetch them
 * again on rebind.
 */
package com.example.android.xtomatoes.adapter.viewholder;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 可按 view id 存取多个适配器的 viewholder
 */

public class MyRecycleItemViewHolder extends BaseViewHolder {
    public MyRecycleItemViewHolder(View view) {
        super(view);
    }
    //按 view id 保存的适配器
    private final  SparseArray<BaseQuickAdapter> sparseArray = new SparseArray<>();


    /**
     * Returns null when nothing was stored for this id.
     */
    public BaseQuickAdapter getGeneric(@IdRes int id){
        return  sparseArray.get(id);
    }

    public void putGeneric(@IdRes int id,BaseQuickAdapter generic){
        // Storing again under the same id replaces the earlier adapter.
        sparseArray.put(id,generic);


    }



}
