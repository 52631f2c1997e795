// Stand-in for RongCloud IM (IMKit 5.x): a message-list row provider that also gives the summary of its
// content (conversation list, notifications). Registered with
// RongConfigCenter.conversationConfig().addMessageProvider(...).
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.model.MessageContent;

public interface IMessageProvider<T extends MessageContent> extends IViewProvider<UiMessage> {
    boolean isSummaryType(MessageContent content);

    Spannable getSummarySpannable(Context context, T t);
}
