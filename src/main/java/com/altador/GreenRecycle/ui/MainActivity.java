package com.altador.GreenRecycle.ui;

import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.sign_contract.AgreementContentActivity;
import com.altador.GreenRecycle.ui.sign_contract.DepositPaymentActivity;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MessageCenterApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.SignContractDialog;
import com.altador.common_resources.dto.LoginDto;
import com.altador.common_resources.dto.MainTabDto;
import com.altador.common_resources.dto.NeedSignDto;
import com.altador.common_resources.event.HomePageSwitchingEvent;
import com.altador.common_resources.event.NeedSignEvent;
import com.altador.common_resources.event.NotificationClickEvent;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.event.PlayVoiceEvent;
import com.altador.common_resources.event.UnreadCountEvent;
import com.altador.common_resources.utils.HawkUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.log.KtLog;
import com.library.android.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 主页：首页、订单、消息、我的 四个标签。
 * The tab fragments come from the module routes. It also receives the events no other screen
 * handles: tab switches asked by other pages, the order badge, tapped pushes, voice prompts and
 * the contract/deposit reminder.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_ORDER = 1;

    /**
     * Same order as the titles and icons; each path is a FRAGMENT route of a module.
     */
    private final String[] mPaths = {"/module_order/home", "/module_order/order", "/module_message/main", "/module_mine/main"};
    private final String[] mTitles = {"首页", "订单", "消息", "我的"};
    private final int[] mIconSelectIds = {R.mipmap.app_tab_home_on, R.mipmap.app_tab_order_on,
            R.mipmap.app_tab_message_on, R.mipmap.app_tab_mine_on};
    private final int[] mIconUnSelectIds = {R.mipmap.app_tab_home_off, R.mipmap.app_tab_order_off,
            R.mipmap.app_tab_message_off, R.mipmap.app_tab_mine_off};

    private CommonTabLayout tlMain;
    private NoScrollViewPager vpContent;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The voice prompts "1".."6" that the push receiver names, in that order.
     */
    private final int[] mVoiceRes = {R.raw.app_voice_1, R.raw.app_voice_2, R.raw.app_voice_3,
            R.raw.app_voice_4, R.raw.app_voice_5, R.raw.app_voice_6};
    private final int[] mVoiceIds = new int[mVoiceRes.length];
    private SoundPool mSoundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_main;
    }

    @Override
    public void initView() {
        tlMain = findViewById(R.id.tl_main);
        vpContent = findViewById(R.id.vp_content);
        // Pages change only through the tabs.
        vpContent.setNoScroll(true);
        for (int i = 0; i < mPaths.length; i++) {
            mFragments.add((Fragment) ARouter.getInstance().build(mPaths[i]).navigation());
            mTabEntities.add(new MainTabDto(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(Arrays.asList(mTitles));
        vpContent.setAdapter(adapter);
        // All four pages stay alive, so their EventBus subscriptions keep working on other tabs.
        vpContent.setOffscreenPageLimit(mFragments.size() - 1);
        tlMain.setTabData(mTabEntities);
        selectTab(TAB_HOME);
        // Loaded once here, so a prompt plays as soon as its push arrives.
        mSoundPool = new SoundPool.Builder().setMaxStreams(1).build();
        for (int i = 0; i < mVoiceRes.length; i++) {
            mVoiceIds[i] = mSoundPool.load(this, mVoiceRes[i], 1);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        tlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void apiRequest() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPush();
        needSign();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    private void selectTab(int position) {
        tlMain.setCurrentTab(position);
        vpContent.setCurrentItem(position, false);
    }

    /**
     * A forced logout stops push (BaseActivity.showLogin), so it is resumed here after the next
     * login. The alias is the user id; its sequence is saved so that logout can delete it.
     */
    private void initPush() {
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        LoginDto user = HawkUtils.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }
        int sequence = HawkUtils.getSequence() + 1;
        HawkUtils.saveSequence(sequence);
        JPushInterface.setAlias(getApplicationContext(), sequence, user.getId());
    }

    /**
     * 查询是否需要签约或缴纳保证金
     */
    private void needSign() {
        Http.http.createApi(LoginApi.class)
                .needSign()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<NeedSignDto>(mContext) {
                    @Override
                    public void onSuccess(NeedSignDto data, String msg) {
                        if (data == null || data.getNeedSign() != 1) {
                            return;
                        }
                        // signStatus 1 = contract not signed, 2 = signed but deposit unpaid.
                        if (data.getSignStatus() == 1) {
                            showSignDialog(0);
                        } else if (data.getSignStatus() == 2) {
                            showSignDialog(1);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * The dialog can't be dismissed. Signing from here passes a non-zero "type", so after signing
     * SignContractActivity goes on to the deposit; leaving the deposit page posts NeedSignEvent,
     * which asks again.
     */
    private void showSignDialog(int type) {
        SignContractDialog.showDialog(mContext, type, new SignContractDialog.OnResultListener() {
            @Override
            public void onResult(int type) {
                if (type == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(bundle, AgreementContentActivity.class);
                } else {
                    startActivity(DepositPaymentActivity.class);
                }
            }
        });
    }

    /**
     * 0..3 are pages of the order centre (OrderCenterFragment switches its own pager), so the order
     * tab is shown; 4 is beyond them and returns to the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageSwitching(HomePageSwitchingEvent event) {
        selectTab(event.getOrderCenterIndex() <= 3 ? TAB_ORDER : TAB_HOME);
    }

    /**
     * Only OrderCenterFragment posts this, with its order total; it becomes the order tab's badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(UnreadCountEvent event) {
        if (event.getOrderCount() > 0) {
            tlMain.showMsg(TAB_ORDER, event.getOrderCount());
            tlMain.setMsgMargin(TAB_ORDER, -8, 2);
        } else {
            tlMain.hideMsg(TAB_ORDER);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedSign(NeedSignEvent event) {
        needSign();
    }

    /**
     * The push receiver has opened the message's page; like a tap in the message list, this marks
     * the message read, and NotificationEvent("9") tells the message pages the unread count changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationClick(NotificationClickEvent event) {
        if (TextUtils.isEmpty(event.getId())) {
            return;
        }
        Http.http.createApi(MessageCenterApi.class)
                .updateRadeStatus(event.getId())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        EventBus.getDefault().post(new NotificationEvent("9"));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        KtLog.INSTANCE.e(TAG, "updateRadeStatus " + code + " " + msg);
                    }
                });
    }

    /**
     * Plays the prompt the push named; any other value plays nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVoice(PlayVoiceEvent event) {
        KtLog.INSTANCE.d(TAG, "voice prompt " + event.getVoiceType());
        String type = event.getVoiceType();
        int index = type == null || type.length() != 1 ? -1 : "123456".indexOf(type);
        if (index < 0) {
            return;
        }
        mSoundPool.play(mVoiceIds[index], 1f, 1f, 1, 0, 1f);
    }
}
