/*
 * Lists shielded users as rows of a round portrait and a name. A tap anywhere on the row's main
 * layout is forwarded to a shared OptListener with the user and the row's position at tap time.
 */
package com.example.android.xtomatoes.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class ShieldUserAdapter extends BaseQuickAdapter<UserInfoBean,BaseViewHolder> {

    private Context context;

    private OptListener optListener;

    public ShieldUserAdapter(Context context, List<UserInfoBean> data,OptListener optListener) {
        super(R.layout.unshield_user_item, data);
        this.context = context;
        this.optListener=optListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final UserInfoBean item) {

        // The portrait URL always gets a resize query appended before loading, and the 0.5f
        // argument is passed to LoadingImageUtils along with the target view.
        LoadingImageUtils.loadHeaderRoundImg(context,item.getPortrait()+"?x-oss-process=image/resize,w_200",(ImageView)helper.getView(R.id.iv_head),0.5f);

        helper.setText(R.id.tv_name,item.getUserName());

        helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,item,helper.getLayoutPosition());

            }
        });
    }
}
