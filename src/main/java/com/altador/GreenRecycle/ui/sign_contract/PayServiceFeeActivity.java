/*
 * Lets the user pick a service-fee term, shows the fee and service period that MineApi returns for
 * it, and starts a WeChat Pay request for that term. The chosen term lives in mMonth, which
 * getServiceFeeInfo and payServiceFee both send, so the amount on screen and the amount charged
 * follow the same selection. Tapping a term resets the selection flags, updates mMonth and fetches
 * again. apiRequest registers the activity with EventBus so that any ServiceFeeEvent closes the
 * screen. If WeChat is missing, the pay button opens the store page instead of paying.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.PaymentRulesDialog;
import com.altador.common_resources.dto.ServiceFeeInfoDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.ServiceFeeEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.ServiceFeeActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayServiceFeeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_service_cycle)
    TextView tvServiceCycle;
    @BindView(R.id.rv_term)
    RecyclerView rvTerm;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Term options shown in the grid; the item click handler keeps exactly one entry flagged as
     * selected.
     */
    private List<ServiceFeeActivity.PayMonth> mTermList;
    private BaseQuickAdapter mTermAdapter;
    /**
     * Starts at "1" to agree with the first entry, the only one created as selected, so the first
     * fetch asks for the one-month fee.
     */
    private String mMonth = "1";
    private IWXAPI iwxapi; //微信支付
    /**
     * Set only by a successful fetch in an open area and passed to PaymentRulesDialog; stays null
     * until then.
     */
    private String mLatestDate;

    @Override
    public int bindLayout() {
        return R.layout.app_activity_pay_service_fee;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Created without an app id; WeChatPay registers the id from the server's payment response
        // just before sending.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);

        mTermList = new ArrayList<>();
        mTermList.add(new ServiceFeeActivity.PayMonth(true, "一个月", "1"));
        mTermList.add(new ServiceFeeActivity.PayMonth(false, "两个月", "2"));
        mTermList.add(new ServiceFeeActivity.PayMonth(false, "三个月", "3"));
        mTermList.add(new ServiceFeeActivity.PayMonth(false, "半年", "6"));
        mTermList.add(new ServiceFeeActivity.PayMonth(false, "一年", "12"));
        // Selected terms are drawn with the 05e685 text colour and border, and all others in grey,
        // so the grid reflects each entry's flag.
        mTermAdapter = new BaseQuickAdapter<ServiceFeeActivity.PayMonth, BaseViewHolder>(R.layout.mine_item_service_term, mTermList) {
            @Override
            protected void convert(BaseViewHolder helper, ServiceFeeActivity.PayMonth item) {
                helper.setText(R.id.tv_term, item.getText());
                if (item.isSelect()) {
                    helper.setTextColorRes(R.id.tv_term, R.color.color_05e685);
                    helper.setBackgroundResource(R.id.tv_term, R.drawable.shape_ffffff_05e685_5dp);
                } else {
                    helper.setTextColorRes(R.id.tv_term, R.color.color_999999);
                    helper.setBackgroundResource(R.id.tv_term, R.drawable.shape_ffffff_dcdcdc_5dp);
                }
            }
        };
        // Three columns lay the five terms out as a row of three followed by a row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvTerm.setLayoutManager(gridLayoutManager);
        rvTerm.setAdapter(mTermAdapter);
    }

    @Override
    public void initListener() {
        // Relies on initView having created mTermAdapter and mTermList.
        mTermAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing every flag before setting one keeps a single selection; for example,
                // tapping "半年" at position 3 sets mMonth to "6".
                for (ServiceFeeActivity.PayMonth payMonth : mTermList) {
                    payMonth.setSelect(false);
                }
                mMonth = mTermList.get(position).getMonth();
                mTermList.get(position).setSelect(true);
                // A full refresh is used because both the old and the new selection change
                // appearance.
                mTermAdapter.notifyDataSetChanged();
                // Fetches again so the cycle and amount match the new term before the user pays.
                getServiceFeeInfo();
            }
        });
    }

    @Override
    public void apiRequest() {
        getServiceFeeInfo();
        // Guards against registering twice, which EventBus rejects with an exception if apiRequest
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ServiceFeeEvent event) {
        finish();
    }

    @OnClick({R.id.tv_explain, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_explain:
                new PaymentRulesDialog(mContext, mLatestDate).show();
                break;
            case R.id.btn_pay:
                // Checks for the WeChat package by name; payment is requested from the server only
                // when it is present.
                boolean installWX = ToolUtil.hasPackage(mContext, "com.tencent.mm");
                if (installWX) {
                    payServiceFee();
                } else {
                    toast("您尚未安装微信！");
                    openMarket("com.tencent.mm");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    //获取当前服务期信息
    private void getServiceFeeInfo() {
        Http.http.createApi(MineApi.class)
                .getServiceFeeInfo(mMonth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ServiceFeeInfoDto>(mContext, true) {
                    @Override
                    public void onSuccess(ServiceFeeInfoDto result, String msg) {
                        // A closed area shows the empty state and returns, leaving mLatestDate and
                        // the earlier texts untouched.
                        if (!result.isOpen()) {
                            statusLayout.showEmpty("该地区暂未开通服务！");
                            return;
                        }
                        mLatestDate = result.getLatestDate();
                        // Both ends of the period arrive as yyyy-MM-dd and are reformatted to the
                        // yyyy年MM月dd日 style before being joined with a dash.
                        tvServiceCycle.setText("本次缴费周期：" + CommonUtils.getTimeStr(result.getServiceStart(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" + CommonUtils.getTimeStr(result.getServiceEnd(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                        // The amount is shown exactly as the server returns it, with only a yuan
                        // sign in front.
                        tvAmount.setText("¥" + result.getNeedPayServiceFee());
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    private void payServiceFee() {
        Http.http.createApi(MineApi.class)
                .payServiceFee(mMonth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto result, String msg) {
                        // A null result ends the flow without any message; otherwise pay type 2 is
                        // saved before WeChat is launched.
                        if (result != null) {
                            HawkUtils.savePayType(2);
                            WeChatPay(result);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Copies the server-prepared order fields, including its signature, into a PayReq, registers
     * the returned appId with the API and then sends the request to WeChat.
     */
    private void WeChatPay(WeChatPayDto wechatPay) {
        PayReq request = new PayReq();
        request.appId = wechatPay.getAppId();
        request.partnerId = wechatPay.getPartnerid();
        request.prepayId = wechatPay.getPrepayid();
        request.packageValue = wechatPay.getPackage1();
        request.nonceStr = wechatPay.getNonceStr();
        request.sign = wechatPay.getSign();
        request.timeStamp = wechatPay.getTimestamp();
        iwxapi.registerApp(request.appId);
        iwxapi.sendReq(request);
    }

    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     */
    private void openMarket(String appPkg) {
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the market URI, nothing is started and the user sees only the
        // earlier toast.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
