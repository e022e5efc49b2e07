package com.example.android.xtomatoes.home.livebroadcast.smalllive.audience;

import android.content.Intent;
import android.os.Parcelable;

import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;

/**
 * The audience screen under the name of the room's play extras ("play_url", "pusher_id",
 * "group_id", ...): the room they describe is shown as AudienceActivity shows its
 * "livePlayerRoomBean".
 */
public class TCAudienceActivity extends AudienceActivity {

    @Override
    public void initView() {
        Intent intent = getIntent();
        LivePlayerRoomBean room = new LivePlayerRoomBean();
        room.setPullUrl(intent.getStringExtra("play_url"));
        // pusher_id and timestamp become 0 when the extra is absent.
        room.setUserId(intent.getLongExtra("pusher_id", 0));
        room.setUserName(intent.getStringExtra("pusher_name"));
        room.setPortrait(intent.getStringExtra("pusher_avatar"));
        // Long.parseLong throws NumberFormatException on a missing or non-numeric extra, so
        // "heart_count" and "member_count" must both be present as numbers.
        room.setWatchCount(Long.parseLong(intent.getStringExtra("heart_count")));
        room.setMemberCount(Long.parseLong(intent.getStringExtra("member_count")));
        room.setRoomNo(intent.getStringExtra("group_id"));
        room.setLiveCover(intent.getStringExtra("cover_pic"));
        room.setTimeStamp(intent.getLongExtra("timestamp", 0));
        room.setLiveTitle(intent.getStringExtra("room_title"));
        // The bean must be in the intent before super.initView reads "livePlayerRoomBean". The
        // cast picks the Parcelable overload of putExtra.
        intent.putExtra("livePlayerRoomBean", (Parcelable) room);
        super.initView();
    }
}
