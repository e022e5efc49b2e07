/*
 * Shows an app update dialog: it asks a server whether a newer build exists, fills its views from
 * the returned UpdateBean, then downloads and installs the APK through the system DownloadManager.
 * show(false) opens the dialog at once and lets onCreate send the check, which commonResponse
 * answers. show(true) sends the check itself and opens the dialog only when an update is offered
 * and isNeedShow allows it. When isUpdateInstall() is true the dialog cannot be cancelled and
 * stays up showing download progress; otherwise it closes once the download starts. Progress is
 * polled every 100 ms on a main-thread handler created in onCreate.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;
import cn.trinea.android.common.util.DownloadManagerPro;
import cn.trinea.android.common.util.FileUtils;

import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.UpdateBean;
import com.example.android.xtomatoes.chat.logic.NoticeLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.UpdateUtils;

import java.io.File;
import java.util.Date;

/**
 * Views and the handler are bound in onCreate, so init, queryDownTask and getByteStatus all need
 * the dialog to have been shown at least once.
 */
public class UpDateDialog extends Dialog implements View.OnClickListener{

    /**
     * The owning Activity, used for inflating, system services and toasts, and finished when the
     * user exits from a forced update.
     */
    private Activity context;

    private TextView versionCount;

    private TextView versionDate;

    private TextView versionInfo;

    private TextView update;

    private View close;

    private View mastUpdate;

    private View resonse_view;

    private View loading_view;

    private TextView textInfo;

    private View progressBar;

    /**
     * Set only by init when getVersion() returns 0 and stays null otherwise, so the update button
     * then does nothing and back presses are handled normally.
     */
    private UpdateBean updateBean;

    /**
     * onCreate reads this, so it must be set before the first show() call. True means the caller
     * has already sent the check, and onCreate skips its own request.
     */
    private boolean isHiddenLoading=false;

    /**
     * Limits an optional update prompt to once per calendar day; a forced one (isUpdateInstall()
     * true) always shows. Otherwise the stored time of the last prompt is compared with now. If
     * both fall on the same day it returns false; if not, it saves now and returns true, so any
     * later call that day returns false. With nothing stored the default 0 is used, which is never
     * today, so the first call shows the prompt.
     */
    private boolean isNeedShow(UpdateBean updateBean){
        if(!updateBean.isUpdateInstall()) {
            long lastUpdateVersionTime = ShareLocalUtils.getShare("lastUpdateVersionTime",0L);
            if(DateUtils.isSameDay(new Date(),new Date(lastUpdateVersionTime))) {
                return false;
            }else {
                ShareLocalUtils.saveShare("lastUpdateVersionTime",System.currentTimeMillis());
                return  true;
            }
        }else{
            return  true;
        }
    }

    public void show(boolean isHiddenLoading){
        // The flag is stored first because this.show() runs onCreate on first display, and
        // onCreate reads it to decide whether to send its own request.
        this.isHiddenLoading=isHiddenLoading;
        if(isHiddenLoading==false){
            if(!isShowing()){
                this.show();
            }
        }else{
            // Quiet path: the request goes out before anything is visible, and the dialog appears
            // only in the success callback when an update is offered.
            String params=NoticeLogic.checkUpDate(AppUtils.getAppVersionName(), 0);
            CommonApiProvider.getPostCommon("http://app.example:9100/app-api/imVersion/checkUpdate","imVersion/checkUpdate",params,
                    new CommonResponse<BaseResultBean<UpdateBean>>(){
                        @Override
                        public void onSuccess(BaseResultBean<UpdateBean> response) {
                            super.onSuccess(response);
                            if(response.getCode()==200){
                               if(response!=null) {
                                   UpdateBean updateBean=response.getData();
                                   if(updateBean==null){
                                       // An empty answer records false under the current version
                                       // name, the same key that init writes the isUpdateInstall()
                                       // flag to.
                                       ShareLocalUtils.saveShare(AppUtils.getAppVersionName(),false);
                                   }
                                   if(updateBean!=null&&updateBean.getVersion()==0){
                                       if(isNeedShow(updateBean)==false){
                                           return;
                                       }else{
                                           // show() comes before init so that onCreate has bound
                                           // the views that init writes to.
                                           if(!UpDateDialog.this.isShowing()){
                                               UpDateDialog.this.show();
                                           }
                                           UpDateDialog.this.init(updateBean);
                                       }
                                   }
                                }else{
                                   versionCount.setText(AppUtils.getAppVersionName()) ;
                                   new_text.setText("当前版本");
                                   update.setText("当前已是最新版本");
                               }
                            }

                        }
                    },context);
        }

    }

    public UpDateDialog(Activity activity) {
        super(activity);
        this.context = activity;
    }

    private UpDateDialog(Activity activity,boolean isHiddenLoading) {
        super(activity);
        this.context = activity;
        this.isHiddenLoading=isHiddenLoading;
    }

    private long exitTime=0;

    /**
     * For a forced update, the first back press only shows a toast and opens a 2000 ms window; a
     * second press inside that window closes the dialog, pops all activities and finishes the
     * owner. Example: presses at 10000 and 11500 ms exit; presses at 10000 and 12500 ms just show
     * the toast again. In every other case back is handled normally.
     */
    @Override
    public void onBackPressed() {
        if(updateBean!=null&&updateBean.isUpdateInstall()){
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.dismiss();
                IsChatAppContext.getInstance().popAllActivity();
                context.finish();
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 显示新版本信息，没有新版本时显示已是最新版本
     */
    public void init(UpdateBean updateBean){
        ShareLocalUtils.saveShare(AppUtils.getAppVersionName(),updateBean.isUpdateInstall());
        // Only when getVersion() returns 0 are the update views filled. Any other value switches
        // to the loading panel with a message that the app is up to date, and makes the dialog
        // dismissible, even by a touch outside it.
        if (updateBean !=null&&updateBean.getVersion()==0){
            new_text.setText("发现新版本");
            update.setText("立即更新");
            this.updateBean=updateBean;
            // A forced update hides the close view and shows mastUpdate, and setCancelable below
            // stops back presses and outside touches from closing it.
            if (updateBean.isUpdateInstall()) {
                update.setVisibility(View.VISIBLE);
                close.setVisibility(View.INVISIBLE);
                mastUpdate.setVisibility(View.VISIBLE);
            }else{
                update.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
                mastUpdate.setVisibility(View.GONE);
            }
            setCancelable(updateBean.isUpdateInstall() ?false:true);
            versionCount.setText(updateBean.getForceVersionCode());
            versionDate.setText(""+updateBean.getVersionApk());
            versionInfo.setText(updateBean.getVersionExplain());
            // Wrapping needs the laid-out width of versionInfo, which is unknown before layout. So
            // the split waits for the first global layout, then removes the listener so that its
            // own setText does not run it again.
            versionInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    versionInfo.setText(autoSplitText(versionInfo));
                    versionInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            resonse_view.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
        }else{
            resonse_view.setVisibility(View.INVISIBLE);
            loading_view.setVisibility(View.VISIBLE);
            textInfo.setText("当前已是最新版本");
            progressBar.setVisibility(View.GONE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 根据TextView的大小自动讲英文信息分割成一行一行的格式
     *
     * @param textView 装载英文信息的View
     * @return 分割后的英文信息
     */
    private String autoSplitText(final TextView textView) {
        final String rawText = textView.getText().toString(); //原始文本
        final Paint tvPaint = textView.getPaint(); //paint，包含字体等信息
        final float tvWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(); //控件可用宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            // Lines that fit are copied unchanged; longer ones are rebuilt one character at a
            // time.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Each character's width is added to a running total. When the total would pass
                // tvWidth, a newline is written, the total is reset and cnt steps back, so the
                // same character is measured again at the start of the new line. Example: tvWidth
                // 100, each character 30 wide, line "abcd": a, b and c reach 90 and are kept; d
                // would reach 120, so "\n" is appended and d is retried, giving "abc\nd".
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line, wrapped or not, gets a newline here, so the result has one
            // trailing newline too many unless the raw text itself ended with one.
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.update:
                // Does nothing until init has stored an offered update.
                if(updateBean==null){
                    return;
                }
                queryDownTask(updateBean.getVersionUrl());
                break;
            case R.id.confirm:
                queryDownTask(updateBean.getVersionUrl());
                break;
            case R.id.ignore:
                this.dismiss();
                break;
            case R.id.close:
                this.dismiss();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_update_dialog_layout, null);
        setContentView(view);
        update=(TextView)view.findViewById(R.id.update);
        close=view.findViewById(R.id.close);
        mastUpdate=view.findViewById(R.id.mast_update);

        resonse_view=view.findViewById(R.id.resonse_view);
        loading_view=view.findViewById(R.id.loading_view);
        textInfo=(TextView)view.findViewById(R.id.text_info);
        progressBar=view.findViewById(R.id.progress_bar);
        versionCount=(TextView)view.findViewById(R.id.version_count);
        versionDate=(TextView)view.findViewById(R.id.version_date);
        versionInfo=(TextView)view.findViewById(R.id.version_info);
        new_text=(TextView)view.findViewById(R.id.new_text);

        update.setOnClickListener(this);
        close.setOnClickListener(this);

        // The dialog starts out non-cancellable; init relaxes this when no update or only an
        // optional one is returned.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A main-looper handler lets getByteStatus poll and touch views from posted runnables.
        handler = new Handler(Looper.getMainLooper());

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            double width = AppUtils.getWindowWidth(context);
            // Example: a window width of 1080 gives a dialog width of 864.
            lp.width = (int)(0.8 * width);// 宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_back_shape));
        }
        String params=NoticeLogic.checkUpDate(AppUtils.getAppVersionName(), 0);
        // Only the show(false) path sends the check here, because show(true) has already sent its
        // own.
        if(isHiddenLoading==false) {
            CommonApiProvider.getPostCommon("http://app.example:9100/app-api/imVersion/checkUpdate", "imVersion/checkUpdate", params, commonResponse, context);
        }
    }

    private TextView new_text;

    /**
     * Answers the check sent from onCreate. A 200 code with no data shows the current version name
     * and an up-to-date label; with data, init decides what to show. Other codes and failures
     * change nothing, so the dialog keeps its inflated state.
     */
    private CommonResponse<BaseResultBean<UpdateBean>> commonResponse = new CommonResponse<BaseResultBean<UpdateBean>>() {
        @Override
        public void onSuccess(BaseResultBean<UpdateBean> response) {
            super.onSuccess(response);
            if(response.getCode()==200){
                UpdateBean updateBean=response.getData();
                if(updateBean==null){
                    versionCount.setText(AppUtils.getAppVersionName()) ;
                    new_text.setText("当前版本");
                    update.setText("当前已是最新版本");
                }else{
                    init(updateBean);
                }
            }
        }

        @Override
        public void onFail(int code, String message) {
            super.onFail(code, message);
        }
    };


    /**
     * File name taken from the download URL; queryDownTask sets it and installApk reuses it to
     * build the install path.
     */
    private String apkName;

    /**
     * Chooses one of three outcomes for url. First, every file in UpdateUtils.APKPATH whose name
     * differs from the URL's file name is deleted, and isExist records whether a file with that
     * name is present. A pending or running download of the same URL is then followed rather than
     * restarted. Failing that, an existing file is installed directly; otherwise a new download is
     * enqueued. Any exception is caught and reported with a toast.
     */
    private  void queryDownTask(String url){
        try {
            apkName=FileUtils.getFileName(url);
            boolean isExist = false;
            if(FileUtils.isFolderExist(UpdateUtils.APKPATH)){
                File file = new File(UpdateUtils.APKPATH);
                String[] filestString = file.list();
                if(filestString!=null){
                    for (String name : filestString) {
                        if (name.equals(FileUtils.getFileName(url))) {
                            isExist = true;
                        }else{
                            FileUtils.deleteFile(UpdateUtils.APKPATH+"/"+name);
                        }
                    }
                }
            }
            DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            long downID=getTaskId(url,downloadManager);
            // For an active task, a forced update switches to the progress panel at 0% and an
            // optional one closes the dialog; polling starts in both cases.
            if(downID!=-1) {
                if (updateBean.isUpdateInstall()) {
                    resonse_view.setVisibility(View.INVISIBLE);
                    loading_view.setVisibility(View.VISIBLE);
                    textInfo.setText("正在下载...(0%)");
                }else{
                    this.dismiss();
                }
                DownloadManagerPro downloadManagerPro=new DownloadManagerPro(downloadManager);
                getByteStatus(downloadManagerPro,downID);
                return;
            }else{
                if(isExist){
                    UpdateUtils.install(context,UpdateUtils.APKPATH+apkName);
                    return;
                }
            }
            Uri uri=Uri.parse(url);
            DownloadManager.Request request= new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(UpdateUtils.APKNAMEPATH,apkName);
            request.setDescription("XBACK新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // The system download id is saved under "refernece" in the "downloadcomplete"
            // preferences, so it can still be read after this dialog is gone.
            long refernece=downloadManager.enqueue(request);
            SharedPreferences sharedPreferences=context.getSharedPreferences("downloadcomplete",0);
            sharedPreferences.edit().putLong("refernece",refernece).commit();
            DownloadManagerPro downloadManagerPro=new DownloadManagerPro(downloadManager);
            // Same panel choice as for an already active task.
            if(updateBean.isUpdateInstall()) {
                resonse_view.setVisibility(View.INVISIBLE);
                loading_view.setVisibility(View.VISIBLE);
                textInfo.setText("正在下载...(0%)");
            }else{
                this.dismiss();
            }
            getByteStatus(downloadManagerPro,refernece);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show(context, "下载APK失败！");

        }
    }

    /**
     * Created in onCreate and null before the dialog is first shown.
     */
    private Handler handler;

    /**
     * Polls the download every 100 ms and reschedules itself until the first two values from
     * getBytesAndStatus are equal. It then installs and switches the views to the finished state
     * with an install label. The percent is the first value times 100 over the second, in long
     * arithmetic: 512 of 2048 bytes gives 25. Dismissing the dialog does not remove the runnable
     * from the handler.
     */
    private void getByteStatus(final DownloadManagerPro downloadManagerPro, final long refernece){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] bytesAndStatus=downloadManagerPro.getBytesAndStatus(refernece);
                if(bytesAndStatus[0]==bytesAndStatus[1]) {
                    installApk();
                    textInfo.setText("下载完成");
                    resonse_view.setVisibility(View.VISIBLE);
                    loading_view.setVisibility(View.INVISIBLE);
                    update.setText("立即安装");
                }else{
                    long percent=(bytesAndStatus[0]*100L)/bytesAndStatus[1];
                    textInfo.setText("正在下载...(" + percent + "%)");
                    getByteStatus(downloadManagerPro, refernece);
                }
            }
        },100);
    }

    /**
     * Installs from APKPATH plus the name saved by queryDownTask. An optional update also closes
     * the dialog; a forced one keeps it open.
     */
    private void installApk(){
        UpdateUtils.install(context,UpdateUtils.APKPATH+apkName);
        if(!updateBean.isUpdateInstall()){
            this.dismiss();
        }
    }

    /**
     * Finds the system download id for url among pending or running tasks. Only the first row the
     * query returns is compared. It returns -1 when that row has a different URI or when no task
     * is pending or running, and closes the cursor on both exits.
     */
    private long getTaskId(String url,DownloadManager downloadManager){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            String urlTemp=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if(urlTemp.equals(url)){
                long downID=cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                cursor.close();
                return downID;
            }
        }
        cursor.close();
        return -1;
    }

    /**
     * Same lookup as getTaskId, but it only answers whether the first pending or running task has
     * this URI.
     */
    private boolean isDownloading(String url,DownloadManager downloadManager){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            String urlTemp=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if(urlTemp.equals(url)){
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Gives one task's progress as a whole percent: bytes so far times 100 over the total size, in
     * int arithmetic, so 300 of 1200 gives 25. Returns 0 when no row matches the id.
     */
    private int updateProgress(long downID, DownloadManager downloadManager){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downID);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            int size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int totleSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            return (size * 100) / totleSize;
        }
        cursor.close();
        return 0;
    }
}
