/*
 * Binds a list of search rows into reused row views. It highlights the keyword in each name, hides
 * the follow button on the user's own row and toggles follow through ApiUtils. The list is held by
 * reference, so callers change it and call notifyDataSetChanged. A new setKeyWord takes effect on
 * the next redraw.
 */
package com.example.android.xtomatoes;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.bean.chat.SearchItemBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

/**
 * 搜索页的热搜和相关结果（用户）：名字里的搜索词高亮，点击打开个人主页，按钮关注或取消关注
 */
public class SearchAnswerAdapter extends BaseAdapter {
    private Context context;
    private List<SearchItemBean> list;
    private String keyWord;

    public SearchAnswerAdapter(Context context, List<SearchItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; both click listeners are set again on every bind,
        // so a reused view never keeps the previous row's handlers.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.activity_follow_item, parent, false);
        final SearchItemBean item = list.get(position);
        // A null name shows as empty text, so indexOf and the span below always work on a real
        // string.
        String name = item.getName() == null ? "" : item.getName();
        SpannableString text = new SpannableString(name);
        // Only the first occurrence is highlighted, and the match is case-sensitive. For example,
        // the name "tomato fan" with keyword "to" gives start 0, so characters 0 to 2 are
        // coloured. A null or empty keyword gives -1 and no highlight.
        int start = TextUtils.isEmpty(keyWord) ? -1 : name.indexOf(keyWord);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_dominant_color)),
                    start, start + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) view.findViewById(R.id.tv_follow_name)).setText(text);
        // The badge shows only for userType 5.
        view.findViewById(R.id.iv_star_sign).setVisibility(item.getUserType() == 5 ? View.VISIBLE : View.GONE);
        LoadingImageUtils.loadHeaderRoundImg(context, item.getHeader(), (ImageView) view.findViewById(R.id.iv_friend_head), 0.1f);
        TextView tvCare = view.findViewById(R.id.tv_care);
        // Hidden on the logged-in user's own row; a row with a null id keeps the button visible.
        tvCare.setVisibility(item.getId() != null && item.getId().equals(ApplicationData.getInstance().getUserId()) ? View.GONE : View.VISIBLE);
        tvCare.setText(item.isFollow() ? "已关注" : "关注");
        tvCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap opens the login page and sends no request.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                // The target state is fixed at tap time. The bean is changed and the list redrawn
                // only in onCareSuccess, so the button text follows what the server accepted.
                final boolean follow = !item.isFollow();
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        item.setFollow(follow);
                        notifyDataSetChanged();
                    }
                };
                if (follow) {
                    ApiUtils.userCare(item.getId(), callBack);
                } else {
                    ApiUtils.userCancelCare(item.getId(), callBack);
                }
            }
        });
        view.findViewById(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.start(context, item.getId());
            }
        });
        return view;
    }
}
