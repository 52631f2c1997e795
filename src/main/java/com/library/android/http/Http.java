package com.library.android.http;

import com.library.android.common.Common;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 * The one HTTP client: Retrofit (RxJava2 + Gson) on OkHttp. Every request carries the session
 * token {@link #user_session} in the "authentication" header.
 */
public class Http {

    /** System property that overrides {@link Common.HTTP#BASE_API}. */
    public static final String BASE_URL_PROPERTY = "api.base";
    /** Header that carries the session token. */
    private static final String HEADER_TOKEN = "authentication";

    public static Http http = new Http();

    /** 登录令牌: set on login, cleared on logout; read for every request. */
    public static String user_session = "";

    private final OkHttpClient client;
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    private Http() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = user_session;
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder().header(HEADER_TOKEN, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public <T> T createApi(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * The base URL is read each time an API is created; the Retrofit instance is rebuilt only when
     * the setting has changed (e.g. a test points "api.base" at a server started later).
     */
    private synchronized Retrofit retrofit() {
        String baseUrl = baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = Common.HTTP.BASE_API;
        }
        url = url.trim();
        // Retrofit needs a base URL that ends with "/".
        return url.endsWith("/") ? url : url + "/";
    }
}
