/*
 * Declares the Retrofit endpoints for the delivery side of a recycling service: listing, counting
 * and reading orders, loading products and categories, pricing and settling an order, setting
 * visit time, starting service, cancelling and transferring, address tags, map data, location
 * updates, agreements, online payment requests and a server-side cache of added products. Each
 * method maps to one relative path. @Query values go into the URL, @Field values into a
 * form-encoded body, and @Body sends a caller-built RequestBody as given. Every call yields an
 * Observable of HttpResult, which is the type BaseActivity.applySchedulers wraps to move work off
 * the main thread and stop it at destroy.
 */
package com.altador.common_resources.api;

import com.altador.common_resources.dto.AddProductCacheDto;
import com.altador.common_resources.dto.AddressTagListDto;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.common_resources.dto.AliPayDto;
import com.altador.common_resources.dto.CalculateOrderAmountDto;
import com.altador.common_resources.dto.CancelReasonsDto;
import com.altador.common_resources.dto.CategoryListDto;
import com.altador.common_resources.dto.IdDto;
import com.altador.common_resources.dto.MapColorDto;
import com.altador.common_resources.dto.MapDataDto;
import com.altador.common_resources.dto.OrderDetailDto;
import com.altador.common_resources.dto.OrderListDto;
import com.altador.common_resources.dto.PlatformSettlementInfoDto;
import com.altador.common_resources.dto.ProductsDto;
import com.altador.common_resources.dto.RecyclerOrderCountDto;
import com.altador.common_resources.dto.TransferRecyclerListDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.library.android.bean.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Java parameter names do not always match the names sent to the server. orderDetail,
 * transferRecyclerList, setVisitTime, cancelOrder and transfer send the order id as "id", while
 * other calls send "orderId". cancelOrder sends reasonId, txt and image as cancelId, cancelRemark
 * and cancelRemarkPics. Payment amounts and settlement types are strings, so callers format them
 * first. updateLocation sends lat and lng as query values on a GET. settlement,
 * calculateOrderAmount and addProductCache take a prepared RequestBody, so the caller fixes its
 * media type and content.
 */
public interface OrderApi {

    /**
     * 订单列表
     *
     * @param status     订单状态
     * @param pageNumber 页码数
     * @param pageSize   每页条数
     */
    @GET("recycler/deliveryman/order/orderList")
    Observable<HttpResult<List<OrderListDto>>> orderList(@Query("status") String status, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 各状态订单数量
     */
    @POST("recycler/deliveryman/order/recyclerOrderCount")
    Observable<HttpResult<RecyclerOrderCountDto>> recyclerOrderCount();

    /**
     * 订单详情
     *
     * @param orderId 订单id
     */
    @GET("recycler/deliveryman/order/detail")
    Observable<HttpResult<OrderDetailDto>> orderDetail(@Query("id") String orderId);

    /**
     * 根据区域获取回收商品
     *
     * @param areaId     区域ID
     * @param categoryId 品类ID
     */
    @GET("recycler/deliveryman/order/getProducts")
    Observable<HttpResult<List<ProductsDto>>> getProducts(@Query("areaId") String areaId, @Query("categoryId") String categoryId);

    /**
     * 商品详情
     *
     * @param orderId     订单ID
     */
    @GET("recycler/deliveryman/order/getCategoryList")
    Observable<HttpResult<List<CategoryListDto>>> getCategoryList(@Query("orderId") String orderId);

    /**
     * 订单结算
     */
    @POST("recycler/deliveryman/order/settlement")
    Observable<HttpResult<Object>> settlement(@Body RequestBody requestBody);

    /**
     * 计算订单金额
     */
    @POST("recycler/deliveryman/order/calculateOrderAmount")
    Observable<HttpResult<CalculateOrderAmountDto>> calculateOrderAmount(@Body RequestBody requestBody);

    /**
     * 平台结算信息
     */
    @GET("recycler/deliveryman/order/getPlatformSettlementInfo")
    Observable<HttpResult<PlatformSettlementInfoDto>> getPlatformSettlementInfo();

    /**
     * 获取地址标签
     */
    @GET("recycler/deliveryman/address/addressTagList")
    Observable<HttpResult<List<AddressTagListDto>>> addressTagList();

    /**
     * 添加地址标签
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/address/addressRemark")
    Observable<HttpResult<Object>> addressRemark(@Field("addressId") String addressId, @Field("orderId") String orderId, @Field("tagId") String tagId, @Field("remark") String remark);

    /**
     * 开始服务
     *
     * @param orderId 订单id
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/startServe")
    Observable<HttpResult<Object>> startServe(@Field("orderId") String orderId);

    /**
     * 设置上门时间
     *
     * @param orderId      订单id
     * @param bookingStart 上门开始时间
     * @param bookingEnd   上门结束时间
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/setVisitTime")
    Observable<HttpResult<Object>> setVisitTime(@Field("id") String orderId, @Field("bookingStart") String bookingStart, @Field("bookingEnd") String bookingEnd);

    /**
     * 获取订单取消原因列表
     */
    @GET("recycler/deliveryman/order/cancelReasons")
    Observable<HttpResult<List<CancelReasonsDto>>> cancelReasons();

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/cancel")
    Observable<HttpResult<Object>> cancelOrder(@Field("id") String orderId, @Field("cancelId") String reasonId, @Field("cancelRemark") String txt, @Field("cancelRemarkPics") String image);

    /**
     * 转单的回收员列表
     */
    @GET("recycler/deliveryman/order/transferRecyclerList")
    Observable<HttpResult<TransferRecyclerListDto>> transferRecyclerList(@Query("id") String orderId);

    /**
     * 转单
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/transfer")
    Observable<HttpResult<Object>> transfer(@Field("id") String orderId, @Field("recyclerId") String recyclerId);

    /**
     * 获取地图数据
     */
    @GET("recycler/deliveryman/order/getMapData")
    Observable<HttpResult<List<MapDataDto>>> getMapData();

    /**
     * 获取地图颜色
     */
    @GET("recycler/deliveryman/order/getMapColor")
    Observable<HttpResult<MapColorDto>> getMapColor();

    /**
     * 更新location
     */
    @GET("recycler/deliveryman/address/updateLocation")
    Observable<HttpResult<Object>> updateLocation(@Query("lat") double lat, @Query("lng") double lng);

    /**
     * 协议详情
     *
     * @param agreementId 协议id
     */
    @GET("recycler/common/agreement")
    Observable<HttpResult<AgreementDto>> getAgreement(@Query("id") String agreementId);

    /**
     * 获取微信在线支付编号
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/wxOrderOnlinePay")
    Observable<HttpResult<WeChatPayDto>> wxOrderOnlinePay(@Field("orderAmount") String orderAmount, @Field("orderId") String orderId, @Field("settlementType") String settlementType);

    /**
     * 获取支付宝在线支付编号
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/order/zhifubaoOrderOnlinePay")
    Observable<HttpResult<AliPayDto>> zhifubaoOrderOnlinePay(@Field("orderAmount") String orderAmount, @Field("orderId") String orderId, @Field("settlementType") String settlementType);

    /**
     * 获取添加商品缓存列表
     */
    @GET("recycler/deliveryman/orderCache/list")
    Observable<HttpResult<List<AddProductCacheDto>>> getProductCache(@Query("orderId") String orderId);

    /**
     * 添加商品缓存
     */
    @POST("recycler/deliveryman/orderCache/add")
    Observable<HttpResult<IdDto>> addProductCache(@Body RequestBody body);

    /**
     * 删除商品缓存
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/orderCache/del")
    Observable<HttpResult<Object>> deleteProductCache(@Field("itemId") String itemId);
}
