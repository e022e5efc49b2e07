/*
 * Binds each SearchBean to a search_about_item row that shows a round avatar, a shortened name and
 * a badge, and makes the whole row clickable. A click first posts the user's id to the search-word
 * endpoint. It then opens either another user's personal center or the current user's own one,
 * depending on whether the id matches the logged-in user.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.SearchBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchAboutUserAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * These are reassigned on every bind, so they hold the views of the last row bound, not of any
     * particular row.
     */
    private ImageView userFace;
    private TextView userName;
    private Context context;

    public SearchAboutUserAdapter(Context context) {
        super(R.layout.search_about_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchBean item) {
        userFace = (ImageView) helper.getView(R.id.userFace);
        userName = (TextView) helper.getView(R.id.userName);
        // Only userType 5 shows the iv_star_sign image. Every other value hides it, which also
        // resets a recycled row.
        if(item.getUserType()==5){
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        }
        //用户头像
        LoadingImageUtils.loadHeaderRoundImg(context, item.getHeader() + "?x-oss-process=image/resize,w_360", userFace, item.getUserId(), 0.1f);
        String userNameContent = "";
        if (!TextUtils.isEmpty(item.getName())) {
            userNameContent = item.getName();
        }
        // Names longer than four characters keep their first three characters plus "...", so
        // "abcdef" becomes "abc...", while a four-character name is shown whole. A null or empty
        // name shows as an empty string.
        if (userNameContent.length() > 4) {
            userNameContent = userNameContent.substring(0, 3) + "...";
        }
        userName.setText(userNameContent);
        helper.getView(R.id.ll_recommended_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final item, so the click always refers to the row's
                // bean at bind time. The id is sent under the key visitorId.
                Map<String, String> map = new HashMap<>();
                map.put("visitorId", item.getUserId());
                // The request is issued before either screen is started.
                CommonApiProvider.getPostCommon("http://api.app-server.example:9100/xhs-api/imSearch/insertSearchWord", "imSearch/insertSearchWord", CommonUtils.toBody(map, null), new CommonResponse());
                // An empty id counts as another user and opens PersonalCenterActivity with that
                // empty id. Only an exact match with the logged-in user's id opens
                // MyPersonalCenterActivity.
                if (TextUtils.isEmpty(item.getUserId()) || !item.getUserId().equals(ApplicationData.getInstance().getUserId())) {
                    PersonalCenterActivity.start(context, item.getUserId());
                } else {
                    MyPersonalCenterActivity.start(context);
                }
            }
        });
    }
}
