package com.altador.common_resources.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.net.URI;

/**
 * @Description: 阿里云OSS上传（STS临时凭证）
 * <p>
 * push/pushByte start an asynchronous upload and return at once. The listener is read when the
 * upload has finished, so it may be set after push; a result that arrives before any listener is
 * set is kept and handed to the listener as soon as it is set. Callbacks run on the SDK's worker
 * thread, or on the thread that sets the listener when the result was kept.
 * <p>
 * The endpoint is a setting: the system property {@code oss.endpoint} when set, else the endpoint
 * given to the builder.
 */
public class OssManager {

    /**
     * System property that overrides the endpoint passed by the caller.
     */
    public static final String ENDPOINT_PROPERTY = "oss.endpoint";

    private final Context mContext;
    private final String mBucketName;
    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    private final String mEndPoint;
    private final String mObjectKey;
    private final String mLocalFilePath;
    private final byte[] mData;

    private OnPushStateListener mOnPushStateListener;
    /**
     * The finished upload's result while no listener has been set yet.
     */
    private Runnable mPendingResult;

    private OssManager(Builder builder) {
        mContext = builder.context;
        mBucketName = builder.bucketName;
        mAccessKeyId = builder.accessKeyId;
        mAccessKeySecret = builder.accessKeySecret;
        mEndPoint = resolveEndPoint(builder.endPoint);
        mObjectKey = builder.objectKey;
        mLocalFilePath = builder.localFilePath;
        mData = builder.data;
    }

    private static String resolveEndPoint(String endPoint) {
        String setting = System.getProperty(ENDPOINT_PROPERTY);
        return TextUtils.isEmpty(setting) ? endPoint : setting;
    }

    /**
     * Uploads the local file (localFilePath) as objectKey.
     */
    public void push(String securityToken) {
        upload(new PutObjectRequest(mBucketName, mObjectKey, mLocalFilePath), securityToken);
    }

    /**
     * Uploads the bytes given with data(byte[]) as objectKey.
     */
    public void pushByte(String securityToken) {
        upload(new PutObjectRequest(mBucketName, mObjectKey, mData), securityToken);
    }

    private void upload(final PutObjectRequest request, String securityToken) {
        OSSClient client;
        try {
            OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(mAccessKeyId, mAccessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            client = new OSSClient(mContext.getApplicationContext(), mEndPoint, provider, conf);
        } catch (RuntimeException e) {
            // Missing credentials or a bad endpoint are reported like any other failed upload.
            deliverFailure(request, new ClientException(e), null);
            return;
        }
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                final String url = getObjectUrl();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        mOnPushStateListener.onSuccess(putObjectRequest, result, url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                deliverFailure(putObjectRequest, clientException, serviceException);
            }
        });
    }

    private void deliverFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
        deliver(new Runnable() {
            @Override
            public void run() {
                mOnPushStateListener.onFailure(request, clientException, serviceException);
            }
        });
    }

    /**
     * Runs the callback now when a listener is set, else keeps it for setOnPushStateListener.
     */
    private void deliver(Runnable callback) {
        synchronized (this) {
            if (mOnPushStateListener == null) {
                mPendingResult = callback;
                return;
            }
        }
        callback.run();
    }

    /**
     * The public URL of the uploaded object: an OSS domain gets the bucket as a sub-domain, an IP
     * address (a local server) gets it as the first path segment (path-style), and any other (own)
     * domain already points at the bucket.
     */
    public String getObjectUrl() {
        URI uri = endPointUri();
        String host = uri.getHost();
        String hostPort = hostAndPort(uri);
        String key = HttpUtil.urlEncode(mObjectKey, "utf-8");
        if (OSSUtils.isOssOriginHost(host)) {
            return uri.getScheme() + "://" + mBucketName + "." + hostPort + "/" + key;
        } else if (isIpAddress(host)) {
            return uri.getScheme() + "://" + hostPort + "/" + mBucketName + "/" + key;
        }
        return uri.getScheme() + "://" + hostPort + "/" + key;
    }

    private URI endPointUri() {
        return URI.create(mEndPoint.contains("://") ? mEndPoint : "http://" + mEndPoint);
    }

    private static String hostAndPort(URI uri) {
        return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    }

    private static boolean isIpAddress(String host) {
        try {
            return OSSUtils.isValidateIP(host);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The listener receives the upload result, also a result that arrived before this call.
     */
    public void setOnPushStateListener(OnPushStateListener onPushStateListener) {
        Runnable pending;
        synchronized (this) {
            mOnPushStateListener = onPushStateListener;
            pending = onPushStateListener == null ? null : mPendingResult;
            if (pending != null) {
                mPendingResult = null;
            }
        }
        if (pending != null) {
            pending.run();
        }
    }

    public interface OnPushStateListener {
        /**
         * 上传成功
         *
         * @param url 文件的访问地址
         */
        void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

        /**
         * 上传失败
         */
        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public static class Builder {
        private final Context context;
        private String bucketName;
        private String accessKeyId;
        private String accessKeySecret;
        private String endPoint;
        private String objectKey;
        private String localFilePath;
        private byte[] data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder accessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder accessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder endPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder objectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        /**
         * The file to upload with push().
         */
        public Builder localFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return this;
        }

        /**
         * The bytes to upload with pushByte().
         */
        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * For a file upload (push).
         */
        public OssManager build() {
            return new OssManager(this);
        }

        /**
         * For a byte upload (pushByte).
         */
        public OssManager buildByte() {
            return new OssManager(this);
        }
    }
}
