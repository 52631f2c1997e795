/*
 * Adapts RxJava request streams that emit HttpResult envelopes into two callbacks: onSuccess when
 * the envelope code equals Common.HTTP.SUCCESS, and onError with a code and message otherwise.
 * Transport and parsing failures are mapped to the local codes in Common.HTTP_ERROR. onSubscribe
 * has to run first, because it stores the Disposable that onError and onComplete later read. When
 * the flag is on and ToolUtil reports a connection, onSubscribe also shows a loading dialog that
 * onError and onComplete dismiss. The hideProgress hook runs after every item, every error and
 * completion.
 */
package com.library.android.http;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.library.android.bean.HttpResult;
import com.library.android.common.Common;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * RxJava封装
 * 返回数据类型为 HttpResult<T>
 */

public abstract class RxObserver<T> implements Observer<HttpResult<T>> {

    private static final String TAG = "RxObserver";
    private LoadingDialog loadingTipDialog;
    private Disposable disposable;
    private Context mContext;
    /**
     * The one-argument constructor leaves this false, so no loading dialog is shown.
     */
    private boolean mShowDialog;

    public abstract void onSuccess(T data, String msg);

    public abstract void onError(String code, String err);

    /**
     * The Boolean is unboxed into the field, so passing null throws NullPointerException.
     */
    public RxObserver(Context context, Boolean showDialog) {
        this.mContext = context;
        this.mShowDialog = showDialog;
    }

    public RxObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(HttpResult<T> result) {
        try {
            // A switch on a String compares with equals. A null code, or a null result, throws
            // NullPointerException, and the catch below turns that into the unknown-error
            // callback.
            switch (result.getCode()) {
                case Common.HTTP.SUCCESS:
                    onSuccess(result.getData(), result.getMessage());
                    break;
                default:
                    onError(result.getCode(), result.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(Common.HTTP_ERROR.UNKNOWN_ERROR,
                    Common.HTTP_ERROR.UNKNOWN_ERROR_CONTENT);
        }
        // The loading dialog stays open here. Only onError or onComplete dismiss it.
        hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        //关闭等待
        if (disposable.isDisposed()) {
            disposable.dispose();
        }

        //网络错误回调
        if (e instanceof retrofit2.HttpException) {
            // This is the only branch whose message depends on the failure. The code stays
            // OTHER_ERROR whatever the status is.
            onError(Common.HTTP_ERROR.OTHER_ERROR, convertStatusCode((retrofit2.HttpException) e));
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onError(Common.HTTP_ERROR.NETWORK_ERROR, Common.HTTP_ERROR.NETWORK_ERROR_CONTENT);
        } else if (e instanceof JSONException
                || e instanceof JsonParseException
                || e instanceof ParseException) {                //均视为解析错误
            onError(Common.HTTP_ERROR.DATA_ERROR, Common.HTTP_ERROR.DATA_ERROR_CONTENT);
        } else if (e instanceof UnknownHostException) {
            onError(Common.HTTP_ERROR.UNKNOWN_HOST_ERROR, Common.HTTP_ERROR.UNKNOWN_HOST_ERROR_CONTENT);
        } else if (e instanceof IllegalArgumentException) {                  //参数错误
            onError(Common.HTTP_ERROR.PARAMETER_ERROR, Common.HTTP_ERROR.PARAMETER_ERROR_CONTENT);
        } else {                                                          //未知错误
            onError(Common.HTTP_ERROR.UNKNOWN_ERROR, Common.HTTP_ERROR.UNKNOWN_ERROR_CONTENT);
        }
        hideLoading();
        hideProgress();
    }

    /**
     * Maps four statuses to fixed texts and uses the exception's own message for anything else.
     * For example, 404 gives the not-found text, while 401 falls through to message().
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误(´･_･`)";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在(´･_･`)";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝(´･_･`)";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面(´･_･`)";
        } else {
            msg = httpException.message();
        }
        return msg;
    }

    @Override
    public void onComplete() {
        //关闭等待
        if (disposable.isDisposed()) {
            disposable.dispose();
        }

        hideLoading();
        hideProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (!ToolUtil.isConnected(mContext)) {
            if (disposable.isDisposed()) {
                disposable.dispose();
            }
        }else{
            if(mShowDialog){
                // The dialog is shown only when the device is online and the dialog flag is set.
                // Offline subscriptions show nothing.
                showLoading();
            }
        }
    }

    private void showLoading() {
        // The dialog is built once per observer and then reused. setCancelable(false) stops the
        // back key from closing it, so it stays until hideLoading runs.
        if (loadingTipDialog == null) {
            loadingTipDialog = new LoadingDialog(mContext);
            loadingTipDialog.setCancelable(false);
            loadingTipDialog.show();
        } else {
            loadingTipDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingTipDialog != null) {
            loadingTipDialog.dismiss();
        }
    }

    /**
     * Empty by default. Subclasses override it to close their own progress views, such as refresh
     * indicators.
     */
    public void hideProgress(){
    }

}
