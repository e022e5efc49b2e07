/*
 * Binds recommended-user cards inside a followed-dynamics item: avatar, nickname, a random
 * activity label and a follow button that is hidden for the signed-in user. A follow tap goes
 * through ShowItemViewUtils.onCareClick. Only in its success callback is the row removed from this
 * adapter and from the parent bean's list, after which the remaining list is serialized to JSON on
 * a background pool and stored back on the bean.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;
import java.util.Random;

public class FollowDynamicUserAdapter extends BaseQuickAdapter<FollowDynamicRecommendUserBean, BaseViewHolder> {
    private Context context;
    /**
     * These view fields are overwritten on every bind, so they only point at the last bound row;
     * the click listeners do not use them.
     */
    private ImageView userFace;
    private TextView userName;
    private TextView careCount;
    private TextView care;
    private ShowItemViewUtils showItemViewUtils;
    /**
     * Parent item whose getDataItem list holds these users; when one is followed, that user is
     * also removed from the parent list.
     */
    private FollowDynamicListBean dataBean;

    public FollowDynamicUserAdapter(Context context, ShowItemViewUtils showItemViewUtils, FollowDynamicListBean dataBean) {
        super(R.layout.follow_dynamic_user_item);
        this.context = context;
        this.showItemViewUtils = showItemViewUtils;
        this.dataBean = dataBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowDynamicRecommendUserBean item) {
        userFace = helper.getView(R.id.userFace);
        userName = helper.getView(R.id.userName);
        careCount = helper.getView(R.id.careCount);
        care = helper.getView(R.id.care);

        if (ApplicationData.getInstance().isMySelf(item.getId() + "")) {//如果是自己，则隐藏关注按钮
            care.setVisibility(View.GONE);
        }

        if (item.isFollow()) {
            care.setSelected(true);
            care.setText("已关注");
            // Both states use white text; the selected state is what tells them apart.
            care.setTextColor(Color.parseColor("#ffffff"));
        } else {
            care.setSelected(false);
            care.setText("关注");
            care.setTextColor(Color.parseColor("#ffffff"));
        }
        LoadingImageUtils.loadHeaderRoundImg(context, item.getPortrait() + "?x-oss-process=image/resize,w_100",
                userFace, "", 0.1f);
        userName.setText(AppUtils.showNickName(item.getUserName()));
        String[] arr = new String[]{"最近活跃", "新注册"};
        int index = new Random().nextInt(2);
        careCount.setText(arr[index] + "");
        care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Passes the current selected state and the user id as a string; nothing changes
                // locally unless onCareSuccess is called.
                showItemViewUtils.onCareClick(v.isSelected(), item.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        item.setFollow(!v.isSelected());
                        if (helper.getLayoutPosition() != -1) {
                            // The bean is read before removal because the position no longer
                            // points at it afterwards, and that same object is needed to remove it
                            // from the parent list.
                            final FollowDynamicRecommendUserBean remove = getData().get(helper.getLayoutPosition());
                            remove(helper.getLayoutPosition());
                            final List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeans = (List<FollowDynamicRecommendUserBean>) dataBean.getDataItem();
                            followDynamicRecommendUserBeans.remove(remove);
                            // JSON serialization runs on a pool thread, and setMoment is called
                            // from that thread, not the UI thread.
                            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    dataBean.setMoment(JSON.toJSONString(followDynamicRecommendUserBeans));
                                }
                            });


                        }

                    }
                });

            }
        });


        helper.getView(R.id.ll_recommended_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the user area are ignored when no ShowItemViewUtils was supplied.
                if (showItemViewUtils != null) {
                    showItemViewUtils.onUserFaceClick(context, item.getId() + "");

                }
            }
        });
    }
}
