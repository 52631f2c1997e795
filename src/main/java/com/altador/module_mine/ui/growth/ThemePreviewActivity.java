/*
 * Previews one theme passed in the intent bundle: its picture as the background, the current year,
 * and rows of the user's carbon footprint figures loaded from MineApi.carbonFootprint.
 * onGetIntentBundle stores the CarbonThemeDto that initView and switchThemes read later, and it
 * hides the use button for status 1. Pressing use asks for confirmation in a CommonDialog, and on
 * confirm switchThemes sends the theme id. On success the activity finishes with RESULT_OK, which
 * ThemeActivity uses to reload its list.
 */
package com.altador.module_mine.ui.growth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CarbonFootprintDto;
import com.altador.common_resources.dto.CarbonThemeDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

import java.util.List;

/**
 * @Description: 我的-主题预览
 */
public class ThemePreviewActivity extends BaseActivity {

    @BindView(R2.id.btn_use)
    Button btnUse;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;//背景图片
    @BindView(R2.id.tv_year)
    TextView tvYear;//年份

    @BindView(R2.id.ll_hire_date)
    LinearLayout llHireDate;//入驻时间
    @BindView(R2.id.tv_hire_date)
    TextView tvHireDate;

    @BindView(R2.id.ll_first_order_time)
    LinearLayout llFirstOrderTime;//碳回收首单时间
    @BindView(R2.id.tv_first_order_time)
    TextView tvFirstOrderTime;

    @BindView(R2.id.ll_order_count)
    LinearLayout llOrderCount;//碳回收订单量
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;

    @BindView(R2.id.ll_order_amount)
    LinearLayout llOrderAmount;//碳回收订单额
    @BindView(R2.id.tv_order_amount)
    TextView tvOrderAmount;

    @BindView(R2.id.ll_carbon_emission)
    LinearLayout llCarbonEmission;//回收碳排放量
    @BindView(R2.id.tv_carbon_emission)
    TextView tvCarbonEmission;

    /**
     * Set in onGetIntentBundle and dereferenced by initView and switchThemes, so the bundle has to
     * carry a theme under carbon_theme.
     */
    private CarbonThemeDto mCarbonThemeDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_theme_preview;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // This is the same key ThemeActivity writes before opening this screen.
        mCarbonThemeDto = (CarbonThemeDto) bundle.getSerializable("carbon_theme");

        //状态为1时隐藏使用按钮
        btnUse.setVisibility(mCarbonThemeDto.getStatus() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        //添加页面状态组件
        addMultiStatusView(R.id.status_layout);

        // The year label shows the current year as four digits.
        tvYear.setText(CommonUtils.getNowDate("yyyy"));

        Glide.with(mContext)
                .load(mCarbonThemeDto.getPic())
                .into(ivBg);
    }

    @Override
    public void apiRequest() {
        carbonFootprint();
    }

    @OnClick(R2.id.btn_use)
    public void onClick() {
        // Repeated taps inside the guard's window are dropped, so only one confirmation dialog
        // opens.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        //使用主题
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("确定要使用该主题吗？")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        // Cancel only closes the dialog, without sending a request.
                        if (isConfirm)
                            switchThemes();
                    }
                }).show();
    }

    /**
     * 获取用户碳足迹
     */
    private void carbonFootprint() {
        Http.http.createApi(MineApi.class)
                .carbonFootprint()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CarbonFootprintDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CarbonFootprintDto> data, String msg) {
                        // Each item is routed by its type: 3 fills the hire date, 5 the first
                        // order time, 8 the order count, 7 the order amount and 12 the emission. A
                        // row whose content is empty is hidden. Rows whose type is not returned
                        // keep the layout's initial state, and any other types are ignored.
                        for (CarbonFootprintDto item : data) {

                            if (item.getType() == 3) {
                                // Date content is reformatted from the dotted year.month.day
                                // pattern to the pattern with Chinese year, month and day
                                // characters.
                                tvHireDate.setText(CommonUtils.getTimeStr(item.getContent(), "yyyy.MM.dd", "yyyy年MM月dd日"));
                                llHireDate.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                            if (item.getType() == 5) {
                                tvFirstOrderTime.setText(CommonUtils.getTimeStr(item.getContent(), "yyyy.MM.dd", "yyyy年MM月dd日"));
                                llFirstOrderTime.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                            if (item.getType() == 8) {
                                tvOrderCount.setText(item.getContent());
                                llOrderCount.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                            if (item.getType() == 7) {
                                tvOrderAmount.setText(item.getContent());
                                llOrderAmount.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                            if (item.getType() == 12) {
                                // kg is appended only for display; visibility still tests the raw
                                // content, so empty content hides the row.
                                tvCarbonEmission.setText(item.getContent() + "kg");
                                llCarbonEmission.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                        }

                        // The content is shown once all items are processed, even if none of them
                        // matched a known type.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        showError(errorCode, msg, statusLayout);
                    }
                });
    }

    /**
     * 使用主题
     */
    private void switchThemes() {
        Http.http.createApi(MineApi.class).switchThemes(mCarbonThemeDto.getId()).compose(mContext.applySchedulers()).subscribe(new RxObserver<Object>(mContext,true) {
            @Override
            public void onSuccess(Object data, String msg) {
                // RESULT_OK before finish is what makes ThemeActivity reload its list.
                toast("操作成功！");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String msg) {
                showError(errorCode,msg);
            }
        });
    }

}
