/*
 * Runs a wallet top-up screen: the user picks a preset amount or types one, chooses WeChat or
 * Alipay, and taps btn_save to validate the amount, request an order from MineApi and pass it to
 * that payment SDK. initView builds the two adapters and their lists, and initListener attaches
 * click and text listeners to them, so initView must run before initListener. The preset-amount
 * highlight and the isEditAmount flag are shared by the grid click handler and the text watcher,
 * and the order of their calls decides which tile stays highlighted. The Alipay SDK runs on a
 * worker thread and sends its result back through mHandler, which hides the loading view and
 * toasts the outcome.
 */
package com.altador.module_mine.ui.wallet;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AliPayDto;
import com.altador.common_resources.dto.CommonDto;
import com.altador.common_resources.dto.PayResult;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.MyWalletRefreshEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.AgreementActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToastUtil;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity {
    @BindView(R2.id.et_recharge_amount)
    EditText etRechargeAmount;
    @BindView(R2.id.rv_recharge_amount)
    RecyclerView rvRechargeAmount;
    @BindView(R2.id.rv_bank_card)
    RecyclerView rvBankCard;
    @BindView(R2.id.ll_bind_bank_card)
    LinearLayout llBindBankCard;
    @BindView(R2.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R2.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R2.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R2.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R2.id.tv_recharge_agreement)
    TextView tvRechargeAgreement;
    @BindView(R2.id.ll_save)
    LinearLayout llSave;
    @BindView(R2.id.btn_save)
    Button btnSave;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Each adapter draws straight from its list; the selected entry is whichever CommonDto has its
     * select flag set, so the click handlers change the DTOs and then call notifyDataSetChanged.
     */
    private BaseQuickAdapter mRechargeAmountAdapter;
    private List<CommonDto> mRechargeAmountList;
    private BaseQuickAdapter mBankCardAdapter;
    private List<CommonDto> mBankCardList;

    /**
     * False means the text box may still show a preset value, so the next text change clears every
     * highlight; the watcher then sets it to true so later keystrokes skip that loop.
     */
    private boolean isEditAmount = false;

    private IWXAPI iwxapi; //微信支付的关键类
    /**
     * onClick always sets these two flags to opposite values; WeChat is the default until the
     * Alipay row is tapped.
     */
    private boolean isSelectWeChat = true;
    private boolean isSelectAliPay = false;  //选择支付宝支付的标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recharge;
    }

    @Override
    public void initView() {
        // Created with a null app id; WeChatPay registers the app id that the order response
        // carries just before sending the request.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(),null);

        //充值金额
        mRechargeAmountList = new ArrayList<>();
        // The first preset starts highlighted while the text box is empty; the first text change
        // clears that highlight because isEditAmount starts false.
        mRechargeAmountList.add(new CommonDto(true, "30"));
        mRechargeAmountList.add(new CommonDto(false, "50"));
        mRechargeAmountList.add(new CommonDto(false, "100"));
        mRechargeAmountList.add(new CommonDto(false, "200"));
        mRechargeAmountList.add(new CommonDto(false, "500"));
        mRechargeAmountList.add(new CommonDto(false, "1000"));
        // The convert callback styles a selected tile with white text on a filled background and
        // an unselected one with colored text on an outlined background, and appends the currency
        // suffix to the amount.
        mRechargeAmountAdapter = new BaseQuickAdapter<CommonDto, BaseViewHolder>(R.layout.mine_item_recharge_amount, mRechargeAmountList) {
            @Override
            protected void convert(BaseViewHolder helper, CommonDto item) {
                helper.setText(R.id.tv_amount, item.getText() + "元");
                // 已选
                if (item.isSelect()) {
                    helper.setTextColorRes(R.id.tv_amount, R.color.white);
                    helper.setBackgroundResource(R.id.tv_amount, R.drawable.shape_05e685_5dp);
                } else { // 未选
                    helper.setTextColorRes(R.id.tv_amount, R.color.color_05e685);
                    helper.setBackgroundResource(R.id.tv_amount, R.drawable.shape_ffffff_05e685_5dp);
                }
            }
        };
        // Three columns place the six presets in two rows of three.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvRechargeAmount.setLayoutManager(manager);
        rvRechargeAmount.setAdapter(mRechargeAmountAdapter);

        //银行卡
        mBankCardList = new ArrayList<>();
        mBankCardList.add(new CommonDto(true, "招商银行(0210)"));
        mBankCardList.add(new CommonDto(false, "招商银行(0845)"));
        // Bank rows follow the same single-selection pattern as the amounts and show the select
        // icon on the chosen row only.
        mBankCardAdapter = new BaseQuickAdapter<CommonDto, BaseViewHolder>(R.layout.mine_item_bank_card_pay, mBankCardList) {
            @Override
            protected void convert(BaseViewHolder helper, CommonDto item) {
                helper.setText(R.id.tv_bank_card, item.getText());
                helper.setImageResource(R.id.iv_is_select, item.isSelect() ? R.mipmap.icon_select_on : R.mipmap.icon_select_off);
            }
        };
        rvBankCard.setLayoutManager(new LinearLayoutManager(mContext));
        rvBankCard.setAdapter(mBankCardAdapter);
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initListener(){
        super.initListener();

        // setText runs first, which fires afterTextChanged; with isEditAmount false it clears all
        // highlights and sets the flag to true. The handler then sets the flag back to false and
        // highlights the tapped tile, so the tile survives and the next manual edit clears it
        // again.
        mRechargeAmountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 清除所有图标的选中标志
                for (CommonDto item : mRechargeAmountList) {
                    item.setSelect(false);
                }
                etRechargeAmount.setText(mRechargeAmountList.get(position).getText());
                etRechargeAmount.clearFocus();
                // Hides the soft keyboard after focus is cleared, because the amount now comes
                // from the preset.
                ToolUtil.hideBrod(mContext);
                isEditAmount = false;
                mRechargeAmountList.get(position).setSelect(true); // 设置选中状态
                mRechargeAmountAdapter.notifyDataSetChanged(); // 更新适配器
            }
        });

        // Only the selection flags change here; nothing else in this class reads which card is
        // selected.
        mBankCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 清除所有图标的选中标志
                for (CommonDto item : mBankCardList) {
                    item.setSelect(false);
                }
                mBankCardList.get(position).setSelect(true); // 设置选中状态
                mBankCardAdapter.notifyDataSetChanged(); // 更新适配器
            }
        });

        etRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box fires this with empty text, which needs no correction.
                if (TextUtils.isEmpty(s.toString())) return; //空内容不处理

                // A lone "." becomes "0." and the cursor moves to position 2 (s.length() is 1,
                // plus 1), after the inserted zero and point.
                if (s.toString().equals(".")) {
                    //首字符为小数点的情况，前面补零(例：.66-->0.66)
                    etRechargeAmount.setText("0.");
                    etRechargeAmount.setSelection(s.length() + 1);
                }
                if (s.toString().contains(".")) {
                    //小数点后最多保留两位
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        etRechargeAmount.setText(s);
                        etRechargeAmount.setSelection(s.length());
                    }
                }
                // Rejects a leading zero that is not followed by a point: "05" is reset to "0"
                // with the cursor at 1, while "0.5" passes because the second character is ".".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    etRechargeAmount.setText(s.subSequence(0, 1));
                    etRechargeAmount.setSelection(1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those caused by setText calls from the grid
                // and from onTextChanged; only the first change after a preset pick clears the
                // highlights.
                if (!isEditAmount) {
                    // 清除所有图标的选中标志
                    for (CommonDto item : mRechargeAmountList) {
                        item.setSelect(false);
                    }
                    mRechargeAmountAdapter.notifyDataSetChanged(); // 更新适配器
                    isEditAmount = true;
                }
            }
        });
    }

    @OnClick({R2.id.ll_bind_bank_card, R2.id.ll_alipay,R2.id.ll_wechat, R2.id.tv_recharge_agreement, R2.id.btn_save})
    public void onClick(View v) {
        // Returns early on rapid repeated taps, so a quick double tap on btn_save does not create
        // two orders.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.ll_bind_bank_card) {
        }else if (id == R.id.ll_alipay) {
            isSelectWeChat = false;
            isSelectAliPay = true;
            ivWechat.setImageResource(R.mipmap.icon_select_off);
            ivAlipay.setImageResource(R.mipmap.icon_select_on);
        }else if (id == R.id.ll_wechat) {
            isSelectWeChat = true;
            isSelectAliPay = false;
            ivWechat.setImageResource(R.mipmap.icon_select_on);
            ivAlipay.setImageResource(R.mipmap.icon_select_off);
        }  else if (id == R.id.tv_recharge_agreement) {
            startActivity(AgreementActivity.class);
        } else if (id == R.id.btn_save) {
            String rechargeAmount = etRechargeAmount.getText().toString().trim();
            if (TextUtils.isEmpty(rechargeAmount)) {
                toast("充值金额不能为空！");
                return;
            }
            // Only a compareSize result of 1 lets the amount through, so "0" and "0.00" stop here
            // with a toast.
            if (ToolUtil.compareSize(rechargeAmount, "0") != 1) {
                toast("充值金额必须大于0！");
                return;
            }
            // The limit is exclusive of equality: an amount equal to "100000" passes, and only a
            // larger one is refused.
            if (ToolUtil.compareSize(rechargeAmount, "100000") == 1) {
                toast("充值金额超出最大限额（限额十万）！");
                return;
            }
            //微信支付
            if (isSelectWeChat){
                //选择微信支付，则先判断微信是否安装
                if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                    //查看是否安装微信，安装就支付
                    //微信支付
                    createWXOrder(rechargeAmount);
                } else {
                    //  未安装微信
                    toast("您尚未安装微信！");
                    // After the toast, opens the store page for the package checked above so the
                    // user can install it.
                    openMarket("com.tencent.mm");
                }
            }
            //支付宝支付
            if (isSelectAliPay){
                // This is a separate check, but only one of the two flags is true at a time, so
                // exactly one order is created per tap.
                createZFBOrder(rechargeAmount);
            }
        }
    }
    //生成订单-微信
    private void createWXOrder(String rechargeAmount){
        // The WeChat path shows no loading view of its own; a null order body on success is
        // silently ignored.
        Http.http.createApi(MineApi.class)
                .createWXOrder(rechargeAmount)
                .compose(mContext.<WeChatPayDto>applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto weChatPayDto, String results) {
                        if (weChatPayDto != null){
                            // The pay type is saved before the request is sent to WeChat, so it is
                            // stored even if the WeChat app never returns a result.
                            HawkUtils.savePayType(0); //保存支付方式为微信
                            WeChatPay(weChatPayDto);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    //生成订单-支付宝
    private void createZFBOrder(String rechargeAmount){
        // The loading view is hidden in onError, when no order string comes back, or when
        // mHandler receives the Alipay result.
        showLoading();
        // Each response path must end in hideLoading: an error, a missing order string, or the
        // handler message after the SDK returns.
        Http.http.createApi(MineApi.class)
                .createZFBOrder(rechargeAmount)
                .compose(mContext.<AliPayDto>applySchedulers())
                .subscribe(new RxObserver<AliPayDto>(mContext) {
                    @Override
                    public void onSuccess(AliPayDto aliPayDto, String results) {
                        // A null body or an empty order string just hides the loading view, with
                        // no toast.
                        if (aliPayDto != null && !TextUtils.isEmpty(aliPayDto.getOrderString())){
                            AliPay(aliPayDto.getOrderString());
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showError(code, message);
                    }
                });
    }

    //微信支付
    private void WeChatPay(WeChatPayDto weChatPayDto){
        // Copies the server-signed fields into the request unchanged; changing any value would
        // invalidate the signature the server computed.
        PayReq request = new PayReq();//创建具体执行操作的对象
        request.appId = weChatPayDto.getAppId();//微信appid
        request.partnerId = weChatPayDto.getPartnerid();//商户号
        request.prepayId = weChatPayDto.getPrepayid();//预支付订单号
        request.packageValue = weChatPayDto.getPackage1();//扩展字段
        request.nonceStr = weChatPayDto.getNonceStr(); // 随机字符串
        request.sign = weChatPayDto.getSign();//签名
        request.timeStamp = weChatPayDto.getTimestamp();//时间戳
        // Registration must come before sendReq, because the API object was created without an app
        // id.
        iwxapi.registerApp(request.appId);
        // 将请求发送到微信
        iwxapi.sendReq(request);
    }

    /**
     * 调用支付宝app支付流程
     * @param orderInfo 订单信息，由服务端返回
     */
    private void AliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread instead of the
        // UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map cannot touch views from this worker thread, so it is posted to
                // mHandler.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //支付宝接口回调
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs there
     * and can update the UI.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The loading view is hidden first, whatever the result status.
                    hideLoading();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.showToast(mContext,"支付成功");
                        //刷新钱包数据
                        EventBus.getDefault().post(new MyWalletRefreshEvent());
                        // Only success posts the refresh event and closes the screen; every other
                        // status leaves the page open so the user can try again.
                        finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 判断resultStatus 为8000则代表支付结果确认中
                        ToastUtil.showToast(mContext,"支付结果确认中");
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        // 判断resultStatus 为6001则代表用户支付宝取消支付
                        ToastUtil.showToast(mContext,"支付取消");
                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        // 判断resultStatus 为6002则代表网络连接错误
                        ToastUtil.showToast(mContext,"网络连接错误");
                    } else {
                        // 其他值视为支付失败
                        ToastUtil.showToast(mContext,"支付失败");
                    }
                    break;
                }
                default:
                    // Any other message type still hides the loading view, so the spinner cannot
                    // stay on screen.
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * 跳转应用商店
     * @param appPackageName 应用包名
     */
    private void openMarket(String appPackageName) {
        // A market: URI hands the package id to whichever app store handles that scheme.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Without this check, a device with no store app would throw ActivityNotFoundException
        // from startActivity.
        if (goToMarket.resolveActivity(getPackageManager()) != null) {
            startActivity(goToMarket);
        }
    }
}
