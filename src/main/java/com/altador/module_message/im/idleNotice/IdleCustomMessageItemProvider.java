/*
 * Renders IdleCustomMessage items in the conversation as a goods card, using the kit's
 * notification-style provider. It inflates the card layout, fills in the name, formatted price and
 * image, and forwards taps on the card to the listener registered in IdleCustomMsgContext. It
 * accepts only IdleCustomMessage contents and gives a fixed summary for the conversation list.
 */
package com.altador.module_message.im.idleNotice;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.altador.module_message.R;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.RoundAngleImageView;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class IdleCustomMessageItemProvider extends BaseNotificationMessageItemProvider<IdleCustomMessage> {
    private final String TAG = "IdleCustomMessageItemProvider";

    /**
     * Context taken from the most recently inflated view; Glide uses it when binding.
     */
    private Context mContext;
    private IdleCustomMsgClickListener idleCustomMsgClickListener;


    public IdleCustomMessageItemProvider() {

    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_item_idle_custom_message, parent, false);
        // Saved here because bindMessageContentViewHolder gets no context parameter.
        mContext = view.getContext();
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, IdleCustomMessage idleCustomMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        holder.setText(R.id.tv_goods_name, idleCustomMessage.getGoodsName());
        // The price string is passed through ToolUtil.formatDecimal and prefixed with the yuan
        // sign and two spaces.
        holder.setText(R.id.tv_price, "¥  " + ToolUtil.formatDecimal(idleCustomMessage.getGoodsPrice()));
        Glide.with(mContext).load(idleCustomMessage.getShowImg()).into((RoundAngleImageView) holder.getView(R.id.iv_image));

        // The listener is read on every bind, so one registered after this provider was created is
        // still used. The click handler reads this shared field at tap time.
        idleCustomMsgClickListener = IdleCustomMsgContext.getInstance().getIdleCustomMsgClickListener();
        holder.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap on the card does nothing.
                if (idleCustomMsgClickListener != null) {
                    idleCustomMsgClickListener.onIdleCustomMsgClick(v, idleCustomMessage, uiMessage);
                }
            }
        });

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {

        // The kit routes a message to this provider only when this returns true, which happens
        // only for IdleCustomMessage contents.
        return messageContent instanceof IdleCustomMessage;
    }


    /**
     * 会话列表中显示的消息摘要
     */
    @Override
    public Spannable getSummarySpannable(Context context, IdleCustomMessage idleCustomMessage) {
        // The summary ignores the message's fields, so every idle goods message shows the same
        // text.
        return new SpannableString(String.format("用户咨询[闲置商品]"));
    }
}
