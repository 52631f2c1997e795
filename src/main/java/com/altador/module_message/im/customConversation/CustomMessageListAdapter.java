/*
 * Message list adapter that hides the kit's own read receipt and shows a custom 已读 or 未读 label on
 * messages this client sent. The base binding runs first, and the receipt views are then adjusted
 * on top of it.
 */
package com.altador.module_message.im.customConversation;

import android.graphics.Color;

import com.altador.module_message.R;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;

/**
 * 适配器
 */
public class CustomMessageListAdapter extends MessageListAdapter {

    /**
     * 显示已读未读
     * @param listener
     */
    public CustomMessageListAdapter(IViewProviderListener<UiMessage> listener) {
        super(listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class binds the whole item first, so the visibility and text set below win.
        super.onBindViewHolder(holder, position);
        //隐藏原有的已读
        if (holder.getView(R.id.rc_read_receipt) != null) {
            holder.setVisible(R.id.rc_read_receipt, false);
        }
        UiMessage uiMessage = mDataList.get(position);
        Message message = uiMessage.getMessage();
        boolean isSend = Message.MessageDirection.SEND.equals(uiMessage.getMessage().getMessageDirection());
        if (holder.getView(R.id.rc_custom_read_receipt) != null) {
            // The custom label is visible only for sent messages; for received messages it is
            // hidden.
            holder.setVisible(R.id.rc_custom_read_receipt, isSend);
            // Shows 已读 only when read receipts are enabled for this conversation type and the sent
            // status is READ. Every other case, including receipts being disabled, shows 未读. Both
            // labels use the same grey.
            if (RongConfigCenter.conversationConfig().isShowReadReceipt(message.getConversationType()) && message.getSentStatus() == Message.SentStatus.READ) {
                holder.setText(R.id.rc_custom_read_receipt, "已读");
                holder.setTextColor(R.id.rc_custom_read_receipt, Color.parseColor("#A0A5AB"));
            } else {
                holder.setText(R.id.rc_custom_read_receipt, "未读");
                holder.setTextColor(R.id.rc_custom_read_receipt, Color.parseColor("#A0A5AB"));
            }
        }
    }
}
