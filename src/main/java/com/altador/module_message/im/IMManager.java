package com.altador.module_message.im;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.common.Constant;
import com.altador.common_resources.dto.RcUserInfoDto;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_message.R;
import com.altador.module_message.im.conversationProvider.CustomConversionClickListener;
import com.altador.module_message.im.conversationProvider.CustomConversionContext;
import com.altador.module_message.im.conversationProvider.MyPrivateConversationProvider;
import com.altador.module_message.im.idleNotice.IdleCustomMessage;
import com.altador.module_message.im.idleNotice.IdleCustomMessageItemProvider;
import com.altador.module_message.im.idleNotice.IdleCustomMsgClickListener;
import com.altador.module_message.im.idleNotice.IdleCustomMsgContext;
import com.altador.module_message.im.orderNotice.OrderCustomMessage;
import com.altador.module_message.im.orderNotice.OrderCustomMessageItemProvider;
import com.altador.module_message.im.orderNotice.OrderCustomMsgClickListener;
import com.altador.module_message.im.orderNotice.OrderCustomMsgContext;
import com.altador.module_message.ui.ConversationActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.ToolUtil;
import com.library.android.utils.log.KtLog;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云 IM: started once by the application (init). It registers the app's custom messages (order and
 * idle-goods cards) with their item providers, draws the conversation list with
 * MyPrivateConversationProvider, sets the input's plugin menu (MyExtensionConfig), opens
 * conversations in ConversationActivity, answers the taps of the list and of the cards, asks the
 * backend for the names and portraits of IM users, and signs the user out when the IM connection is
 * lost for good (kicked off, token expired, account blocked).
 */
public class IMManager {

    private static final String TAG = "IMManager";

    /** How many of a conversation's latest messages are searched for the customer's phone. */
    private static final int PHONE_SEARCH_COUNT = 100;

    private Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RongIMClient.ConnectionStatusListener.ConnectionStatus lastStatus;

    private IMManager() {
    }

    private static class SingletonHolder {
        static IMManager sInstance = new IMManager();
    }

    public static IMManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RongIM.init((Application) mContext, Constant.RC_APP_KEY);
        initMessages();
        initConversationList();
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionConfig());
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
        initClickListeners();
        initUserInfoProvider();
        initConnectionStatusListener();
    }

    /**
     * Puts the user's name and portrait in the IM's cache when it holds none or other ones, so the
     * conversation screens show them. For the signed-in user it is also this side's sender info.
     */
    public void updateUserInfoCache(String userId, String name, Uri portrait) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (userInfo == null || !TextUtils.equals(userInfo.getName(), name) || userInfo.getPortraitUri() == null
                || !userInfo.getPortraitUri().equals(portrait)) {
            userInfo = new UserInfo(userId, name, portrait);
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }
        if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            RongUserInfoManager.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    /* 自定义消息及其展示 */
    private void initMessages() {
        List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
        messageTypes.add(OrderCustomMessage.class);
        messageTypes.add(IdleCustomMessage.class);
        RongIMClient.registerMessageType(messageTypes);
        RongConfigCenter.conversationConfig().addMessageProvider(new OrderCustomMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new IdleCustomMessageItemProvider());
    }

    /**
     * 会话列表: MyPrivateConversationProvider draws private, group and system rows and reports every
     * tap of a row (portrait, body, the swipe menu's 删除 and 置顶) through onConversationClick with
     * the tapped view, so the view's id tells the action.
     */
    private void initConversationList() {
        RongConfigCenter.conversationListConfig().getProviderManager()
                .replaceProvider(PrivateConversationProvider.class, new MyPrivateConversationProvider());
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                // The provider also asks this while binding a row. false: a portrait tap comes back
                // as onConversationClick and opens the conversation like the row does.
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation conversation) {
                Conversation core = conversation.mCore;
                int id = view.getId();
                if (id == R.id.btn_del) {
                    removeConversation(core);
                } else if (id == R.id.btn_zhiding) {
                    IMCenter.getInstance().setConversationToTop(core.getConversationType(), core.getTargetId(), !core.isTop(), false, null);
                } else {
                    startConversation(context, core.getConversationType(), core.getTargetId());
                }
                return true;
            }
        });
    }

    /** The conversation leaves the list; its unread messages no longer count, so the badges reload. */
    private void removeConversation(Conversation conversation) {
        IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean removed) {
                        EventBus.getDefault().post(new NotificationEvent("9"));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        KtLog.e(TAG, "removeConversation: " + errorCode);
                    }
                });
    }

    /** Opens the conversation, titled with the other user's name when it is known. */
    private void startConversation(Context context, Conversation.ConversationType type, String targetId) {
        Bundle bundle = new Bundle();
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            bundle.putString("title", userInfo.getName());
        }
        RouteUtils.routeToConversationActivity(context, type, targetId, bundle);
    }

    /**
     * 卡片点击: an order card opens the order, its phone icon dials the customer, an idle-goods card
     * opens the goods. A tap on the customer's portrait dials the customer too.
     */
    private void initClickListeners() {
        OrderCustomMsgContext.getInstance().setOrderCustomMsgClickListener(new OrderCustomMsgClickListener() {
            @Override
            public void onOrderCustomMsgClick(View v, OrderCustomMessage data, UiMessage uiMessage) {
                if (TextUtils.isEmpty(data.getOrderId())) {
                    return;
                }
                ARouter.getInstance().build("/module_order/order_detail")
                        .withString(Constant.INTENT.KEY_ORDER_ID, data.getOrderId())
                        .navigation(v.getContext());
            }

            @Override
            public void onCallUserPhoneClick(View v, String phone) {
                dial(v.getContext(), phone);
            }
        });
        IdleCustomMsgContext.getInstance().setIdleCustomMsgClickListener(new IdleCustomMsgClickListener() {
            @Override
            public void onIdleCustomMsgClick(View view, IdleCustomMessage idleCustomMessage, UiMessage uiMessage) {
                if (TextUtils.isEmpty(idleCustomMessage.getGoodsId())) {
                    return;
                }
                ARouter.getInstance().build("/module_mine/idle_goods_detail")
                        .withString(Constant.INTENT.KEY_IDLE_GOODS_ID, idleCustomMessage.getGoodsId())
                        .navigation(view.getContext());
            }
        });
        CustomConversionContext.getInstance().setCustomConversionClickListener(new CustomConversionClickListener() {
            @Override
            public void onCustomUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Only the other side's portrait; the number is the one on the latest order card.
                if (userInfo == null || !TextUtils.equals(userInfo.getUserId(), targetId)) {
                    return;
                }
                dialCustomer(context, conversationType, targetId);
            }
        });
        RongIM.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                CustomConversionClickListener listener = CustomConversionContext.getInstance().getCustomConversionClickListener();
                if (listener != null) {
                    listener.onCustomUserPortraitClick(context, conversationType, user, targetId);
                }
                return true;
            }
        });
    }

    private void dialCustomer(final Context context, Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, PHONE_SEARCH_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Newest first.
                        for (Message message : messages) {
                            if (message.getContent() instanceof OrderCustomMessage
                                    && !TextUtils.isEmpty(((OrderCustomMessage) message.getContent()).getMemberPhone())) {
                                dial(context, ((OrderCustomMessage) message.getContent()).getMemberPhone());
                                return;
                            }
                        }
                        Toast.makeText(mContext, "暂无该用户的联系电话", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        KtLog.e(TAG, "getHistoryMessages: " + errorCode);
                    }
                });
    }

    private void dial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "暂无该用户的联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        ToolUtil.dialPhoneNumber(context, phone);
    }

    /**
     * 用户信息: a name or portrait the IM doesn't hold is asked from the backend by IM user id; the
     * answer goes into the IM's cache and the screens showing that user redraw.
     */
    private void initUserInfoProvider() {
        RongUserInfoManager.getInstance().setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                getUserInfoByRcId(userId);
                return null;
            }
        }, true);
    }

    private void getUserInfoByRcId(final String rcId) {
        Http.http.createApi(LoginApi.class)
                .getUserInfoByRcId(rcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RcUserInfoDto>(mContext) {
                    @Override
                    public void onSuccess(RcUserInfoDto data, String msg) {
                        if (data == null) {
                            return;
                        }
                        String portrait = data.getUserPortrait();
                        updateUserInfoCache(rcId, data.getUserName(), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
                    }

                    @Override
                    public void onError(String code, String err) {
                        KtLog.e(TAG, "getUserInfoByRcId " + rcId + ": " + code + " " + err);
                    }
                });
    }

    /**
     * 连接状态: kicked off by another device (onForceOffline), a token that no longer holds on a live
     * connection (onUserSigExpired) and a blocked account (onUserBlocked) end the session: the user is
     * told why and signed out to the login screen. A wrong token while connecting is the connecting
     * screen's to handle.
     */
    private void initConnectionStatusListener() {
        IMCenter.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(final ConnectionStatus status) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnectionStatus(status);
                    }
                });
            }
        });
    }

    private void onConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.ConnectionStatusListener.ConnectionStatus previous = lastStatus;
        if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
                && status != RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE
                && status != RongIMClient.ConnectionStatusListener.ConnectionStatus.SUSPEND) {
            lastStatus = status;
        }
        switch (status) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                forceLogout(Constant.RCloud_KEY.rc_offline_other, "您的账号已在其他设备登录，请重新登录");
                break;
            case TOKEN_INCORRECT:
                if (previous == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    forceLogout(Constant.RCloud_KEY.rc_token_error, "登录已失效，请重新登录");
                }
                break;
            case CONN_USER_BLOCKED:
                forceLogout(Constant.RCloud_KEY.rc_user_blocked, "您的账号已被封禁");
                break;
            default:
                break;
        }
    }

    /** The same sign-out as BaseActivity.showLogin, from outside any screen. */
    private void forceLogout(String reason, String hint) {
        KtLog.e(TAG, reason);
        if (!HawkUtils.isLogin()) {
            return;
        }
        Toast.makeText(mContext, hint, Toast.LENGTH_LONG).show();
        HawkUtils.saveLoginStatus(false);
        HawkUtils.saveToken("");
        Http.user_session = "";
        HawkUtils.saveRongUserId("");
        HawkUtils.saveIdleAuthority("");
        HawkUtils.saveIdleHasApply("");
        IMCenter.getInstance().logout();
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
        ARouter.getInstance().build("/app/login").navigation();
        AppManager.getInstance().finishAllActivity();
    }
}
