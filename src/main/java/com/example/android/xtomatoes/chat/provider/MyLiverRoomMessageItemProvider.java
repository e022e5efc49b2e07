/*
 * Renders a custom live-room chat message as a card and turns a tap on it into opening the
 * audience screen. The chat kit picks this provider for LiveRoomMeaage content through the tag
 * annotation. It calls newView to inflate the card and cache its child views, then bindView to
 * fill them from the message, and onItemClick when the card is tapped.
 */
package com.example.android.xtomatoes.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.AudienceActivity;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = LiveRoomMeaage.class)
public class MyLiverRoomMessageItemProvider extends IContainerItemProvider.MessageProvider<LiveRoomMeaage> {
    /**
     * Holds the card's child views so bindView reads them from the view tag instead of searching
     * the layout on every bind.
     */
    class ViewHolder {
        CardView card_view;
        ImageView iv_head;
        ImageView iv_live_cover;
        TextView tv_content;
        TextView tv_room_title;
    }

    /**
     * Expects a view made by newView, because the holder comes from its tag. The avatar is loaded
     * round, and the cover is loaded with the rounded-corner helper. The body text is the
     * streamer's user name followed by a fixed notice that the live show has started.
     */
    public void bindView(View v, int position, final LiveRoomMeaage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        LoadingImageUtils.loadHeaderRoundImg(v.getContext(), content.getPortrait(), holder.iv_head, 1.0F);
        holder.tv_room_title.setText(content.getLiveTitle());
        holder.tv_content.setText(content.getUserName() + "的直播秀开播啦，快来围观~");
        LoadingImageUtils.loadRectangleRoundCornersImg(v.getContext(), content.getLiveCover(), holder.iv_live_cover, 20);
    }

    public Spannable getContentSummary(LiveRoomMeaage data) {
        return new SpannableString("这是一条自定义消息LiveRoomMeaage"); // 会话界面和会话列表的消息摘要
    }

    @Override
    public void onItemClick(View view, int position, LiveRoomMeaage content, UIMessage message) {
        // Copies every room field of the message into a fresh LivePlayerRoomBean and passes it to
        // the audience activity under the "livePlayerRoomBean" extra. The cast to Parcelable
        // throws ClassCastException at runtime unless the bean implements it.
        Intent intent = new Intent(view.getContext(), AudienceActivity.class);
        LivePlayerRoomBean livePlayerRoomBean = new LivePlayerRoomBean();
        livePlayerRoomBean.setFollow(content.isFollow());
        livePlayerRoomBean.setUserName(content.getUserName());
        livePlayerRoomBean.setAddress(content.getAddress());
        livePlayerRoomBean.setLiveCover(content.getLiveCover());
        livePlayerRoomBean.setRoomNo(content.getRoomNo());
        livePlayerRoomBean.setLiveTitle(content.getLiveTitle());
        livePlayerRoomBean.setMemberCount(content.getMemberCount());
        livePlayerRoomBean.setPortrait(content.getPortrait());
        livePlayerRoomBean.setPullUrl(content.getPullUrl());
        livePlayerRoomBean.setPushUrl(content.getPushUrl());
        livePlayerRoomBean.setTimeStamp(content.getTimeStamp());
        livePlayerRoomBean.setUserId(content.getUserId());
        livePlayerRoomBean.setWatchCount(content.getWatchCount());
        intent.putExtra("livePlayerRoomBean", (Parcelable) livePlayerRoomBean);
        view.getContext().startActivity(intent);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_live_room_message, null);

        ViewHolder holder = new ViewHolder();
        holder.card_view = view.findViewById(R.id.card_view);
        holder.tv_room_title = view.findViewById(R.id.tv_room_title);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.iv_head = view.findViewById(R.id.iv_head);
        holder.iv_live_cover = view.findViewById(R.id.iv_live_cover);
        // The tag is the only link between newView and bindView, and bindView casts it back
        // without a check.
        view.setTag(holder);
        return view;
    }
}
