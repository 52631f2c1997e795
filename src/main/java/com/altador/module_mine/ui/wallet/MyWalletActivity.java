/*
 * Shows the user's wallet: the balance, an income and expense total for one month, and a paged
 * list of transactions filtered by a transaction type and a year-month that two pickers set. Most
 * requests read the shared type, yearnMoth, pageNum and loadMode fields, so every path that
 * changes a filter first resets paging to page 1 in replace mode and then calls transactionTotal
 * and transactionRecord. Withdrawing depends on a WeChat bind status cached through HawkUtils.
 * When the account is not bound, the dialog sends a WeChat auth request, and the code that comes
 * back as a GetWXCode event is posted to the server by bindWx. The EventBus registration in
 * onCreate also lets a MyWalletRefreshEvent reload everything.
 */
package com.altador.module_mine.ui.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.BalanceDto;
import com.altador.common_resources.dto.FlowStatisticDto;
import com.altador.common_resources.dto.TransactionRecordDto;
import com.altador.common_resources.dto.WxBindStatusDto;
import com.altador.common_resources.event.GetWXCode;
import com.altador.common_resources.event.MyWalletRefreshEvent;
import com.altador.common_resources.status.BillType;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.ui.setting.VerifyPhoneActivity;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.DateUtils;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.pickview.DatePickView;
import com.library.android.widget.pickview.TextPickView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_update_pay_pwd)
    TextView tvUpdatePayPwd;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_transaction_type)
    TextView tvTransactionType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total_profit)
    TextView tvTotalProfit;
    @BindView(R.id.tv_total_expenses)
    TextView tvTotalExpenses;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * WeChat API handle created in initView; the withdraw dialog sends its auth request through
     * it.
     */
    private IWXAPI iwxapi;
    /**
     * Initial list handed to the adapter; after that, setList and addData on the adapter manage
     * the contents.
     */
    private List<TransactionRecordDto> mList;
    private BaseQuickAdapter mAdapter;

    /**
     * 1-based page asked for by transactionRecord; reset to 1 on every refresh or filter change
     * and raised by load-more.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as the page size, and also the threshold for "no more data": a page
     * shorter than 20 ends load-more.
     */
    private final int pageSize = 20;
    /**
     * 0 replaces the list with the response and 1 appends to it; the response callback reads it
     * when the reply arrives, not when the request is sent.
     */
    private int loadMode = 0;
    /**
     * Server transaction-type code used by both the total and the record requests; 0 goes with the
     * first picker entry, 全部类型.
     */
    private int type = 0;
    /**
     * Month filter sent with both requests, starting at the current month; tvDate shows the same
     * month in the Chinese format set in initView and by the date picker.
     */
    private String yearnMoth = DateUtils.millionToYM(new Date().getTime());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when not already registered, because EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_my_wallet;
    }

    @Override
    public void initView() {
        // The label starts at the current month to match the initial yearnMoth.
        tvDate.setText(DateUtils.millionToYM_ZH(new Date().getTime()));
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // Registers the app with the WeChat SDK so that later sendReq calls can be sent.
        iwxapi.registerApp("YOUR_WX_APP_ID");

        mList = new ArrayList<>();
        // Each row binds one TransactionRecordDto with the mine_item_bill layout.
        mAdapter = new BaseQuickAdapter<TransactionRecordDto, BaseViewHolder>(R.layout.mine_item_bill, mList) {

            @Override
            protected void convert(BaseViewHolder helper, TransactionRecordDto item) {
                helper.setText(R.id.tv_type, BillType.getType(item.getType()));
                // Types 1, 2 and 9 show as incoming, with a plus sign and one color; every other
                // code, unknown ones included, falls to the minus branch with the other color.
                // Example: type "12" with amount 50 shows -50元.
                if ("1".equals(item.getType()) || "2".equals(item.getType()) || "9".equals(item.getType())) {
                    helper.setTextColorRes(R.id.tv_amount, R.color.color_19d785);
                    helper.setText(R.id.tv_amount, "+" + item.getTradeAmount() + "元");
                } else {
                    helper.setTextColorRes(R.id.tv_amount, R.color.color_fe5580);
                    helper.setText(R.id.tv_amount, "-" + item.getTradeAmount() + "元");
                }
                helper.setText(R.id.tv_date, item.getCreateTime());
                helper.setText(R.id.tv_balance, item.getAfterBalance() + "元");
                helper.setText(R.id.tv_serial_number, item.getTransNo());
                // The serial number row is hidden only for types 8 and 9; every other row shows
                // the transaction number.
                helper.setGone(R.id.ll_serial_number, "9".equals(item.getType()) || "8".equals(item.getType()));
            }
        };
        rvBill.setLayoutManager(new LinearLayoutManager(mContext));
        rvBill.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The id of the tapped record goes to BillDetailsActivity under
                // transaction_record_id.
                TransactionRecordDto recordDto = (TransactionRecordDto) adapter.getItem(position);
                if (CommonUtils.isFastDoubleClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("transaction_record_id", recordDto.getId());
                startActivity(bundle, BillDetailsActivity.class);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the list, from page 1; balance and totals are not
                // requested here.
                loadMode = 0;
                pageNum = 1;
                transactionRecord();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The counter moves before the request so the request asks for the next page. It
                // is rolled back if the request fails.
                pageNum++;
                transactionRecord();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyWalletRefresh(MyWalletRefreshEvent event) {
        loadMode = 0;
        pageNum = 1;
        apiRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWxCode(GetWXCode getWXCode) {
        bindWx(getWXCode.getCode());
    }

    @Override
    public void apiRequest() {
        getBalance();
        wxBindStatus();
        transactionTotal();
        transactionRecord();
    }

    @OnClick({R.id.tv_update_pay_pwd, R.id.tv_withdraw, R.id.tv_recharge, R.id.tv_transaction_type, R.id.tv_date})
    public void onClick(View view) {
        // One double-click guard shared by all five bound views.
        if (CommonUtils.isFastDoubleClick())
            return;
        int viewId = view.getId();
        if (viewId == R.id.tv_update_pay_pwd) {
            //修改支付密码
            Bundle bundle = new Bundle();
            bundle.putInt("set_pay_password", 1);
            startActivity(bundle, VerifyPhoneActivity.class);
        } else if (viewId == R.id.tv_withdraw) {
            //提现
            if (HawkUtils.getWxBindStatus() == 1) {
                startActivityForResult(WithdrawActivity.class, 10085);
            } else if (HawkUtils.getWxBindStatus() == 0) {
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false).isShowTitle(true).setTitleTxt("提示").setContentTxt("提现需绑定微信，请先绑定微信！")
                        .setSubmitTxt("确认").setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean isSubmit) {
                                if (isSubmit) {
                                    // Sends the auth request only when WeChat's package is
                                    // installed; otherwise it shows a toast and opens WeChat's
                                    // store page.
                                    if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                                        final SendAuth.Req req = new SendAuth.Req();
                                        // The snsapi_userinfo scope asks WeChat for an auth code;
                                        // the code this class uses arrives as a GetWXCode event.
                                        req.scope = "snsapi_userinfo";
                                        req.state = "wechat_sdk_demo_test";
                                        iwxapi.sendReq(req);
                                    } else {
                                        toast("您尚未安装微信！");
                                        openMarket("com.tencent.mm");
                                    }
                                }
                            }
                        }).show();
            }
        } else if (viewId == R.id.tv_recharge) {
            //充值
            startActivity(RechargeActivity.class);
        } else if (viewId == R.id.tv_transaction_type) {
            //交易类型
            List<String> typeList = new ArrayList<>();
            // Picker positions are list indexes 0 to 8; the onDoneListener below turns them into
            // server type codes.
            typeList.add("全部类型");
            typeList.add("充值");
            typeList.add("用户打赏");
            typeList.add("线上结算");
            typeList.add("其他");
            typeList.add("环保卫士订单费");
            typeList.add("充值兑换币");
            typeList.add("任务奖金");
            typeList.add("提现");
            TextPickView textPickView = new TextPickView(mContext, typeList, new TextPickView.OnSureListener() {
                @Override
                public void onDoneListener(String text, int pos) {
                    showLoading();
                    tvTransactionType.setText(text);
                    // Positions 0 to 3 are used as the type code directly, and positions 4 to 8
                    // map to 6, 7, 8, 9 and 12. Example: choosing 提现 (position 8) sends type=12,
                    // and choosing 充值 (position 1) sends type=1.
                    if (pos == 4) {
                        type = 6;
                    } else if (pos == 5) {
                        type = 7;
                    } else if (pos == 6) {
                        type = 8;
                    } else if (pos == 7) {
                        type = 9;
                    } else if (pos == 8) {
                        type = 12;
                    } else {
                        type = pos;
                    }
                    // A new filter restarts paging in replace mode before both filtered requests;
                    // the balance is not reloaded, since no request for it takes the filter.
                    loadMode = 0;
                    pageNum = 1;
                    transactionTotal();
                    transactionRecord();
                }

                @Override
                public void onCancel() {

                }
            });
            textPickView.show();
        } else if (viewId == R.id.tv_date) {
            //日期
            DatePickView datePickView = new DatePickView(mContext, 3, "2020-1-1 23:59", "2030-12-31 23:59");
            datePickView.setOnSureListener(new DatePickView.OnSureListener() {
                @Override
                public void onDoneListener(Date date) {
                    showLoading();
                    tvDate.setText(DateUtils.millionToYM_ZH(date.getTime()));
                    // The same picked time feeds both the Chinese label and the value sent with
                    // requests.
                    yearnMoth = DateUtils.millionToYM(date.getTime());
                    loadMode = 0;
                    pageNum = 1;
                    transactionTotal();
                    transactionRecord();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from WithdrawActivity (request code 10085) reloads anything:
        // balance, totals and page 1 of the list are reloaded, but bind status is not.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10085) {
                loadMode = 0;
                pageNum = 1;
                getBalance();
                transactionTotal();
                transactionRecord();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        Http.http.createApi(MineApi.class)
                .getBalance()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<BalanceDto>(mContext) {
                    @Override
                    public void onSuccess(BalanceDto data, String message) {
                        // The balance is shown with a ¥ prefix exactly as returned, without the
                        // decimal formatting that the totals get.
                        tvBalance.setText("¥" + data.getBalance());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 判断微信是否已绑定
     */
    private void wxBindStatus() {
        Http.http.createApi(MineApi.class)
                .wxBindStatus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WxBindStatusDto>(mContext) {
                    @Override
                    public void onSuccess(WxBindStatusDto data, String message) {
                        // Stores the bind status for the withdraw button; a failure is ignored and
                        // the cached value stays as it was.
                        HawkUtils.saveWxBindStatus(data.getWxBindStatus());
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
    }

    /**
     * 绑定微信
     * @param loginCode
     */
    private void bindWx(String loginCode) {
        Http.http.createApi(LoginApi.class)
                .bindWx(loginCode)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext,true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        toast("操作成功！");
                        // On success the cache is set to 1, so the next withdraw tap opens
                        // WithdrawActivity without waiting for wxBindStatus.
                        HawkUtils.saveWxBindStatus(1);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 月流水总计
     */
    private void transactionTotal() {
        Http.http.createApi(MineApi.class)
                .transactionTotal(type, yearnMoth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<FlowStatisticDto>(mContext) {
                    @Override
                    public void onSuccess(FlowStatisticDto data, String message) {
                        // Income and expenditure for the current type and month, each passed
                        // through ToolUtil.formatDecimal.
                        tvTotalProfit.setText(ToolUtil.formatDecimal(data.getIncome()) + "元");
                        tvTotalExpenses.setText(ToolUtil.formatDecimal(data.getExpenditure()) + "元");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * APP用户交易记录
     */
    private void transactionRecord() {
        // Fetches one page; the callback chooses between replace and append and sets the load-more
        // footer state.
        Http.http.createApi(MineApi.class)
                .transactionRecord(pageNum, pageSize, type, yearnMoth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<TransactionRecordDto>>(mContext) {
                    @Override
                    public void onSuccess(List<TransactionRecordDto> data, String message) {
                        // Clears the loading indicator that the pickers show.
                        hideLoading();
                        // Only a replace load toggles the empty view, so an empty later page
                        // leaves the current list visible.
                        if (loadMode == 0) {
                            if (data.size() > 0) {
                                rvBill.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                rvBill.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setList(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // Example with 45 records: the pages return 20, 20 and 5, and the third is
                        // under 20, so load-more is closed. A full page re-enables it through
                        // resetNoMoreData. When the total is an exact multiple of 20, one more
                        // empty page is asked for before load-more closes.
                        if (data.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Undoes the increment made by the load-more listener, so the next try
                        // asks for the same page; the pageNum > 1 check keeps it from going below
                        // 1.
                        if (loadMode == 1 && pageNum > 1) {
                            pageNum--;
                        }
                        showError(code, msg);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Besides the base behavior, hands the refresh layout to showRefreshHide
                        // whenever this observer hides its progress.
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 跳转到应用市场
     *
     * @param pkg 包名
     */
    private void openMarket(String pkg) {
        // 根据包名打开应用市场应用详情页
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 验证是否有应用市场
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Without a handler, startActivity would throw ActivityNotFoundException; when no
            // store exists, nothing happens.
            startActivity(intent);
        }
    }

}
