/*
 * Shows a worker's personal home screen: profile, level and growth progress, medals, wallet
 * balance, order-taking status, task rewards and two grids of feature shortcuts that each open
 * another screen. Setup builds the grids and starts several network requests. Each success
 * callback updates views and fields such as workStatus, setPayPws, idleStatus and mIsOpenMission,
 * which the click handlers read later to pick a destination or refuse an action. Some results are
 * also stored through HawkUtils, and the idle-goods and WeChat branches read them back from there.
 * WeChat binding is a round trip: a tap sends an auth request, a GetWXCode event delivered through
 * EventBus carries the code back, and bindWx sends that code to the server.
 */
package com.altador.module_mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.ApplyInfoDto;
import com.altador.common_resources.dto.BasicInfoDto;
import com.altador.common_resources.dto.FunctionDto;
import com.altador.common_resources.dto.MissionStatusInfoDto;
import com.altador.common_resources.dto.OpenMissionDto;
import com.altador.common_resources.dto.WxBindStatusDto;
import com.altador.common_resources.event.GetWXCode;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.equipment.EquipmentsMallActivity;
import com.altador.module_mine.ui.extension_centre.ExtensionCentreActivity;
import com.altador.module_mine.ui.growth.CarbonFootprintActivity;
import com.altador.module_mine.ui.growth.CarbonScoreRecordActivity;
import com.altador.module_mine.ui.growth.GrowthCenterActivity;
import com.altador.module_mine.ui.growth.GrowthValueRecordActivity;
import com.altador.module_mine.ui.growth.MyHeadPortraitActivity;
import com.altador.module_mine.ui.growth.MyMedalActivity;
import com.altador.module_mine.ui.idle_goods.ApplyResultActivity;
import com.altador.module_mine.ui.idle_goods.IdleGoodsActivity;
import com.altador.module_mine.ui.idle_goods.InstructionsActivity;
import com.altador.module_mine.ui.recommend_recycler.RecommendRecyclerWebActivity;
import com.altador.module_mine.ui.recycler_cultivate.RecyclerCultivateActivity;
import com.altador.module_mine.ui.setting.SettingActivity;
import com.altador.module_mine.ui.setting.VerifyPhoneActivity;
import com.altador.module_mine.ui.statistics.AccountStatisticsActivity;
import com.altador.module_mine.ui.statistics.RecycleStatisticsActivity;
import com.altador.module_mine.ui.wallet.MyWalletActivity;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.utils.log.KtLog;
import com.library.android.widget.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife injects views using R2 ids, but click handling compares against R ids. Grid taps are
 * dispatched by FunctionDto index, not by list position, so entries inserted later never shift the
 * mapping of existing ones.
 */
public class MineFragment extends BaseFragment {
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.ll_medal)
    LinearLayout llMedal;
    @BindView(R2.id.tv_carbon_integral)
    TextView tvCarbonIntegral;
    @BindView(R2.id.rl_growth_record)
    RelativeLayout rlGrowthRecord;
    @BindView(R2.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R2.id.rv_business)
    RecyclerView rvBusiness;
    @BindView(R2.id.rv_other)
    RecyclerView rvOther;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_grade)
    TextView tvGrade;
    @BindView(R2.id.progressbar)
    ProgressBar progressbar;
    @BindView(R2.id.ll_status)
    LinearLayout llStatus;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_update_status)
    TextView tvUpdateStatus;
    @BindView(R2.id.ll_insurance_expired)
    LinearLayout llInsuranceExpired;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.ll_task_info)
    LinearLayout llTaskInfo;
    @BindView(R2.id.tv_today_task)
    TextView tvTodayTask;
    @BindView(R2.id.tv_reward)
    TextView tvReward;
    @BindView(R2.id.tv_growth_value)
    TextView tvGrowthValue;
    @BindView(R2.id.rv_medal)
    RecyclerView rvMedal;
    @BindView(R2.id.tv_medal_hint)
    TextView tvMedalHint;
    @BindView(R2.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R2.id.iv_decorate)
    ImageView ivDecorate;
    @BindView(R2.id.tv_decorateRedPoint)
    TextView tvDecorateRedPoint;
    @BindView(R2.id.iv_levelBg)
    ImageView ivLevelBg;
    @BindView(R2.id.iv_recommend_recycler)
    ImageView ivRecommendRecycler;
    @BindView(R2.id.iv_recycler_cultivate)
    ImageView ivRecyclerCultivate;
    /**
     * Pay-password flag as sent by the server, where "0" sends a wallet tap to
     * VerifyPhoneActivity. Because it starts at "0", a wallet tap made before basic info arrives
     * also goes there.
     */
    private String setPayPws = "0";
    /**
     * Work status from basic info: "1" serving, "2" paused, "3" on leave, "4" resigned, going by
     * the switch in getBasicInfo. The default "4" makes the status button do nothing until the
     * real status is loaded.
     */
    private String workStatus = "4";
    /**
     * Set true only by a successful applyInfo. The idle-goods entry shows a busy toast while it is
     * false, because its routing depends on the values that call stores.
     */
    private boolean loadApplyInfo = false;
    /**
     * Application status from applyInfo. When it is "2", the idle-goods entry always opens
     * ApplyResultActivity, whatever the stored authority flags say.
     */
    private String idleStatus = "1";
    /**
     * Backing list of the business grid. The adapter holds this same list, so adding to it and
     * then calling notifyDataSetChanged updates the grid. Indexes 7 and 8 are appended at runtime
     * depending on server flags.
     */
    private List<FunctionDto> mBusinessList;
    private BaseQuickAdapter mBusinessAdapter;
    /**
     * Backing list of the lower grid. It starts with three entries and gains indexes 3 and 4 when
     * missions are open.
     */
    private List<FunctionDto> mOtherList;
    private BaseQuickAdapter mOtherAdapter;
    /**
     * Medal image URLs. setList replaces the whole list on each basic info result.
     */
    private List<String> mMedalList;
    private BaseQuickAdapter mMedalAdapter;
    /**
     * Ensures the medal grid's span count is chosen only once. It is cleared at the end of the
     * first successful basic info load.
     */
    private boolean mIsFirstLoading = true;
    /**
     * Equals 1 when the mission feature is open, as reported by isOpenMission. It gates the avatar
     * tap.
     */
    private int mIsOpenMission = 0;
    /**
     * Novice-mission completion flag from basic info. It is passed to GrowthCenterActivity under
     * the key "is_completed_novice_mission".
     */
    private int mNewbieTask;
    /**
     * Created in initView and later used to send the WeChat SendAuth request.
     */
    private IWXAPI iwxapi;

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_home;
    }

    /**
     * Starts the basic info, apply info, mission and WeChat bind-status requests, then builds the
     * three adapters. The medal adapter is not attached here, because getBasicInfo attaches it
     * once it knows how many medals there are.
     */
    @Override
    public void initView(View rootView) {
        getBasicInfo();
        applyInfo();
        isOpenMission();
        // Shows zero task counts and a "0.00" award until missionStatusInfo delivers the real
        // values.
        setTaskStyle("0", "0", "0.00");
        // Bind status is fetched only here, not again in apiRequest. The result is saved through
        // HawkUtils and read when the recommend-recycler image is tapped.
        wxBindStatus();
        String APP_ID = "YOUR_WECHAT_APP_ID";
        iwxapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), null);
        iwxapi.registerApp(APP_ID);
        // The third FunctionDto argument is the index the click switch dispatches on. This list
        // uses indexes 1 to 6; 7 and 8 are added later by getBasicInfo and isOpenMission.
        mBusinessList = new ArrayList<>();
        mBusinessList.add(new FunctionDto(R.mipmap.icon_recommend, "推广中心", 1));
        mBusinessList.add(new FunctionDto(R.mipmap.icon_study, "学习中心", 2));
        mBusinessList.add(new FunctionDto(R.mipmap.icon_statistics, "账户统计", 3));
        mBusinessList.add(new FunctionDto(R.mipmap.icon_recycle_statistics, "回收统计", 4));
        mBusinessList.add(new FunctionDto(R.mipmap.icon_goods, "闲置商品", 5));
        mBusinessList.add(new FunctionDto(R.mipmap.icon_enterprise_wechat, "专属客服", 6));
        mBusinessAdapter = new BaseQuickAdapter<FunctionDto, BaseViewHolder>(R.layout.mine_item_function, mBusinessList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, FunctionDto item) {
                helper.setImageResource(R.id.iv_icon, item.getIcon());
                helper.setText(R.id.tv_function, item.getfName());
            }
        };
        // With four columns the six base entries wrap into two rows. Disabling nested scrolling
        // leaves scrolling to the enclosing page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvBusiness.setLayoutManager(gridLayoutManager);
        rvBusiness.setNestedScrollingEnabled(false);
        rvBusiness.setAdapter(mBusinessAdapter);

        mOtherList = new ArrayList<>();
        mOtherList.add(new FunctionDto(R.mipmap.icon_setting, "设置", 1));
        mOtherList.add(new FunctionDto(R.mipmap.icon_responsible_area, "负责区域", 2));
        // This third entry is given index 5, which leaves 3 and 4 free for the two entries
        // isOpenMission appends.
        mOtherList.add(new FunctionDto(R.mipmap.icon_sign_contract, "签约协议", 5));
        mOtherAdapter = new BaseQuickAdapter<FunctionDto, BaseViewHolder>(R.layout.mine_item_function, mOtherList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, FunctionDto item) {
                helper.setImageResource(R.id.iv_icon, item.getIcon());
                helper.setText(R.id.tv_function, item.getfName());
            }
        };
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 4);
        rvOther.setLayoutManager(gridLayoutManager2);
        rvOther.setNestedScrollingEnabled(false);
        rvOther.setAdapter(mOtherAdapter);

        mMedalList = new ArrayList<>();
        mMedalAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_medal_small, mMedalList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                // If a medal image fails to load, the default medal icon is shown instead.
                Glide.with(mContext).load(item).error(R.mipmap.icon_my_medal).into((ImageView) helper.getView(R.id.iv_medal));
            }
        };
    }

    @Override
    public void initListener() {
        super.initListener();
        // Taps are registered on each item's rl_item child, so the child-click listener receives
        // them rather than an item-click listener.
        mBusinessAdapter.addChildClickViewIds(R.id.rl_item);
        mBusinessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // isFastDoubleClick drops a tap that follows too soon after the previous one,
                // which keeps rapid taps from opening the same screen twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The entry is looked up by position, but dispatch uses getIndex. So inserting the
                // service-fee entry at position 6 does not change where the growth-center entry
                // leads.
                FunctionDto info = mBusinessList.get(position);
                switch (info.getIndex()) {
                    case 1:
                        startActivity(ExtensionCentreActivity.class);
                        break;

                    case 2:
                        startActivity(AcademyActivity.class);
                        break;

                    case 3:
                        startActivity(AccountStatisticsActivity.class);
                        break;

                    case 4:
                        startActivity(RecycleStatisticsActivity.class);
                        break;

                    case 5:
                        // Until applyInfo has succeeded, idleStatus still holds its default, so
                        // the tap is refused with a busy toast instead of routing on incomplete
                        // data.
                        if (!loadApplyInfo) {
                            toast("系统繁忙，请稍后重试！");
                            return;
                        }
                        // Routing is checked in order. Status "2" opens ApplyResult. Otherwise,
                        // authority "0" with has-apply "0" opens Instructions, and authority "0"
                        // with has-apply "1" opens ApplyResult. Every other combination opens
                        // IdleGoodsActivity; for example, authority "1" opens the goods list
                        // whatever the apply flag is.
                        if ("2".equals(idleStatus)) {
                            startActivity(ApplyResultActivity.class);
                        } else if ("0".equals(HawkUtils.getIdleAuthority()) && "0".equals(HawkUtils.getIdleHasApply())) {
                            startActivity(InstructionsActivity.class);
                        } else if ("0".equals(HawkUtils.getIdleAuthority()) && "1".equals(HawkUtils.getIdleHasApply())) {
                            startActivity(ApplyResultActivity.class);
                        } else {
                            startActivity(IdleGoodsActivity.class);
                        }
                        break;

                    case 6:
                        startActivity(EnterpriseWechatActivity.class);
                        break;

                    // This entry exists only after getBasicInfo has seen fissionFeeOpenStatus
                    // equal to 1.
                    case 7:
                        startActivity(ServiceFeeActivity.class);
                        break;

                    // This entry exists only after isOpenMission has reported the mission feature
                    // open. It passes mNewbieTask as set by the most recent basic info load.
                    case 8:
                        Bundle bundle = new Bundle();
                        bundle.putInt("is_completed_novice_mission", mNewbieTask);
                        startActivity(bundle, GrowthCenterActivity.class);
                        break;
                }
            }
        });
        mOtherAdapter.addChildClickViewIds(R.id.rl_item);
        mOtherAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Same lookup-then-dispatch pattern as the business grid. Indexes 3 and 4 appear
                // only once isOpenMission has appended those entries.
                FunctionDto info = mOtherList.get(position);
                switch (info.getIndex()) {
                    case 1:
                        startActivity(SettingActivity.class);
                        break;

                    case 2:
                        startActivity(ResponsibleAreaActivity.class);
                        break;

                    case 3:
                        startActivity(EquipmentsMallActivity.class);
                        break;

                    case 4:
                        startActivity(CarbonFootprintActivity.class);
                        break;

                    case 5:
                        startActivity(SignContractResultActivity.class);
                        break;


                }
            }
        });
    }

    /**
     * Reloads basic info, apply info and mission state, and registers this fragment for EventBus
     * events so WeChat auth codes can reach onGetWxCode. WeChat bind status is not refreshed here.
     */
    @Override
    public void apiRequest() {
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getBasicInfo();
        applyInfo();
        isOpenMission();
    }

    /**
     * Handles the GetWXCode event on the main thread and passes its code to bindWx. It only fires
     * while the fragment is registered, which apiRequest does and onDestroyView undoes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWxCode(GetWXCode getWXCode) {
        String code = getWXCode.getCode();
        bindWx(code);
    }

    @OnClick({R2.id.iv_photo, R2.id.ll_medal, R2.id.tv_carbon_integral, R2.id.ll_wallet, R2.id.rl_growth_record,
            R2.id.tv_update_status, R2.id.ll_task_info, R2.id.iv_recommend_recycler, R2.id.iv_recycler_cultivate, R2.id.rl_user_info})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        // Tapping the avatar does nothing unless missions are open.
        if (i == R.id.iv_photo) {
            if (mIsOpenMission == 1) {
                startActivity(MyHeadPortraitActivity.class);
            }

        } else if (i == R.id.tv_carbon_integral) {
            startActivity(CarbonScoreRecordActivity.class);

        } else if (i == R.id.ll_medal) {
            startActivity(MyMedalActivity.class);

        } else if (i == R.id.ll_wallet) {
            // The wallet is reached only after a pay password exists. Otherwise the
            // phone-verification screen opens with set_pay_password set to 0.
            if ("0".equals(setPayPws)) {
                Bundle bundle = new Bundle();
                bundle.putInt("set_pay_password", 0);
                startActivity(bundle, VerifyPhoneActivity.class);
            } else {
                startActivity(MyWalletActivity.class);
            }

        } else if (i == R.id.rl_growth_record) {
            startActivity(GrowthValueRecordActivity.class);

        } else if (i == R.id.tv_update_status) {
            // Status "3" is blocked with a toast and "4" is ignored silently. For "1" the dialog
            // asks to pause taking orders; for any other value, such as "2", it asks to start.
            if ("3".equals(workStatus)) {
                toast("当前为休假状态无法修改，请联系管理员！");
                return;
            }
            if ("4".equals(workStatus)) {
                return;
            }

            String contentTxt;
            if ("1".equals(workStatus)) {
                contentTxt = "是否确认暂停接单？";
            } else {
                contentTxt = "是否确认开始接单？";
            }
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt(contentTxt)
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean status) {
                            if (status) {
                                // Only the confirm button, reported as status true, calls
                                // changeWorkStatus. That call sends no target state, and the shown
                                // state is refreshed by the basic info reload that follows it.
                                changeWorkStatus();
                            }
                        }
                    }).show();
        } else if (i == R.id.ll_task_info) {
            Bundle bundle = new Bundle();
            bundle.putInt("is_completed_novice_mission", mNewbieTask);
            startActivity(bundle, GrowthCenterActivity.class);
        } else if (i == R.id.iv_recommend_recycler) { //推荐回收商
            // Bind status is the value last saved by wxBindStatus or bindWx. 1 opens the page
            // directly, 0 prompts the user to bind, and any other value does nothing.
            if (HawkUtils.getWxBindStatus() == 1) {
                startActivity(RecommendRecyclerWebActivity.class);
            } else if (HawkUtils.getWxBindStatus() == 0) {
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("该功能需绑定微信，请先绑定微信！")
                        .setSubmitTxt("确认")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean status) {
                                if (status) {
                                    // The auth request is sent only if the WeChat app package is
                                    // installed. Otherwise a toast appears and the app's store
                                    // page is opened.
                                    if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "wechat_sdk_demo_test";
                                        // The reply comes back asynchronously. onGetWxCode then
                                        // handles the GetWXCode event carrying the resulting code
                                        // and forwards it to bindWx.
                                        iwxapi.sendReq(req);
                                    } else {
                                        toast("您尚未安装微信！");
                                        openMarket("com.tencent.mm");
                                    }
                                }
                            }
                        }).show();
            }
        } else if (i == R.id.iv_recycler_cultivate) { //回收商培养
            startActivity(RecyclerCultivateActivity.class);
        } else if (i == R.id.rl_user_info) { //个人资料
            startActivity(PersonalDataActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in apiRequest, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the profile. On success it refreshes almost all of the header and saves the
     * pay-password status, novice-mission flag and work status for the click handlers. It also
     * runs again after changeWorkStatus so the status panel reflects the change.
     */
    private void getBasicInfo() {
        Http.http.createApi(MineApi.class).getBasicInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<BasicInfoDto>(mContext) {

                    @Override
                    public void onSuccess(BasicInfoDto result, String msg) {
                        HawkUtils.savePayPwdStatus(result.getSetPayPws());
                        HawkUtils.saveNewbieTask(result.getIsCompletedNoviceMission());
                        mNewbieTask = result.getIsCompletedNoviceMission();
                        // The service-fee entry is added only when its feature flag is 1. The scan
                        // for index 7 keeps reloads from adding it a second time.
                        if (result.getFissionFeeOpenStatus() == 1) {
                            boolean isInclude = false;
                            for (FunctionDto functionDto : mBusinessList) {
                                if (functionDto.getIndex() == 7) {
                                    isInclude = true;
                                    break;
                                }
                            }
                            if (!isInclude) {
                                // Keeps the service-fee entry ahead of the growth-center entry
                                // whichever request returns first. Six base entries plus growth
                                // center make seven, so the new entry goes in at position 6, just
                                // before growth center. If this runs first, it is appended at
                                // position 6 and growth center is appended after it.
                                if (mBusinessList.size() >= 7) {
                                    mBusinessList.add(6, new FunctionDto(R.mipmap.icon_service_fee, "服务费", 7));
                                } else {
                                    mBusinessList.add(new FunctionDto(R.mipmap.icon_service_fee, "服务费", 7));
                                }
                                mBusinessAdapter.notifyDataSetChanged();
                            }
                        }
                        Glide.with(mContext).load(result.getAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
                        // The avatar frame loads only when a frame URL is present, so an empty
                        // value leaves the current frame image in place.
                        if (!TextUtils.isEmpty(result.getAvatarBoxPic())) {
                            Glide.with(mContext).load(result.getAvatarBoxPic()).error(R.mipmap.icon_photo).into(ivDecorate);
                        }
                        // The span count is chosen only on the first load. Later reloads only swap
                        // the data, so the grid keeps its first column count even if the number of
                        // medals changes.
                        if (mIsFirstLoading) {
                            if (result.getMedalPicList().size() > 0) {
                                // The span count is the medal count plus 2, capped at 8. For
                                // example, 3 medals give 5 columns and 6 or more give 8. With no
                                // medals the grid uses 3 columns.
                                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, result.getMedalPicList().size() > 6 ? 8 : result.getMedalPicList().size() + 2);
                                rvMedal.setLayoutManager(gridLayoutManager2);
                                rvMedal.setNestedScrollingEnabled(false);
                                rvMedal.setAdapter(mMedalAdapter);
                            } else {
                                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 3);
                                rvMedal.setLayoutManager(gridLayoutManager2);
                                rvMedal.setNestedScrollingEnabled(false);
                                rvMedal.setAdapter(mMedalAdapter);
                            }
                        }
                        mMedalAdapter.setList(result.getMedalPicList());
                        // The red dot shows only while the server reports a new, unseen avatar
                        // frame.
                        tvDecorateRedPoint.setVisibility(result.isHasNewAvatarBox() ? View.VISIBLE : View.GONE);
                        tvName.setText(result.getName());
                        tvPhone.setText(result.getPhone());
                        tvCarbonIntegral.setText(result.getCarbonIntegral() + "碳积分");
                        tvExpireTime.setText("有效期至" + CommonUtils.getTimeStr(result.getExpireTime(), "yyyy-MM-dd"));
                        tvBalance.setText("¥" + result.getBalance());
                        // Saved here so the wallet and status-button taps can act on the latest
                        // server values.
                        setPayPws = result.getSetPayPws();
                        workStatus = result.getWorkStatus();
                        tvGrade.setText("Lv." + result.getLevelDto().getLevel());
                        ivLevelBg.setImageResource(CommonUtils.getLevelBg(result.getLevelDto().getLevel(), result.getLevelDto().getLevel()));
                        // getProgress turns the two growth-value strings into a whole percent from
                        // 0 to 100.
                        progressbar.setProgress(getProgress(result.getLevelDto().getCurrentGrowthValue(), result.getLevelDto().getToNextGrowthValue()));
                        // Level 12 is treated as the top level. The bar is set to INVISIBLE, which
                        // still keeps its space in the layout, and the growth text is replaced by
                        // a top-level message.
                        progressbar.setVisibility(result.getLevelDto().getLevel() == 12 ? View.INVISIBLE : View.VISIBLE);
                        if (result.getLevelDto().getLevel() == 12) {
                            tvGrowthValue.setText("您已是最高等级");
                        } else {
                            tvGrowthValue.setText("成长值" + result.getLevelDto().getCurrentGrowthValue() + "/" + result.getLevelDto().getToNextGrowthValue());
                        }
                        // The order-status panel appears only when safeExpireStatus is "1" and
                        // fissionFeeStatus is 1. Otherwise a warning shows instead: fee status 2
                        // gives the unpaid-fee text, and any other value gives the
                        // expired-insurance text. For example, "1" with fee status 0 shows the
                        // insurance message.
                        if ("1".equals(result.getSafeExpireStatus()) && result.getFissionFeeStatus() == 1) {
                            llStatus.setVisibility(View.VISIBLE);
                            llInsuranceExpired.setVisibility(View.GONE);
                            // Each status sets its own label, button text, colors and backgrounds.
                            // A status outside "1" to "4" leaves the panel exactly as the previous
                            // load set it.
                            switch (result.getWorkStatus()) {
                                case "1": //正常在职
                                    tvStatus.setText("服务中");
                                    tvUpdateStatus.setText("暂停接单");
                                    llStatus.setBackgroundResource(R.drawable.shape_1aba76_10dp);
                                    tvUpdateStatus.setTextColor(getResources().getColor(R.color.color_fd5962));
                                    tvUpdateStatus.setBackgroundResource(R.drawable.shape_ffffff_15dp);
                                    break;

                                case "2": //暂停接单
                                    // With no recorded change time the label just says paused.
                                    // Otherwise the server time, given as "yyyy-MM-dd HH:mm:ss",
                                    // is reformatted as "MM月dd日 HH:mm" and placed inside the
                                    // sentence.
                                    if (TextUtils.isEmpty(result.getLastChangeStatusTime())) {
                                        tvStatus.setText("暂停接单");
                                    } else {
                                        tvStatus.setText("已于" + CommonUtils.getTimeStr(result.getLastChangeStatusTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm") + "暂停接单");
                                    }
                                    tvUpdateStatus.setText("开始接单");
                                    llStatus.setBackgroundResource(R.drawable.shape_b9c2df_10dp);
                                    tvUpdateStatus.setTextColor(getResources().getColor(R.color.white));
                                    tvUpdateStatus.setBackgroundResource(R.drawable.shape_1aba76_15dp);
                                    break;

                                case "3": //请假中
                                    tvStatus.setText("请假中");
                                    tvUpdateStatus.setText("无法接单");
                                    llStatus.setBackgroundResource(R.drawable.shape_b9c2df_10dp);
                                    tvUpdateStatus.setTextColor(getResources().getColor(R.color.color_495065));
                                    tvUpdateStatus.setBackgroundResource(R.drawable.shape_e2e6ef_15dp);
                                    break;

                                case "4": //离职
                                    tvStatus.setText("已离职");
                                    tvUpdateStatus.setText("无法接单");
                                    llStatus.setBackgroundResource(R.drawable.shape_b9c2df_10dp);
                                    tvUpdateStatus.setTextColor(getResources().getColor(R.color.color_495065));
                                    tvUpdateStatus.setBackgroundResource(R.drawable.shape_e2e6ef_15dp);
                                    break;
                            }
                        } else {
                            llStatus.setVisibility(View.GONE);
                            llInsuranceExpired.setVisibility(View.VISIBLE);
                            tvHint.setText(result.getFissionFeeStatus() == 2 ? "未缴纳服务费，请尽快交费" : "保险单已过期，请联系合伙人提交新保险");
                        }
                        // Copies the current name and avatar into RongIM's user cache under the
                        // user id stored by HawkUtils.
                        updateUserInfoCache(HawkUtils.getRongUserId(), result.getName(), Uri.parse(result.getAvatar()));
                        // Cleared only after the whole success path has run, so the medal grid
                        // setup above happens once.
                        mIsFirstLoading = false;
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Asks whether the mission feature is open and shows or hides everything tied to it: the
     * growth-center and mall entries, the medal row, carbon points, growth record and task card.
     */
    private void isOpenMission() {
        Http.http.createApi(MineApi.class).isOpenMission()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OpenMissionDto>(mContext) {

                    @Override
                    public void onSuccess(OpenMissionDto result, String msg) {
                        mIsOpenMission = result.getIsOpenMission();
                        if (result.getIsOpenMission() == 1) {
                            boolean isInclude = false;
                            for (FunctionDto functionDto : mBusinessList) {
                                if (functionDto.getIndex() == 8) {
                                    isInclude = true;
                                    break;
                                }
                            }
                            if (!isInclude) {
                                mBusinessList.add(new FunctionDto(R.mipmap.icon_growth_center, "成长中心", 8));
                                mBusinessAdapter.notifyDataSetChanged();
                            }
                            // The lower grid starts with three entries, and these two additions
                            // bring it to five. A repeated call then fails the size check, so the
                            // entries are never added twice.
                            if (mOtherList.size() == 2 || mOtherList.size() == 3) {
                                mOtherList.add(new FunctionDto(R.mipmap.icon_equipment_mall, "装备商城", 3));
                                mOtherList.add(new FunctionDto(R.mipmap.icon_carbon_footprint, "碳足迹", 4));
                                mOtherAdapter.notifyDataSetChanged();
                            }
                            // Task counts are fetched only when missions are open, because the
                            // task card is hidden otherwise.
                            llMedal.setVisibility(View.VISIBLE);
                            tvCarbonIntegral.setVisibility(View.VISIBLE);
                            rlGrowthRecord.setVisibility(View.VISIBLE);
                            llTaskInfo.setVisibility(View.VISIBLE);
                            missionStatusInfo();
                        } else {
                            llMedal.setVisibility(View.GONE);
                            tvCarbonIntegral.setVisibility(View.GONE);
                            rlGrowthRecord.setVisibility(View.GONE);
                            llTaskInfo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Fetches today's task counts and the unclaimed award, and passes them to setTaskStyle to
     * render the task card.
     */
    private void missionStatusInfo() {
        Http.http.createApi(MineApi.class).missionStatusInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<MissionStatusInfoDto>(mContext) {

                    @Override
                    public void onSuccess(MissionStatusInfoDto result, String msg) {
                        setTaskStyle(result.getToCompleteMissionNum(), result.getTotalMissionNum(), result.getToCompleteAward());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Sends the work-status change with the progress dialog flag set to true. Its success reloads
     * basic info, so workStatus and the status button show the server's new state.
     */
    private void changeWorkStatus() {
        Http.http.createApi(MineApi.class).changeWorkStatus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("操作成功！");
                        getBasicInfo();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Errors are ignored, so the stored bind status keeps its previous value and the recommend tap
     * behaves as before.
     */
    private void wxBindStatus() {
        Http.http.createApi(MineApi.class).wxBindStatus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WxBindStatusDto>(mContext) {

                    @Override
                    public void onSuccess(WxBindStatusDto result, String msg) {
                        HawkUtils.saveWxBindStatus(result.getWxBindStatus());
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }

    /**
     * Sends the code from the WeChat auth reply to the binding endpoint.
     */
    private void bindWx(String wxCode) {
        Http.http.createApi(LoginApi.class).bindWx(wxCode)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("操作成功！");
                        // Saving 1 locally lets the next recommend-recycler tap open the page
                        // directly, without fetching bind status again.
                        HawkUtils.saveWxBindStatus(1);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Refreshes RongIM's cached entry only when something changed, which avoids a cache refresh on
     * every profile reload.
     */
    public void updateUserInfoCache(String userid, String nickname, Uri portrait) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userid);

        // A refresh happens when there is no cached entry, when the name differs, or when the
        // cached portrait is missing or differs from the new one. If name and portrait both match,
        // nothing is written.
        if (userInfo == null || !userInfo.getName().equals(nickname) || userInfo.getPortraitUri() == null || !userInfo.getPortraitUri().equals(portrait)) {
            userInfo = new UserInfo(userid, nickname, portrait);
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Loads idle-goods application data. The status goes into idleStatus, and the authority and
     * has-apply flags are stored through HawkUtils, where the idle-goods tap reads them.
     */
    private void applyInfo() {
        Http.http.createApi(MineApi.class).applyInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ApplyInfoDto>(mContext) {

                    @Override
                    public void onSuccess(ApplyInfoDto result, String msg) {
                        loadApplyInfo = true;
                        idleStatus = result.getStatus();
                        HawkUtils.saveIdleAuthority(result.getHasAuthority());
                        HawkUtils.saveIdleHasApply(result.getHasApply());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Failures are only logged. loadApplyInfo therefore stays false and the
                        // idle-goods entry keeps showing the busy toast.
                        KtLog.e(TAG, msg);
                    }
                });
    }

    //获得等级经验进度条
    private int getProgress(String current, String toNext) {
        //判断current是否大于0
        if (ToolUtil.compareSize(current, "0") != 1) {
            // A current value that is not above zero gives 0. A next-level value that is not above
            // zero gives 100, a full bar.
            return 0;
        }
        //判断toNext是否大于0
        if (ToolUtil.compareSize(toNext, "0") != 1) {
            return 100;
        }
        //计算百分比
        String progress = ToolUtil.twoStringDivide(current, toNext);
        //乘以100
        progress = ToolUtil.twoStringMultiply(progress, "100");
        // The quotient is scaled to a percent and the cast cuts off the fraction. For example,
        // "30" over "120" gives 0.25, which becomes 25, and a result of 99.7 shows as 99.
        return (int) Float.parseFloat(progress);
    }

    /**
     * Renders the task card. The left text is the count to complete, then "/" and the total; the
     * right text puts the award amount between a leading and a trailing phrase. Sizes are in dip
     * because the second AbsoluteSizeSpan argument is true.
     */
    private void setTaskStyle(String toCompleteMissionNum, String totalMissionNum, String toCompleteAward) {
        String totalMissionStr = "/" + totalMissionNum;
        SpannableStringBuilder builder = new SpannableStringBuilder(toCompleteMissionNum);
        AbsoluteSizeSpan toCompleteSize = new AbsoluteSizeSpan(24, true);
        builder.setSpan(toCompleteSize, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append(totalMissionStr);
        AbsoluteSizeSpan totalMissionSize = new AbsoluteSizeSpan(14, true);
        // The earlier span's end is inclusive, so the appended "/total" also falls under it.
        // Setting the 14dp span after it over only the appended part makes that part render
        // smaller. For example, "2" and "5" show "2" at 24dp and "/5" at 14dp.
        builder.setSpan(totalMissionSize, builder.length() - totalMissionStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTodayTask.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("还有");
        ForegroundColorSpan forgroundGold = new ForegroundColorSpan(Color.parseColor("#9E5E14"));
        builder2.setSpan(forgroundGold, 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan hintSize = new AbsoluteSizeSpan(14, true);
        builder2.setSpan(hintSize, 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The award text, such as "3.00", gets its own white 24dp spans, set over exactly the
        // appended characters.
        builder2.append(toCompleteAward);
        ForegroundColorSpan forgroundWhite = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        builder2.setSpan(forgroundWhite, builder2.length() - toCompleteAward.length(), builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan toCompleteAwardSize = new AbsoluteSizeSpan(24, true);
        builder2.setSpan(toCompleteAwardSize, builder2.length() - toCompleteAward.length(), builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        builder2.append("元等待领取");
        ForegroundColorSpan forgroundHint = new ForegroundColorSpan(Color.parseColor("#9E5E14"));
        // 5 is the length of the appended "元等待领取", so these spans cover exactly that suffix and
        // bring it back to the gold 14dp style.
        builder2.setSpan(forgroundHint, builder2.length() - 5, builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan lastSize = new AbsoluteSizeSpan(14, true);
        builder2.setSpan(lastSize, builder2.length() - 5, builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvReward.setText(builder2);
    }

    private void openMarket(String pkg) {
        // Builds a market details link for the package. The resolveActivity check skips the launch
        // when no installed app can handle it, which avoids an ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        /// 检查一下，是否有Activity可以处理这个Intent
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
