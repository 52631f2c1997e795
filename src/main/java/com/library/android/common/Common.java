/*
 * Holds shared constants in nested classes: request codes for permission prompts, the refresh
 * versus load-more modes, local error codes with user-facing messages, and the service base
 * address with the server's status codes. RxObserver and RxObserver2 pass the HTTP_ERROR code and
 * message pairs to their onError(String, String) callback. HTTP.SUCCESS decides which server
 * replies RxObserver treats as success.
 */
package com.library.android.common;

public class Common {

    /** 权限信息 */
    public static class PERSSION {
        //调用相机权限
        public static final int CAMERA = 0x3fe;
        //访问相册权限
        public static final int ALBUM = 0x3ff;
        //录像权限
        public static final int VIDEO = 0x400;
        //位置信息
        public static final int LOCATION = 0x401;
    }

    /** 类型 */
    public static class LOAD_MODE {
        //刷新
        public static final int REFRESH = 0;
        //加载更多
        public static final int LOADING = 1;
    }

    /** HTTP ERROR CODE */
    public static class HTTP_ERROR {
        /** 网络超时 */
        public static final String NETWORK_ERROR = "1001";
        /** 网络开小差啦 */
        public static final String NETWORK_ERROR_CONTENT = "网络开小差啦(´･_･`)";

        /** 数据解析异常 */
        public static final String DATA_ERROR = "1002";
        /** 数据解析异常 */
        public static final String DATA_ERROR_CONTENT = "数据解析异常(´･_･`)";

        /** 参数错误 */
        public static final String PARAMETER_ERROR = "1003";
        /** 参数错误 */
        public static final String PARAMETER_ERROR_CONTENT = "请求参数错误(´･_･`)";

        /**
         * Reported by both observers when the host name cannot be resolved.
         */
        public static final String UNKNOWN_HOST_ERROR = "1004";
        /** 请检查网络连接 */
        public static final String UNKNOWN_HOST_ERROR_CONTENT = "请检查网络连接(´･_･`)";

        /**
         * Fallback code for failures that match no other case, and for exceptions that
         * RxObserver.onNext catches. Its message is the same text as the unknown-host message.
         */
        public static final String UNKNOWN_ERROR = "1005";
        /** 请检查网络连接 */
        public static final String UNKNOWN_ERROR_CONTENT = "请检查网络连接(´･_･`)";

        /**
         * RxObserver uses this code for retrofit HttpException, pairing it with a message built
         * from the HTTP status. It has no fixed message constant.
         */
        public static final String OTHER_ERROR = "1006";
    }

    /** HTTP CODE */
    public static class HTTP {
        /** 基础HTTP */
        public static final String BASE_API = "https://service.example/";
        /** 请求状态 */
        public static final String SUCCESS = "1";
        /** TOKEN已过期 */
        public static final String TOKEN_ERROR = "11001";

    }
}
