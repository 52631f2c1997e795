/*
 * Shows a yearly footprint summary over a background image chosen by the server, and lets the user
 * switch theme or share a snapshot. Loading runs as a chain. apiRequest fetches the background
 * URL, and its success loads the image into ivBg. Only then are the footprint entries requested,
 * and they fill and show or hide the summary rows before statusLayout is marked finished. A
 * failure at either step goes to showError with statusLayout. Returning from ThemeActivity with
 * RESULT_OK shows loading and reruns the same chain. Sharing turns rlContent into a Bitmap and
 * hands it to the share utility.
 */
package com.altador.module_mine.ui.growth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CarbonFootprintDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.WeChatShareUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;

import java.util.List;

/**
 * @description : 我的碳足迹
 */
public class CarbonFootprintActivity extends BaseActivity {

    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.tv_year)
    TextView tvYear;
    @BindView(R2.id.tv_hire_date)
    TextView tvHireDate;
    @BindView(R2.id.ll_hire_date)
    LinearLayout llHireDate;
    @BindView(R2.id.tv_first_order_time)
    TextView tvFirstOrderTime;
    @BindView(R2.id.ll_first_order_time)
    LinearLayout llFirstOrderTime;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.ll_order_count)
    LinearLayout llOrderCount;
    @BindView(R2.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R2.id.ll_order_amount)
    LinearLayout llOrderAmount;
    @BindView(R2.id.tv_carbon_emission)
    TextView tvCarbonEmission;
    @BindView(R2.id.ll_carbon_emission)
    LinearLayout llCarbonEmission;
    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R2.id.btn_switch_theme)
    Button btnSwitchTheme;
    @BindView(R2.id.btn_share)
    Button btnShare;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_carbon_footprint;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // The year label is the device's current date formatted as "yyyy". It is not taken from
        // any loaded entry.
        tvYear.setText(CommonUtils.getNowDate("yyyy"));
    }

    @Override
    public void apiRequest() {
        // Only the background request starts here. The entries request is started from its success
        // callback, so the rows are never filled unless the background request has succeeded
        // first.
        carbonFootprintBackground();
    }

    @OnClick({R2.id.btn_switch_theme, R2.id.btn_share})
    public void onClick(View view) {
        // Returns early when CommonUtils.isFastDoubleClick() reports a repeat. This check comes on
        // top of the debounced listener that routes clicks here.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.btn_switch_theme) {// 切换主题
            // 10012 is the request code that onActivityResult matches to rerun the loading chain
            // after a theme change.
            startActivityForResult(ThemeActivity.class, 10012);
        } else if (id == R.id.btn_share) {// 分享

            // Checks that the package is installed before anything is captured. When it is
            // missing, the user gets a toast and no snapshot Bitmap is made.
            if (!ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                Toast.makeText(mContext, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The snapshot is rlContent as currently drawn, so it holds whatever background and
            // rows the last load produced.
            Bitmap bitmap = testViewSnapshot(rlContent);
            WeChatShareUtils.getInstance(mContext).sharePic(bitmap, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the page untouched, with no reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10012) {// 切换主题
                // Shows the loading state before refetching, so the old content is covered until
                // the chain ends in showFinished or showError.
                statusLayout.showLoading();
                carbonFootprintBackground();
            }
        }
    }

    /**
     * 获取碳足迹背景图，成功后再获取碳足迹信息
     */
    private void carbonFootprintBackground() {
        Http.http.createApi(MineApi.class)
                .carbonFootprintBackground()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The returned string is used directly as the Glide load source and fades
                        // in over 500 ms.
                        Glide.with(mContext)
                                .load(data)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(ivBg);

                        // Called right after the image is handed to Glide, not after it finishes
                        // loading, so the entries request runs while the image may still be
                        // downloading.
                        carbonFootprint();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // On error the entries request is never made, so the rows keep their
                        // earlier values or layout defaults.
                        showError(errorCode, msg, statusLayout);
                    }
                });
    }

    /**
     * 我的碳足迹信息
     */
    private void carbonFootprint() {
        Http.http.createApi(MineApi.class)
                .carbonFootprint()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CarbonFootprintDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CarbonFootprintDto> data, String msg) {
                        // Each entry fills one row chosen by its type code: 3 hire date, 5 first
                        // order time, 8 order count, 7 order amount, 12 carbon emission. Other
                        // codes are ignored, and a repeated code overwrites the earlier entry's
                        // row. An empty list changes no row.
                        for (CarbonFootprintDto item : data) {
                            if (item.getType() == 3) {
                                // The date is passed to getTimeStr with "yyyy.MM.dd" as the
                                // pattern it arrives in and a long-form pattern for display.
                                tvHireDate.setText(CommonUtils.getTimeStr(item.getContent(), "yyyy.MM.dd", "yyyy年MM月dd日"));
                                // A row is hidden when its content is null or empty and shown
                                // otherwise. Rows whose type is absent from the response keep the
                                // visibility the layout or an earlier load gave them.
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
                                // The unit is appended in code, so content "12.5" displays as
                                // "12.5kg".
                                tvCarbonEmission.setText(item.getContent() + "kg");
                                llCarbonEmission.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                            }
                        }

                        // Runs once after every entry has been applied, ending the loading state
                        // started by the first request or by a theme change.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        showError(errorCode, msg, statusLayout);
                    }
                });
    }

    /**
     * Turns the view's drawing cache on and builds a Bitmap from it with Bitmap.createBitmap. It
     * then turns the cache off again, so the view does not keep caching after the capture.
     */
    private Bitmap testViewSnapshot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

}
