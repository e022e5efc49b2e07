/*
 * Binds each friend row with a letter header, the display name, a star icon for userType 5, a
 * circular portrait, and a click that opens a private chat through MyRongyunUtils. The header rule
 * ties convert to getPositionForSection, which scans the whole data list for the first friend with
 * a matching letter. A row shows its letter only when its own position, minus header views, equals
 * that index.
 */
package com.example.android.xtomatoes.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.utils.MyRongyunUtils;

import java.util.List;

/**
 * 好友列表（已按拼音排序）：每个字母的第一位好友上方显示该字母；点击好友开始单聊
 */
public class FriendsRecytAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private RequestManager glideRequestManger;
    private Context context;

    public FriendsRecytAdapter(List<FriendBean> data, RequestManager glideRequestManger, Context context) {
        super(R.layout.friends_recyt_item, data);
        this.glideRequestManger = glideRequestManger;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendBean item) {
        String letter = item.getLetterSort();
        // Example with no header views and letters A, A, B: row 1 gets getPositionForSection('A')
        // = 0, which is not 1, so its letter is hidden; row 2 gets 2 for 'B' and shows it. An
        // empty letter never shows a header.
        boolean first = !TextUtils.isEmpty(letter)
                && helper.getLayoutPosition() - getHeaderLayoutCount() == getPositionForSection(letter.charAt(0));
        helper.getView(R.id.tv_letter).setVisibility(first ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_letter, letter);
        final String name = TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName();
        helper.setText(R.id.tv_name, name);
        helper.getView(R.id.iv_star_sign).setVisibility(item.getUserType() == 5 ? View.VISIBLE : View.GONE);
        // The fragment may hand in its RequestManager before it has made one.
        RequestManager requestManager = glideRequestManger != null ? glideRequestManger : Glide.with(context);
        requestManager.load(item.getUserPortrait())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_friend_head));
        helper.getView(R.id.ll_friend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and the user type are passed as strings, and the name is the same
                // nickname-or-user-name shown in the row.
                MyRongyunUtils.startPrivate(context, item.getFriendUserId() + "", name, item.getUserPortrait(), "" + item.getUserType());
            }
        });
    }

    /**
     * 首字母为 section 的第一位好友在列表中的位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan from the start, so the first match wins and each bound row costs
        // one pass over the data. The result -1 (no match) never equals a data row's position, so
        // that row's header stays hidden.
        for (int i = 0; i < getData().size(); i++) {
            String letter = getData().get(i).getLetterSort();
            if (!TextUtils.isEmpty(letter) && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }
}
