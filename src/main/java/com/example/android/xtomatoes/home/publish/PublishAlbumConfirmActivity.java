/*
 * Lets the user review picked media before publishing an album post. It shows the selected items
 * in a three-column grid where they can be added, removed, previewed or swapped, and it collects a
 * description, a theme, an anonymous switch and a list of topics. initView reads the selection
 * from the launching Intent and wires the listeners, and initData asks the server how many topics
 * may be chosen. Topic results arrive as event-bus messages in handlerMeg, which rebuilds the
 * topic chips. next() stores recent topics, asks for a trim when a video runs too long, and
 * otherwise posts a ShowItem on the event bus and finishes.
 */
package com.example.android.xtomatoes.home.publish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.AlbumGridAdapter;
import com.example.android.xtomatoes.adapter.PublishAlbumConfirmAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.ShowItem;
import com.example.android.xtomatoes.bean.TopicBean;
import com.example.android.xtomatoes.bean.user.MomentsUpBean;
import com.example.android.xtomatoes.camera.CameraActivity;
import com.example.android.xtomatoes.camera.VideoEditSavaActivity;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.customview.SwitchButton;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.ImagePreviewActivity;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.xtomatoes.home.topic.TopicActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.UCropListUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishAlbumConfirmActivity extends BaseActivity implements AlbumGridAdapter.OnPhotoSelectChangedListener, PublishAlbumConfirmAdapter.onAlbumCallback, DynamicUploadUtils.onUploadCallBack {
    /**
     * Builds the activity with its no-argument constructor and returns it as is; no fields or
     * extras are set on it.
     */
    public static PublishAlbumConfirmActivity newInstance() {
        PublishAlbumConfirmActivity fragment = new PublishAlbumConfirmActivity();
        return fragment;
    }

    /**
     * Flags 33 and 34 run the same steps. The topic list carried by the message replaces
     * recordsBeanList, and one chip is inflated into flowSelectedGroup for each entry not flagged
     * as deleted. Each chip keeps the entry's index i in recordsBeanList, not its position among
     * the chips, so a delete marks the right entry even when earlier entries were skipped.
     */
    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);
        if (bean.getFlag() == 33) {
            // The list is cleared first so the message's list replaces the old one instead of
            // being appended, and removeAllViews drops the chips built on the previous pass.
            recordsBeanList.clear();
            List<TopicBean.RecordsBean> records = (List<TopicBean.RecordsBean>) bean.getObject();
            recordsBeanList.addAll(records);
            flowSelectedGroup.removeAllViews();
            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView view = (TextView) linearLayout.findViewById(R.id.tv_select_name);
                    // The listeners capture a copy of i, because the loop variable itself cannot
                    // be captured by the inner class.
                    final int finalI = i;
                    ((ImageView) linearLayout.findViewById(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A delete only flags the entry and leaves it in the list, so the
                            // indexes held by the other chips stay valid; sendContemt and the next
                            // rebuild both skip flagged entries.
                            flowSelectedGroup.removeView(linearLayout);
                            recordsBeanList.get(finalI).setDoneDeleted(true);
                        }
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a chip reopens TopicActivity at that entry, passing the
                            // whole list and the server-supplied limit canChooseNum.
                            TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    view.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);
                }
            }
        }else if (bean.getFlag() == 34){
            // Same steps as the flag 33 branch, here with a lambda for the delete listener.
            recordsBeanList.clear();
            List<TopicBean.RecordsBean> records = (List<TopicBean.RecordsBean>) bean.getObject();
            recordsBeanList.addAll(records);
            flowSelectedGroup.removeAllViews();
            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView view = (TextView) linearLayout.findViewById(R.id.tv_select_name);
                    final int finalI = i;
                    ((ImageView) linearLayout.findViewById(R.id.iv_delete)).setOnClickListener(v -> {
                        flowSelectedGroup.removeView(linearLayout);
                        recordsBeanList.get(finalI).setDoneDeleted(true);
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    view.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);
                }
            }
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageList)
    RecyclerView imageList;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.fun)
    TextView fun;
    @BindView(R.id.foods)
    TextView foods;
    @BindView(R.id.animals)
    TextView animals;
    @BindView(R.id.fashion)
    TextView fashion;
    @BindView(R.id.sports)
    TextView sports;
    @BindView(R.id.others)
    TextView others;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    /**
     * Filled from the theme_comment string array in initView.
     */
    private String[] themeString;
    private List<TextView> textViewList = new ArrayList<>();
    private PublishAlbumConfirmAdapter adapter;
    /**
     * Index in selectionMedias of the over-long video found by is15sVideo, used both to launch the
     * editor and to put the edited video back in the same slot.
     */
    private int videoPosition = 0;
    /**
     * Index into textViewList of the chosen theme, or -1 while none is chosen; next() maps it to a
     * tag name.
     */
    private int themeS = -1;
    /**
     * Shared list that backs the grid adapter; every change to it is followed by setNewData or
     * notifyDataSetChanged.
     */
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * Picker settings built in initView from the current selection.
     */
    private PictureSelectionConfig config;
    /**
     * Request code matched in onActivityResult to pass RESULT_OK up and finish.
     */
    private int REQUEST_COMFIRM = 1234;
    private ShowItem showItem;
    /**
     * Starts at 0. The switch listener loads it from the "isChat" preferences, where -1 means no
     * stored time.
     */
    private long anonymousSecond;
    @BindView(R.id.flow_selected_group)
    FlowViewGroup flowSelectedGroup;
    @BindView(R.id.layout_add_topic)
    RelativeLayout layoutAddTopic;
    private List<TopicBean.RecordsBean> recordsBeanList = new ArrayList<>();
    /**
     * Number of topics that may be picked, as answered by getCanChoosNum; it stays 0 until that
     * reply arrives.
     */
    int canChooseNum;

    /**
     * Runs before initData. It fills the theme list, loads the selection from the Intent, builds
     * the picker config and grid, and attaches the switch and add-topic listeners.
     */
    @Override
    public void initView() {
        if (getIntent() == null) {
            finish();
        }
        textViewList.add(fun);
        textViewList.add(foods);
        textViewList.add(animals);
        textViewList.add(fashion);
        textViewList.add(sports);
        textViewList.add(others);
        // The six theme views act as a radio group. A tap stores the view's index in themeS and
        // marks only that view selected, so tapping animals sets themeS to 2, which next() turns
        // into "animals".
        for (TextView theme : textViewList) {
            theme.setOnClickListener(v -> {
                themeS = textViewList.indexOf(v);
                for (TextView other : textViewList) other.setSelected(other == v);
            });
        }
        // The Intent holds the media chosen on the previous screen; the list is cleared first so
        // it holds only that result.
        selectionMedias.clear();
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        config = new PictureSelectionConfig();
        // When the selection already holds a video, further picks are limited to images; otherwise
        // any media type may be picked.
        if (AppUtils.hasVideo(selectionMedias)) {
            config.mimeType = PictureMimeType.ofImage();
        }else {
            config.mimeType = PictureMimeType.ofAll();//全部
        }
        // Six items at most, the same limit onTakePhoto enforces with its size > 5 check.
        config.maxSelectNum = 6;
        config.minSelectNum = 1;//最小选择数量
        config.imageSpanCount = 4;
        config.selectionMode = PictureConfig.MULTIPLE;//多选 or 单选
        config.enablePreview = true;
        config.enPreviewVideo = true;
        config.enablePreviewAudio = true;//播放音频
        config.isCamera = true;
        config.zoomAnim = true;//图片列表点击 缩放效果 默认true
        config.enableCrop = false;
        config.isCompress = false;
        config.synOrAsy = true;//同步true或异步false 压缩 默认同步
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        config.isGif = true;

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 11 dp converted to pixels and used as the gap of the three-column grid, with edge
        // spacing switched on.
        int spacingM = AppUtils.dip2Px(AppContext.getInstance(), 11);//如果不需要就写0
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, spacingM, true);
        recyclerView.addItemDecoration(decoration);
        adapter = new PublishAlbumConfirmAdapter(this, this);
        // The add tile starts visible only for a single item whose type code is not 2, the code
        // is15sVideo treats as video.
        if (selectionMedias.size() == 1 && PictureMimeType.isPictureType(selectionMedias.get(0).getPictureType()) != 2) {
            adapter.setShowAdd(true);//判断是否能继续添加图片
        }
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(selectionMedias);
        themeString = getResources().getStringArray(R.array.theme_comment);
        showItem = new ShowItem(edit.getText().toString(), false, themeS, selectionMedias);
        // Turning the switch on reads the stored time under "anonymousSecond". If it falls on the
        // same day as now, the switch is set back off and a toast is shown. Once a read returns
        // -1, the field stays -1 and later switch-ons skip the check.
        switchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isOpen) {
                if (isOpen && anonymousSecond != -1) {
                    SharedPreferences sharedPreferences = getSharedPreferences("isChat", Context.MODE_PRIVATE);
                    anonymousSecond = sharedPreferences.getLong("anonymousSecond", -1);
                    if (anonymousSecond != -1) {
                        if (DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                            switchButton.setChecked(false);
                            showToast(getString(R.string.anonymous_second));
                        }
                    }
                }
            }
        });
        // Opens TopicActivity without an index, for adding topics rather than editing one.
        layoutAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, canChooseNum);
            }
        });
    }

    /**
     * next() runs before the tracking events are logged. The description event is logged only when
     * the text box is not empty. Both back views open the same exit dialog.
     */
    @OnClick({R.id.tv_back, R.id.next, R.id.back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                next();
                BuryingPointUtils.clickBurying(this, "click_x_post", "source", "post");
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    BuryingPointUtils.clickBurying(this, "input_x_description", "source", "post");
                }
                break;
            case R.id.tv_back:
                backConfirm();
                break;
            case R.id.back:
                backConfirm();
                break;
        }
    }

    /**
     * The fetched count later limits how many topics TopicActivity lets the user pick.
     */
    @Override
    public void initData() {
        //获取可选话题数
        getCanChoosNum();
    }

    /**
     * Back is consumed here, returning true so the default handling does not close the screen; the
     * exit dialog decides instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * More than five items means the limit of six is already reached. Otherwise the camera opens
     * with request code 9999, and onActivityResult appends the returned path.
     */
    @Override
    public void onTakePhoto() {
        if (selectionMedias.size() > 5) {
            showToast("已超过最大上传数量");
        } else {
            startActivityForResult(CameraActivity.class, 9999);
        }
    }

    /**
     * These listener callbacks need no handling on this screen and are left empty.
     */
    @Override
    public void onGetPhoto() {
    }

    @Override
    public void onAdd(LocalMedia item) {
    }

    @Override
    public void onRemove(LocalMedia item) {

    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }

    @Override
    public void onVideoClick() {

    }

    /**
     * The adapter reports its whole list, which replaces selectionMedias before the add tile is
     * re-checked and the grid redrawn.
     */
    @Override
    public void onChange(List<LocalMedia> selectList) {
        selectionMedias.clear();
        selectionMedias.addAll(selectList);
        showAddImage();
        adapter.setNewData(selectionMedias);
    }

    /**
     * Positions past the end, such as a tap on the add tile, remove nothing. The add tile and grid
     * are still refreshed.
     */
    @Override
    public void onDelect(int position) {
        if (position < selectionMedias.size()) {
            selectionMedias.remove(position);
        }
        showAddImage();
        adapter.notifyDataSetChanged();
    }

    /**
     * The add tile shows only when exactly one item is selected and its type code is 1.
     */
    private void showAddImage() {
        if (selectionMedias.size() == 1 && PictureMimeType.isPictureType(selectionMedias.get(0).getPictureType()) == 1) {
            adapter.setShowAdd(true);
        } else {
            adapter.setShowAdd(false);
        }
    }

    /**
     * The whole list and the tapped position go to ImagePreviewActivity. Its EDIT_IMAGE result
     * replaces the list in onActivityResult.
     */
    @Override
    public void onImageClick(int position) {
        BuryingPointUtils.clickBurying(this, "click_x_item");
        Intent intent = PictureSelector.putIntentResult(selectionMedias);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        intent.setClass(this, ImagePreviewActivity.class);
        startActivityForResult(intent, ImagePreviewActivity.EDIT_IMAGE);
    }


    /**
     * Confirming opens HomeActivity and logs the back event; cancelling only closes the dialog.
     */
    private void backConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定要退出发布吗？");
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                startActivity(HomeActivity.class);
                BuryingPointUtils.clickBurying(PublishAlbumConfirmActivity.this, "click_x_back", "source", "post");
            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Only RESULT_OK results are handled; cancelled screens leave the selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ImagePreviewActivity.EDIT_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                selectionMedias.clear();
                selectionMedias.addAll(selectList);
                adapter.setNewData(selectionMedias);
            } else if (requestCode == 9999) {
                if (data != null) {
                    String path = data.getStringExtra("IMG_PATH");
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    selectionMedias.add(localMedia);
                    adapter.setNewData(selectionMedias);
                }
            } else if (requestCode == VideoEditSavaActivity.VIDEO_EDIT) {
                if (data != null) {
                    LocalMedia video = data.getParcelableExtra("VIDEO_DATA");
                    if (video != null) {
                        selectionMedias.remove(videoPosition);
                        selectionMedias.add(videoPosition, video);
                        UCropListUtils.getInstance().changeShowVideoPath(video.getPath());
                        adapter.setNewData(selectionMedias);
                        next();
                    }
                }
            } else if (requestCode == REQUEST_COMFIRM) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1) {
                if (data != null) {
                    adapter.addData(adapter.getData().size() - 1, PictureSelector.obtainMultipleResult(data));
                    selectionMedias.addAll(PictureSelector.obtainMultipleResult(data));
                }
            }
        }
    }

    /**
     * Checks run in order: login, double-tap guard, empty selection. Recent topics are saved next,
     * then the video-length check decides between asking for a trim and sending the post.
     */
    private void next() {
        if (!ApiUtils.isLogin()) {//未登陆跳转Login
            SplashActivity.start(PublishAlbumConfirmActivity.this);
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (selectionMedias == null || selectionMedias.size() == 0) {
            ToastUtils.showToast("发布内容为空");
            return;
        }
        if (selectionMedias == null || selectionMedias.size() == 0) {
            return;
        }
        //存入主题
        String savedTopic = ShareLocalUtils.getShare("saved_topic", "");
        if (!TextUtils.isEmpty(savedTopic)) {
            List<TopicBean.RecordsBean> savedTopics = GsonUtil.jsonToList(savedTopic, TopicBean.RecordsBean.class);
            List<TopicBean.RecordsBean> recordsBeans = new ArrayList();
            for (int i = 0; i < savedTopics.size(); i++) {
                for (int j = 0; j < recordsBeanList.size(); j++) {
                    if (TextUtils.equals(savedTopics.get(i).getName(), recordsBeanList.get(j).getName()))
                        recordsBeans.add(savedTopics.get(i));
                }
            }
            savedTopics.removeAll(recordsBeans);
            // recordsBeanList is appended as it stands, including entries flagged as deleted.
            savedTopics.addAll(recordsBeanList);
            String savedTopicJson = "";
            if (savedTopics.size() > 5) {
                savedTopicJson = JSON.toJSON(savedTopics.subList(savedTopics.size() - 5, savedTopics.size())).toString();
            } else {
                savedTopicJson = JSON.toJSON(savedTopics).toString();
            }
            if (!TextUtils.isEmpty(savedTopicJson)) {
                ShareLocalUtils.saveShare("saved_topic", savedTopicJson.trim());
            }
        } else {
            // With nothing saved yet, the whole current list is stored without the five-entry cap.
            String savedTopicJson = JSON.toJSON(recordsBeanList).toString().toString();
            if (!TextUtils.isEmpty(savedTopicJson)) {
                ShareLocalUtils.saveShare("saved_topic", savedTopicJson.trim());
            }
        }
        // When a video is over the limit, the user is asked to trim it, and nothing is sent until
        // the edited video comes back.
        if (is15sVideo()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(PublishAlbumConfirmActivity.this, "视频长度超过30秒，点击裁剪！");
            confirmDialog.setCancelColor(R.color.color_007AFF);
            confirmDialog.setCancelMessage("取消");
            confirmDialog.setSureMessage("确定");
            confirmDialog.setTitleColor(R.color.color_2A2A2A);
            confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                @Override
                public void onSureClick() {
                    Intent intent = new Intent(PublishAlbumConfirmActivity.this, VideoEditSavaActivity.class);
                    // The editor gets the cropped path when one exists, otherwise the original
                    // path.
                    intent.putExtra("Filename", TextUtils.isEmpty(selectionMedias.get(videoPosition).getCropPath()) ? selectionMedias.get(videoPosition).getPath() : selectionMedias.get(videoPosition).getCropPath());
                    startActivityForResult(intent, VideoEditSavaActivity.VIDEO_EDIT);
                }

                @Override
                public void onCanelClick() {

                }
            });
            confirmDialog.show();
        } else {
            // themeS values 0 to 5 map to the six tag names; -1 or any other value keeps "others".
            String type = "others";
            switch (themeS) {
                case 0:
                    type = "fun";
                    break;
                case 1:
                    type = "food";
                    break;
                case 2:
                    type = "animals";
                    break;
                case 3:
                    type = "fashion";
                    break;
                case 4:
                    type = "sports";
                    break;
                case 5:
                    type = "others";
                    break;
            }
            BuryingPointUtils.clickBurying(PublishAlbumConfirmActivity.this, "select_x_tag", "type", type, "source", "post");
            // sendContemt finishes this screen, and HomeActivity is then started.
            sendContemt();
            startActivity(HomeActivity.class);
        }
    }

    /**
     * Sends no network request itself. It packs the text, switch state, theme, media and topic
     * names into a ShowItem, posts it with flag 1011, then posts an empty message with flag 1002,
     * sets RESULT_OK and finishes.
     */
    public void sendContemt() {
        Log.e("FLAG", "sendContemt:ALBUM ");
        showItem = new ShowItem(edit.getText().toString(), switchButton.isChecked(), themeS, selectionMedias);
        showItem.setShareType(ShowItem.ALBUMTYPE);
        List<MomentsUpBean> beans = new ArrayList<>();
        // Only topic names are sent. Null entries and entries flagged as deleted are skipped.
        for (int i = 0; i < recordsBeanList.size(); i++) {
            if (recordsBeanList.get(i) != null && !recordsBeanList.get(i).isDoneDeleted()) {
                MomentsUpBean momentsUpBean = new MomentsUpBean();
                momentsUpBean.setName(recordsBeanList.get(i).getName());
                beans.add(momentsUpBean);
            }
        }
        showItem.setMomentsUpBeanList(beans);
        MsgBean msg = new MsgBean();
        msg.setObject(showItem);
        msg.setFlag(1011);
        getEventBus().post(msg);

        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(1002);
        getEventBus().post(msgBean);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Upload callback. It closes the progress dialog, posts an empty message with flag 1001 and
     * finishes with RESULT_OK.
     */
    @Override
    public void onSuccess() {
        dismissCommonPregressDialog();
        showToast("发布成功");
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(1001);
        getEventBus().post(msgBean);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On failure the screen stays open with its selection intact, so the user can publish again.
     */
    @Override
    public void onFail() {
        dismissCommonPregressDialog();
        showToast("发布失败，请重试");
    }

    /**
     * Returns true for the first item with type code 2 whose duration is over 30999 ms, and
     * records its index in videoPosition. For example, 31000 ms returns true, while exactly 30999
     * ms does not.
     */
    private boolean is15sVideo() {
        for (int i = 0; i < selectionMedias.size(); i++) {
            if (PictureMimeType.isPictureType(selectionMedias.get(i).getPictureType()) == 2) {
                if (selectionMedias.get(i).getDuration() > 30999) {
                    videoPosition = i;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_confirm_album;
    }

    /**
     * Fetches the allowed topic count with a GET tagged selectMomentSubjectQty. The reply body is
     * parsed with Integer.parseInt, so it is expected to be a bare decimal number. A failed
     * request leaves canChooseNum unchanged.
     */
    private void getCanChoosNum() {
        RequestUtils.getInstance().getExecute(R.id.selectMomentSubjectQty, "http://api.app.example:9100/api/subject/momentsubject/selectMomentSubjectQty", this,
                new CommonCallback<String>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestCode, int retCode, String message, Object obj) {
                        if (obj != null) {
                            String countText = (String) obj;
                            canChooseNum = Integer.parseInt(countText);
                        }
                    }

                    @Override
                    public void onFail(int requestCode, int retCode, String message) {

                    }
                }) {
                    // Forwards the raw response string as obj, along with the parsed code and
                    // message, to the inner callback above.
                    @Override
                    public void onResponse(String response, int requestCode) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                        }
                    }
                });
    }
}
