/*
 * Shows a grid of check-in cards and lets the user clock in on one of them. initView creates the
 * shared list punchCardBeanList, the adapter over it and a 4-column grid, and initData then fills
 * that list from the "punchCardBeanList" intent extra or, when the extra is absent, by posting a
 * list request. initData needs initView to have run first, since it uses the list and adapter made
 * there. Both requests report back through onSuccess, told apart by request code. A card click
 * reaches onOptClick, which stores punchPosition before clockIn, so the clock-in reply updates the
 * card from the latest click.
 */
package com.example.android.xtomatoes.home.signpunchcard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.punchcard.PunchCardBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.home.signpunchcard.adapter.PunchCardAdapter;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到打卡
 */

public class PunchCardActivity extends BaseActivity implements OptListener, RequestCallBack {


    /**
     * Filled in by ButterKnife.bind in onCreate; llOne and llTwo are the two stacked blocks whose
     * heights the layout listener below sets.
     */
    @BindView(R.id.tv_sub_head)
    TextView tvSubHead;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_one)
    TextView llOne;
    @BindView(R.id.ll_two)
    RelativeLayout llTwo;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    private PunchCardAdapter punchCardAdapter;
    /**
     * The same list instance is handed to the adapter, so every update clears and refills it in
     * place and then notifies the adapter, rather than assigning a new list.
     */
    private List<PunchCardBean> punchCardBeanList;
    private GridLayoutManager gridLayoutManager;
    /**
     * Adapter position of the most recently clicked card, read when the clock-in reply arrives in
     * onSuccess.
     */
    private int punchPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the close-icon click handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punch_card;
    }

    @Override
    public void initView() {
        StatusBarUtil.darkMode(this);
        com.example.android.xtomatoes.utils.statebar.other.StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.white),102);
        // Plays the zoom animations for this activity's entrance.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_out);
        punchCardBeanList = new ArrayList<>();

        punchCardAdapter = new PunchCardAdapter(punchCardBeanList, this);
        recycleView.setAnimation(null);
        // Attaches the adapter to the recycler view through BaseQuickAdapter.
        punchCardAdapter.bindToRecyclerView(recycleView);
        gridLayoutManager = new GridLayoutManager(this, 4);
        // Only the last card spans 2 of the 4 columns; with 7 cards, positions 0 to 5 take one
        // column each and position 6 takes two, so the rows hold 4 and then 3 cells.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return setSpanSize(position, punchCardBeanList);
            }
        });
        recycleView.setLayoutManager(gridLayoutManager);
        // The listener stays registered, so the two block heights are recomputed on each global
        // layout pass of llMain.
        final ViewTreeObserver viewTreeObserver = llMain.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: llMain 900px, tvBottom 120px and 15dp as 45px at density 3 give 735px
                // free, so llOne gets 245px and llTwo 490px.
                int freeHeight = llMain.getMeasuredHeight() - tvBottom.getMeasuredHeight() - ScreenUtil.dip2px
                        (PunchCardActivity.this, 15);
                // Before llMain is measured the heights can be zero or less, and then the current
                // layout params are kept.
                if (freeHeight > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llOne.getLayoutParams
                            ();
                    layoutParams.height = freeHeight / 3;
                    // Weight 0 makes the LinearLayout use the fixed height instead of sharing
                    // space by weight.
                    layoutParams.weight = 0;
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llTwo
                            .getLayoutParams
                                    ();

                    // llTwo is always twice llOne, a 1:2 split of the free height.
                    layoutParams1.height = 2 * layoutParams.height;
                    layoutParams1.weight = 0;
                }
            }
        });
    }

    /**
     * 最后一个的spanSize 为2，不然为1
     */
    private int setSpanSize(int position, List<PunchCardBean> punchCardBeanList) {
        // On an empty list size() - 1 is -1, so no position matches and every span is 1.
        return (position == (punchCardBeanList.size() - 1)) ? 2 : 1;
    }

    @Override
    public void initData() {
        // The extra is cast without a check; when it is missing the list is fetched from the
        // server instead.
        List<PunchCardBean> punchCardBeans = (List<PunchCardBean>) getIntent().getSerializableExtra("punchCardBeanList");
        if (punchCardBeans != null) {
            punchCardBeanList.clear();
            punchCardBeanList.addAll(punchCardBeans);
            punchCardAdapter.notifyDataSetChanged();
        } else {
            getClockList();
        }
    }

    @Override
    public void onOptClick(View view, Object... params) {
        // Only clicks on a card root count; params[0] is the adapter position that
        // PunchCardAdapter passes.
        if (view.getId() == R.id.rl_main) {
            punchPosition = (int) params[0];
            clockIn();

        }
    }

    @Override
    public void onSuccess(int requestCode, int code, String message, Object result) {
        // R.id values serve as request codes to tell the clock-in reply from the list reply.
        if (requestCode == R.id.clockIn) {
            if (code == 200) {
                // Marks the clicked card clocked and redraws just that cell before showing the
                // gained experience and closing the activity.
                punchCardBeanList.get(punchPosition).setClock(true);
                punchCardAdapter.notifyItemChanged(punchPosition);
                showToast("签到成功，经验值+" + punchCardBeanList.get(punchPosition).getExpValue());
                finish();
            } else {
                showToast(message);
            }
        } else if (requestCode == R.id.getClockList) {
            if (code == 200) {
                // A list reply replaces the whole contents, so no cards from the intent extra
                // remain.
                punchCardBeanList.clear();
                List<PunchCardBean> punchCardBeans = (List<PunchCardBean>) result;
                punchCardBeanList.addAll(punchCardBeans);
                punchCardAdapter.notifyDataSetChanged();
                // Weights 1 and 2 give the same 1:2 split that the layout listener sets with fixed
                // heights.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llOne.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams = (LinearLayout.LayoutParams) llTwo.getLayoutParams();
                layoutParams.weight = 2;

            } else {
                showToast(message);
            }
        }

    }

    @Override
    public void onFail(int requestCode, int code, String message) {

    }

    /**
     * Posts the list request for the current user id under R.id.getClockList; the callback hands
     * the code, message and parsed list, tagged with the request code, to getRequestCallBack's
     * onSuccess.
     */
    private void getClockList() {
        String url = "http://app.sample-host.example:9100/xhs-api/imUser/clockList";
        UserLogic userLogic = new UserLogic();
        RequestUtils requestUtils = RequestUtils.getInstance();
        requestUtils.postExecute(R.id.getClockList, url, userLogic.getClockList(getUserId_2()), PunchCardActivity.this, new CommonCallback<List<PunchCardBean>>(this) {
            @Override
            public void onResponse(List<PunchCardBean> response, int requestCode) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Posts the clock-in request under R.id.clockIn; the String reply is passed on too, but
     * onSuccess only checks its code and message.
     */
    private void clockIn() {
        String url = "http://app.sample-host.example:9100/xhs-api/imUser/clockIn";
        UserLogic userLogic = new UserLogic();
        RequestUtils requestUtils = RequestUtils.getInstance();
        requestUtils.postExecute(R.id.clockIn, url, userLogic.getClockList(getUserId_2()), PunchCardActivity.this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int requestCode) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * The close icon just closes the activity.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }


}
