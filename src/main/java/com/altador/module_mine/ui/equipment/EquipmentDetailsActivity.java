/*
 * Shows one mall item and leads to its exchange order. The "goods_id" extra is read first and used
 * by apiRequest for the detail request. A non-null answer fills the views and is kept in
 * mGoodsInfo, which the exchange button hands on under "goods_info". A null answer shows the 商品不存在
 * empty state instead.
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
 * 商品详情 of the equipment mall: one item by "goods_id", with "立即兑换" going on to the exchange
 * order (ExchangeGoodsActivity with "goods_info").
 */
public class EquipmentDetailsActivity extends BaseActivity {

    private ImageView ivGoodsImage;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvSalesVolume;
    private Button btnExchange;

    private String mGoodsId;
    /**
     * The loaded item; null until goodsDetails has answered, which keeps the exchange button idle.
     */
    private GoodsListDto mGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_equipment_details;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // This is null when the extra is absent, and it is passed to goodsDetails as it is.
        mGoodsId = bundle.getString("goods_id");
    }

    @Override
    public void initView() {
        ivGoodsImage = findViewById(R.id.iv_goods_image);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_price);
        tvSalesVolume = findViewById(R.id.tv_sales_volume);
        btnExchange = findViewById(R.id.btn_exchange);
        // Attaches the status layout that the detail callbacks switch between empty, finished and
        // error.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a non-null detail has arrived the button does nothing, so
                // ExchangeGoodsActivity never receives a null item from here.
                if (mGoodsInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Putting the item as a Serializable extra requires GoodsListDto to implement
                // Serializable.
                bundle.putSerializable("goods_info", mGoodsInfo);
                startActivity(bundle, ExchangeGoodsActivity.class);
            }
        });
    }

    @Override
    public void apiRequest() {
        goodsDetails();
    }

    /**
     * 商品详情
     */
    private void goodsDetails() {
        Http.http.createApi(MineApi.class)
                .goodsDetails(mGoodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<GoodsListDto>(mContext) {
                    @Override
                    public void onSuccess(GoodsListDto data, String msg) {
                        if (data == null) {
                            statusLayout.showEmpty("商品不存在");
                            return;
                        }
                        mGoodsInfo = data;
                        // A missing or unloadable picture shows the common placeholder.
                        Glide.with(mContext).load(data.getMainPic()).error(R.mipmap.icon_pl_common).into(ivGoodsImage);
                        tvGoodsName.setText(data.getTitle());
                        // Unlike the purchase screen, the price here is in coins: getNeedCoins is
                        // formatted by ToolUtil.formatDecimal and followed by 兑换币, with no
                        // currency sign.
                        tvPrice.setText(ToolUtil.formatDecimal(data.getNeedCoins()) + "兑换币");
                        // The sales label wraps getRule between 已兑 and 份 without any formatting.
                        tvSalesVolume.setText("已兑" + data.getRule() + "份");
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // After a failure mGoodsInfo remains null and the exchange button stays
                        // inert.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
