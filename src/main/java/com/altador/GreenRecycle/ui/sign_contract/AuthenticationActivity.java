/*
 * Lists the authentication steps the server returns, one row per step, each with a status icon and
 * an action button whose text, colour and enabled state depend on the step's node and status.
 * authFlow loads the list. It runs on first load, on pull-to-refresh, on an AuthenticationEvent,
 * and after a successful WeChat bind or authentication apply. A GetWXCode event passes its code to
 * bindWx. Tapping a row's button routes by node: to another screen, to a WeChat auth request, or
 * to a confirm dialog that calls authApply. When the server reports an overall auth status of 2,
 * the saved login data is cleared and the user is sent to LoginActivity.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.LoginActivity;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CertificationTipsDialog;
import com.altador.common_resources.dto.AuthFlowDto;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.event.GetWXCode;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证流程
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * These views are package-visible so the matching binding class can assign them by id; they
     * are null until that binding has run.
     */
    @BindView(R.id.rv_authentication)
    RecyclerView rvAuthentication;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * The adapter's rows; authFlow replaces mList with the server list and hands that same list to
     * the adapter, so the mList.size() read inside convert matches the rows on screen.
     */
    private BaseQuickAdapter mAdapter;
    private List<AuthFlowDto.AuthFlowBean> mList;
    /**
     * Created and registered in initView; used only by the node 4 button to send the WeChat auth
     * request.
     */
    private IWXAPI iwxapi;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always toast rather than finish.
     */
    private long mLastTimePressed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        // The handle is built and registered once, before any click can reach the sendReq call in
        // initListener.
        iwxapi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        //注册wx
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        mList = new ArrayList<>();
        // convert first picks the icon, then the button style by status, then the label by node
        // and status, and finally sets button visibility and the connector lines; later steps
        // overwrite earlier ones where they touch the same view.
        mAdapter = new BaseQuickAdapter<AuthFlowDto.AuthFlowBean, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.app_item_authentication, mList) {
            @Override
            protected void convert(BaseViewHolder holder, AuthFlowDto.AuthFlowBean item) {
                holder.setText(R.id.tv_title, item.getName());
                // Status 0 and status 4 each have their own icon; every other status, including 1
                // to 3, gets the third icon.
                if (item.getStatus() == 0) {
                    holder.setImageResource(R.id.iv_status, R.mipmap.icon_wrz);
                } else if (item.getStatus() == 4) {
                    holder.setImageResource(R.id.iv_status, R.mipmap.icon_rztg);
                } else {
                    holder.setImageResource(R.id.iv_status, R.mipmap.icon_rzz);
                }
                // Status 0 gets no button style here because the button is hidden further down.
                if (item.getStatus() == 1) {
                    holder.setTextColorRes(R.id.btn_submit, R.color.white);
                    holder.setBackgroundResource(R.id.btn_submit, R.drawable.shape_05e685_6dp);
                    holder.setEnabled(R.id.btn_submit, true);
                } else if (item.getStatus() == 2) {
                    holder.setTextColorRes(R.id.btn_submit, R.color.white);
                    holder.setBackgroundResource(R.id.btn_submit, R.drawable.shape_05e685_6dp);
                    // Status 2 keeps the filled look of status 1 but the button is disabled, so it
                    // cannot be tapped.
                    holder.setEnabled(R.id.btn_submit, false);
                } else if (item.getStatus() == 3) {
                    holder.setTextColorRes(R.id.btn_submit, R.color.color_05e685);
                    holder.setBackgroundResource(R.id.btn_submit, R.drawable.shape_ffffff_05e685_6dp);
                    holder.setEnabled(R.id.btn_submit, true);
                } else if (item.getStatus() == 4) {
                    holder.setTextColorRes(R.id.btn_submit, R.color.white);
                    holder.setBackgroundResource(R.id.btn_submit, R.drawable.shape_cccccc_6dp);
                    // At status 4 the button is disabled except on node 1, where it stays tappable
                    // so the click handler can open the signed-contract result.
                    holder.setEnabled(R.id.btn_submit, item.getNode() == 1);
                }

                // Node 1 at status 4 also overrides the grey style set above with its own colour
                // and background, so this block must stay after the style block.
                if (item.getNode() == 1) {     //签约
                    if (item.getStatus() == 1) {
                        holder.setText(R.id.btn_submit, "去签约");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "重新提交");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "查看签约协议");
                        holder.setTextColorRes(R.id.btn_submit, R.color.color_333333);
                        holder.setBackgroundResource(R.id.btn_submit, R.drawable.shape_ffffff_e0e0e0_6dp);

                    }
                } else if (item.getNode() == 2) {     //缴纳定金
                    // Nodes 2 to 5 and node 8 give statuses 1 and 3 the same label, while nodes 1,
                    // 6 and 7 give status 3 a separate label.
                    if (item.getStatus() == 1 || item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "去缴纳");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已缴纳");
                    }
                } else if (item.getNode() == 3) {     //缴纳服务费
                    if (item.getStatus() == 1 || item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "去缴纳");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已缴纳");
                    }
                } else if (item.getNode() == 4) {     //绑定微信
                    if (item.getStatus() == 1 || item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "去绑定");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已绑定");
                    }
                } else if (item.getNode() == 5) {     //采购设备
                    if (item.getStatus() == 1 || item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "去采购");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已采购");
                    }
                } else if (item.getNode() == 6) {     //提交保险
                    if (item.getStatus() == 1) {
                        holder.setText(R.id.btn_submit, "提交保险");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "重新提交");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已提交");
                    }
                } else if (item.getNode() == 7) {     //上传头像
                    if (item.getStatus() == 1) {
                        holder.setText(R.id.btn_submit, "上传头像");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "重新上传");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已上传");
                    }
                } else if (item.getNode() == 8) {     //认证
                    if (item.getStatus() == 1 || item.getStatus() == 3) {
                        holder.setText(R.id.btn_submit, "去认证");
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.btn_submit, "审核中");
                    } else if (item.getStatus() == 4) {
                        holder.setText(R.id.btn_submit, "已认证");
                    }
                }


                // Status 0 hides the button entirely, which is why no label is set for it above.
                holder.setGone(R.id.btn_submit, item.getStatus() == 0);

                // The top line is hidden on the first row and the bottom line on the last. With
                // three rows, row 0 shows only its bottom line, row 1 shows both, and row 2 shows
                // only its top line.
                holder.setVisible(R.id.iv_dotted_line_top, holder.getLayoutPosition() != 0);
                holder.setVisible(R.id.iv_dotted_line_bottom, holder.getLayoutPosition() != mList.size() - 1);

            }
        };
        rvAuthentication.setLayoutManager(new LinearLayoutManager(mContext));
        rvAuthentication.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // A press that the shared fast-click check reports as a repeat is ignored and does not
        // touch the exit timer.
        if (CommonUtils.isFastDoubleClick()) {
            return;//防止重复点击
        }

        // A second press within 2000 ms closes the screen. For example, a press at 10000 ms stores
        // the time and toasts; a press at 11500 ms is 1500 ms later, so the screen finishes. A
        // press at 13000 ms would instead toast again and reset the timer.
        if (System.currentTimeMillis() - mLastTimePressed < 2000) {
            finish();
        } else {
            mLastTimePressed = System.currentTimeMillis();
            toast("再按一次退出程序");
        }
    }

    @Override
    public void apiRequest() {
        // The list is requested before the subscribers are registered. The isRegistered check
        // matters because registering the same subscriber twice makes EventBus throw.
        authFlow();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread, so it can drive statusLayout directly; it shows the loading view
     * and then reloads the whole flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(AuthenticationEvent event) {
        statusLayout.showLoading();
        authFlow();
    }

    /**
     * Sends the code carried by a GetWXCode event to the server through bindWx, which reloads the
     * flow on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWxCode(GetWXCode wxCode) {
        bindWx(wxCode.getCode());
    }

    @Override
    public void initListener() {

        // Without registering btn_submit as a child-click view, the listener below is never called
        // for the button.
        mAdapter.addChildClickViewIds(R.id.btn_submit);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing follows the same node numbers used by convert. A disabled button (status
                // 2, or status 4 outside node 1) never reaches this handler.
                AuthFlowDto.AuthFlowBean item = (AuthFlowDto.AuthFlowBean) mAdapter.getItem(position);
                if (item.getNode() == 1) {     //签约
                    // Only a completed node 1 opens the result route; any other status opens the
                    // agreement screen.
                    if (item.getStatus() == 4) {
                        ARouter.getInstance().build("/module_mine/sign_contract_result")
                                .navigation();
                    } else {
                        startActivity(AgreementContentActivity.class);
                    }
                } else if (item.getNode() == 2) {     //缴纳定金
                    // Node 2 at status 3 opens the apply-result screen; every other status opens
                    // the deposit payment screen.
                    if (item.getStatus() == 3) {
                        startActivity(ApplyResultActivity.class);
                    } else {

                        startActivity(DepositPaymentActivity.class);
                    }
                } else if (item.getNode() == 3) {     //缴纳服务费
                    startActivity(PayServiceFeeActivity.class);
                } else if (item.getNode() == 4) {     //绑定微信
                    // If WeChat is installed, an auth request with the userinfo scope is sent;
                    // otherwise a toast is shown and the WeChat store page is opened.
                    if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        iwxapi.sendReq(req);

                    } else {
                        toast("您尚未安装微信！");
                        openMarket("com.tencent.mm");
                    }

                } else if (item.getNode() == 5) {     //采购设备
                    ARouter.getInstance().build("/module_mine/buy_equipment_details")
                            .navigation();
                } else if (item.getNode() == 6) {     //提交保险
                    startActivity(SubmitInsuranceActivity.class);
                } else if (item.getNode() == 7) {     //上传头像
                    startActivity(UploadAvatarActivity.class);
                } else if (item.getNode() == 8) {     //认证
                    // authApply runs only from the dialog's onResult callback, never directly from
                    // the tap.
                    new CertificationTipsDialog(mContext, new CertificationTipsDialog.OnListener() {
                        @Override
                        public void onResult() {
                            authApply();
                        }
                    }).show();
                }
            }
        });

        // The pull-to-refresh animation is stopped by authFlow's hideProgress override, whatever
        // the result of the request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                authFlow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_authentication;
    }

    /**
     * 认证流程
     */
    private void authFlow() {
        // The returned auth status is saved first. Status 1 shows the steps, or an empty view with
        // a message when there are none. Status 2 logs the user out and opens login. Any other
        // value shows an empty view with a failure message.
        Http.http.createApi(LoginApi.class).authFlow()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AuthFlowDto>(mContext) {
                    @Override
                    public void onSuccess(AuthFlowDto entity, String msg) {
                        HawkUtils.saveAuthStatus(entity.getAuthStatus());
                        if (entity.getAuthStatus() == 1) {
                            if (entity.getAuthFlow().size() > 0) {
                                mList = entity.getAuthFlow();
                                mAdapter.setList(mList);

                                statusLayout.showFinished();
                            } else {
                                statusLayout.showEmpty("获取认证流程失败！");
                            }
                        } else if (entity.getAuthStatus() == 2) {
                            toast("认证通过，请重新登录！");
                            // The login flag and token are cleared before LoginActivity starts,
                            // and finish removes this screen from the back stack.
                            HawkUtils.saveLoginStatus(false);
                            HawkUtils.saveToken("");

                            startActivity(LoginActivity.class);
                            finish();
                        } else {
                            statusLayout.showEmpty("认证失败！可拨打平台电话进行咨询。");
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        // Stops both the base progress indicator and the refresh header, so a
                        // pull-to-refresh always ends, whether the request succeeds or fails.
                        super.hideProgress();

                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 绑定微信
     */
    private void bindWx(String code) {
        // On success it shows the loading view and reloads the flow, so the node 4 row shows its
        // new status; errors go to showError without the status layout, so the current list stays
        // visible.
        Http.http.createApi(LoginApi.class).bindWx(code)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object entity, String msg) {
                        toast("操作成功！");

                        statusLayout.showLoading();
                        authFlow();
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error);
                    }
                });
    }

    /**
     * 申请认证
     */
    private void authApply() {
        // Sends the authentication apply request, then follows the same pattern as bindWx: toast,
        // loading view, and a reload of the flow on success.
        Http.http.createApi(LoginApi.class).authApply()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object entity, String msg) {
                        toast("操作成功！");

                        statusLayout.showLoading();
                        authFlow();
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error);
                    }
                });
    }

    /**
     * 跳转到应用市场中的应用详情
     */
    private void openMarket(String packageName) {
        // The resolveActivity check means nothing happens when no app can open the market link,
        // rather than startActivity throwing ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
