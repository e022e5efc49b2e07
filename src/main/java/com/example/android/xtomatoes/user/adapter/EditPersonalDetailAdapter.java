/*
 * Binds each friend in the list to a row with a round portrait and a name, and sends taps on the
 * row's send-request view to a shared OptListener. The caller supplies the layout, the data and
 * the Glide request manager, so image loads are tied to that manager's lifecycle.
 */
package com.example.android.xtomatoes.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FriendBean;

import java.util.List;

public class EditPersonalDetailAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private OptListener optListener;

    public EditPersonalDetailAdapter(int layoutResId, List<FriendBean> data, RequestManager glideRequestManger, OptListener optListener) {
        super(layoutResId, data);
        this.glideRequestManger = glideRequestManger;
        this.optListener = optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendBean friendBean) {

        // Placeholder and error both use the default head icon, so a missing or failed portrait
        // still shows an avatar. circleCrop runs after centerCrop to make the image round.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .centerCrop()
                .circleCrop()
                .skipMemoryCache(true)//不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glideRequestManger.load(friendBean.getUserPortrait())
                .apply(options)
                .thumbnail(0.1f)
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        helper.setText(R.id.tv_name, friendBean.getUserName());

        helper.getView(R.id.tv_send_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it still matches the
                // row's current place after earlier rows have moved.
                optListener.onOptClick(v, friendBean, helper.getLayoutPosition());
            }
        });
    }
}
