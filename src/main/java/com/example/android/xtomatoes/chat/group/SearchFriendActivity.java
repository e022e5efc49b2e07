/*
 * Runs an animated friend-search screen. The launching view's screen bounds and an image id arrive
 * in the Intent. An image is placed at those bounds, then scaled and moved toward the top of the
 * screen. After that, mHandler swaps in the search bar and opens the keyboard. Friends loaded from
 * the local database in initData are filtered by name on every text change into the list the
 * adapter shows. The selection map passed in goes to the adapter and is returned in the result
 * Intent on back, which plays the reverse animation before finishing.
 */
package com.example.android.xtomatoes.chat.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.chat.group.adapter.FriendAdapter;
import com.example.android.xtomatoes.chat.group.map.SerializableMap;
import com.example.android.xtomatoes.frame.view.SearchImage;
import com.example.android.xtomatoes.frame.view.searchview.SearchView;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索好友
 */
public class SearchFriendActivity extends BaseActivity implements OptListener {
    /**
     * Keys for mScaleBundle and mTransitionBundle, which serve only as float holders between
     * getBundleInfo and runEnterAnim.
     */
    private static final String TRANSITION_X = "TRANSITION_X";
    private static final String TRANSITION_Y = "TRANSITION_Y";
    private static final String SCALE_WIDTH = "SCALE_WIDTH";
    private static final String SCALE_HEIGHT = "SCALE_HEIGHT";
    /**
     * Animation length in milliseconds, also used as the delay unit for the handler messages
     * posted in runEnterAnim.
     */
    public static final int DURATION = 300;

    /**
     * Message codes for mHandler: the edit bar appears after one DURATION, the keyboard after two,
     * so the keyboard opens once the search field is visible and focused.
     */
    private static final int MESSAGE_SHOW_EDIT = 0x02;
    private static final int MESSAGE_SHOW_KEYBOARD = 0x01;

    private static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Screen bounds of the launching view taken from the Intent; mOriginWidth and mOriginHeight
     * are its size and are the divisors for the scale factors.
     */
    private Rect mRect;
    private int mOriginWidth;
    private int mOriginHeight;
    private int mScreenWidth;
    private int mScreenHeight;

    @BindView(R.id.search_img)
    SearchImage searchImg;
    @BindView(R.id.search_top_cancel)
    LinearLayout searchTopCancel;
    @BindView(R.id.search_content)
    SearchView searchContent;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.search_top)
    RelativeLayout searchTop;
    @BindView(R.id.search_line)
    TextView searchLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * searchFriendBeanList is the adapter's own backing list, so searches clear and refill it in
     * place; allFriendBeanList holds every friend loaded in initData.
     */
    private List<FriendBean> searchFriendBeanList;
    private List<FriendBean> allFriendBeanList;
    private FriendAdapter friendAdapter;
    private RequestManager glideRequestManger;
    /**
     * Read from the Intent in initial, passed to the adapter, and sent back wrapped in a
     * SerializableMap when leaving.
     */
    private Map<Long, Boolean> selectedMap;
    private int RESULT_CODE = 1111;


    private Bundle mScaleBundle = new Bundle();
    private Bundle mTransitionBundle = new Bundle();

    /**
     * Created with the activity on the main thread, so both delayed messages run on the UI thread
     * where view changes are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_KEYBOARD:
                    showInputKeyboard(SearchFriendActivity.this, searchContent);
                    break;
                case MESSAGE_SHOW_EDIT:
                    // Hides the animated image and reveals the search bar with the default prompt;
                    // the result list stays hidden until text is typed.
                    searchImg.setVisibility(View.GONE);
                    searchTop.setVisibility(View.VISIBLE);
                    searchLine.setVisibility(View.VISIBLE);
                    tvPrompt.setText("请按顾客昵称/手机号查找");
                    recyclerView.setVisibility(View.GONE);
                    searchContent.requestFocus();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event starts the exit; key repeats fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // runExitAnim only starts the animation and finishes in its end action, so the setResult
        // below still runs before finish().
        runExitAnim();
        Bundle mBundle = new Bundle();
        SerializableMap tmpMap = new SerializableMap();
        tmpMap.setMap(selectedMap);
        mBundle.putSerializable("selectedMap", tmpMap);
        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        setResult(RESULT_CODE, mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        // Order matters: screen size must be known before initial computes scale factors, those
        // factors must exist before runEnterAnim, and initial sets selectedMap before the adapter
        // is built with it.
        getScreenSize();
        initial();
        runEnterAnim();

        //查询结果显示
        showSearchResult();
        searchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    closeInputKeyboard(SearchFriendActivity.this, searchContent);
                }
                return false;
            }
        });

        glideRequestManger = Glide.with(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchFriendBeanList = new ArrayList<>();
        allFriendBeanList = new ArrayList<>();
        // The adapter keeps a reference to searchFriendBeanList, so in-place edits plus
        // notifyDataSetChanged refresh the list.
        friendAdapter = new FriendAdapter(R.layout.group_friend_item, searchFriendBeanList, glideRequestManger, selectedMap, this, null);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(friendAdapter);
    }

    @Override
    public void initData() {
        // Relies on allFriendBeanList having been created in initView. On a null result the full
        // list stays empty, so every search then finds nothing.
        List<FriendBean> friendBeanList = GreenDaoUtils.searchFriend(getUserInfo());
        if (friendBeanList == null) {
            showToast("暂无好友");
        } else {
            allFriendBeanList.addAll(friendBeanList);
        }
    }

    private void initial() {
        // Requires the caller to set source bounds and the extras "imageId" and "selectedMap".
        mRect = getIntent().getSourceBounds();
        int imageId = getIntent().getExtras().getInt("imageId");
        mOriginWidth = mRect.right - mRect.left;
        mOriginHeight = mRect.bottom - mRect.top;

        //根据图片所在位置大小,设置img的初始化位置信息
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mOriginWidth, mOriginHeight);
        // Source bounds are in screen coordinates and the layout starts below the status bar, so
        // the top margin drops its height; for example, top 300 with a 75 px bar gives 225.
        layoutParams.setMargins(mRect.left, mRect.top - getStatusBarHeight(), mRect.right, mRect.bottom);//调整位置
        searchImg.setLayoutParams(layoutParams);
        searchImg.setImageResource(imageId);
        searchImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置图片居中显示

        //获取一些系数///根据不同方向的图片，计算缩放的比例
        Bitmap tmpBitmap = ((BitmapDrawable) getResources().getDrawable(imageId)).getBitmap();
        getBundleInfo(tmpBitmap);
        selectedMap = ((SerializableMap) getIntent().getExtras().get("selectedMap")).getMap();
    }

    /**
     * Landscape bitmaps stretch horizontally to the screen width, and portrait ones stretch
     * vertically to the screen height. For example, with a 1080 px screen, a 200×120 rect and a
     * 400×150 bitmap, scaleX = 1080/200 = 5.4 and scaleY = 150/120 = 1.25.
     */
    private void getBundleInfo(Bitmap bitmap) {
        if (bitmap.getWidth() >= bitmap.getHeight()) {   //横图
            mScaleBundle.putFloat(SCALE_WIDTH, (float) mScreenWidth / mOriginWidth);
            mScaleBundle.putFloat(SCALE_HEIGHT, (float) bitmap.getHeight() / mOriginHeight);
        } else {
            mScaleBundle.putFloat(SCALE_WIDTH, (float) bitmap.getWidth() / mOriginWidth);
            mScaleBundle.putFloat(SCALE_HEIGHT, (float) mScreenHeight / mOriginHeight);
        }

        // Moves the rect's centre to the screen centre using integer math before the float
        // conversion. For example, left 100 and right 300 give centre 200, so X = 540 − 200 = 340.
        // Y lifts the image to the top: −(300 − 75) = −225.
        mTransitionBundle.putFloat(TRANSITION_X, (mScreenWidth / 2) - (mRect.left + (mRect.right - mRect.left) / 2));
        mTransitionBundle.putFloat(TRANSITION_Y, -(mRect.top - getStatusBarHeight()));
    }

    @OnClick(R.id.search_top_cancel)
    public void onClick() {
        onBackPressed();
    }

    //执行动画
    private void runEnterAnim() {
        // Scaling uses the view's pivot, which is its centre unless changed, so the image grows
        // around its middle while it moves.
        searchImg.animate().setInterpolator(DEFAULT_INTERPOLATOR).setDuration(DURATION)
                .scaleX(mScaleBundle.getFloat(SCALE_WIDTH))
                .scaleY(mScaleBundle.getFloat(SCALE_HEIGHT))
                .translationX(mTransitionBundle.getFloat(TRANSITION_X))
                .translationY(mTransitionBundle.getFloat(TRANSITION_Y))
                .start();
        searchImg.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_EDIT, DURATION);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_KEYBOARD, 2 * DURATION);
    }

    //退出动画
    private void runExitAnim() {
        // Hides the search UI so only the image is seen while it shrinks back to its starting
        // rect.
        searchLine.setVisibility(View.GONE);
        searchTop.setVisibility(View.GONE);
        searchImg.setVisibility(View.VISIBLE);
        tvPrompt.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        closeInputKeyboard(this, searchContent);
        // Returns the image to its layout position. overridePendingTransition(0, 0) turns off the
        // system close animation so only this one is seen.
        searchImg.animate().setInterpolator(DEFAULT_INTERPOLATOR).setDuration(DURATION)
                .scaleX(1).scaleY(1).translationX(0).translationY(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    /**
     * Description:关闭输入法键盘
     */
    public static void closeInputKeyboard(Activity hostActivity, View anchorView) {
        // Only the activity is null-checked; anchorView must be non-null for its window token.
        if (null == hostActivity) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Description:显示输入法键盘
     */
    public void showInputKeyboard(Activity hostActivity, View anchorView) {
        if (null == hostActivity) {
            return;
        }

        InputMethodManager inputMgr = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than forcing it open, so the result
        // depends on whether it is already shown.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void getScreenSize() {
        // Screen size in pixels is the target extent for the enter-animation scale factors.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    private void showSearchResult() {
        //动态查询
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit rescans the whole friend list.
                String searchstr = editable.toString();
                searchCustomer(searchstr);
            }
        });
    }

    @Override
    public void onOptClick(View view, Object... args) {

    }

    //查询方法
    private void searchCustomer(String str) {
        // Cleared in place rather than replaced, because the adapter holds this same list object.
        if (searchFriendBeanList != null && searchFriendBeanList.size() > 0) {
            searchFriendBeanList.clear();
        }
        // Empty text leaves the cleared list visible and empty.
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < allFriendBeanList.size(); i++) {
                FriendBean friendBean = allFriendBeanList.get(i);
                // Case-sensitive substring match on the user name; "ann" matches "Joanne" but not
                // "Anna".
                if (friendBean.getUserName().toString().indexOf(str) >= 0) {
                    searchFriendBeanList.add(friendBean);
                }
            }
            if (searchFriendBeanList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(searchContent.getText())) {
                    tvPrompt.setText("请按昵称查找");
                } else {
                    tvPrompt.setText("没有找到相关朋友");
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Runs on every path, so the list always reflects the cleared or refilled contents.
        friendAdapter.notifyDataSetChanged();
    }
}
