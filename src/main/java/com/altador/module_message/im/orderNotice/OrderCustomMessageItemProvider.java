/*
 * Renders OrderCustomMessage entries in the Rong IM conversation list and turns taps on them into
 * callbacks. The base provider claims a message through isMessageViewType. It then inflates the
 * order card in onCreateMessageContentViewHolder and fills each row in
 * bindMessageContentViewHolder, while getSummarySpannable gives a fixed preview text. The click
 * listener comes from the OrderCustomMsgContext singleton and is read again on every bind, so a
 * listener registered later takes effect from the next bind on. A cusOperation of "1" switches the
 * card to reminder mode.
 */
package com.altador.module_message.im.orderNotice;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altador.module_message.R;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/***
 * 这里是对订单消息的展示的定义。
 */
public class OrderCustomMessageItemProvider extends BaseNotificationMessageItemProvider<OrderCustomMessage> {
    private static final String TAG = "OrderCustomMessageItemProvider";
    /**
     * One field shared by every row this provider binds; the click handlers read this field when
     * tapped, not a copy, so they use whatever the latest bind fetched.
     */
    private OrderCustomMsgClickListener orderCustomMsgClickListener;

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Claims only OrderCustomMessage instances, so other message types go to their own
        // providers.
        return messageContent instanceof OrderCustomMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, OrderCustomMessage message) {
        // The same text for every order message, whatever its fields hold.
        return new SpannableString(String.format("用户咨询[订单]"));
    }


    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the list adapter attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.msg_item_order_custom_message,
                viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder viewHolder1, OrderCustomMessage orderCustomMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // The title depends on direction and cusOperation: "1" gives the same reminder title both
        // ways, and any other value gives the received or sent consulting wording.
        if (uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.RECEIVE) {
            viewHolder.setText(R.id.txt_title, !orderCustomMessage.getCusOperation().equals("1") ? "用户正在咨询的订单" : "催单");//接收
        } else {
            viewHolder.setText(R.id.txt_title, !orderCustomMessage.getCusOperation().equals("1") ? "您正在咨询的订单" : "催单");//发送
        }
        viewHolder.setText(R.id.txt_orderNumber, orderCustomMessage.getOrderNumber());
        viewHolder.setText(R.id.txt_orderCreateTime, orderCustomMessage.getOrderCreateTime());
        // The booking time row is hidden when the time is null or empty.
        viewHolder.setVisible(R.id.ll_bookingTime, !TextUtils.isEmpty(orderCustomMessage.getBookingTime()));
        viewHolder.setText(R.id.txt_bookingTime, orderCustomMessage.getBookingTime());
        viewHolder.setText(R.id.tv_phone, orderCustomMessage.getMemberPhone());

        // Both branches set both visibilities because row views are reused; without that, a reused
        // row would keep the previous message's reminder or address state.
        if (orderCustomMessage.getCusOperation().equals("1")) {//催单
            viewHolder.setVisible(R.id.txt_remind, true);
            viewHolder.setVisible(R.id.ll_address, false);
        } else {
            viewHolder.setVisible(R.id.txt_remind, false);
            viewHolder.setVisible(R.id.ll_address, true);
            viewHolder.setText(R.id.txt_addressDetail, orderCustomMessage.getAddressDetail());
            // The remark line is hidden when the remark is null or empty.
            viewHolder.setVisible(R.id.txt_memberAddrRemark, !TextUtils.isEmpty(orderCustomMessage.getMemberAddrRemark()));
            viewHolder.setText(R.id.txt_memberAddrRemark, orderCustomMessage.getMemberAddrRemark());
        }
        // Fetched on each bind so that a listener set or replaced after the list was first shown
        // is still picked up.
        orderCustomMsgClickListener = OrderCustomMsgContext.getInstance().getOrderCustomMsgClickListener();
        viewHolder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping the card does nothing.
                if (orderCustomMsgClickListener != null) {
                    orderCustomMsgClickListener.onOrderCustomMsgClick(v, orderCustomMessage, uiMessage);
                }
            }
        });
        viewHolder.getView(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderCustomMsgClickListener != null) {
                    // Passes the phone exactly as stored in the message.
                    orderCustomMsgClickListener.onCallUserPhoneClick(v,orderCustomMessage.getMemberPhone());
                }
            }
        });
    }
}
