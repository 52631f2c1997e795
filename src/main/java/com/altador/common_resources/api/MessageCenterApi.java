/*
 * Declares Retrofit endpoints for the deliveryman message center: a paged system message list, one
 * message's detail, deletion, unread count, a status update by message id and handling an order
 * transfer. Each call returns an RxJava Observable of HttpResult.
 */
package com.altador.common_resources.api;

import com.altador.common_resources.dto.SystemMessageDetailDto;
import com.altador.common_resources.dto.SystemMessagesDto;
import com.altador.common_resources.dto.UnreadCountDto;
import com.library.android.bean.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageCenterApi {
    @GET("recycler/deliveryman/message/systemMessages")
    Observable<HttpResult<List<SystemMessagesDto>>> systemMessages(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("recycler/deliveryman/message/systemMessageDetail")
    Observable<HttpResult<SystemMessageDetailDto>> systemMessageDetail(@Query("messageId") String messageId);

    @FormUrlEncoded
    @POST("recycler/deliveryman/message/systemMsgDel")
    Observable<HttpResult<Object>> systemMsgDel(@Field("messageId") String messageId);

    @GET("recycler/deliveryman/message/unreadCount")
    Observable<HttpResult<UnreadCountDto>> unreadCount();


    /**
     * This status update is a GET with messageId as a query parameter, not a form POST like
     * systemMsgDel.
     */
    @GET("recycler/deliveryman/message/updateRadeStatus")
    Observable<HttpResult<Object>> updateRadeStatus(@Query("messageId") String messageId);

    /**
     * Both orderId and handleResult are sent as string form fields. Nothing here restricts which
     * handleResult values are allowed.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/transferHandle")
    Observable<HttpResult<Object>> transferHandle(@Field("orderId") String orderId,  @Field("handleResult")String handleResult);
}
