package com.example.android.xtomatoes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;

import com.example.android.xtomatoes.adapter.SplashViewPage;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.HomeTitleBean;
import com.example.android.xtomatoes.bean.LoadingBean;
import com.example.android.xtomatoes.home.PreloadingActivity;
import com.example.android.xtomatoes.listeners.BaseListener;
import com.example.android.xtomatoes.login.logic.LoginByTelephoneActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * The launcher and the login page.
 * <ul>
 * <li>Launched from the home screen for the first time it shows the intro pages; the last page
 * holds the login buttons, and its close button opens Home. The home sections load meanwhile.</li>
 * <li>Launched again it loads the home sections (kept for Home as "gsonList") and the launch ad,
 * then hands over to PreloadingActivity, which plays the ad and opens Home.</li>
 * <li>Started with start or startTop (a page needs a logged-in user) it shows the login page
 * alone.</li>
 * </ul>
 */
public class SplashActivity extends BaseActivity {
    /**
     * Only a RESULT_OK answer under this request code closes this screen.
     */
    private static final int REQUEST_PRELOAD = 1111;
    private static final String KEY_INTRO_SHOWN = "splash_intro_shown";

    private SplashViewPage adapter;

    /**
     * Opens the login page; callers may pass the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the login page as the only screen of a new task, closing all the others.
     */
    public static void startTop(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; both empty the task before the
        // login page opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Only a home-screen launch carries ACTION_MAIN; start and startTop send no action, so
        // they get the login page alone.
        boolean launcher = Intent.ACTION_MAIN.equals(getIntent().getAction());
        if (!launcher) {
            showPages(1, false);
        } else if (!ShareLocalUtils.getShare(KEY_INTRO_SHOWN, false)) {
            // The flag is saved before the pages show, so the intro appears once even if the user
            // leaves halfway.
            ShareLocalUtils.saveShare(KEY_INTRO_SHOWN, true);
            // One page per intro title plus the login page: three titles give four pages, the last
            // one the login page.
            showPages(getResources().getStringArray(R.array.splash_titles).length + 1, true);
            // No ad on the first launch; the sections are only cached for Home.
            loadSections(false);
        } else {
            loadSections(true);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Shows pageCount pages: the intro pages, then the login page last.
     */
    private void showPages(int pageCount, boolean isFirst) {
        String[] titles = getResources().getStringArray(R.array.splash_titles);
        String[] infos = getResources().getStringArray(R.array.splash_infos);
        TypedArray images = getResources().obtainTypedArray(R.array.splash_images);
        final int[] imgIds = new int[pageCount];
        for (int i = 0; i < pageCount; i++) {
            // Pages past the end of the image array reuse its last image: with three images, page
            // 3 takes index 2.
            imgIds[i] = images.getResourceId(Math.min(i, images.length() - 1), 0);
        }
        // The resource ids are copied out first; the TypedArray must not be read after recycle.
        images.recycle();
        adapter = new SplashViewPage(this, imgIds, infos, titles, isFirst);
        adapter.setListener(new BaseListener() {
            @Override
            public void onListener(Object... arg) {
                LoginByTelephoneActivity.start(SplashActivity.this);
            }
        });
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reaching the last page, the login page, reveals its controls.
                if (position == imgIds.length - 1) {
                    adapter.setViewVisible();
                }
            }
        });
        // onPageSelected is not called for the page shown first, so a lone page needs the post
        // below.
        if (pageCount == 1) {
            // The login page is the only one: its controls show once the pager has built it.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setViewVisible();
                }
            });
        }
    }

    /**
     * The home sections are kept for Home; the ad comes next (whatever the answer) when thenAd.
     */
    private void loadSections(final boolean thenAd) {
        CommonApiProvider.getPostCommon(DomainUrl.GET_LIST_ALL, "base/basesection/listAll", "{}",
                new CommonResponse<BaseResultBean<List<HomeTitleBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<HomeTitleBean>> result) {
                        super.onSuccess(result);
                        // Only a 200 with data replaces the cached "gsonList"; otherwise the
                        // earlier copy stays.
                        if (result.getCode() == 200 && result.getData() != null) {
                            ShareLocalUtils.saveShare("gsonList", new Gson().toJson(result.getData()));
                        }
                        // The ad follows success and failure alike, so the launch never waits on
                        // the sections.
                        if (thenAd) {
                            loadLaunchAd();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (thenAd) {
                            loadLaunchAd();
                        }
                    }
                }, this);
    }

    /**
     * Without an ad (or without an answer) PreloadingActivity goes straight on to Home.
     */
    private void loadLaunchAd() {
        RequestUtils.getInstance().postExecute(R.id.queryNewOmsLoad, DomainUrl.QUERY_NEW_OMS_LOAD, "", this,
                new CommonCallback<LoadingBean>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, int code, String msg, Object resp) {
                        toPreloading((LoadingBean) resp);
                    }

                    @Override
                    public void onFail(int id, int code, String msg) {
                        // A failed request passes null, which PreloadingActivity takes as no ad.
                        toPreloading(null);
                    }
                }) {
                    @Override
                    public void onResponse(LoadingBean response, int id) {
                        // Hands the parsed bean, with the code and message from CommonCallback, to
                        // onSuccess above.
                        getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
    }

    private void toPreloading(LoadingBean loadingBean) {
        // The screen was closed while the request was out; nothing is started.
        if (isFinishing()) {
            return;
        }
        // The "roomNo" and "type" extras are passed on as they came, null when absent.
        PreloadingActivity.start(this, loadingBean, getIntent().getStringExtra("roomNo"), getIntent().getStringExtra("type"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRELOAD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
