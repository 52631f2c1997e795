/*
 * Shows the certification equipment for purchase and passes it on to the order screen. apiRequest
 * asks for the equipment. A non-null answer is stored in mGoodsInfo and drawn into the image, name
 * and price, while a null answer shows the empty state. The buy button reads mGoodsInfo and hands
 * it on under "goods_info".
 */
package com.altador.module_mine.ui.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.GoodsListDto;
import com.altador.module_mine.R;
import com.bumptech.glide.Glide;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;

/**
 * 采购设备 step of the authentication flow (route /module_mine/buy_equipment_details): shows the
 * certification equipment from getAuthGoodsInfo, and "立即购买" opens the purchase order
 * (BuyEquipmentActivity with "goods_info"). A paid order closes this screen from there.
 */
public class BuyEquipmentDetailsActivity extends BaseActivity {

    private ImageView ivGoodsImage;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private Button btnBuy;

    /**
     * The equipment; null until getAuthGoodsInfo has answered, which keeps the buy button idle.
     */
    private GoodsListDto mGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_buy_equipment_details;
    }

    @Override
    public void initView() {
        ivGoodsImage = findViewById(R.id.iv_goods_image);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_price);
        btnBuy = findViewById(R.id.btn_buy);
        // Attaches the status layout that the request callbacks switch between empty, finished and
        // error.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a successful answer, or after an empty one, do nothing.
                if (mGoodsInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Putting the equipment as a Serializable extra requires GoodsListDto to implement
                // Serializable.
                bundle.putSerializable("goods_info", mGoodsInfo);
                startActivity(bundle, BuyEquipmentActivity.class);
            }
        });
    }

    @Override
    public void apiRequest() {
        getAuthGoodsInfo();
    }

    /**
     * 认证设备信息
     */
    private void getAuthGoodsInfo() {
        Http.http.createApi(MineApi.class)
                .getAuthGoodsInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<GoodsListDto>(mContext) {
                    @Override
                    public void onSuccess(GoodsListDto data, String msg) {
                        if (data == null) {
                            statusLayout.showEmpty("暂无可采购的设备");
                            return;
                        }
                        mGoodsInfo = data;
                        // A missing or unloadable image falls back to the common placeholder icon.
                        Glide.with(mContext).load(data.getMainPic()).error(R.mipmap.icon_pl_common).into(ivGoodsImage);
                        tvGoodsName.setText(data.getTitle());
                        // The price is shown with a "¥" prefix after ToolUtil.formatDecimal, the
                        // same formatter the wallet screens use for amounts.
                        tvPrice.setText("¥" + ToolUtil.formatDecimal(data.getPrice()));
                        // The content is revealed only after every field has been filled.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // On failure mGoodsInfo stays null, so the buy button stays inert.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
