/*
 * Order screen for a single item, paid for through the WeChat SDK. The item comes from the launch
 * bundle, and the default delivery address is loaded from the server in apiRequest; picking
 * another address in MyAddressActivity replaces it through onActivityResult. The count field, the
 * plus and minus buttons and the TextWatcher all keep mNum and the totals in step through
 * calculatePrice. The pay button checks the count, the remark and that WeChat is installed, then
 * calls buyGoods, whose result fills a PayReq sent to WeChat. An AuthenticationEvent received over
 * EventBus closes this screen and the details screen.
 */
package com.altador.module_mine.ui.equipment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.GoodsListDto;
import com.altador.common_resources.dto.RecyclerAddressDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyEquipmentActivity extends BaseActivity {

    @BindView(R2.id.tv_add)
    TextView tvAdd;
    @BindView(R2.id.btn_pay)
    Button btnPay;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.iv_goods_image)
    RoundAngleImageView ivGoodsImage;
    @BindView(R2.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R2.id.et_count)
    EditText etCount;
    @BindView(R2.id.tv_delivery_method)
    TextView tvDeliveryMethod;
    @BindView(R2.id.et_remarks)
    EditText etRemarks;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.tv_total_amount)
    TextView tvTotalAmount;

    /**
     * Read from the launch bundle and never replaced. calculatePrice dereferences it, so it must
     * be non-null before any count change.
     */
    private GoodsListDto mGoodsInfo;
    /**
     * Set only by the default-address lookup or an address chosen in MyAddressActivity. It stays
     * null when neither has produced an address.
     */
    private String mAddressId;
    /**
     * Kept as a string because the ToolUtil arithmetic and comparisons here all take strings. It
     * starts at "1" to match the initial totals shown in onGetIntentBundle.
     */
    private String mNum = "1";
    private String mRemark;

    /**
     * Created in initView with a null app id. The id is registered only just before each payment
     * request in WeChatPay.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_buy_equipment;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mGoodsInfo = (GoodsListDto) bundle.getSerializable("goods_info");
        // Without the item there is nothing to price, so the screen closes after a toast and the
        // views below are never filled.
        if (mGoodsInfo == null) {
            toast("获取商品信息失败！");
            finish();
        } else {
            Glide.with(mContext).load(mGoodsInfo.getMainPic()).error(R.mipmap.icon_pl_common).into(ivGoodsImage);
            tvGoodsName.setText(mGoodsInfo.getTitle());
            tvPrice.setText("¥" + ToolUtil.formatDecimal(mGoodsInfo.getPrice()));
            // Both totals start at the unit price, which matches the default count of 1 before
            // calculatePrice first runs.
            tvTotal.setText("小计：¥" + ToolUtil.formatDecimal(mGoodsInfo.getPrice()));
            tvTotalAmount.setText("¥" + ToolUtil.formatDecimal(mGoodsInfo.getPrice()));
        }
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
    }

    @Override
    public void apiRequest() {
        recyclerAddress();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // apiRequest call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is set straight back to "1", so afterTextChanged and
                // calculatePrice never see an empty count. The setText call re-enters this watcher
                // once with the new text.
                if (TextUtils.isEmpty(s.toString())) {
                    etCount.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText calls from the plus and minus buttons, ends here
                // and recomputes the totals.
                mNum = etCount.getText().toString().trim();
                calculatePrice();
            }
        });
    }

    @OnClick({R2.id.rl_address, R2.id.tv_subtract, R2.id.tv_add, R2.id.btn_pay})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_address) {
            Bundle bundle = new Bundle();
            bundle.putInt("select_address", 1);
            // Request code 10005 is the value onActivityResult matches to accept the chosen
            // address. The "select_address" flag is passed to MyAddressActivity.
            startActivityForResult(bundle, MyAddressActivity.class, 10005);
        } else if (id == R.id.tv_subtract) {
            mNum = etCount.getText().toString().trim();
            if (TextUtils.isEmpty(mNum)) {
                mNum = "0";
            }
            // The count goes down only when compareSize(mNum, "1") returns 1. From "3" it becomes
            // "2", while at "1" it stays put and only the totals are refreshed.
            if (ToolUtil.compareSize(mNum, "1") == 1) {
                mNum = ToolUtil.twoStringSubtract(mNum, "1");
                // setText triggers the TextWatcher, which already calls calculatePrice, so the
                // call below runs the same computation a second time.
                etCount.setText(mNum);
            }
            calculatePrice();

        } else if (id == R.id.tv_add) {
            mNum = etCount.getText().toString().trim();
            if (TextUtils.isEmpty(mNum)) {
                mNum = "0";
            }
            // The add step is skipped only when compareSize(mNum, "999") returns 1. Otherwise the
            // count goes up by one, for example from "4" to "5".
            if (ToolUtil.compareSize(mNum, "999") == 1) {
                return;
            }
            mNum = ToolUtil.twoStringAdd(mNum, "1");
            etCount.setText(mNum);
            calculatePrice();

        } else if (id == R.id.btn_pay) {
            mNum = etCount.getText().toString().trim();
            mRemark = etRemarks.getText().toString().trim();
            // Payment continues only when compareSize(mNum, "0") returns 1, so a count of "0"
            // stops here with a toast.
            if (ToolUtil.compareSize(mNum, "0") != 1) {
                toast("请选择正确的购买数量！");
                return;
            }
            if (TextUtils.isEmpty(mRemark)) {
                toast("备注不能为空！");
                return;
            }
            // buyGoods ends in a WeChat payment request, so without the WeChat package the store
            // page for it is opened instead.
            if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                buyGoods();
            } else {
                toast("您尚未安装微信！");
                openMarket("com.tencent.mm");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(AuthenticationEvent event) {
        // Runs on the main thread because it closes activities. It closes
        // BuyEquipmentDetailsActivity through AppManager and then this screen.
        AppManager.getInstance().finishActivity(BuyEquipmentDetailsActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 查询回收人员收货地址
     */
    private void recyclerAddress() {
        Http.http.createApi(MineApi.class)
                .recyclerAddress()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<RecyclerAddressDto>>(mContext) {
                    @Override
                    public void onSuccess(List<RecyclerAddressDto> data, String msg) {
                        statusLayout.showFinished();
                        // The first address with isDefault equal to 1 fills the header and ends
                        // the method early. If the list is empty or has no default, the code falls
                        // through to the prompt below.
                        if (data.size() > 0) {
                            for (RecyclerAddressDto dto : data) {
                                if (dto.getIsDefault() == 1) {
                                    mAddressId = dto.getId();
                                    tvUserInfo.setText(dto.getName() + "  " + ToolUtil.hidePhone(dto.getPhone()));
                                    tvAddress.setText(dto.getArea() + dto.getAddress());
                                    return;
                                }
                            }
                        }
                        tvUserInfo.setVisibility(View.GONE);
                        tvAddress.setText("请添加收货地址");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        statusLayout.showFinished();
                        // A failed lookup leaves the same empty-address state as having no default
                        // address, and then shows the error.
                        tvUserInfo.setVisibility(View.GONE);
                        tvAddress.setText("请添加收货地址");
                        showError(code, msg);
                    }
                });
    }

    /**
     * 购买商品
     */
    private void buyGoods() {
        Http.http.createApi(MineApi.class)
                .buyGoods(mAddressId, mNum, mRemark)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto result, String msg) {
                        // A null result does nothing: no payment type is stored and WeChat is not
                        // opened.
                        if (result != null) {
                            HawkUtils.savePayType(4); // 记录支付途径
                            WeChatPay(result);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        BuyEquipmentActivity.this.showError(code, msg);
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param weChatPay 支付数据信息
     */
    private void WeChatPay(WeChatPayDto weChatPay) {
        PayReq request = new PayReq();
        request.appId = weChatPay.getAppId();
        request.partnerId = weChatPay.getPartnerid();
        request.prepayId = weChatPay.getPrepayid();
        request.packageValue = weChatPay.getPackage1();
        request.nonceStr = weChatPay.getNonceStr();
        request.sign = weChatPay.getSign();
        request.timeStamp = weChatPay.getTimestamp();
        // The app id comes from the server response and is registered just before sending, so the
        // request goes out under that id.
        iwxapi.registerApp(request.appId);
        iwxapi.sendReq(request);
    }

    /**
     * 价格计算
     */
    private void calculatePrice() {
        // Re-reads the field, so whatever the caller last put in mNum is replaced by the current
        // text.
        mNum = etCount.getText().toString().trim();
        // The unit price and the count are multiplied as strings and rounded up when formatted.
        // For example, 2.5 times 3 gives 7.5 before formatting.
        String price = ToolUtil.formatDecimal(ToolUtil.twoStringMultiply(mGoodsInfo.getPrice(), mNum), RoundingMode.UP);
        tvTotal.setText("小计" + "¥" + price);
        tvCount.setText("共" + mNum + "件，" + "合计");
        tvTotalAmount.setText(" ¥" + price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 10005, the address picker started in onClick, is handled. Other codes
        // are ignored.
        switch (requestCode) {
            case 10005:
                RecyclerAddressDto addressInfo = (RecyclerAddressDto) data.getSerializableExtra("address_info");
                if (addressInfo != null) {
                    mAddressId = addressInfo.getId();
                    tvUserInfo.setText(addressInfo.getName() + "  " + ToolUtil.hidePhone(addressInfo.getPhone()));
                    tvAddress.setText(addressInfo.getArea() + addressInfo.getAddress());
                    // The name row is shown again because recyclerAddress hides it when there is
                    // no default address.
                    tvUserInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void openMarket(String packageName) {
        String marketUrl = "market://details?id=" + packageName;
        Uri uri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
