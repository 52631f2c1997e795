/*
 * Receives JPush callbacks, logging each one, and turns notification extras into app events and
 * screen navigation. When a notification arrives, its extras JSON is parsed into a
 * NotificationDto, and its type and status fields are mapped onto EventBus events for list
 * refreshes and voice prompts. When a notification is opened, the same DTO picks an ARouter route
 * by type, and a NotificationClickEvent then carries its id. Alias results are handed to the
 * TagAliasOperatorHelper singleton that AppApplication initializes.
 */
package com.altador.GreenRecycle.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.altador.common_resources.dto.NotificationDto;
import com.altador.common_resources.event.NotificationClickEvent;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.event.PlayVoiceEvent;
import com.library.android.utils.log.KtLog;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "JIGUANG";

    @Override
    public void onConnected(Context context, boolean connected) {
        KtLog.INSTANCE.e(TAG,"[onConnected] " + connected);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        KtLog.INSTANCE.e(TAG,"[onRegister] " + registrationId);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        KtLog.INSTANCE.e(TAG,"[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        KtLog.INSTANCE.e(TAG,"[onNotifyMessageArrived] " + notificationMessage);
        // Any exception inside is caught and dropped, including the one thrown when Gson returns a
        // null DTO for null or empty extras, so nothing is posted.
        try {
            NotificationDto notificationDto = new Gson().fromJson(notificationMessage.notificationExtras, NotificationDto.class);
            // A missing or empty type stops here, before any event is posted.
            if (TextUtils.isEmpty(notificationDto.getType())){
                return;
            }

            // Posted for every non-empty type, before and regardless of the branches below.
            EventBus.getDefault().post(new NotificationEvent(notificationDto.getType()));

            // 根据通知类型和状态发送列表刷新及语音提醒事件
            if ("1".equals(notificationDto.getType())) {

                // Branches are tried in order, so at most one runs; transferStatus 2 with both
                // optType 1 and isReceiver 1 takes the optType branch.
                if ("1".equals(notificationDto.getTransferStatus())){
                    EventBus.getDefault().post(new PlayVoiceEvent("3"));

                }else if ("2".equals(notificationDto.getTransferStatus()) && "1".equals(notificationDto.getOptType())){
                        // Order status 1, 2 or 3 adds OrderListEvent 5, 6 or 7, and any other
                        // status adds none, but PlayVoiceEvent 4 follows either way. Example:
                        // transferStatus 2, optType 1, orderStatus 2 yields NotificationEvent 1,
                        // OrderListEvent 6, PlayVoiceEvent 4.
                        if ("1".equals(notificationDto.getOrderStatus())){
                            EventBus.getDefault().post(new OrderListEvent("5"));

                        }else if("2".equals(notificationDto.getOrderStatus())){
                            EventBus.getDefault().post(new OrderListEvent("6"));

                        }else if("3".equals(notificationDto.getOrderStatus())){
                            EventBus.getDefault().post(new OrderListEvent("7"));
                        }
                        EventBus.getDefault().post(new PlayVoiceEvent("4"));

                }else if ("2".equals(notificationDto.getTransferStatus()) && "1".equals(notificationDto.getIsReceiver())){
                    // Reached only when optType is not 1.
                    EventBus.getDefault().post(new OrderListEvent("5"));
                    EventBus.getDefault().post(new PlayVoiceEvent("6"));

                }else if ("3".equals(notificationDto.getTransferStatus()) || "4".equals(notificationDto.getTransferStatus())){
                    // Transfer status 3 or 4 only plays voice 5; any other status posts nothing
                    // beyond the NotificationEvent.
                    EventBus.getDefault().post(new PlayVoiceEvent("5"));

                }

            } else if ("3".equals(notificationDto.getType())) {
                // Types 3 and 4 post only a voice event; any other non-empty type stops after the
                // NotificationEvent.
                EventBus.getDefault().post(new PlayVoiceEvent("1"));

            } else if ("4".equals(notificationDto.getType())) {
                EventBus.getDefault().post(new PlayVoiceEvent("2"));
            }


        } catch (Throwable throwable) {
            throwable.toString();
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        KtLog.INSTANCE.e(TAG,"[onNotifyMessageOpened] " + notificationMessage);

        try {
            // A null DTO returns early here, but a null type still throws at the switch and is
            // caught, so neither navigation nor the click event happens.
            NotificationDto notificationDto = new Gson().fromJson(notificationMessage.notificationExtras, NotificationDto.class);
            if (notificationDto==null){
                return;
            }

            // 根据通知类型跳转到对应页面
            switch (notificationDto.getType()) {
                case "1":

                    ARouter.getInstance()
                            .build("/module_message/message_details")
                            .withString("system_message_id", notificationDto.getId())
                            .navigation();
                    break;

                case "2":
                    ARouter.getInstance()
                            .build("/module_order/cancelled_order_detail")
                            .withString("order_id", notificationDto.getOrderId()).navigation();
                    break;

                case "3":
                case "4":
                case "5":
                    // For types 3, 4 and 5 the order status chooses the screen: 4 or 5 opens the
                    // completed detail, 6 the cancelled detail, and anything else, including null,
                    // the regular order detail.
                    if ("4".equals(notificationDto.getOrderStatus()) || "5".equals(notificationDto.getOrderStatus())) {
                        ARouter.getInstance()
                                .build("/module_order/completed_order_detail")
                                .withString("order_id", notificationDto.getOrderId()).navigation();
                    }else if ("6".equals(notificationDto.getOrderStatus())){
                        ARouter.getInstance()
                                .build("/module_order/cancelled_order_detail")
                                .withString("order_id", notificationDto.getOrderId()).navigation();

                    } else {
                        ARouter.getInstance()
                                .build("/module_order/order_detail")
                                .withString("order_id", notificationDto.getOrderId()).navigation();
                    }
                    break;

                // The feedback screen receives the DTO's orderId value under the feedback_id key.
                case "8":
                    ARouter.getInstance()
                            .build("/module_mine/feedback_detail")
                            .withString("feedback_id", notificationDto.getOrderId()).navigation();
                    break;

                case "12":
                case "13":
                    ARouter.getInstance()
                            .build("/module_order/order_detail")
                            .withString("order_id", notificationDto.getOrderId()).navigation();
                    break;

                // Any type not listed above opens the new_user message page with the DTO's title,
                // content and creation time.
                default:

                    ARouter.getInstance()
                            .build("/module_message/new_user")
                            .withString("system_message_title",notificationDto.getTitle())
                            .withString("system_message_content",notificationDto.getContent())
                            .withString("system_message_create_time",notificationDto.getCreateTime())
                            .navigation();
                    break;
            }

            // Posted only if navigation returned without throwing; an exception in the try skips
            // it.
            EventBus.getDefault().post(new NotificationClickEvent(notificationDto.getId()));


        } catch (Throwable throwable) {
            throwable.toString();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        KtLog.INSTANCE.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The extra value set on the tapped action button is matched against three literals, and
        // each match, like the fallback, only writes a log line.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            KtLog.INSTANCE.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            KtLog.INSTANCE.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            KtLog.INSTANCE.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            KtLog.INSTANCE.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            KtLog.INSTANCE.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        KtLog.INSTANCE.e(TAG,"[onAliasOperatorResult] " + jPushMessage.getErrorCode());
        // Passes the result to the shared TagAliasOperatorHelper; the log line above records only
        // the error code.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        KtLog.INSTANCE.e(TAG,"[onNotifyMessageDismiss] " + notificationMessage);
    }
}
