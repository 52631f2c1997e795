/*
 * Declares the Retrofit endpoints that a recycler deliveryman client calls for its wallet and
 * withdrawals, recycling statistics, feedback, missions, referral rewards, the equipment shop and
 * delivery addresses, growth items such as themes, medals, avatar boxes, levels and coupons,
 * teacher and student audits, idle-goods listings and recharge orders. Retrofit builds the
 * implementation and resolves each relative path against the base URL set wherever the interface
 * is created. Every method returns an RxJava Observable of HttpResult wrapping the response
 * payload. The interface holds no state and enforces no call order, and it sends arguments as
 * given without checking them on the client.
 */
package com.altador.common_resources.api;

import com.altador.common_resources.dto.AliPayDto;
import com.altador.common_resources.dto.AmountInfoDto;
import com.altador.common_resources.dto.ApplyInfoDto;
import com.altador.common_resources.dto.ArticleDetailDto;
import com.altador.common_resources.dto.ArticleListDto;
import com.altador.common_resources.dto.AvatarBoxListDto;
import com.altador.common_resources.dto.AvatarBoxProgressDto;
import com.altador.common_resources.dto.BalanceDto;
import com.altador.common_resources.dto.BasicInfoDto;
import com.altador.common_resources.dto.CaptainInfoDto;
import com.altador.common_resources.dto.CarbonFootprintDto;
import com.altador.common_resources.dto.CarbonIntegralListDto;
import com.altador.common_resources.dto.CarbonIntegralTopDto;
import com.altador.common_resources.dto.CarbonThemeDto;
import com.altador.common_resources.dto.CateDataDto;
import com.altador.common_resources.dto.CategoriesDto;
import com.altador.common_resources.dto.CheckPermissionDto;
import com.altador.common_resources.dto.CouponListDto;
import com.altador.common_resources.dto.CustomListDto;
import com.altador.common_resources.dto.DownloadSignContractDto;
import com.altador.common_resources.dto.ExchangeRecordDetailsDto;
import com.altador.common_resources.dto.ExchangeRecordDto;
import com.altador.common_resources.dto.FeedbackDetailDto;
import com.altador.common_resources.dto.FlowRecordsDto;
import com.altador.common_resources.dto.FlowStatisticDto;
import com.altador.common_resources.dto.GetCouponsDto;
import com.altador.common_resources.dto.GoodsListDto;
import com.altador.common_resources.dto.GrowthRecordListDto;
import com.altador.common_resources.dto.HistoricalFeedbackDto;
import com.altador.common_resources.dto.IdleGoodsDetailDto;
import com.altador.common_resources.dto.IdleGoodsListDto;
import com.altador.common_resources.dto.IdleGoodsTopDto;
import com.altador.common_resources.dto.InviteListDto;
import com.altador.common_resources.dto.InviteStatsDto;
import com.altador.common_resources.dto.LevelListDto;
import com.altador.common_resources.dto.LongTermRewardListDto;
import com.altador.common_resources.dto.LongTermRewardStatisticDto;
import com.altador.common_resources.dto.MedalListDto;
import com.altador.common_resources.dto.MedalProgressDto;
import com.altador.common_resources.dto.MissionListDto;
import com.altador.common_resources.dto.MissionRuleDto;
import com.altador.common_resources.dto.MissionStatusInfoDto;
import com.altador.common_resources.dto.NewestVersionDto;
import com.altador.common_resources.dto.NoviceMissionListDto;
import com.altador.common_resources.dto.OpenMissionDto;
import com.altador.common_resources.dto.PayRecordListDto;
import com.altador.common_resources.dto.PieChartDataDto;
import com.altador.common_resources.dto.ProductCountDto;
import com.altador.common_resources.dto.RechargeCurrencyDto;
import com.altador.common_resources.dto.RechargeRateDto;
import com.altador.common_resources.dto.RecordDto;
import com.altador.common_resources.dto.RecycleCountDto;
import com.altador.common_resources.dto.RecycleStatisticTotalDto;
import com.altador.common_resources.dto.RecyclerAddressDto;
import com.altador.common_resources.dto.ReferralReceivedListDto;
import com.altador.common_resources.dto.ReferralRewardListDto;
import com.altador.common_resources.dto.ReferralStatisticDto;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.dto.ServiceFeeInfoDto;
import com.altador.common_resources.dto.StatisticsDto;
import com.altador.common_resources.dto.StudentCountDto;
import com.altador.common_resources.dto.StudentListDto;
import com.altador.common_resources.dto.TeachStatusDto;
import com.altador.common_resources.dto.TeacherInfoDto;
import com.altador.common_resources.dto.TeacherListDto;
import com.altador.common_resources.dto.TeacherRuleDto;
import com.altador.common_resources.dto.TransactionRecordDto;
import com.altador.common_resources.dto.WaitReceiveCouponsDto;
import com.altador.common_resources.dto.WaitWithdrawAmountDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.dto.WxBindStatusDto;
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
 * 个人模块Api类
 */
public interface MineApi {

    /**
     * Form-encoded POST whose amount is a String, so the caller decides how the number is
     * formatted. A null amount is left out of the body, because Retrofit skips null field values.
     * The payload is typed as Object, so callers get no typed data back.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/wallet/amount")
    Observable<HttpResult<Object>> withdrawal(@Field("amount") String amount);

    /**
     * GET with no parameters whose payload is read into a WxBindStatusDto.
     */
    @GET("recycler/deliveryman/wallet/wxBindStatus")
    Observable<HttpResult<WxBindStatusDto>> wxBindStatus();

    /**
     * Returns one BalanceDto, not a list, from the same wallet controller that withdrawal posts
     * to.
     */
    @GET("recycler/deliveryman/wallet/balance")
    Observable<HttpResult<BalanceDto>> getBalance();

    /**
     * The payload is a list of CategoriesDto, which callers should treat as possibly empty.
     */
    @GET("recycler/deliveryman/account/getCategories")
    Observable<HttpResult<List<CategoriesDto>>> getCategories();

    @GET("recycler/deliveryman/account/statistics")
    Observable<HttpResult<StatisticsDto>> statistics();

    @GET("recycler/deliveryman/personal/basicInfo")
    Observable<HttpResult<BasicInfoDto>> getBasicInfo();

    /**
     * A GET that carries no target status, so nothing in the request says which status should
     * result. The untyped Object payload gives no typed answer either.
     */
    @GET("recycler/deliveryman/personal/changeWorkStatus")
    Observable<HttpResult<Object>> changeWorkStatus();

    /**
     * The three values go into the query string in parameter order. A null startDate or endDate is
     * left out of the URL entirely, because Retrofit skips null query values.
     */
    @GET("recycler/deliveryman/account/recycCount")
    Observable<HttpResult<RecycleCountDto>> getRecycleCount(@Query("type") String type,
                                                            @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Takes the same date pair as getRecycleCount but sends the period selector under the key
     * timeType rather than type.
     */
    @GET("recycler/deliveryman/account/pieChartData")
    Observable<HttpResult<PieChartDataDto>> pieChartData(@Query("timeType") String timeType,
                                                         @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Paged list whose pageNumber and pageSize are primitive ints, so they are always sent. For
     * example, productCount(c, t, s, e, 2, 20) ends its query with pageNumber=2&pageSize=20, while
     * any null String filter before them is dropped.
     */
    @GET("recycler/deliveryman/account/productCount")
    Observable<HttpResult<List<ProductCountDto>>> productCount(@Query("categoryId") String categoryId,
                                                               @Query("type") String type, @Query("startDate") String startDate, @Query("endDate") String endDate,
                                                               @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Takes the same four filters as productCount but no paging, and returns a single totals
     * object. The route includes a v3 path segment.
     */
    @GET("recycler/deliveryman/account/v3/recycleStatisticTotal")
    Observable<HttpResult<RecycleStatisticTotalDto>> recycleStatisticTotal(@Query("categoryId") String categoryId,
                                                                           @Query("type") String type, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Sends only the new pay password, as plain form data in the POST body. No old password is
     * part of this request.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/wallet/changePayPwd")
    Observable<HttpResult<Object>> changePayPwd(@Field("newPayPwd") String newPayPwd);

    /**
     * For example, transactionRecord(1, 20, 0, ym) requests
     * wallet/transactionRecord?pageNumber=1&pageSize=20&type=0&yearMonth=ym. Here type is an int,
     * unlike the String type that the statistics calls use.
     */
    @GET("recycler/deliveryman/wallet/transactionRecord")
    Observable<HttpResult<List<TransactionRecordDto>>> transactionRecord(@Query("pageNumber") int pageNumber,
                                                                         @Query("pageSize") int pageSize, @Query("type") int type, @Query("yearMonth") String yearMonth);

    /**
     * Fetches a single record by id, using the same TransactionRecordDto type as the elements of
     * the list call.
     */
    @GET("recycler/deliveryman/wallet/transactionRecordDetail")
    Observable<HttpResult<TransactionRecordDto>> transactionRecordDetail(@Query("id") String id);

    /**
     * Uses the same type and yearMonth keys as transactionRecord, but returns one FlowStatisticDto
     * for that filter instead of a page of rows.
     */
    @GET("recycler/deliveryman/wallet/transactionTotal")
    Observable<HttpResult<FlowStatisticDto>> transactionTotal(@Query("type") int type, @Query("yearMonth") String yearMonth);

    /**
     * Paged by pageNumber and pageSize, with a yearMonth filter that is omitted when null.
     */
    @GET("recycler/deliveryman/feedback/list")
    Observable<HttpResult<List<HistoricalFeedbackDto>>> historicalFeedback(@Query("pageNumber") int pageNumber,
                                                                           @Query("pageSize") int pageSize, @Query("yearMonth") String yearMonth);

    /**
     * images is a single String field, so the caller's format decides how several images are
     * grouped. For example, feedbackSubmit(text, null) sends only the content field.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/feedback/submit")
    Observable<HttpResult<Object>> feedbackSubmit(@Field("content") String content, @Field("images") String images);

    /**
     * Posts the follow-up text under askContent for the feedback item named by feedbackId.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/feedback/continueAsk")
    Observable<HttpResult<Object>> continueAsk(@Field("feedbackId") String feedbackId, @Field("askContent") String askContent);

    /**
     * Fetches one feedback item by id as a FeedbackDetailDto.
     */
    @GET("recycler/deliveryman/feedback/detail")
    Observable<HttpResult<FeedbackDetailDto>> feedbackDetail(@Query("id") String id);

    /**
     * Form POST that carries only the feedback id and returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/feedback/solve")
    Observable<HttpResult<Object>> solve(@Field("id") String id);

    /**
     * Unpaged list of CarbonFootprintDto with no query values.
     */
    @GET("recycler/growth/carbonFootprint")
    Observable<HttpResult<List<CarbonFootprintDto>>> carbonFootprint();

    /**
     * The payload is a bare String rather than a DTO.
     */
    @GET("recycler/growth/carbonFootprintBackground")
    Observable<HttpResult<String>> carbonFootprintBackground();

    /**
     * Single status object fetched with no parameters.
     */
    @GET("recycler/mission/missionStatusInfo")
    Observable<HttpResult<MissionStatusInfoDto>> missionStatusInfo();

    /**
     * status is an int selector sent before the two paging values, so all three keys are always
     * present.
     */
    @GET("recycler/mission/missionList")
    Observable<HttpResult<List<MissionListDto>>> missionList(@Query("status") int status,
                                                             @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Looks up the rule for one missionId; if the id is null, the key is dropped from the query.
     */
    @GET("recycler/mission/missionRule")
    Observable<HttpResult<MissionRuleDto>> missionRule(@Query("missionId") String missionId);

    /**
     * Returns one AmountInfoDto from the mission controller.
     */
    @GET("recycler/mission/amountInfo")
    Observable<HttpResult<AmountInfoDto>> amountInfo();

    /**
     * The payload is an untyped Object, so callers must work out its shape themselves.
     */
    @GET("recycler/deliveryman/referral/qrcode")
    Observable<HttpResult<Object>> qrcode();

    /**
     * type is an int query value, and the result is a single RecordDto rather than a list.
     */
    @GET("recycler/deliveryman/referral/record")
    Observable<HttpResult<RecordDto>> record(@Query("type") int type);

    /**
     * Takes a date range with no paging. Either bound is omitted from the query when null.
     */
    @GET("recycler/referralRecycler/inviteStats")
    Observable<HttpResult<InviteStatsDto>> inviteStats(@Query("startDate") String startDate,
                                                       @Query("endDate") String endDate);

    /**
     * An int type filter followed by pageNumber and pageSize, all always sent.
     */
    @GET("recycler/referralRecycler/inviteList")
    Observable<HttpResult<List<InviteListDto>>> inviteList(@Query("type") int type,
                                                           @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * The Java name differs from the route, which is longTermRewardToBeWithdrawnStatistic.
     */
    @GET("recycler/referralRecycler/longTermRewardToBeWithdrawnStatistic")
    Observable<HttpResult<WaitWithdrawAmountDto>> toBeWithdrawAmount();

    /**
     * Unfiltered statistic object with no parameters.
     */
    @GET("recycler/referralRecycler/longTermRewardStatistic")
    Observable<HttpResult<LongTermRewardStatisticDto>> longTermRewardStatistic();

    /**
     * Filtered by an int rewardStatus and paged by pageNumber and pageSize.
     */
    @GET("recycler/referralRecycler/referralReceivedList")
    Observable<HttpResult<List<ReferralReceivedListDto>>> referralReceivedList(
            @Query("rewardStatus") int rewardStatus, @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * Paged list whose int filter is sent under the query key withdrawStatus.
     */
    @GET("recycler/referralRecycler/longTermRewardList")
    Observable<HttpResult<List<LongTermRewardListDto>>> longTermRewardList(
            @Query("withdrawStatus") int rewardStatus, @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * Single referral statistic object with no parameters.
     */
    @GET("recycler/referralRecycler/referralStatistic")
    Observable<HttpResult<ReferralStatisticDto>> referralStatistic();

    /**
     * A GET that puts amount in the query string, so the amount appears in the request URL rather
     * than in a body.
     */
    @GET("recycler/referralRecycler/rewardWithdraw")
    Observable<HttpResult<Object>> rewardWithdraw(@Query("amount") String amount);

    /**
     * Unpaged list with no filters.
     */
    @GET("recycler/referralRecycler/referralRewardList")
    Observable<HttpResult<List<ReferralRewardListDto>>> referralRewardList();

    /**
     * Unpaged list of shop goods.
     */
    @GET("recycler/equipmentShop/goodsList")
    Observable<HttpResult<List<GoodsListDto>>> goodsList();

    /**
     * Returns one item as a GoodsListDto, the same type that getAuthGoodsInfo returns.
     */
    @GET("recycler/equipmentShop/goodsDetails")
    Observable<HttpResult<GoodsListDto>> goodsDetails(@Query("id") String id);

    /**
     * All six values are String form fields sent exactly as keyed, including the capitalised
     * Remark. Any null argument, such as a null couponsId, is dropped from the body rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("recycler/equipmentShop/exchangeGoods")
    Observable<HttpResult<Object>> exchangeGoods(@Field("id") String id, @Field("addressId") String addressId, @Field("couponsId") String couponsId,
                                                 @Field("num") String num, @Field("Remark") String Remark, @Field("payCoins") String payCoins);

    /**
     * Unpaged list with no filters.
     */
    @GET("recycler/equipmentShop/exchangeRecord")
    Observable<HttpResult<List<ExchangeRecordDto>>> exchangeRecord();

    /**
     * Fetches one exchange record by id.
     */
    @GET("recycler/equipmentShop/exchangeRecordDetails")
    Observable<HttpResult<ExchangeRecordDetailsDto>> exchangeRecordDetails(@Query("id") String id);

    /**
     * Single RechargeCurrencyDto fetched with no parameters.
     */
    @GET("recycler/equipmentShop/rechargeCurrency")
    Observable<HttpResult<RechargeCurrencyDto>> rechargeCurrency();

    /**
     * Sends amount, currency and payPwd as form fields, so the pay password travels in the POST
     * body.
     */
    @FormUrlEncoded
    @POST("recycler/equipmentShop/rechargeNew")
    Observable<HttpResult<Object>> rechargeNew(@Field("amount") String amount, @Field("currency") String currency, @Field("payPwd") String payPwd);

    /**
     * Unpaged address list, which callers should treat as possibly empty.
     */
    @GET("recycler/equipmentShop/recyclerAddress")
    Observable<HttpResult<List<RecyclerAddressDto>>> recyclerAddress();

    /**
     * isDefault is a primitive int, so it is always sent. The four String fields are each dropped
     * if null.
     */
    @FormUrlEncoded
    @POST("recycler/equipmentShop/addRecyclerAddress")
    Observable<HttpResult<Object>> addRecyclerAddress(@Field("name") String name, @Field("phone") String phone,
                                                      @Field("area") String area, @Field("address") String address, @Field("isDefault") int isDefault);

    /**
     * Sends the same fields as addRecyclerAddress, plus the id of the address being edited.
     */
    @FormUrlEncoded
    @POST("recycler/equipmentShop/editRecyclerAddress")
    Observable<HttpResult<Object>> editRecyclerAddress(@Field("id") String id, @Field("name") String name, @Field("phone") String phone,
                                                       @Field("area") String area, @Field("address") String address, @Field("isDefault") int isDefault);

    /**
     * A POST with neither FormUrlEncoded nor a body parameter, so Retrofit sends an empty request
     * body.
     */
    @POST("recycler/equipmentShop/removeInvalidCoupons")
    Observable<HttpResult<Object>> removeInvalidCoupons();

    /**
     * Form POST that carries only the address id.
     */
    @FormUrlEncoded
    @POST("recycler/equipmentShop/deleteRecyclerAddress")
    Observable<HttpResult<Object>> deleteRecyclerAddress(@Field("id") String id);

    /**
     * Unpaged list of CarbonThemeDto.
     */
    @GET("recycler/growth/getCarbonTheme")
    Observable<HttpResult<List<CarbonThemeDto>>> getCarbonTheme();

    /**
     * Sends the chosen theme as a single carbonThemeId form field.
     */
    @FormUrlEncoded
    @POST("recycler/growth/switchThemes")
    Observable<HttpResult<Object>> switchThemes(@Field("carbonThemeId") String carbonThemeId);

    /**
     * Unpaged list of MedalListDto.
     */
    @GET("recycler/growth/getMedalList")
    Observable<HttpResult<List<MedalListDto>>> getMedalList();

    /**
     * Reads data through a form POST rather than a GET, and returns a typed MedalProgressDto.
     */
    @FormUrlEncoded
    @POST("recycler/growth/medalProgress")
    Observable<HttpResult<MedalProgressDto>> medalProgress(@Field("medalId") String medalId);

    /**
     * Unpaged list of AvatarBoxListDto.
     */
    @GET("recycler/growth/getAvatarBoxList")
    Observable<HttpResult<List<AvatarBoxListDto>>> getAvatarBoxList();

    /**
     * Sends the chosen avatarBoxId as the only form field.
     */
    @FormUrlEncoded
    @POST("recycler/growth/useAvatarBox")
    Observable<HttpResult<Object>> useAvatarBox(@Field("avatarBoxId") String avatarBoxId);

    /**
     * Like medalProgress, it reads progress through a form POST keyed by avatarBoxId.
     */
    @FormUrlEncoded
    @POST("recycler/growth/avatarBoxProgress")
    Observable<HttpResult<AvatarBoxProgressDto>> avatarBoxProgress(@Field("avatarBoxId") String avatarBoxId);

    /**
     * Paged by pageNumber and pageSize, with no other filter.
     */
    @GET("recycler/growth/carbonIntegralList")
    Observable<HttpResult<List<CarbonIntegralListDto>>> carbonIntegralList(@Query("pageNumber") int pageNumber,
                                                                           @Query("pageSize") int pageSize);

    /**
     * Single top-ranking object with no parameters.
     */
    @GET("recycler/growth/carbonIntegralTop")
    Observable<HttpResult<CarbonIntegralTopDto>> carbonIntegralTop();

    /**
     * id and type are both String form fields, and each is dropped if null.
     */
    @FormUrlEncoded
    @POST("recycler/growth/firstTimeUse")
    Observable<HttpResult<Object>> firstTimeUse(@Field("id") String id, @Field("type") String type);

    /**
     * Form POST keyed by levelId that returns a typed GetCouponsDto.
     */
    @FormUrlEncoded
    @POST("recycler/growthRecordController/getCoupons")
    Observable<HttpResult<GetCouponsDto>> getCoupons(@Field("levelId") String levelId);

    /**
     * Sends levelId as a query value rather than a form field, and returns a list.
     */
    @GET("recycler/growthRecordController/waitReceiveCoupons")
    Observable<HttpResult<List<WaitReceiveCouponsDto>>> waitReceiveCoupons(@Query("levelId") String levelId);

    /**
     * Unpaged list of levels.
     */
    @GET("recycler/growthRecordController/getLevelList")
    Observable<HttpResult<List<LevelListDto>>> getLevelList();

    /**
     * Calls the growthRecordController couponRule route. The next method sends the same couponId
     * to the equipmentShop route instead, and both return the rule as a bare String.
     */
    @GET("recycler/growthRecordController/couponRule")
    Observable<HttpResult<String>> equipmentCouponRule(@Query("couponId") String couponId);

    @GET("recycler/equipmentShop/couponRule")
    Observable<HttpResult<String>> couponRule(@Query("couponId") String couponId);

    /**
     * Paged by pageNumber and pageSize, with no other filter.
     */
    @GET("recycler/growthRecordController/growthRecordList")
    Observable<HttpResult<List<GrowthRecordListDto>>> growthRecordList(@Query("pageNumber") int pageNumber,
                                                                       @Query("pageSize") int pageSize);

    /**
     * valid is an int filter placed before the paging values, so all three keys are always in the
     * query.
     */
    @GET("recycler/equipmentShop/couponList")
    Observable<HttpResult<List<CouponListDto>>> couponList(@Query("valid") int valid, @Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    /**
     * Checks the given levelId and returns a CheckPermissionDto.
     */
    @GET("recycler/growthRecordController/checkPermission")
    Observable<HttpResult<CheckPermissionDto>> checkPermission(@Query("levelId") String levelId);

    /**
     * The payload is a list of plain Strings rather than DTOs.
     */
    @GET("recycler/deliveryman/personal/responsibleAreas")
    Observable<HttpResult<List<String>>> getResponsibleAreas();

    /**
     * Sends the new nickname as the only form field.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/personal/changeNickname")
    Observable<HttpResult<Object>> changeNickname(@Field("nickname") String nickname);

    /**
     * A POST without a body parameter, so Retrofit sends an empty body.
     */
    @POST("recycler/deliveryman/personal/markRecyclerShowBluetooth")
    Observable<HttpResult<Object>> markRecyclerShowBluetooth();

    /**
     * type is a String query value that is dropped when null.
     */
    @GET("recycler/common/getNewestVersion")
    Observable<HttpResult<NewestVersionDto>> getNewestVersion(@Query("type") String type);

    /**
     * Single STSDto fetched with no parameters.
     */
    @GET("recycler/common/getSTS")
    Observable<HttpResult<STSDto>> getSTS();

    /**
     * Paged by pageNumber and pageSize.
     */
    @GET("recycler/deliveryman/learn/articleList")
    Observable<HttpResult<List<ArticleListDto>>> articleList(@Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize);

    /**
     * Fetches one article by articleId.
     */
    @GET("recycler/deliveryman/learn/articleDetail")
    Observable<HttpResult<ArticleDetailDto>> articleDetail(@Query("articleId") String articleId);

    /**
     * Returns a DownloadSignContractDto wrapped in HttpResult, not a raw file body.
     */
    @GET("recycler/sign/download")
    Observable<HttpResult<DownloadSignContractDto>> downloadSignContract();

    /**
     * Unpaged list of CustomListDto.
     */
    @GET("recycler/deliveryman/commword/customList")
    Observable<HttpResult<List<CustomListDto>>> getCustomList();

    /**
     * Posts the new entry text as a single content field.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/commword/add")
    Observable<HttpResult<Object>> addCustom(@Field("content") String content);

    /**
     * Edits an entry by sending its id together with the replacement content.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/commword/edit")
    Observable<HttpResult<Object>> editCustom(@Field("id") String id, @Field("content") String content);

    /**
     * Deletes an entry by id through a form POST.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/commword/delete")
    Observable<HttpResult<Object>> deleteCustom(@Field("id") String id);

    /**
     * The route ends in V2, as does payServiceFee's. month is a String query value.
     */
    @GET("recycler/deliveryman/fission/serviceFeeInfoV2")
    Observable<HttpResult<ServiceFeeInfoDto>> getServiceFeeInfo(@Query("month") String month);

    /**
     * Returns a WeChatPayDto, the same payload type that buyGoods, payMargin and createWXOrder
     * return.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/fission/payServiceFeeV2")
    Observable<HttpResult<WeChatPayDto>> payServiceFee(@Field("month") String month);

    /**
     * Filtered by a year String that is omitted when null.
     */
    @GET("recycler/deliveryman/fission/payRecordList")
    Observable<HttpResult<List<PayRecordListDto>>> getPayRecordList(@Query("year") String year);

    /**
     * Five query keys in parameter order, with timeType in place of type, ending with the two
     * always-sent paging ints.
     */
    @GET("recycler/deliveryman/account/flowStatisticOrderList")
    Observable<HttpResult<List<FlowRecordsDto>>> flowStatisticOrderList(@Query("timeType") String timeType,
                                                                        @Query("startDate") String startDate,
                                                                        @Query("endDate") String endDate,
                                                                        @Query("pageNumber") int pageNumber,
                                                                        @Query("pageSize") int pageSize);

    /**
     * No parameters, and the result is a single GoodsListDto.
     */
    @GET("recycler/deliveryman/auth/getAuthGoodsInfo")
    Observable<HttpResult<GoodsListDto>> getAuthGoodsInfo();

    /**
     * Uses a lower-case remark key, unlike exchangeGoods, and returns a WeChatPayDto payload.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/auth/buyGoods")
    Observable<HttpResult<WeChatPayDto>> buyGoods(@Field("addressId") String addressId, @Field("num") String num,
                                                  @Field("remark") String remark);

    /**
     * Single rule object with no parameters.
     */
    @GET("recycler/teacher/teacherRule")
    Observable<HttpResult<TeacherRuleDto>> teacherRule();

    /**
     * Single info object with no parameters.
     */
    @GET("recycler/teacher/teacherInfo")
    Observable<HttpResult<TeacherInfoDto>> teacherInfo();

    /**
     * Pages with the key pageNum rather than the pageNumber used by most other list calls. A null
     * keyword is left out of the query.
     */
    @GET("recycler/teacher/teacherList")
    Observable<HttpResult<List<TeacherListDto>>> teacherList(@Query("keyword") String keyword,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /**
     * teacherType is an int and is always sent alongside teacherId.
     */
    @FormUrlEncoded
    @POST("recycler/teacher/bindTeacher")
    Observable<HttpResult<Object>> bindTeacher(@Field("teacherId") String teacherId, @Field("teacherType") int teacherType);

    /**
     * auditStatus is a String query filter here, whereas audit sends it as an int form field.
     */
    @GET("recycler/teacher/studentList")
    Observable<HttpResult<List<StudentListDto>>> studentList(@Query("auditStatus") String auditStatus,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /**
     * Pages with pageNum and pageSize and takes no status filter.
     */
    @GET("recycler/teacher/studentListOfPassAndFail")
    Observable<HttpResult<List<StudentListDto>>> studentListOfPassAndFail(@Query("pageNum") int pageNum,
                                                                          @Query("pageSize") int pageSize);

    /**
     * Counts students for the same String auditStatus filter that studentList uses.
     */
    @GET("recycler/teacher/studentCount")
    Observable<HttpResult<StudentCountDto>> studentCount(@Query("auditStatus") String auditStatus);

    /**
     * Both values are form fields, with auditStatus sent as an int.
     */
    @FormUrlEncoded
    @POST("recycler/teacher/audit")
    Observable<HttpResult<Object>> audit(@Field("recyclerId") String recyclerId, @Field("auditStatus") int auditStatus);

    /**
     * Single TeachStatusDto fetched with no parameters.
     */
    @GET("recycler/teacher/teachStatus")
    Observable<HttpResult<TeachStatusDto>> teachStatus();

    /**
     * Single CaptainInfoDto fetched with no parameters.
     */
    @GET("recycler/teacher/captainInfo")
    Observable<HttpResult<CaptainInfoDto>> captainInfo();

    /**
     * The route sits under idle/ rather than recycler/, like the idle-goods calls that follow.
     */
    @GET("idle/recycler/apply/applyInfo")
    Observable<HttpResult<ApplyInfoDto>> applyInfo();

    /**
     * A POST with no parameters, so Retrofit sends an empty body. The payload is a WeChatPayDto.
     */
    @POST("idle/recycler/apply/payMargin")
    Observable<HttpResult<WeChatPayDto>> payMargin();

    /**
     * A POST with no parameters and an empty body, returning an untyped payload.
     */
    @POST("idle/recycler/apply/applyOpen")
    Observable<HttpResult<Object>> applyOpen();

    /**
     * Unpaged list of CateDataDto.
     */
    @GET("idle/recycler/goods/cateData")
    Observable<HttpResult<List<CateDataDto>>> getCateData();

    /**
     * An auditStatus String filter, dropped when null, followed by pageNumber and pageSize.
     */
    @GET("idle/recycler/goods/list")
    Observable<HttpResult<List<IdleGoodsListDto>>> getIdleGoodsList(@Query("auditStatus") String auditStatus,
                                                                    @Query("pageNumber") int pageNumber,
                                                                    @Query("pageSize") int pageSize);

    /**
     * Sends the caller-built RequestBody unchanged, so its content type and encoding come from
     * that body.
     */
    @POST("idle/recycler/goods/publish")
    Observable<HttpResult<Object>> publishIdleGoods(@Body RequestBody requestBody);

    /**
     * Fetches one listing by goodsId.
     */
    @GET("idle/recycler/goods/detail")
    Observable<HttpResult<IdleGoodsDetailDto>> getIdleGoodsDetail(@Query("goodsId") String goodsId);

    /**
     * onShelf and offShelf send the same single goodsId field to routes that differ only in their
     * last segment.
     */
    @FormUrlEncoded
    @POST("idle/recycler/goods/onShelf")
    Observable<HttpResult<Object>> onShelf(@Field("goodsId") String goodsId);

    @FormUrlEncoded
    @POST("idle/recycler/goods/offShelf")
    Observable<HttpResult<Object>> offShelf(@Field("goodsId") String goodsId);

    /**
     * Returns an IdleGoodsTopDto rather than an untyped payload.
     */
    @FormUrlEncoded
    @POST("idle/recycler/goods/topGoods")
    Observable<HttpResult<IdleGoodsTopDto>> topIdleGoods(@Field("goodsId") String goodsId);

    /**
     * Deletes one listing by goodsId through a form POST.
     */
    @FormUrlEncoded
    @POST("idle/recycler/goods/delete")
    Observable<HttpResult<Object>> deleteIdleGoods(@Field("goodsId") String goodsId);

    /**
     * Takes a prebuilt RequestBody, as publishIdleGoods does, and posts it to the edit route.
     */
    @POST("idle/recycler/goods/edit")
    Observable<HttpResult<Object>> editIdleGoods(@Body RequestBody requestBody);

    /**
     * Unpaged list of NoviceMissionListDto.
     */
    @GET("recycler/noviceMission/list")
    Observable<HttpResult<List<NoviceMissionListDto>>> getNoviceMissionList();

    /**
     * Sends missionId as the only form field.
     */
    @FormUrlEncoded
    @POST("recycler/noviceMission/completeMission")
    Observable<HttpResult<Object>> completeMission(@Field("missionId") String missionId);

    /**
     * Single RechargeRateDto fetched with no parameters.
     */
    @GET("recycler/deliveryman/recharge/getRechargeRate")
    Observable<HttpResult<RechargeRateDto>> getRechargeRate();

    /**
     * amount is a String form field and the payload is an AliPayDto. createWXOrder posts the same
     * field but returns a WeChatPayDto.
     */
    @FormUrlEncoded
    @POST("recycler/deliveryman/recharge/createZFBOrder")
    Observable<HttpResult<AliPayDto>> createZFBOrder(@Field("amount") String amount);

    @FormUrlEncoded
    @POST("recycler/deliveryman/recharge/createWXOrder")
    Observable<HttpResult<WeChatPayDto>> createWXOrder(@Field("amount") String amount);

    /**
     * Single OpenMissionDto fetched with no parameters.
     */
    @GET("recycler/mission/isOpenMission")
    Observable<HttpResult<OpenMissionDto>> isOpenMission();

    /**
     * Sends recyclerMissionId as the only form field and returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("recycler/mission/completeSharePlaybillMisssion")
    Observable<HttpResult<Object>> completeSharePlaybillMisssion(@Field("recyclerMissionId") String recyclerMissionId);
}
