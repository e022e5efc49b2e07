/*
 * Keeps one process-wide OSS client and uploads either a queue of files or a single file to a
 * bucket, reporting the outcome through one OnUploadFile listener. initOss builds the client from
 * STS credentials; the queue path fetches those credentials itself through AppContext.getOSSToken
 * when no client exists yet. Queued files go one at a time: each success drops the head of
 * uploadBeanList and starts the next, and only the last success reaches the listener. An attempt
 * made with time 0 that fails refetches credentials, rebuilds the client and retries with time 1,
 * while a failure with time 1 is passed to the listener. uploadFiles reads the list filled by
 * setFiles, so setFiles has to come first.
 */
package com.example.android.xtomatoes.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.bean.UploadBean;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.MyOkHttpClient;
import com.example.android.xtomatoes.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 阿里云OSS单例工具类
 */

public class OssUploadorDownFileUtils {

    private final static String TAG = "OssUploadorDownFileUtils";
    /**
     * Created lazily by getInstance; once it exists, the context passed to later calls is ignored.
     */
    private static OssUploadorDownFileUtils ossUploadorDownFileUtils;
    /**
     * The context from the first getInstance call, later handed to OSSClient in initOss.
     */
    private Context mContext;

    private ClientConfiguration conf = null;
    /**
     * Null until initOss runs; uploadFiles treats null as a reason to fetch credentials first.
     */
    private OSS oss = null;
    /**
     * put and task are overwritten by every upload call, so they only ever describe the most
     * recent request.
     */
    private PutObjectRequest put = null;
    private OSSAsyncTask task = null;
    /**
     * Pending queue whose index 0 is the file in flight; the last item stays in the list after its
     * success, and setFiles clears the list so leftovers do not carry into the next batch.
     */
    private List<UploadBean> uploadBeanList = new ArrayList<>();

    private OnUploadFile onUploadFile;

    private OssUploadorDownFileUtils(Context context) {
        this.mContext = context;
    }

    public OSS getOss() {
        return oss;
    }

    /**
     * Double-checked creation under the class lock. Because the constructor is private and only
     * called here, every instance of this class is this one object.
     */
    public static OssUploadorDownFileUtils getInstance(Context context) {
        if (ossUploadorDownFileUtils == null) {
            synchronized (OssUploadorDownFileUtils.class) {
                if (ossUploadorDownFileUtils == null) {
                    ossUploadorDownFileUtils = new OssUploadorDownFileUtils(context);
                }
            }
        }
        return ossUploadorDownFileUtils;
    }

    /**
     * 初始化Oss
     */
    public void initOss(String ak, String sk, String token) {
        // Each call replaces conf and oss with a new client, so a retry after a token refetch runs
        // on the fresh credentials.
        conf = new ClientConfiguration();
        //连接超时时间
        conf.setConnectionTimeout(300 * 1000);
        //socket超时时间
        conf.setSocketTimeout(300 * 1000);
        //最大并发请求数
        conf.setMaxConcurrentRequest(5);
        //失败后最大重试次数
        conf.setMaxErrorRetry(2);
        //开启sdk日志
        OSSLog.enableLog();

        //使用STS凭证访问
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
        //创建OSS实例
        String endpoint = MyOkHttpClient.apiUrl("https://oss-cn-hangzhou.aliyuncs.com");
        java.net.URI address = java.net.URI.create(endpoint);
        // the Host header the SDK sends when the endpoint is an address (path-style requests)
        conf.setIpWithHeader(address.getAuthority());
        if (address.getPort() > 0) {
            // an address's requests start with "//", which a server takes for an authority and
            // refuses; sent to the server as a proxy, they carry the whole URL
            conf.setProxyHost(address.getHost());
            conf.setProxyPort(address.getPort());
        }
        // Uses the context stored when the singleton was first created.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    public void setOnUploadFile(OnUploadFile onUploadFile) {
        this.onUploadFile = onUploadFile;
    }

    /**
     * 设置要上传的fileList
     */
    public void setFiles(List<UploadBean> uploadBeanList) {
        // Clearing before addAll copies the caller's items into the internal list, so later
        // changes to the caller's list do not alter the queue.
        this.uploadBeanList.clear();
        this.uploadBeanList.addAll(uploadBeanList);
    }

    /**
     * 上传文件列表
     */
    public void uploadFiles(final String bucket) {
        // Starts with retry count 0, which allows one token refresh and retry on the first
        // failure.
        uploadFiles(bucket, 0);
    }

    /**
     * 上传单个文件
     */
    public void uploadFile(final String bucket, final String objectKey, final String uploadFilePath) {
        // Unlike uploadFiles, this path reports a missing client as a failure instead of fetching
        // credentials.
        uploadFile(bucket, objectKey, uploadFilePath, 0);
    }


    /**
     * 上传数据
     */
    private void uploadFiles(final String bucket, final int time) {
        // Also the end state when every item was skipped for empty fields; in that case neither
        // success nor failure reaches the listener.
        if (uploadBeanList == null || uploadBeanList.size() == 0) {
            //全部上传完毕
            return;
        }
        final UploadBean uploadBean = uploadBeanList.get(0);

        // An item with no file path or no key name is dropped without a callback, and the queue
        // moves on with the same retry count.
        if (TextUtils.isEmpty(uploadBean.getFilePath()) || TextUtils.isEmpty(uploadBean.getKeyName())) {
            //为空时跳过
            uploadBeanList.remove(0);
            uploadFiles(bucket, time);
            return;
        }

        // The request is built before the client check, so the no-client branch discards it and
        // the re-entered call builds it again.
        put = new PutObjectRequest(bucket, uploadBean.getKeyName(), uploadBean.getFilePath());
        // 设置文件元信息
         ObjectMetadata metadata = new ObjectMetadata();
		 // The content type comes from the file path through AppUtils.getContentType.
		 metadata.setContentType(AppUtils.getContentType(uploadBean.getFilePath()));

        put.setMetadata(metadata);
        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        //进度
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // No client yet: fetch STS credentials, build the client, then re-enter with time 1 so the
        // file is sent.
        if (oss == null) {
            AppContext.getInstance().getOSSToken(new CommonResponse<String>() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        // The reply is expected to be a JSON object holding a numeric code and a
                        // data object with the three credential fields.
                        JSONObject jsonObject = new JSONObject(response);
                        // Credentials are used only when code is 200 and data is non-empty; any
                        // other reply is reported as a failure.
                        if(jsonObject.optInt("code") == 200 && !TextUtils.isEmpty(jsonObject.optString("data"))){
                            // optString also returns text for an object value, so the check above
                            // passes for it; if data is a plain string instead, optJSONObject
                            // returns null, the next line throws, and the catch reports the
                            // failure.
                            JSONObject data = jsonObject.optJSONObject("data");
                            String accessKeyId = data.optString("accessKeyId");
                            String accessSecret = data.optString("accessKeySecret");
                            String securityToken = data.optString("securityToken");
                            // This resolves to the same singleton, so oss is set on this object
                            // before the re-entered call checks it.
                            OssUploadorDownFileUtils.getInstance(AppContext.getInstance()).initOss(accessKeyId, accessSecret, securityToken);
                            // Time 1 means a failure of this attempt is reported to the listener
                            // rather than triggering another refresh.
                            uploadFiles(bucket, 1);
                        } else if (onUploadFile != null) {
                            onUploadFile.onUploadFileFailed("上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onUploadFile.onUploadFileFailed("上传失败");
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    super.onFail(errorCode, message);
                    onUploadFile.onUploadFileFailed(message);
                }
            });
            return;
        }

        //异步上传
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //最后一个文件上传完成则回调，否则继续上传下一个
                if (uploadBeanList.size() == 1) {
                    if (onUploadFile != null) {
                        //上传成功，等待审核
                        onUploadFile.onUploadFileSuccess("上传成功,等待审核...");
                    }
                } else {
                    // Removing the head makes the next file index 0; time is carried along, so a
                    // batch that already used its refresh will not refresh again.
                    uploadBeanList.remove(0);
                    uploadFiles(bucket, time);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //首次失败时重新获取token后重试一次
                if (time == 0) {
                    // Same credential handling as the no-client path. The failed file is still at
                    // the head of the queue, so the resumed call sends it again with time 1.
                    AppContext.getInstance().getOSSToken(new CommonResponse<String>() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if(jsonObject.optInt("code") == 200 && !TextUtils.isEmpty(jsonObject.optString("data"))){
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String accessKeyId = data.optString("accessKeyId");
                                    String accessSecret = data.optString("accessKeySecret");
                                    String securityToken = data.optString("securityToken");
                                    OssUploadorDownFileUtils.getInstance(AppContext.getInstance()).initOss(accessKeyId, accessSecret, securityToken);
                                    uploadFiles(bucket, 1);
                                } else if (onUploadFile != null) {
                                    onUploadFile.onUploadFileFailed("上传失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onUploadFile.onUploadFileFailed("上传失败");
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            super.onFail(errorCode, message);
                            onUploadFile.onUploadFileFailed(message);
                        }
                    });
                } else {
                    // The listener gets the service exception's text when the server answered,
                    // otherwise a generic failure message.
                    if (onUploadFile != null) {
                        try {
                            if (serviceException != null) {
                                //上传失败
                                onUploadFile.onUploadFileFailed(serviceException.toString());
                            } else {
                                //上传失败
                                onUploadFile.onUploadFileFailed("上传失败");
                            }
                        } catch (Exception e) {
                            onUploadFile.onUploadFileFailed("上传失败");
                        }
                    }
                    // A client exception covers local problems such as network errors and is only
                    // printed, not passed to the listener.
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    // Server-side details go to the debug log only.
                    if (serviceException != null) {
                        // 服务异常
                        Log.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        Log.d(TAG, "RequestId=" + serviceException.getRequestId());
                        Log.d(TAG, "HostId=" + serviceException.getHostId());
                        Log.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                }

            }
        });
    }


    /**
     * 上传数据
     */
    private void uploadFile(final String bucket, final String objectKey, final String uploadFilePath, final int time) {
        if (oss == null) {
            if (onUploadFile != null) {
                onUploadFile.onUploadFileFailed("上传失败");
            }
            return;
        }
        // The single-file path neither reads nor changes uploadBeanList, so it can run apart from
        // any queued batch.
        put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        // 设置文件元信息
         ObjectMetadata metadata = new ObjectMetadata();
		 metadata.setContentType(AppUtils.getContentType(uploadFilePath));

        put.setMetadata(metadata);
        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        //进度
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        //异步上传
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Reported once per call, because there is no queue to advance.
                if (onUploadFile != null) {
                    //上传成功，等待审核
                    onUploadFile.onUploadFileSuccess("上传成功,等待审核...");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //首次失败时重新获取token后重试一次
                if (time == 0) {
                    // Fetches fresh credentials and retries the same file once with time 1.
                    AppContext.getInstance().getOSSToken(new CommonResponse<String>() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Unlike the queue path there is no else branch, so a reply
                                // without code 200 or without data ends the attempt without a
                                // listener call.
                                if(jsonObject.optInt("code") == 200 && !TextUtils.isEmpty(jsonObject.optString("data"))){
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String accessKeyId = data.optString("accessKeyId");
                                    String accessSecret = data.optString("accessKeySecret");
                                    String securityToken = data.optString("securityToken");
                                    OssUploadorDownFileUtils.getInstance(AppContext.getInstance()).initOss(accessKeyId, accessSecret, securityToken);
                                    // Retry count 1 means a second failure of this file goes to
                                    // the listener instead of triggering another refresh.
                                    uploadFile(bucket, objectKey, uploadFilePath, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (onUploadFile != null) {
                                    onUploadFile.onUploadFileFailed("上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            super.onFail(errorCode, message);
                            if (onUploadFile != null) {
                                onUploadFile.onUploadFileFailed(message);
                            }
                        }
                    });
                } else {
                    // Same reporting as the queue path: the service exception text if the server
                    // answered, otherwise the generic message.
                    if (onUploadFile != null) {
                        try {
                            if (serviceException != null) {
                                //上传失败
                                onUploadFile.onUploadFileFailed(serviceException.toString());
                            } else {
                                //上传失败
                                onUploadFile.onUploadFileFailed("上传失败");
                            }
                        } catch (Exception e) {
                            onUploadFile.onUploadFileFailed("上传失败");
                        }
                    }
                    // Local errors are printed only; the listener already received its message
                    // above.
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    // Server error code, request id, host id and raw message are written to the
                    // debug log for tracing.
                    if (serviceException != null) {
                        // 服务异常
                        Log.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        Log.d(TAG, "RequestId=" + serviceException.getRequestId());
                        Log.d(TAG, "HostId=" + serviceException.getHostId());
                        Log.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                }

            }
        });
    }


    /**
     * Callbacks for both upload paths. Success arrives once per batch or once per single file, and
     * a failure carries either the service exception text, a generic message, or the message from
     * a failed token request.
     */
    public interface OnUploadFile {
        //上传成功
        void onUploadFileSuccess(String message);

        //上传失败
        void onUploadFileFailed(String message);
    }


}
