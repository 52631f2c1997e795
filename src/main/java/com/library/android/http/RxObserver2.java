/*
 * Same subscribe, dialog and error lifecycle as RxObserver, but for streams that emit the payload
 * directly, with no status envelope. Every item therefore goes straight to onSuccess, and no
 * server code is checked. Failure mapping differs from RxObserver: an HTTP status failure is
 * grouped with timeouts and refused connections rather than being given its own message.
 */
package com.library.android.http;

import android.content.Context;

import com.google.gson.JsonParseException;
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
 * 返回数据类型为 T
 */

public abstract class RxObserver2<T> implements Observer<T> {

    private static final String TAG = "RxObserver";
    private LoadingDialog loadingTipDialog;
    private Disposable disposable;
    private Context mContext;
    /**
     * Stays false with the one-argument constructor, which means no loading dialog.
     */
    private boolean mShowDialog;

    public abstract void onSuccess(T data);

    public abstract void onError(String code, String err);

    public RxObserver2(Context context, Boolean showDialog) {
        this.mContext = context;
        this.mShowDialog = showDialog;
    }

    public RxObserver2(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(T data) {
        // There is no try/catch here, unlike RxObserver, so an exception from onSuccess propagates
        // out of onNext. hideProgress then does not run for that item.
        onSuccess(data);
        hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        //关闭等待
        if (disposable.isDisposed()) {
            disposable.dispose();
        }

        //网络错误回调
        if (e instanceof HttpException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onError(Common.HTTP_ERROR.NETWORK_ERROR, Common.HTTP_ERROR.NETWORK_ERROR_CONTENT);
        } else if (e instanceof JSONException
                || e instanceof JsonParseException
                || e instanceof ParseException) {                //均视为解析错误
            onError(Common.HTTP_ERROR.DATA_ERROR, Common.HTTP_ERROR.DATA_ERROR_CONTENT);
        } else if (e instanceof UnknownHostException) {                  //未知主机错误
            onError(Common.HTTP_ERROR.UNKNOWN_HOST_ERROR, Common.HTTP_ERROR.UNKNOWN_HOST_ERROR_CONTENT);
        } else if (e instanceof IllegalArgumentException) {                  //参数错误
            onError(Common.HTTP_ERROR.PARAMETER_ERROR, Common.HTTP_ERROR.PARAMETER_ERROR_CONTENT);
        } else {                                                          //未知错误
            onError(Common.HTTP_ERROR.UNKNOWN_ERROR, Common.HTTP_ERROR.UNKNOWN_ERROR_CONTENT);
        }
        // Dismissing comes before the hook, so the loading dialog is closed before any subclass
        // progress view.
        hideLoading();
        hideProgress();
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
                // As in RxObserver, the dialog is shown only when online and when the flag is set.
                showLoading();
            }
        }
    }

    private void showLoading() {
        // Created lazily and reused for later requests that go through the same observer. It
        // cannot be cancelled by the user.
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
     * Hook that runs after each item, error and completion. Override it to hide subclass progress
     * views.
     */
    public void hideProgress(){
    }

}
