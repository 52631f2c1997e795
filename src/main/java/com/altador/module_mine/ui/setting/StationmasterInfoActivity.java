/*
 * Shows the stationmaster record. initView registers the status layout, apiRequest calls
 * captainInfo on MineApi, and the success callback fills four text views and marks the layout
 * finished. A failure is passed to showError along with the status layout.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CaptainInfoDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

/**
 * Description: 站长信息
 */
public class StationmasterInfoActivity extends BaseActivity {
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_site)
    TextView tvSite;
    @BindView(R2.id.tv_bind_time)
    TextView tvBindTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_stationmaster_info;
    }

    @Override
    public void initView() {
        // Registers status_layout with the base class for multi-state display; the request
        // callbacks below later switch it.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void apiRequest() {
        captainInfo();
    }

    /**
     * 站长信息
     */
    private void captainInfo() {
        Http.http.createApi(MineApi.class)
                .captainInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<CaptainInfoDto>(mContext) {
                    @Override
                    public void onSuccess(CaptainInfoDto data, String msg) {
                        // The record's values are copied as given, and the layout is marked
                        // finished only after all four views are set.
                        tvName.setText(data.getName());
                        tvPhone.setText(data.getPhone());
                        tvSite.setText(data.getStationName());
                        tvBindTime.setText(data.getBindTime());
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The status layout is passed along so the error is reported against the
                        // same layout the success path would finish.
                        StationmasterInfoActivity.this.showError(code, msg, statusLayout);
                    }
                });
    }
}
