/*
 * Runs the settlement screen for one recycling order, named by the order_id bundle value. It loads
 * the order, lets the user add weighed or counted products to a server-side cache, and then
 * settles the order online, offline or as completed. Loading is chained: apiRequest starts the
 * category list and the platform payment switches at the same time. The switches callback then
 * loads the order details, and that callback loads the cached products, so rules based on the
 * details are applied after the switch rules. Picking a category loads its products, and picking a
 * product reconfigures the price and amount inputs, whose watchers keep a live line total for the
 * add button. Settlement rebuilds submitProductList from the cached items and asks the server for
 * the amount; then it either confirms and calls the settlement endpoint, collects a payment
 * password first, or starts an Alipay or WeChat payment.
 */
package com.altador.module_order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.AddProductCacheDto;
import com.altador.common_resources.dto.AliPayDto;
import com.altador.common_resources.dto.CalculateOrderAmountDto;
import com.altador.common_resources.dto.CategoryListDto;
import com.altador.common_resources.dto.IdDto;
import com.altador.common_resources.dto.OrderDetailDto;
import com.altador.common_resources.dto.PayResult;
import com.altador.common_resources.dto.PlatformSettlementInfoDto;
import com.altador.common_resources.dto.ProductsDto;
import com.altador.common_resources.dto.SettlementDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.ToolUtil;
import com.library.android.utils.log.KtLog;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单 - 结算订单页
 */
public class OrderSettlementActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Shown only when the selected category has at least one product; setProductsData toggles it
     * together with the price grid, so the add button cannot be used with an empty product list.
     */
    @BindView(R2.id.btn_add)
    Button btnAdd;

    /**
     * Label row. getOrderDetail first shows it only when an activity label exists, then forces it
     * visible for order type "2" and for any platform other than 1, so the later rules can only
     * turn it on.
     */
    @BindView(R2.id.ll_label)
    LinearLayout llLabel;
    @BindView(R2.id.tv_source_label)
    TextView tvSourceLabel;
    @BindView(R2.id.tv_new_hope)
    TextView tvNewHope;
    @BindView(R2.id.tv_public_welfare)
    TextView tvPublicWelfare;

    @BindView(R2.id.tv_copy_order_number)
    TextView tvCopyOrderNumber;
    @BindView(R2.id.tv_order_source)
    TextView tvOrderSource;

    @BindView(R2.id.iv_is_open)
    ImageView ivIsOpen;
    @BindView(R2.id.tv_is_open)
    TextView tvIsOpen;

    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R2.id.tv_appointed_time)
    TextView tvAppointedTime;
    @BindView(R2.id.tv_total_duration)
    TextView tvTotalDuration;

    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.iv_contact_user)
    ImageView ivContactUser;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;

    @BindView(R2.id.tv_category)
    TextView tvCategory;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;

    @BindView(R2.id.rv_goods_image)
    RecyclerView rvGoodsImage;

    /**
     * Holds a weight in kilograms, or a whole count when isFace or type is "1". Its watcher
     * reshapes the typed text and then triggers CalculateThePrice.
     */
    @BindView(R2.id.et_weight)
    EditText etWeight;
    @BindView(R2.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R2.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R2.id.tv_total_weight)
    TextView tvTotalWeight;

    @BindView(R2.id.rv_category)
    RecyclerView rvCategory;

    @BindView(R2.id.tv_unit_price)
    TextView tvUnitPrice;
    /**
     * Disabled and fixed at 0.00 for type "1" products. Otherwise it is editable, prefilled with
     * the guide price, or left empty when isFace is "1"; setEditTextHint does all of this.
     */
    @BindView(R2.id.et_unit_price)
    EditText etUnitPrice;
    /**
     * Visible only for fission orders that already have added products. Both getOrderDetail and
     * getProductCache set it, because either response may arrive first.
     */
    @BindView(R2.id.ll_fission_fee_amount)
    LinearLayout llFissionFeeAmount;
    @BindView(R2.id.tv_fission_fee_amount)
    TextView tvFissionFeeAmount;
    @BindView(R2.id.tv_fission_settle_amount)
    TextView tvFissionSettleAmount;
    /**
     * Line total for the current inputs. btn_add reads this text as the product price, so
     * CalculateThePrice must keep it in step with both input fields.
     */
    @BindView(R2.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R2.id.tv_total_weight1)
    TextView tvTotalWeight1;
    @BindView(R2.id.tv_profit)
    TextView tvProfit;
    @BindView(R2.id.rv_price_info)
    RecyclerView rvPriceInfo;
    @BindView(R2.id.tv_unit)
    TextView tvUnit;
    @BindView(R2.id.ll_fission)
    LinearLayout llFission;

    @BindView(R2.id.rv_added)
    RecyclerView rvAdded;

    /**
     * These summary views switch together. getProductCache shows them when cached items exist, and
     * deleteProductCache hides them when the last item goes, while tvNotAdded does the opposite.
     */
    @BindView(R2.id.tv_hint1)
    TextView tvHint1;
    @BindView(R2.id.ll_recycler_info)
    LinearLayout llRecyclerInfo;
    @BindView(R2.id.tv_not_added)
    TextView tvNotAdded;
    @BindView(R2.id.tv_hint2)
    TextView tvHint2;
    @BindView(R2.id.ll_profit)
    LinearLayout llProfit;

    /**
     * Made visible only by getOrderDetail for order type "2", where it replaces both payment
     * buttons as the single settlement action.
     */
    @BindView(R2.id.tv_complete)
    TextView tvComplete;
    @BindView(R2.id.tv_offline_payment)
    TextView tvOfflinePayment;
    @BindView(R2.id.tv_online_payment)
    TextView tvOnlinePayment;
    @BindView(R2.id.view_line)
    View viewLine;

    @BindView(R2.id.nested)
    NestedScrollView nested;
    @BindView(R2.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R2.id.ll_is_open)
    LinearLayout llIsOpen;
    @BindView(R2.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R2.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R2.id.ll_button)
    LinearLayout llButton;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.ll_goods_image)
    LinearLayout llGoodsImage;


    /**
     * Snapshot of the cached items in settlement form. showHint clears and rebuilds it on each
     * settlement attempt, and getOrderBody serializes it, so any request body built before
     * showHint has run carries an empty or stale list.
     */
    private List<SettlementDto.SettlementItemsBean> submitProductList = new ArrayList<>();

    /**
     * Whether the order info, weight, user and navigation sections are expanded; the ll_is_open
     * click flips it and sets all four sections to match.
     */
    private boolean isOpen = false;

    /**
     * type follows the selected product: "1" means count-only entry with zero price fields. areaId
     * and categoryId are sent together to getProducts when the category needs a server lookup.
     */
    private String orderId, areaId, categoryId, productsId, productsName, type, categoryName; //当前订单id、当前选中的分类、当前选中的价格行情
    private String addProductsWight, addUnitPrice, addProductsPrice; //手动输入添加的物品的重量、单价、总价
    private String addressDetail, memberPhone; //导航的地址、联系人手机号
    private double latitude, longitude; //当前订单回收人的地址经纬度
    /**
     * Filled from the OrderPaymentActivity result and sent inside every settlement body.
     * completeRecycle resets it on both success and error, so a password is used for one request
     * only.
     */
    private String password = "";
    private String activityLabel; //活动标签
    private int mPlatform; //订单来源平台 2-支付宝 3-抖音 4-百度，其余为微信

    /**
     * settlementType is written by the three settlement buttons just before showHint. It then
     * travels in the settlement body and in both payment requests, and it selects the confirmation
     * text.
     */
    private String hintText, settlementType; //结算提示文本、选择的结算类型（1-线上，2-线下，3-完成）
    /**
     * Copied from the selected product. "1" switches the amount field to whole counts and the
     * price label to the negotiable wording; calculation also leaves these items out of the total
     * weight.
     */
    private String isFace = "0";
    private boolean isActivity = false; //是否为活动订单
    /**
     * When 1, the screen shows the fission rows, adds a fixed 1.00 to the displayed settle amount,
     * hides offline payment and appends fee wording to the online and complete confirmations.
     */
    private int mIsFission; //是否为裂变回收

    private List<CategoryListDto> mCategoryList; //产品分类列表
    /**
     * Each adapter is built in initView over the list field beside it. Later code replaces a list
     * by assigning the field and then calling setList, so the field, the click handlers and the
     * adapter work on one list.
     */
    private BaseQuickAdapter mCategoryAdapter;

    private List<ProductsDto> mPriceInfoList; //产品行情列表
    private BaseQuickAdapter mPriceInfoAdapter;

    private List<AddProductCacheDto> mAddedList; //已添加的产品列表
    private BaseQuickAdapter mAddedAdapter;

    private List<String> mGoodsImageList;//订单图片列表
    private BaseQuickAdapter mGoodsImageAdapter;

    /**
     * Starts as an empty instance, so the contact button reads defaults until getOrderDetail
     * replaces it with the server response.
     */
    private OrderDetailDto orderDetailDto = new OrderDetailDto();
    /**
     * Built by the btn_add branch of onClick just before addProductCache, which serializes it
     * through getProductCacheBody; it must be assigned before that call.
     */
    private AddProductCacheDto addProductCacheDto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_order_settlement;
    }

    /**
     * Creates the WeChat API handle and the four list adapters with their layout managers. Click
     * listeners and input watchers are attached separately in initListener.
     */
    @Override
    public void initView() {
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        addMultiStatusView(R.id.status_layout);

        // No app id is given here; WeChatPay registers the id returned by the server just before
        // it sends each payment request.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null); //初始化微信api

        mCategoryList = new ArrayList<>();
        mPriceInfoList = new ArrayList<>();
        mAddedList = new ArrayList<>();
        mGoodsImageList = new ArrayList<>();

        // Every binding sets background, text colour and icon in both branches, so a recycled row
        // never keeps the selected style of another category.
        mCategoryAdapter = new BaseQuickAdapter<CategoryListDto, BaseViewHolder>(R.layout.order_item_checkout_category, mCategoryList) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryListDto item) {
                helper.setText(R.id.tv_title, item.getName());

                if (item.isSelect()) {
                    helper.setBackgroundResource(R.id.ll_category, R.drawable.shape_ffffff_05e685_5dp);
                    helper.setTextColorRes(R.id.tv_title, R.color.color_05e685);
                    Glide.with(mContext).load(item.getSmallIconSelected()).into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    helper.setBackgroundResource(R.id.ll_category, R.drawable.shape_ffffff_eeeeee_5dp);
                    helper.setTextColorRes(R.id.tv_title, R.color.color_999999);
                    Glide.with(mContext).load(item.getSmallIcon()).into((ImageView) helper.getView(R.id.iv_image));
                }
            }
        };

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(mContext);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置水平布局
        rvCategory.setLayoutManager(categoryLayoutManager);
        rvCategory.setAdapter(mCategoryAdapter);

        // For type "0" the price text is "面议" when isFace is "1", otherwise the guide price per
        // kilogram. Any other type shows the free recycling text; the selection styling follows
        // the same pattern as the category adapter.
        mPriceInfoAdapter = new BaseQuickAdapter<ProductsDto, BaseViewHolder>(R.layout.order_item_category_price, mPriceInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, ProductsDto item) {
                helper.setText(R.id.tv_name, item.getName());

                if ("0".equals(item.getType())) {
                    helper.setText(R.id.tv_unit_price, "1".equals(item.getIsFace()) ? "面议" : item.getGuidePrice() + "元/公斤");
                } else {
                    helper.setText(R.id.tv_unit_price, "免费回收");
                }

                if (item.isSelect()) {
                    helper.setBackgroundResource(R.id.ll_category_price, R.drawable.shape_eefdf7_05e685_5dp);
                    helper.setTextColorRes(R.id.tv_name, R.color.color_05e685);
                    helper.setTextColorRes(R.id.tv_unit_price, R.color.color_05e685);
                } else {
                    helper.setBackgroundResource(R.id.ll_category_price, R.drawable.shape_ffffff_dcdcdc_5dp);
                    helper.setTextColorRes(R.id.tv_name, R.color.color_999999);
                    helper.setTextColorRes(R.id.tv_unit_price, R.color.color_999999);
                }
            }
        };

        // Products are laid out two per row.
        GridLayoutManager priceLayoutManager = new GridLayoutManager(mContext, 2);
        rvPriceInfo.setLayoutManager(priceLayoutManager);
        rvPriceInfo.setAdapter(mPriceInfoAdapter);

        mAddedAdapter = new BaseQuickAdapter<AddProductCacheDto, BaseViewHolder>(R.layout.order_item_added_category, mAddedList) {
            @Override
            protected void convert(BaseViewHolder helper, AddProductCacheDto item) {
                helper.setText(R.id.tv_name, item.getProductName());

                if ("0".equals(item.getType())) {
                    // isFace "1" items keep a count in the weight field, so it is shown raw with
                    // no kilogram unit. A weight of "3" shows as 3, while isFace "0" weights are
                    // formatted and suffixed with 公斤. Non-"0" types show a dash and their box
                    // quantity instead.
                    helper.setText(R.id.tv_weight, "1".equals(item.getIsFace()) ? item.getWeight() : ToolUtil.formatDecimal(item.getWeight()) + "公斤");
                    helper.setText(R.id.tv_price, ToolUtil.formatDecimal(item.getPrice()) + "元");
                } else {
                    helper.setText(R.id.tv_weight, "-");
                    helper.setText(R.id.tv_price, item.getQuantity() + "盒");
                }
            }
        };
        rvAdded.setLayoutManager(new LinearLayoutManager(mContext));
        rvAdded.setAdapter(mAddedAdapter);

        // Order photos are shown in a horizontal strip; tapping one opens a full-screen preview
        // with downloading turned off.
        mGoodsImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_item_goods_image, mGoodsImageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext).load(item).into((RoundAngleImageView) helper.getView(R.id.iv_img));
            }
        };
        LinearLayoutManager goodsImageLayoutManager = new LinearLayoutManager(mContext);
        goodsImageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置水平布局
        rvGoodsImage.setLayoutManager(goodsImageLayoutManager);
        rvGoodsImage.setAdapter(mGoodsImageAdapter);
    }

    /**
     * 接收传递过来的值
     *
     * @param bundle
     */
    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        orderId = bundle.getString("order_id");
    }

    @Override
    public void initListener() {
        super.initListener();

        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rapid repeated taps are dropped here and in every other handler, so a double tap
                // cannot load twice or stack dialogs.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                CategoryListDto entity = (CategoryListDto) adapter.getItem(position);
                // Single selection: all flags are cleared, then the tapped item is set and the
                // whole list is redrawn.
                for (CategoryListDto mCategory : mCategoryList) {
                    mCategory.setSelect(false);
                }
                mCategoryList.get(position).setSelect(true);
                mCategoryAdapter.notifyDataSetChanged();

                categoryId = entity.getId();
                categoryName = entity.getName();
                areaId = entity.getAreaId();

                // Type "0" categories fetch their products from the server by area and category,
                // while other categories carry their product list inside the category object.
                if ("0".equals(entity.getType())) {
                    getProducts();
                } else {
                    setProductsData(entity.getProductDtoList());
                }
            }
        });

        mPriceInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                ProductsDto entity = (ProductsDto) adapter.getItem(position);
                for (ProductsDto mPrice : mPriceInfoList) {
                    mPrice.setSelect(false);
                }
                mPriceInfoList.get(position).setSelect(true);
                mPriceInfoAdapter.notifyDataSetChanged();

                // The product's id, name, isFace and type must be stored before setEditTextHint,
                // which reads type and isFace to choose the input layout.
                productsId = entity.getId();
                productsName = entity.getName();
                isFace = entity.getIsFace();
                type = entity.getType();
                setEditTextHint(position);
            }
        });

        // Only the subtract icon reports child clicks. The tapped position is captured before the
        // confirmation dialog, and deleteProductCache rechecks it because the list can be replaced
        // while the dialog is open.
        mAddedAdapter.addChildClickViewIds(R.id.iv_subtract);
        mAddedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("是否确认删除已称重的品类？")
                        .setSubmitTxt("删除")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean confirm) {
                                if (confirm) {
                                    deleteProductCache(position);
                                }
                            }
                        }).show();
            }
        });

        mGoodsImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                String imageUrl = (String) baseQuickAdapter.getItem(position);

                //自定义方式
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(imageUrl)
                        .setShowDownButton(false)
                        .start();
            }
        });

        /**
         * 限制输入框规则，设置监听
         */
        setInputListener();
    }

    /**
     * Both calls start at once. getPlatformSettlementInfo continues to getOrderDetail and then to
     * getProductCache, while getCategoryList fills the selectors on its own.
     */
    @Override
    public void apiRequest() {
        getCategoryList();
        getPlatformSettlementInfo();
    }

    @OnClick({R2.id.btn_add, R2.id.ll_is_open, R2.id.iv_contact_user, R2.id.iv_call_phone, R2.id.ll_navigation,
            R2.id.tv_copy_order_number, R2.id.tv_complete, R2.id.tv_offline_payment, R2.id.tv_online_payment})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // The bundle is filled only by the contact branch, which passes it to the chat screen.
        Bundle bundle = new Bundle();

        int id = view.getId();

        // Reads the three inputs and builds the cache entry. Type "1" entries carry three "0"
        // price fields plus the typed count. Other entries carry the unit price, the displayed
        // line total and the weight, with quantity "0".
        if (id == R.id.btn_add) {
            addUnitPrice = etUnitPrice.getText().toString().trim();
            addProductsPrice = tvTotalPrice.getText().toString().trim();
            addProductsWight = etWeight.getText().toString().trim();

            if ("1".equals(type)) {
                if (TextUtils.isEmpty(addProductsWight)) {
                    toast("请输入数量！");
                    return;
                }

                // Only the exact text "0" is refused here; the integer-mode watcher already clears
                // a lone 0 as it is typed.
                if (addProductsWight.equals("0")) {
                    toast("输入数量必须大于0！");
                    return;
                }

                //添加回收品
                addProductCacheDto = new AddProductCacheDto(orderId, isFace, categoryId, categoryName, productsId,
                        productsName, "0", "0", "0", addProductsWight, type);
                addProductCache();
            } else {
                if (TextUtils.isEmpty(addUnitPrice)) {
                    toast("请输入产品价格！");
                    return;
                }

                // The value is accepted only when ToolUtil.compareSize returns 1 against "0"; any
                // other result stops the add with a toast.
                if (ToolUtil.compareSize(addUnitPrice, "0") != 1) {
                    toast("产品价格必须大于0！");
                    return;
                }

                if (TextUtils.isEmpty(addProductsWight)) {
                    toast("1".equals(isFace) ? "请输入数量！" : "请输入重量！");
                    return;
                }

                if (ToolUtil.compareSize(addProductsWight, "0") != 1) {
                    toast("1".equals(isFace) ? "输入数量必须大于0！" : "输入重量必须大于0！");
                    return;
                }

                // Both inputs have passed their checks, but the entry is still refused when the
                // displayed line total reads "0.00".
                if (addProductsPrice.equals("0.00")) {
                    toast("请确定添加的产品信息是否正确！");
                    return;
                }

                //添加回收品
                addProductCacheDto = new AddProductCacheDto(orderId, isFace, categoryId, categoryName, productsId,
                        productsName, addUnitPrice, addProductsPrice, addProductsWight, "0", type);
                addProductCache();
            }
        } else if (id == R.id.ll_is_open) { //展开/收起
            isOpen = !isOpen;
            if (isOpen) {
                tvIsOpen.setText("收起");
                llOrderInfo.setVisibility(View.VISIBLE);
                llWeight.setVisibility(View.VISIBLE);
                rlUserInfo.setVisibility(View.VISIBLE);
                llNavigation.setVisibility(View.VISIBLE);

                // The scroll is posted 100 ms later so it runs after the newly shown sections have
                // been laid out; scrolling at once would stop at the old bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nested.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
            } else {
                tvIsOpen.setText("展开");
                llOrderInfo.setVisibility(View.GONE);
                llWeight.setVisibility(View.GONE);
                rlUserInfo.setVisibility(View.GONE);
                llNavigation.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_copy_order_number) { //复制订单号
            // The toast appears only when ToolUtil.copy reports success.
            if (ToolUtil.copy(mContext, tvOrderNumber.getText().toString().trim())) {
                toast("成功复制内容到剪贴板");
            }
        } else if (id == R.id.iv_contact_user) { //联系回收人
            // The chat opens with the member's messaging id and name from orderDetailDto. Before
            // getOrderDetail succeeds, these come from the empty placeholder instance.
            bundle.putString("order_id", orderId);
            bundle.putString("title", orderDetailDto.getMemberName());
            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE,
                    orderDetailDto.getMemberRongId(), bundle);
        } else if (id == R.id.iv_call_phone) { //拨打电话
            ToolUtil.dialPhoneNumber(mContext, memberPhone);
        } else if (id == R.id.ll_navigation) { //导航
            // Each map choice opens at the order coordinates stored by getOrderDetail; only the
            // Tencent option also passes the address text.
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {
                    OpenMapUtils.openTenCentMap(mContext, addressDetail, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onBaiDuListener() {
                    OpenMapUtils.openBaiDuMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onGaoDeListener() {
                    OpenMapUtils.openGaoDeMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }
            }).show();

        } else if (id == R.id.tv_complete) { //完成结算
            // Complete ("3") and offline ("2") go straight to showHint, while online ("1") first
            // requires a payment password to be set.
            settlementType = "3";
            showHint();
        } else if (id == R.id.tv_offline_payment) { //线下结算
            settlementType = "2";
            showHint();
        } else if (id == R.id.tv_online_payment) { //线上结算
            // A pay password status of "0" offers a route to the password setup screen and
            // returns, leaving settlementType unchanged.
            if (HawkUtils.getPayPwdStatus().equals("0")) {
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("当前暂未设置支付密码！")
                        .setSubmitTxt("去设置")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean confirm) {
                                if (confirm) ARouter.getInstance()
                                        .build("/module_mine/wallet_pay_password")
                                        .withInt("set_pay_password", 0)
                                        .navigation();
                            }
                        }).show();
                return;
            }
            settlementType = "1";
            showHint();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10010 is the request code that calculateOrderAmount uses to open OrderPaymentActivity. A
        // non-empty pay_password goes into password so the settlement body carries it.
        if (resultCode == RESULT_OK && requestCode == 10010) { //输入支付密码
            password = data.getStringExtra("pay_password");
            if (!TextUtils.isEmpty(password)) {
                completeRecycle(); //线上结算接口
            } else {
                toast("操作失败！请稍后重试。");
            }
        }
    }

    /**
     * 获取平台结算信息
     * 线上结算（打开/关闭）；线下结算（打开/关闭）
     */
    private void getPlatformSettlementInfo() {
        // The switches set payment button visibility first. getOrderDetail starts only after this
        // succeeds, so its overrides apply last: a fission order hides offline payment and order
        // type "2" hides both buttons. On error the status layout shows it and the details never
        // load.
        Http.http.createApi(OrderApi.class)
                .getPlatformSettlementInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<PlatformSettlementInfoDto>(mContext) {
                    @Override
                    public void onSuccess(PlatformSettlementInfoDto result, String msg) {
                        tvOnlinePayment.setVisibility(result.isOnlineOpen() ? View.VISIBLE : View.GONE);
                        tvOfflinePayment.setVisibility(result.isOfflineOpen() ? View.VISIBLE : View.GONE);
                        getOrderDetail();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 获取产品分类列表
     */
    private void getCategoryList() {
        Http.http.createApi(OrderApi.class)
                .getCategoryList(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CategoryListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CategoryListDto> result, String msg) {
                        // A non-empty result becomes the selector list with its first category
                        // preselected and loaded; an empty result shows a toast and closes the
                        // screen.
                        if (result.size() > 0) {
                            mCategoryList = result;
                            mCategoryList.get(0).setSelect(true);
                            mCategoryAdapter.setList(mCategoryList);

                            //默认第一个分类
                            categoryId = result.get(0).getId();
                            categoryName = result.get(0).getName();
                            areaId = result.get(0).getAreaId();

                            if ("0".equals(result.get(0).getType())) {
                                getProducts();
                            } else {
                                setProductsData(result.get(0).getProductDtoList());
                            }

                            // isActivity becomes true if any category has type "1"; showHint then
                            // requires an activity item before settling an order that has an
                            // activity label.
                            for (CategoryListDto item : result) {
                                if ("1".equals(item.getType())) {
                                    isActivity = true;
                                    break;
                                }
                            }
                        } else {
                            toast("获取产品分类失败！请稍后重试！");
                            finish();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 获取产品行情
     */
    private void getProducts() {
        Http.http.createApi(OrderApi.class)
                .getProducts(areaId, categoryId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<ProductsDto>>(mContext) {
                    @Override
                    public void onSuccess(List<ProductsDto> result, String msg) {
                        setProductsData(result);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * An empty list hides the add button and the price grid and leaves the previous product fields
     * as they were. A non-empty list preselects its first product and sets up the inputs for it.
     */
    private void setProductsData(List<ProductsDto> result) {
        if (result.size() > 0) {
            btnAdd.setVisibility(View.VISIBLE);
            rvPriceInfo.setVisibility(View.VISIBLE);
            // The field is reassigned before setEditTextHint(0), which reads the guide price from
            // mPriceInfoList at that index.
            mPriceInfoList = result;
            mPriceInfoList.get(0).setSelect(true);
            mPriceInfoAdapter.setList(mPriceInfoList);

            //默认第一个产品
            productsId = result.get(0).getId();
            productsName = result.get(0).getName();
            isFace = result.get(0).getIsFace();
            type = result.get(0).getType();
            setEditTextHint(0);
        } else {
            btnAdd.setVisibility(View.GONE);
            rvPriceInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the amount first, then sets up the price field for the product. Type "1" locks the
     * price at 0.00 with a box-count label. isFace "1" unlocks an empty price with a count label.
     * Other products get a per-kilogram price prefilled from the guide price at position, which
     * must be a valid index in mPriceInfoList.
     */
    private void setEditTextHint(int position) {
        etWeight.setText("");
        if ("1".equals(type)) {
            tvUnitPrice.setText("价格");
            tvUnit.setText("数量（盒）");
            etUnitPrice.setText("0.00");
            etUnitPrice.setEnabled(false);
            etUnitPrice.setTextColor(getResources().getColor(R.color.color_999999));
            etUnitPrice.setBackgroundResource(R.drawable.shape_ffffff_d2d2d2_5dp);
        } else {
            etUnitPrice.setEnabled(true);
            etUnitPrice.setTextColor(getResources().getColor(R.color.color_333333));
            etUnitPrice.setBackgroundResource(R.drawable.shape_ffffff_333333_5dp);
            if ("1".equals(isFace)) {
                tvUnitPrice.setText("面议价格");
                tvUnit.setText("数量");
                etUnitPrice.setText("");
            } else {
                tvUnitPrice.setText("单价(元/公斤)");
                tvUnit.setText("重量(公斤)");
                etUnitPrice.setText(mPriceInfoList.get(position).getGuidePrice());
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OrderDetailDto>(mContext) {
                    @Override
                    public void onSuccess(OrderDetailDto result, String msg) {
                        orderDetailDto = result;
                        activityLabel = result.getActivityLabel();
                        // mIsFission is assigned before getProductCache starts, because that
                        // call's success callback reads it to decide whether the fission fee row
                        // shows.
                        mIsFission = result.getIsFission();
                        mPlatform = result.getPlatform();
                        getProductCache();

                        llFission.setVisibility(result.getIsFission() == 0 ? View.GONE : View.VISIBLE);
                        // The fee row is shown here only if cached items are already loaded;
                        // otherwise getProductCache sets it when its own response arrives.
                        if (mAddedList.size() > 0) {
                            llFissionFeeAmount.setVisibility(mIsFission == 0 ? View.GONE : View.VISIBLE);
                        }
                        if (result.getIsFission() == 1) {
                            tvOfflinePayment.setVisibility(View.GONE);
                        }

                        tvNewHope.setText(result.getActivityLabel());
                        tvNewHope.setVisibility(TextUtils.isEmpty(result.getActivityLabel()) ? View.GONE : View.VISIBLE);

                        llLabel.setVisibility(TextUtils.isEmpty(result.getActivityLabel()) ? View.GONE : View.VISIBLE);

                        // Order type "2" gets the public welfare label and only the complete
                        // button, which overrides the online and offline switches set earlier.
                        if ("2".equals(result.getType())) {
                            llLabel.setVisibility(View.VISIBLE);
                            tvPublicWelfare.setVisibility(View.VISIBLE);

                            viewLine.setVisibility(View.VISIBLE);
                            tvComplete.setVisibility(View.VISIBLE);
                            tvOfflinePayment.setVisibility(View.GONE);
                            tvOnlinePayment.setVisibility(View.GONE);
                        }

                        // Any platform other than 1 shows the source label. Only cases 2 to 4 set
                        // its text, while the default branch sets only the order source text.
                        if (result.getPlatform() != 1) {
                            llLabel.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            tvSourceLabel.setVisibility(View.VISIBLE);
                        }
                        switch (result.getPlatform()) { //平台来源 2-支付宝 3-抖音 4-百度，其余为微信
                            case 2:
                                tvSourceLabel.setText("支付宝");
                                tvOrderSource.setText("支付宝");
                                break;
                            case 3:
                                tvSourceLabel.setText("抖音");
                                tvOrderSource.setText("抖音");
                                break;
                            case 4:
                                tvSourceLabel.setText("百度");
                                tvOrderSource.setText("百度");
                                break;
                            default:
                                tvOrderSource.setText("微信");
                                break;
                        }

                        tvOrderNumber.setText(result.getOrderNumber());
                        tvOrderTime.setText(CommonUtils.getTimeStr(result.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        tvAppointedTime.setText(CommonUtils.getTimeSlot(result.getBookingStart(), result.getBookingEnd()));
                        // The duration is measured from the creation time, not from the booking
                        // slot shown on the line above.
                        tvTotalDuration.setText(CommonUtils.getTimeDuration(result.getCreateTime())); //计算订单接单时长

                        Glide.with(mContext).load(result.getMemberAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
                        tvName.setText(result.getMemberName());
                        memberPhone = result.getMemberPhone();
                        tvOrderCount.setText("累计" + result.getMemberCompletedOrderNum() + "单");

                        // Without an address remark, the full address goes in the main line. With
                        // one, the remark takes the main line and the full address moves to the
                        // extra line below it.
                        if (TextUtils.isEmpty(result.getMemberAddrRemark())) {
                            tvAddress.setText(result.getAddressDetail());
                        } else {
                            tvDetailedAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText(result.getMemberAddrRemark());
                            tvDetailedAddress.setText(result.getAddressDetail());
                        }
                        tvUserInfo.setText(result.getMemberAddrName() + "\t\t" + result.getMemberPhone());
                        // Comma-separated category names are shown slash-separated, so "A,B"
                        // becomes "A/B".
                        tvCategory.setText(result.getProductCategoryNames().replace(",", "/"));
                        tvWeight.setText(EstimateWeight.getWeight(result.getEstimateWeight()));
                        // The image string is split into URLs by CommonUtils.getImageList. The
                        // photo strip is revealed only when at least one URL results.
                        mGoodsImageList = CommonUtils.getImageList(result.getImage());
                        mGoodsImageAdapter.setList(mGoodsImageList);
                        if (mGoodsImageList.size() > 0) {
                            llGoodsImage.setVisibility(View.VISIBLE);
                        }

                        //订单回收人的地址经纬度
                        addressDetail = result.getAddressDetail();
                        latitude = Double.parseDouble(result.getLat());
                        longitude = Double.parseDouble(result.getLng());

                        // The loaded content is shown only after every step above has run; onError
                        // leaves the status layout showing the error.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 计算订单金额
     */
    private void calculateOrderAmount() {
        // Sends the same body as settlement (items, type and current password) to get the total
        // from the server. That total is what the confirmations display and what the payment calls
        // send.
        Http.http.createApi(OrderApi.class)
                .calculateOrderAmount(getOrderBody())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<CalculateOrderAmountDto>(mContext, true) {
                    @Override
                    public void onSuccess(CalculateOrderAmountDto result, String msg) {
                        if (result.isOnlyActivity()) { //只要回收的是活动物品，不用支付金额
                            new CommonDialog.Builder(mContext)
                                    .setCanceledOnTouchOutside(false)
                                    .isShowTitle(true)
                                    .setTitleTxt("提示")
                                    .setContentTxt(mIsFission == 1 ? "只回收牛奶盒，无需支付回收金额！\n（您的订单包含钱包支付的环保卫士订单费1元）" : "只回收牛奶盒，无需支付回收金额！")
                                    .setSubmitTxt("确定")
                                    .setCancelTxt("取消")
                                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                        @Override
                                        public void onClick(boolean confirm) {
                                            // Online settlement of an activity-only order collects
                                            // the payment password through OrderPaymentActivity,
                                            // and onActivityResult then calls completeRecycle.
                                            // Offline and complete call it directly, and cancel
                                            // does nothing.
                                            if (confirm && "1".equals(settlementType)) { //线上结算：先输入支付密码
                                                Bundle bundle = new Bundle();
                                                bundle.putString("total_amount", result.getTotalAmount());
                                                startActivityFromBottomForResult(bundle, OrderPaymentActivity.class, 10010);
                                            } else if (confirm) {
                                                completeRecycle(); //结算接口
                                            }
                                        }
                                    }).show();
                        } else {
                            // Orders with any paid item go through settlement, which confirms the
                            // server total and picks the payment path by settlementType and
                            // platform.
                            settlement(result.getTotalAmount());
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 结算接口
     */
    private void completeRecycle() {
        Http.http.createApi(OrderApi.class)
                .settlement(getOrderBody())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The password is cleared first so it is never reused by a later request,
                        // whether the call succeeds or fails.
                        password = "";
                        toast("提交成功！");
                        // The "3" event is posted to refresh order lists elsewhere before both
                        // this screen and the order detail screen are closed.
                        EventBus.getDefault().post(new OrderListEvent("3"));
                        AppManager.getInstance().finishActivity(OrderDetailActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        password = "";
                        showError(code, msg);
                    }
                });
    }

    /**
     * 获取已添加的产品缓存
     */
    private void getProductCache() {
        Http.http.createApi(OrderApi.class)
                .getProductCache(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<AddProductCacheDto>>(mContext) {
                    @Override
                    public void onSuccess(List<AddProductCacheDto> result, String msg) {
                        // Only a non-empty result replaces the list and shows the summary panels;
                        // an empty result leaves the current list and panels as they are.
                        if (result.size() > 0) {
                            /**
                             * 计算添加后的产品的估算信息
                             */
                            mAddedList = result;
                            mAddedAdapter.setList(mAddedList);

                            // Totals are recalculated from the new list before the summary panels
                            // become visible.
                            calculation();

                            tvHint1.setVisibility(View.VISIBLE);
                            llRecyclerInfo.setVisibility(View.VISIBLE);
                            llFissionFeeAmount.setVisibility(mIsFission == 0 ? View.GONE : View.VISIBLE);
                            tvNotAdded.setVisibility(View.GONE);
                            tvHint2.setVisibility(View.VISIBLE);
                            llProfit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        KtLog.e(TAG, "获取缓存产品数据失败！");
                        showError(code, msg);
                    }
                });
    }

    /**
     * 添加产品缓存
     */
    private void addProductCache() {
        Http.http.createApi(OrderApi.class)
                .addProductCache(getProductCacheBody())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<IdDto>(mContext, true) {
                    @Override
                    public void onSuccess(IdDto result, String msg) {
                        // The cache is read back from the server instead of being appended
                        // locally, so the new entry arrives with the server id that
                        // deleteProductCache needs.
                        getProductCache();
                        // Clearing the amount and resetting the total to 0.00 prepares the form
                        // for the next product, since CalculateThePrice does not change the total
                        // while a field is empty.
                        etWeight.setText("");
                        tvTotalPrice.setText("0.00");
                        toast("添加成功！");
                        ToolUtil.hideBrod(mContext);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        KtLog.e(TAG, "添加缓存产品数据失败！");
                        showError(code, msg);
                    }
                });
    }

    /**
     * 删除产品缓存
     */
    private void deleteProductCache(int position) {
        // The position came from a dialog opened earlier. If the list has shrunk since, the cache
        // is reloaded instead of deleting a different entry.
        if (position >= mAddedList.size()) {
            toast("系统繁忙，请稍后再试！");
            getProductCache();
            return;
        }

        String productCacheId = mAddedList.get(position).getId();
        Http.http.createApi(OrderApi.class)
                .deleteProductCache(productCacheId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The item is removed by its original position only after the server
                        // confirms, and the empty-state views are restored when none remain.
                        mAddedList.remove(position);
                        mAddedAdapter.setList(mAddedList);

                        if (mAddedList.size() <= 0) {
                            tvHint1.setVisibility(View.GONE);
                            llRecyclerInfo.setVisibility(View.GONE);
                            tvNotAdded.setVisibility(View.VISIBLE);
                            tvHint2.setVisibility(View.GONE);
                            llProfit.setVisibility(View.GONE);
                        }

                        calculation();

                        toast("删除成功！");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        KtLog.e(TAG, "删除缓存产品数据失败！");
                        showError(code, msg);
                    }
                });
    }

    /**
     * 微信支付
     */
    private void wxOrderOnlinePay(String amount) {
        // The amount is the server-calculated total passed through settlement. The response
        // carries the signed fields for the WeChat request.
        Http.http.createApi(OrderApi.class)
                .wxOrderOnlinePay(amount, orderId, settlementType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto result, String msg) {
                        if (result != null) {
                            // The pay type is saved before the WeChat app opens, so it is already
                            // stored when that app's payment result comes back.
                            HawkUtils.savePayType(5);
                            WeChatPay(result);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    //申明对象
    private IWXAPI iwxapi;

    /**
     * Copies each server field into a PayReq unchanged. The app id is registered on iwxapi right
     * before sending, because the handle was created without one.
     */
    private void WeChatPay(WeChatPayDto WeChatPayDto) {
        PayReq req = new PayReq();
        req.appId = WeChatPayDto.getAppId();
        req.partnerId = WeChatPayDto.getPartnerid();
        req.prepayId = WeChatPayDto.getPrepayid();
        req.packageValue = WeChatPayDto.getPackage1();
        req.nonceStr = WeChatPayDto.getNonceStr();
        req.sign = WeChatPayDto.getSign();
        req.timeStamp = WeChatPayDto.getTimestamp();

        iwxapi.registerApp(req.appId);
        iwxapi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void zhifubaoOrderOnlinePay(String amount) {
        // The loading state stays visible across the request and the Alipay flow. It is hidden on
        // error, when no order string is returned, or in mHandler.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .zhifubaoOrderOnlinePay(amount, orderId, settlementType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AliPayDto>(mContext) {
                    @Override
                    public void onSuccess(AliPayDto result, String msg) {
                        // The SDK is started only when the order string is non-empty; otherwise
                        // loading is hidden without a message.
                        if (result != null && !TextUtils.isEmpty(result.getOrderString())) {
                            AliPay(result.getOrderString());
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg);
                    }
                });
    }

    /**
     * Message code that ties the result posted by the payment thread to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread. Its result map is
     * handed to mHandler rather than touching views from that thread.
     */
    private void AliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderSettlementActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * handleMessage can update views and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Loading is hidden before the result is read, so it clears for every outcome,
                    // including an unknown message code in the default branch.
                    hideLoading();

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        toast("支付成功！");
                        // Success ends the same way as completeRecycle: it posts the refresh event
                        // and closes the order detail screen and this screen.
                        EventBus.getDefault().post(new OrderListEvent("3"));
                        AppManager.getInstance().finishActivity(OrderDetailActivity.class);
                        finish();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultInfo, "8000")) {
                            toast("支付结果确认中！");
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            toast("支付取消！");
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            toast("网络连接错误！");
                        } else {
                            toast("支付失败！");
                        }
                    }
                    break;
                }
                default:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * 重量和数量计算
     */
    private void calculation() {
        // Sums the price of every cached item, but only isFace "0" weights, since other items keep
        // a count there. For example, 12.5 yuan for 5 kg plus a 30 yuan isFace "1" item with count
        // 2 gives a total of 42.5 and a weight of 5.
        String totalAmount = "0", totalWeight = "0";
        for (AddProductCacheDto item : mAddedList) {
            totalAmount = ToolUtil.twoStringAdd(totalAmount, item.getPrice());
            if ("0".equals(item.getIsFace())) {
                totalWeight = ToolUtil.twoStringAdd(totalWeight, item.getWeight());
            }
        }
        // The fee comes from CommonUtils.getRate applied to the total with the rate "0.006"; it is
        // shown negated and subtracted from the total to get the profit.
        String serviceFee = CommonUtils.getRate(totalAmount, "0.006"); //服务费

        tvTotalWeight.setText(ToolUtil.formatDecimal(totalWeight) + "公斤");
        tvTotalAmount.setText(ToolUtil.formatDecimal(totalAmount) + "元");
        tvServiceFee.setText("-" + serviceFee + "元");

        tvTotalWeight1.setText(ToolUtil.formatDecimal(totalWeight) + "公斤");
        tvProfit.setText(CommonUtils.twoStringSubtract(totalAmount, serviceFee) + "元");

        tvFissionFeeAmount.setText("+1.00元");

        // Fission orders show the formatted total plus 1, so 42.5 displays as 43.5 before
        // formatting; other orders show the formatted total alone.
        String totalAmount2 = ToolUtil.formatDecimal(totalAmount);
        if (mIsFission == 1) {
            tvFissionSettleAmount.setText(ToolUtil.twoStringAdd(totalAmount2, "1") + "元");
        } else {
            tvFissionSettleAmount.setText(ToolUtil.formatDecimal(totalAmount2) + "元");
        }
    }

    private void showHint() {
        // Settlement needs at least one cached item; with none, the toast shows and no request is
        // made.
        if (mAddedList.size() <= 0) {
            toast("未添加回收物品！");
            return;
        }

        // The list is rebuilt from scratch on every attempt so it matches the current cache
        // exactly, even after deletions.
        if (submitProductList.size() > 0) {
            submitProductList.clear();
        }
        for (int i = 0; i < mAddedList.size(); i++) {
            AddProductCacheDto item = mAddedList.get(i);
            submitProductList.add(new SettlementDto.SettlementItemsBean(item.getId(), item.getIsFace(), item.getProductCategoryId(),
                    item.getProductCategoryName(), item.getProductId(), item.getProductName(), item.getUnitPrice(), item.getPrice(),
                    item.getWeight(), item.getQuantity(), item.getType()));
        }

        //活动订单时需判断“回收分类”、“回收明细”是否有包含“活动”分类
        if (!isActivity || TextUtils.isEmpty(activityLabel)) {
            // The activity check applies only when a category of type "1" exists and the order has
            // an activity label; otherwise the amount is calculated at once.
            calculateOrderAmount();
            return;
        }

        // At least one submitted item must have type "1", or settlement stops with a toast.
        boolean isHasActivity = false; //判断是否有添加活动订单
        for (SettlementDto.SettlementItemsBean item : submitProductList) {
            if ("1".equals(item.getType())) {
                isHasActivity = true;
                break;
            }
        }
        if (isHasActivity) {
            //有添加活动分类
            calculateOrderAmount();
        } else {
            //无添加活动分类
            toast("活动订单必须添加活动分类才可结算！");
        }
    }

    /**
     * Builds the confirmation text from settlementType, platform and the fission flag. A
     * settlementType outside "1" to "3" leaves hintText as it was from an earlier call.
     */
    private void settlement(String totalAmount) {
        switch (settlementType) {
            case "1":
                if (mPlatform == 2) {
                    hintText = mIsFission == 1 ? "确认支付宝线上支付" + totalAmount + "元？\n（您的订单包含钱包支付的环保卫士订单费1元）" :
                            "确认支付宝线上支付" + totalAmount + "元？";
                } else {
                    hintText = mIsFission == 1 ? "确认微信线上支付" + totalAmount + "元？\n（您的订单包含钱包支付的环保卫士订单费1元）" :
                            "确认微信线上支付" + totalAmount + "元？";
                }
                break;
            case "2":
                hintText = "确认线下支付" + totalAmount + "元？";
                break;
            case "3":
                hintText = mIsFission == 1 ? "确认完成收货？\n（您的订单包含钱包支付的环保卫士订单费1元）" : "确认完成收货？";
                break;
            default:
                break;
        }

        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt(hintText)
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            // Online settlement uses Alipay when the platform is 2 and WeChat
                            // otherwise. Offline and complete call completeRecycle straight away,
                            // without a password.
                            if (settlementType.equals("1")) {
                                if (mPlatform == 2) {
                                    zhifubaoOrderOnlinePay(totalAmount);
                                } else {
                                    if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) { //判断是否安装微信...
                                        wxOrderOnlinePay(totalAmount);
                                    } else {
                                        toast("您尚未安装微信！");
                                        // With WeChat missing, the store page for it is opened if
                                        // a store app can handle the link.
                                        openMarket("com.tencent.mm");
                                    }
                                }
                            } else {
                                completeRecycle();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Shared by calculateOrderAmount and completeRecycle. It serializes orderId, the current
     * password, submitProductList and settlementType to JSON, so showHint must have rebuilt the
     * list first.
     */
    private RequestBody getOrderBody() {
        SettlementDto dto = new SettlementDto();
        dto.setOrderId(orderId);
        dto.setPayPwd(password);
        dto.setSettlementItems(submitProductList);
        dto.setSettlementType(settlementType);

        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto, SettlementDto.class));
    }

    /**
     * Serializes whatever addProductCacheDto holds at call time, so the btn_add branch assigns it
     * just before addProductCache runs.
     */
    private RequestBody getProductCacheBody() {
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(addProductCacheDto, AddProductCacheDto.class));
    }

    /**
     * 限制输入框规则
     */
    private void setInputListener() {
        // Calling setText inside onTextChanged runs this watcher again with the corrected text,
        // which then passes every check unchanged.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // In integer mode, a lone "0" is cleared and any dot is removed.
                if ("1".equals(isFace) || "1".equals(type)) {
                    //只允许输入不以0开头的整数
                    if (s.toString().equals("0")) {
                        etWeight.setText("");
                    } else {
                        // Typing "12." becomes "12", and the cursor goes to one less than the old
                        // length to make up for the removed dot.
                        if (s.toString().contains(".")) {
                            CharSequence charSequence = s.toString().replace(".", "");
                            etWeight.setText(charSequence);
                            etWeight.setSelection(s.length() - 1);
                        }
                    }
                } else {
                    //如果第一位输入的是.，则自动补为"0."
                    if (s.toString().equals(".")) {
                        // A leading "." becomes "0." and the cursor moves past both characters.
                        etWeight.setText("0.");
                        etWeight.setSelection(s.length() + 1);
                    }
                    //控制最多两位小数
                    if (s.toString().contains(".")) {
                        // More than two digits after the dot are cut off. "12.345" has its dot at
                        // index 2 and length 6, and 6 - 1 - 2 = 3 > 2, so it is cut to "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3); //只保留小数点后2位
                            etWeight.setText(s);
                            etWeight.setSelection(s.length());
                        }
                    }
                    //如果第一位是0，则第二位只能输入.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            etWeight.setText(s.subSequence(0, 1));
                            etWeight.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is recalculated after every edit, including the corrected text
                // produced above.
                CalculateThePrice();
            }
        });

        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The unit price follows the decimal rules of the weight field: a leading dot gets
                // a zero, at most two decimals are kept, and a leading zero must be followed by a
                // dot.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                //如果第一位输入的是.，则自动补为"0."
                if (s.toString().equals(".")) {
                    etUnitPrice.setText("0.");
                    etUnitPrice.setSelection(s.length() + 1);
                }
                //控制最多两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3); //只保留小数点后2位
                        etUnitPrice.setText(s);
                        etUnitPrice.setSelection(s.length());
                    }
                }
                //如果第一位是0，则第二位只能输入.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etUnitPrice.setText(s.subSequence(0, 1));
                        etUnitPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                CalculateThePrice();
            }
        });
    }

    /**
     * Multiplies unit price by weight as strings, so "2.5" and "4" give 10 before formatting. When
     * either field is empty, tvTotalPrice keeps its last value.
     */
    private void CalculateThePrice() {
        String weight = etWeight.getText().toString().trim();
        String unitPrice = etUnitPrice.getText().toString().trim();

        if (!TextUtils.isEmpty(unitPrice) && !TextUtils.isEmpty(weight)) {
            String price = ToolUtil.twoStringMultiply(unitPrice, weight);
            tvTotalPrice.setText(ToolUtil.formatDecimal(price));
        }
    }

    /**
     * Opens the app store page for the package only when some app can handle the market link;
     * otherwise it does nothing.
     */
    private void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivity(intent);
        }
    }
}
