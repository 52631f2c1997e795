/*
 * Declares Retrofit endpoints for sign-in and onboarding: boot image, SMS verification codes,
 * password and code login, deposit payment and the authentication flow, WeChat binding, insurance
 * submission, signing, RongCloud user info and tokens, avatar upload and password change.
 * Form-encoded POSTs send their arguments as named form fields, and GETs send theirs as query
 * parameters. Every call returns an RxJava Observable of HttpResult, and calls with no typed
 * payload use HttpResult<Object>.
 */
package com.altador.common_resources.api;

import com.altador.common_resources.dto.AuthFlowDto;
import com.altador.common_resources.dto.BootImgDto;
import com.altador.common_resources.dto.LoginDto;
import com.altador.common_resources.dto.NeedSignDto;
import com.altador.common_resources.dto.PromiseMoneyDto;
import com.altador.common_resources.dto.RcTokenDto;
import com.altador.common_resources.dto.RcUserInfoDto;
import com.altador.common_resources.dto.RongListDto;
import com.altador.common_resources.dto.SignViewDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.library.android.bean.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    @GET("recycler/common/bootImg")
    Observable<HttpResult<BootImgDto>> bootImg();

    /**
     * The type is sent as an int form field next to the phone. checkVerificationCode takes the
     * same phone and type fields, plus the received code.
     */
    @FormUrlEncoded
    @POST("recycler/manage/getVerificationCode")
    Observable<HttpResult<Object>> getVerificationCode(@Field("phone") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("recycler/manage/checkVerificationCode")
    Observable<HttpResult<Object>> checkVerificationCode(@Field("phone") String phone, @Field("code") String code, @Field("type") int type);


    /**
     * Both pwd and confirmPwd are sent as given, together with the SMS code under the name
     * smsCode, so nothing here checks that the two passwords match.
     */
    @FormUrlEncoded
    @POST("recycler/manage/setPassword")
    Observable<HttpResult<Object>> setPassword(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("pwd") String pwd, @Field("confirmPwd") String confirmPwd);

    /**
     * This call and loginByPassword both carry an int role field and both yield a LoginDto. They
     * differ only in sending a code or a password.
     */
    @FormUrlEncoded
    @POST("recycler/manage/loginByVerifyCode")
    Observable<HttpResult<LoginDto>> loginByVerifyCode(@Field("phone") String phone, @Field("code") String code, @Field("role") int role);

    @FormUrlEncoded
    @POST("recycler/manage/loginByPassword")
    Observable<HttpResult<LoginDto>> loginByPassword(@Field("phone") String phone, @Field("password") String password, @Field("role") int role);

    /**
     * This call has no parameters or form body. Its response is typed as a WeChatPayDto.
     */
    @POST("recycler/deliveryman/auth/payPromiseMoney")
    Observable<HttpResult<WeChatPayDto>> payPromiseMoney();

    @GET("recycler/deliveryman/auth/authFlow")
    Observable<HttpResult<AuthFlowDto>> authFlow();

    @FormUrlEncoded
    @POST("recycler/deliveryman/auth/bindWx")
    Observable<HttpResult<Object>> bindWx(@Field("wxCode") String wxCode);

    @GET("recycler/deliveryman/auth/getPromiseMoney")
    Observable<HttpResult<PromiseMoneyDto>> getPromiseMoney();

    @POST("recycler/deliveryman/auth/authApply")
    Observable<HttpResult<Object>> authApply();

    /**
     * All four insurance values go out as plain strings, so the caller decides the date format and
     * how the bill reference is encoded.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/auth/submitSafe")
    Observable<HttpResult<Object>> submitSafe(@Field("safeNumber") String safeNumber, @Field("safeStartDate") String safeStartDate, @Field("safeEndDate") String safeEndDate, @Field("safeBill") String safeBill);

    @GET("recycler/sign/needSign")
    Observable<HttpResult<NeedSignDto>> needSign();

    @GET("recycler/sign/signView")
    Observable<HttpResult<SignViewDto>> signView();

    @FormUrlEncoded
    @POST("recycler/sign/toSign")
    Observable<HttpResult<Object>> toSign(@Field("signImgUrl") String signImgUrl);

    @GET("recycler/deliveryman/commword/rongList")
    Observable<HttpResult<List<RongListDto>>> rongList();

    /**
     * The Java parameter rcId is sent under the query name userId.
     */
    @GET("recycler/rongCloud/getUserInfoByRcId")
    Observable<HttpResult<RcUserInfoDto>> getUserInfoByRcId(@Query("userId") String rcId);

    @GET("recycler/rongCloud/getToken")
    Observable<HttpResult<RcTokenDto>> getRcToken(@Query("userType") String userType);

    /**
     * The Java parameter src is sent as the form field avatar.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/auth/uploadAvatar")
    Observable<HttpResult<Object>> uploadAvatar(@Field("avatar") String src);

    /**
     * newPwd and confirmPwd go out as setPassword and confirmPassword, with an int operateType.
     * Unlike the setPassword endpoint above, this call sends no phone or SMS code.
     */
    @FormUrlEncoded
    @POST("recycler/manage/setPwd")
    Observable<HttpResult<Object>> setPwd(@Field("operateType") int operateType, @Field("setPassword") String newPwd, @Field("confirmPassword") String confirmPwd);
}
