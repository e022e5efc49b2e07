/*
 * Publishes a post with media in three steps. Picked local files get storage key names and are
 * uploaded through the shared OSS upload helper. Their keys are then registered with the server,
 * which answers with a file uuid, and that uuid is sent with the post text in a second request.
 * UpLoadFils starts the chain, its upload listener calls uoloadFile, and that method's success
 * path calls upLoadUuid. Each failure and the final success are reported to the optional callback
 * from setUploadCallBack, which is null-checked each time.
 */
package com.example.android.xtomatoes.home.recommend.uploadFileUtils;

import android.content.Context;
import android.text.TextUtils;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.UploadBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.oss.OssUploadorDownFileUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.UCropListUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicUploadUtils {
    private Context context;
    /**
     * Both arrays are read once from resources. fileTypes is indexed by media kind (0 for the A/B
     * case, otherwise 1, 2 or 3), and fileSubTypes is indexed by the theme index passed to
     * UpLoadFils.
     */
    public DynamicUploadUtils(Context context) {
        this.context = context;
        fileTypes = context.getResources().getStringArray(R.array.directories);
        fileSubTypes = context.getResources().getStringArray(R.array.theme_comment_en);
    }
    public   String[] fileTypes;
    public   String[] fileSubTypes ;
    public static final String AB_TYPE = "0";
    public static final String IMAGE_TYPE = "1";
    public static final String VIDEO_IMAGE_TYPE = "2";
    public static final String VIDEO_TYPE = "3";
    private onUploadCallBack onUploadCallBack;

    public void setUploadCallBack(DynamicUploadUtils.onUploadCallBack onUploadCallBack) {
        this.onUploadCallBack = onUploadCallBack;
    }

    public interface onUploadCallBack {
        void onSuccess();
        void onFail();
    }

    /**
     * Key names are built as the fileTypes prefix, then fileSubTypes[themeS], then a uuid, then
     * AppUtils' content type for the file, so themeS must be a valid index into fileSubTypes. Each
     * file's upload path is its crop path when one exists, otherwise its original path.
     */
    public void UpLoadFils(boolean isAB, List<LocalMedia> list, int themeS, String momentsInfo, boolean isPublicType) {
        String type = IMAGE_TYPE;
        int fileIndex = 1;
        final List<UploadBean> uploadBeans = new ArrayList<>();
        // The A/B case applies only to a single picked item with isAB set. It uploads the A image,
        // plus a second file when the item has a B image (the crop B path, or else the image B
        // path). With isAB and two or more items, the general branch below runs instead.
        if (list.size() == 1 && isAB) {
            type = AB_TYPE;
            UploadBean uploadBean = new UploadBean();
            uploadBean.setKeyName(fileTypes[0] + fileSubTypes[themeS] + AppUtils.getUUID() + AppUtils.getFileContentType(list.get(0).getPath()));
            uploadBean.setFilePath(TextUtils.isEmpty(list.get(0).getCropPath()) ? list.get(0).getPath() : list.get(0).getCropPath());
            uploadBeans.add(uploadBean);
            String BPath = TextUtils.isEmpty(list.get(0).getCropPathB()) ? list.get(0).getImagePathB() : list.get(0).getCropPathB();
            if (!TextUtils.isEmpty(BPath)) {
                UploadBean uploadBean1 = new UploadBean();
                // The B key takes its suffix from the A image's path, not from the B path.
                uploadBean1.setKeyName(fileTypes[0] + fileSubTypes[themeS] + AppUtils.getUUID() + AppUtils.getFileContentType(TextUtils.isEmpty(list.get(0).getCropPath()) ? list.get(0).getPath() : list.get(0).getCropPath()));
                uploadBean1.setFilePath(TextUtils.isEmpty(list.get(0).getCropPathB()) ? list.get(0).getImagePathB() : list.get(0).getCropPathB());
                uploadBeans.add(uploadBean1);
            }

        } else {

            // Images are tested before videos, so an empty list counts as all images. A mix of
            // images and videos, or a file of neither kind, falls to the mixed kind 2.
            if (isAllImage(list)) {
                type = IMAGE_TYPE;
                fileIndex = 1;
            } else if (isAllVideo(list)) {
                fileIndex = 3;
                type = VIDEO_TYPE;
            } else {
                fileIndex = 2;
                type = VIDEO_IMAGE_TYPE;
            }
            for (int i = 0; i < list.size(); i++) {
                UploadBean uploadBean = new UploadBean();
                uploadBean.setKeyName(fileTypes[fileIndex] + fileSubTypes[themeS] + AppUtils.getUUID() + AppUtils.getFileContentType(TextUtils.isEmpty(list.get(i).getCropPath()) ? list.get(i).getPath() : list.get(i).getCropPath()));
                uploadBean.setFilePath(TextUtils.isEmpty(list.get(i).getCropPath()) ? list.get(i).getPath() : list.get(i).getCropPath());
                uploadBeans.add(uploadBean);
            }
        }
        // Files and the listener are set on the shared upload helper before uploadFiles starts the
        // transfer to the bucket named in the call. The listener captures uploadBeans and the
        // chosen type for the success path.
        OssUploadorDownFileUtils.getInstance(AppContext.getInstance()).setFiles(uploadBeans);
        String finalType = type;
        OssUploadorDownFileUtils.getInstance(context).setOnUploadFile(new OssUploadorDownFileUtils.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String bucket) {
                uoloadFile(uploadBeans, momentsInfo, finalType, themeS, isPublicType);
            }

            @Override
            public void onUploadFileFailed(String erroe) {
                if (onUploadCallBack != null) {
                    onUploadCallBack.onFail();
                }
            }
        });
        OssUploadorDownFileUtils.getInstance(AppContext.getInstance()).uploadFiles("leshu-im");
    }


    /**
     * Turns each uploaded file into a MomentsFileBean string. fileType is 3 for video and 1 for
     * image, and is left unset for other paths. seq counts from 1, and for the A/B kind the first
     * entry gets seqType A and the rest get B. The list's toString form is posted as the body.
     */
    private void uoloadFile(List<UploadBean> list, String momentsInfo, String imageType, int themeS, boolean isPublicType) {
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MomentsFileBean momentsFileBean = new MomentsFileBean();
            if (MediaFileUtil.isVideoFileType(list.get(i).getFilePath())) {
                momentsFileBean.setFileType(3);
            } else if (MediaFileUtil.isImageFileType(list.get(i).getFilePath())){
                momentsFileBean.setFileType(1);
            }
            momentsFileBean.setSeq(i + 1);
            if (imageType.equals(AB_TYPE)) {
                if (i == 0) {
                    momentsFileBean.setSeqType("A");
                } else {
                    momentsFileBean.setSeqType("B");
                }
            }
            momentsFileBean.setFileUrl(list.get(i).getKeyName());
            fileList.add(momentsFileBean.toString());
        }
        CommonApiProvider.getPostCommon("http://app.server.example:9100/app-api/leafMomentsFile/uploadImFile", "uploadImFile", fileList.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Processing continues only when code is 200 and data holds a non-empty uuid.
                // Empty data reports failure, and a body that is not JSON lands in the catch and
                // also reports failure.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-200 code does not come here: WrapperResponse reports it through onFail.
                    if (jsonObject.optInt("code") == 200) {
                        String data = jsonObject.optString("data");//uuid
                        if (TextUtils.isEmpty(data)) {
                            if (onUploadCallBack != null) {
                                onUploadCallBack.onFail();
                            }
                        } else {
                            upLoadUuid(data, momentsInfo, imageType, themeS, isPublicType);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onUploadCallBack != null) {
                        onUploadCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                if (onUploadCallBack != null) {
                    onUploadCallBack.onFail();
                }
            }
        });

    }

    /**
     * momentsHeat is derived from the theme index: below 1 it goes up by one, exactly 1 becomes 6,
     * and above 1 it stays the same. Examples: 0 gives 1, 1 gives 6, 3 gives 3.
     */
    private void upLoadUuid(String fileUuid, String momentsInfo, String momentsType, int momentsHeat, boolean isPublicType) {
        if (momentsHeat < 1) {
            momentsHeat = momentsHeat + 1;
        } else if (momentsHeat == 1) {
            momentsHeat = 6;
        }

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with the fields that were
        // set before it.
        try {
            jsonObject.put("anonymous", isPublicType ? 1 : 0);//anonymous： 1匿名，0非匿名
            jsonObject.put("fileUuid", fileUuid);
            jsonObject.put("momentsHeat", momentsHeat);
            jsonObject.put("momentsInfo", momentsInfo);
            jsonObject.put("momentsType", momentsType);//0-AB派/ 1-照片/2-图文/3-视频
            jsonObject.put("userId",  ApplicationData.getApplication().getUserId());
            jsonObject.put("userName", ApplicationData.getApplication().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getApplication().getPortrait());
            jsonObject.put("showType", -1);
           jsonObject.put("showRatio", UCropListUtils.instance().getTargetAspectRatio());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller already passes a non-empty uuid. When the uuid is empty, nothing is sent and
        // the callback is never called.
        if (!TextUtils.isEmpty(fileUuid)) {
            CommonApiProvider.getPostCommon("http://app.server.example:9100/app-api//moments/sendMoments", "", jsonObject.toString(), new CommonResponse<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // onSuccess fires only here, once the post itself is accepted, not after the
                    // file upload.
                    if (onUploadCallBack != null) {
                        onUploadCallBack.onSuccess();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    super.onFail(code, message);
                    if (onUploadCallBack != null) {
                        onUploadCallBack.onFail();
                    }
                }
            });
        }
    }

    /**
     * Both checks return true for an empty list and stop at the first path that does not match.
     */
    private boolean isAllVideo(List<LocalMedia> list) {
        for (LocalMedia localMedia : list) {
            if (!MediaFileUtil.isVideoFileType(localMedia.getPath())) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllImage(List<LocalMedia> list) {
        for (LocalMedia localMedia : list) {
            if (!MediaFileUtil.isImageFileType(localMedia.getPath())) {
                return false;
            }
        }
        return true;
    }
}
