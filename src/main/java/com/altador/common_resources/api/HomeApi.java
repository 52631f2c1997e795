/*
 * Declares Retrofit GET endpoints for the deliveryman home screen. Each call returns an RxJava
 * Observable that emits an HttpResult wrapper around nearby notices, order counts or a page of
 * orders.
 */
package com.altador.common_resources.api;

import com.altador.common_resources.dto.NoticeListDto;
import com.altador.common_resources.dto.OrderCensusDto;
import com.altador.common_resources.dto.OrderListDto;
import com.library.android.bean.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi {
    @GET("recycler/deliveryman/home/noticeList")
    Observable<HttpResult<List<NoticeListDto>>> noticeList(@Query("lat") double lat, @Query("lng") double lng);

    @GET("recycler/deliveryman/home/orderCensus")
    Observable<HttpResult<OrderCensusDto>> orderCensus();

    /**
     * Page number and page size are sent unchanged as query parameters, with no range check on the
     * client side.
     */
    @GET("recycler/deliveryman/home/orderList")
    Observable<HttpResult<List<OrderListDto>>> orderList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
}
