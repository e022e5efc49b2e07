/*
 * Shows upload progress for shared content as temporary header rows in list adapters and starts
 * the upload through a single DynamicUploadUtils. Callers register adapters with bindView, then
 * call sendContemt for each item. sendContemt posts a start event, has bindDate insert one header
 * per bound adapter under a new numeric key, and hands the uploader a callback. That callback
 * drives an UpLoadChangeListener, which updates or removes the headers stored under its key and
 * posts a completion event on success. All uploads share the one instance from get(), its counter,
 * its view map and its adapter set.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.ShowItem;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * 上传管理类
 */
public class UpLoadUtils {
    /**
     * Private so that instances come only from get().
     */
    private UpLoadUtils() {
    }

    /**
     * Created on the first get() call and then reused by every caller.
     */
    private static UpLoadUtils upLoadUtils;
    //上传参数
    private int uploadNumber = 0;
    /**
     * Upload key to the header views made for that upload, one per adapter bound when it started;
     * each listener reads and finally removes only its own entry.
     */
    private Map<Integer, List<View>> viewsMap = new HashMap<>();
    /**
     * Filled by addUpdateDateLisenter and called in insertion order by updateDateOnline.
     */
    private List<UpdateDateLisenter> updateDates = new ArrayList<>();
    //弱引用持有，界面销毁后其adapter不再被保留
    private Set<BaseQuickAdapter> adapters;
    /**
     * One uploader serves every upload; each sendContemt call replaces its callback before
     * starting the next transfer.
     */
    private DynamicUploadUtils dynamicUploadUtils = new DynamicUploadUtils(AppContext.getInstance());

    /**
     * No locking: the instance is created on the first call and returned unchanged afterwards.
     */
    public static UpLoadUtils get() {
        if (upLoadUtils == null) {
            upLoadUtils = new UpLoadUtils();
        }
        return upLoadUtils;
    }

    /**
     * Builds a placeholder row with progress at 20, the loading panel shown and the error panel
     * hidden; the thumbnail is loaded from the first media's path only when the list is non-empty.
     */
    private View getView(List<LocalMedia> medias) {
        View headerView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_upload, null);
        ProgressBar progressBar = headerView.findViewById(R.id.progress_bar);
        progressBar.setProgress(20);
        headerView.findViewById(R.id.loadError_view).setVisibility(View.GONE);
        headerView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        ImageView imageView = headerView.findViewById(R.id.loadImg);
        if (medias != null && !medias.isEmpty()) {
            LoadingImageUtils.loadRectangleImg(AppContext.getInstance(), medias.get(0).getPath(), imageView);
        }
        return headerView;
    }

    //绑定view
    public void bindView(BaseQuickAdapter adapter) {
        // The weak-keyed set is created on the first bind; binding the same adapter again leaves a
        // single entry.
        if (adapters == null)
            adapters = Collections.newSetFromMap(new WeakHashMap<BaseQuickAdapter, Boolean>());
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    /**
     * Returns null when no adapter is bound, so callers must null-check. Otherwise every bound
     * adapter gets a header at position uploadNumber, and the returned listener is tied to that
     * key. Example: the first upload uses key 0 and header position 0, the second uses key 1 and
     * position 1.
     */
    private UpLoadChangeListener bindDate(final ShowItem showType, BaseActivity baseActivity) {
        if (adapters == null || adapters.size() < 1) return null;
        final BaseActivity activity = baseActivity;
        final List<View> as = new ArrayList<>();
        for (BaseQuickAdapter adapter : adapters) {
            // A separate view is inflated per adapter because an Android View can have only one
            // parent.
            View headerView = getView(showType.getSelectionMedias());
            as.add(headerView);
            adapter.addHeaderView(headerView, uploadNumber);
        }
        viewsMap.put(uploadNumber, as);
        // Copied into a final local so the listener keeps this upload's number after uploadNumber
        // is incremented below.
        final int key = uploadNumber;
        UpLoadChangeListener uploadChangeView = new UpLoadChangeListener() {
            @Override
            public void onProgress(Integer integer) {
                // An entry that is missing or empty means the headers were already dismissed or
                // removed, so late callbacks do nothing.
                if (viewsMap.get(key) == null || viewsMap.get(key).size() < 1) {
                    return;
                }
                for (View view : viewsMap.get(key)) {
                    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                    progressBar.setProgress(integer);
                }
            }

            @Override
            public void onFinish() {
                if (viewsMap.get(key) == null || viewsMap.get(key).size() < 1) {
                    return;
                }
                for (final View view : viewsMap.get(key)) {
                    //当前view 屏幕是否可见
                    Rect rect = new Rect();
                    view.getLocalVisibleRect(rect);
                    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                    // The bar jumps to 100 at once; the panel swap and the removal follow on
                    // timers.
                    progressBar.setProgress(100);
                    //延时1s加载完成
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the view change is
                            // posted through the application handler.
                            AppContext.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    //隐藏loading不隐藏progress
                                    view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                                    view.findViewById(R.id.loadError_view).setVisibility(View.GONE);
                                    view.findViewById(R.id.loading_end).setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 1000);
                    //延时3s隐藏View
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AppContext.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes the header from every adapter bound now, then drops
                                    // the key so later calls to this listener return early.
                                    for (BaseQuickAdapter adapter : UpLoadUtils.this.adapters) {
                                        adapter.removeHeaderView(view);
                                    }
                                    viewsMap.remove(key);
                                }
                            });
                        }
                    }, 3000);
                }
                //通知上传完成，附带首张图片路径
                MsgBean msgBean = new MsgBean();
                // Completion event with flag 1003; the first media's path is attached only when
                // the selection is non-empty.
                msgBean.setFlag(1003);
                if (showType != null && showType.getSelectionMedias().size() > 0) {
                    msgBean.setObject(showType.getSelectionMedias().get(0).getPath());
                }
                // Posted on the event bus of the activity passed when the upload started.
                activity.getEventBus().post(msgBean);
            }

            @Override
            public void onFail() {
                if (viewsMap.get(key) == null || viewsMap.get(key).size() < 1) {
                    return;
                }
                for (final View view : viewsMap.get(key)) {
                    // Runs directly when already on the main looper's thread; otherwise the same
                    // changes are posted through the handler, and both branches install the same
                    // two click handlers.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                        view.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);
                        // Dismiss: removes this upload's headers and key without retrying.
                        view.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //移除view
                                for (BaseQuickAdapter adapter : UpLoadUtils.this.adapters) {
                                    adapter.removeHeaderView(view);
                                }
                                viewsMap.remove(key);
                            }
                        });
                        view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //移除view
                                for (BaseQuickAdapter adapter : UpLoadUtils.this.adapters) {
                                    adapter.removeHeaderView(view);
                                }
                                viewsMap.remove(key);
                                // Retry runs the whole flow again for the same item, so it gets a
                                // new key and a new header position.
                                sendContemt(showType, activity);
                            }
                        });
                    } else {
                        // Called off the main thread, so view work is handed to the application
                        // handler.
                        AppContext.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                                view.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //移除view
                                        for (BaseQuickAdapter adapter : UpLoadUtils.this.adapters) {
                                            adapter.removeHeaderView(view);
                                        }
                                        viewsMap.remove(key);
                                    }
                                });
                                view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //移除view
                                        for (BaseQuickAdapter adapter : UpLoadUtils.this.adapters) {
                                            adapter.removeHeaderView(view);
                                        }
                                        viewsMap.remove(key);
                                        sendContemt(showType, activity);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        };
        // Incremented only after the listener captured key, so the next upload gets the next key
        // and header position.
        uploadNumber++;
        return uploadChangeView;
    }


    //发送上传内容
    public void sendContemt(final ShowItem showType, BaseActivity baseActivity) {
        // Start event with flag 1002; any exception while posting is only printed and the upload
        // still proceeds.
        try {
            MsgBean msgBean = new MsgBean();
            msgBean.setFlag(1002);
            baseActivity.getEventBus().post(msgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //全局上传回调
        final UpLoadChangeListener uploadChangeView = bindDate(showType, baseActivity);
        // Both branches install equivalent callbacks. The album branch also logs, and it catches
        // exceptions thrown while starting the upload and reports them as a failure.
        if (showType.getShareType() != ShowItem.ALBUMTYPE) {
            // Replaces any earlier callback on the shared uploader.
            dynamicUploadUtils.setUploadCallBack(new DynamicUploadUtils.onUploadCallBack() {
                @Override
                public void onSuccess() {
                    //刷新待上传界面
                    if (uploadChangeView != null) {
                        uploadChangeView.onFinish();
                    }
                    //如果为匿名动态
                    if (showType.isHide()) {
                        // After an anonymous post succeeds, the current time is stored as
                        // anonymousSecond in the isChat preferences.
                        AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE).edit()
                                .putLong("anonymousSecond", System.currentTimeMillis()).apply();
                    }
                }

                @Override
                public void onFail() {
                    if (uploadChangeView != null) {
                        uploadChangeView.onFail();
                    }
                }
            });
            if (dynamicUploadUtils != null) {
                // True only for exactly one selected media whose getImagePathB is non-empty; two
                // medias, or one without that path, give false.
                boolean isMacth = showType.getSelectionMedias().size() == 1 && !TextUtils.isEmpty(showType.getSelectionMedias().get(0).getImagePathB());
                dynamicUploadUtils.UpLoadFils(isMacth, showType.getSelectionMedias(), showType.getThemeS(), showType.getTextInfo(), showType.isHide());
            }
        } else {
            //如果为图册
            try {
                // Same success and failure handling as the other branch, with log lines added.
                dynamicUploadUtils.setUploadCallBack(new DynamicUploadUtils.onUploadCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.i("Nothing_tag", "clearDataAndView_onSuccess");
                        //刷新待上传界面
                        if (uploadChangeView != null) {
                            uploadChangeView.onFinish();
                        }
                        //如果为匿名动态
                        if (showType.isHide()) {
                            AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE).edit()
                                    .putLong("anonymousSecond", System.currentTimeMillis()).apply();
                        }
                    }

                    @Override
                    public void onFail() {
                        Log.i("Nothing_tag", "clearDataAndView_onFail");
                        if (uploadChangeView != null) {
                            uploadChangeView.onFail();
                        }
                    }
                });
                if (dynamicUploadUtils == null) {
                    dynamicUploadUtils = new DynamicUploadUtils(AppContext.getInstance());
                }
                if (dynamicUploadUtils != null) {
                    boolean isMacth = showType.getSelectionMedias().size() == 1 && !TextUtils.isEmpty(showType.getSelectionMedias().get(0).getImagePathB());
                    dynamicUploadUtils.UpLoadFils(isMacth, showType.getSelectionMedias(), showType.getThemeS(), showType.getTextInfo(), showType.isHide());
                }
            } catch (Exception e) {
                // An exception here reports failure, so the headers show the error panel with
                // dismiss and retry.
                if (uploadChangeView != null) {
                    uploadChangeView.onFail();
                }
            }
        }
    }


    /**
     * Recreates the list if it is null; the same listener added twice is called twice.
     */
    public void addUpdateDateLisenter(UpdateDateLisenter updateDateLisenter) {
        if (updateDates == null) {
            updateDates = new ArrayList<>();
        }
        updateDates.add(updateDateLisenter);
    }

    /**
     * Calls every registered listener in list order; an empty or null list does nothing.
     */
    private void updateDateOnline() {
        if (updateDates != null && updateDates.size() > 0) {
            for (int i = 0; i < updateDates.size(); i++) {
                updateDates.get(i).onUpDate();
            }
        }
    }

    public interface UpdateDateLisenter {
        void onUpDate();
    }


    /**
     * Progress contract returned by bindDate; finish and fail act only while the upload's key is
     * still in viewsMap.
     */
    public interface UpLoadChangeListener {
        void onProgress(Integer progress);

        void onFinish();

        void onFail();
    }
}
