/*
 * Opens a live room for a viewer by showing an audience fragment in the content frame. initView
 * reads a room bean, a room number and a live id from the launching intent. initData uses the bean
 * directly when it is present, and otherwise fetches the room by number, or by id when the number
 * is empty. Whether the bean was passed in or fetched, the room is stored as a one-element list on
 * the shared live-room instance, and the fragment is added only when the frame is still empty. A
 * failed or non-200 fetch shows the server message and finishes the activity.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.audience;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.logic.LiveLogic;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoomImpl;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;

import java.util.ArrayList;
import java.util.List;

public class AudienceActivity extends BaseActivity {

    /**
     * ButterKnife binds this to the fl_content view from the layout returned by getLayoutId, and
     * every fragment transaction below targets the same container id.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private LivePlayerRoomBean livePlayerRoomBean;//直播间信息数据
    private String roomNo;//直播编号
    private String liveId;//直播间id

    /**
     * 初始化数据
     */
    @Override
    public void initView() {
        // Each extra may be absent and leave its field null; initData picks its source from which
        // of these fields is set.
        livePlayerRoomBean = getIntent().getParcelableExtra("livePlayerRoomBean");
        roomNo = getIntent().getStringExtra("roomNo");
        liveId = getIntent().getStringExtra("liveId");
    }

    /**
     * 显示直播间，没有直播间数据时按编号或id请求
     */
    @Override
    public void initData() {
        // A bean passed in the intent skips the network entirely, and roomNo is checked only when
        // the bean is null.
        if (livePlayerRoomBean != null) {
            List<LivePlayerRoomBean> roomlist = new ArrayList<>();
            roomlist.add(livePlayerRoomBean);
            ((MLVBLiveRoomImpl) MLVBLiveRoom.sharedInstance(this)).setmRoomList((ArrayList<LivePlayerRoomBean>) roomlist);

            // After a configuration change the fragment manager restores the earlier fragment into
            // fl_content, so this check stops a second fragment from being stacked on top.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
                TCAudienceFragment fragment = TCAudienceFragment.newInstance(livePlayerRoomBean, 0);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_content, fragment);
                ft.commit();
            }
        } else {
            if (!TextUtils.isEmpty(roomNo)) {
                getRoomPlay(roomNo);
            } else {
                // Reached when roomNo is null or empty; liveId is sent as given, even when it is
                // null as well.
                getRoomPlayId(liveId);
            }
        }
    }

    /**
     * 根据直播间编号获取直播间数据
     *
     * @param roomNoId
     */
    private void getRoomPlay(String roomNoId) {
        // The request id identifies this call to the callback, and the body is the roomNo map
        // built by LiveLogic.
        RequestUtils.getInstance().postExecute(R.id.viewLiveRoomByNO, "http://app.example:9100/api/live/liveroomhistory/viewLiveByNo",
                new LiveLogic().viewLiveRoomByNO(roomNoId), this, new CommonCallback<LivePlayerRoomBean>(new RequestCallBack() {
                    @Override
                    public void onFail(int requestCode, int status, String msg) {
                        showToast(msg);
                        finish();
                    }

                    @Override
                    public void onSuccess(int requestCode, int status, String msg, Object object) {
                        // The onResponse override below forwards every parsed response here along
                        // with the server code, so a non-200 code still arrives as a success call;
                        // for example, status 500 with a message goes to the else branch, which
                        // shows the message and closes the activity.
                        if (status == 200 && object != null) {
                            // Overwrites the field so the activity holds the fetched room exactly
                            // as if it had arrived in the intent.
                            livePlayerRoomBean = (LivePlayerRoomBean) object;
                            List<LivePlayerRoomBean> roomlist = new ArrayList<>();
                            roomlist.add(livePlayerRoomBean);
                            ((MLVBLiveRoomImpl) MLVBLiveRoom.sharedInstance(AudienceActivity.this)).setmRoomList((ArrayList<LivePlayerRoomBean>) roomlist);

                            if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
                                TCAudienceFragment fragment = TCAudienceFragment.newInstance(livePlayerRoomBean, 0);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fl_content, fragment);
                                // The response can arrive after the activity's state has been
                                // saved; plain commit would then throw IllegalStateException,
                                // while this form still runs the transaction and accepts that it
                                // may be lost on restore.
                                ft.commitAllowingStateLoss();
                            }
                        } else {
                            showToast(msg);
                            finish();
                        }
                    }
                }) {
                    @Override
                    public void onResponse(LivePlayerRoomBean livePlayerRoomBean, int requestCode) {
                        // The error-code handling runs before the wrapped callback is called, for
                        // every response including a 200.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestCode, getCode(),
                                    getMessage(), livePlayerRoomBean);
                        }
                    }
                });
    }

    /**
     * 根据直播间id获取直播间数据
     *
     * @param liveId
     */
    private void getRoomPlayId(String liveId) {
        // Same flow as getRoomPlay, but posts the liveId body to the by-id endpoint under its own
        // request id.
        RequestUtils.getInstance().postExecute(R.id.viewLiveRoomById, "http://app.example:9100/api/live/liveroomhistory/viewLiveById",
                new LiveLogic().viewLiveRoomByID(liveId), this, new CommonCallback<LivePlayerRoomBean>(new RequestCallBack() {
                    @Override
                    public void onFail(int requestCode, int status, String msg) {
                        showToast(msg);
                        finish();
                    }

                    @Override
                    public void onSuccess(int requestCode, int status, String msg, Object object) {
                        if (status == 200 && object != null) {
                            livePlayerRoomBean = (LivePlayerRoomBean) object;
                            List<LivePlayerRoomBean> roomlist = new ArrayList<>();
                            roomlist.add(livePlayerRoomBean);
                            ((MLVBLiveRoomImpl) MLVBLiveRoom.sharedInstance(AudienceActivity.this)).setmRoomList((ArrayList<LivePlayerRoomBean>) roomlist);

                            if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
                                TCAudienceFragment fragment = TCAudienceFragment.newInstance(livePlayerRoomBean, 0);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fl_content, fragment);
                                ft.commitAllowingStateLoss();
                            }
                        } else {
                            showToast(msg);
                            finish();
                        }
                    }
                }) {
                    @Override
                    public void onResponse(LivePlayerRoomBean livePlayerRoomBean, int requestCode) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestCode, getCode(),
                                    getMessage(), livePlayerRoomBean);
                        }
                    }
                });
    }

    /**
     * 自定义通知栏颜色
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏处理
        setChangeTopColor(false);
        setTransparent(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the fl_content frame that the ButterKnife binding and the
        // fragment transactions use.
        return R.layout.activity_audience2;
    }
}
