// Stand-in for RongCloud IM (IMKit 5.x): the conversation screen's message providers, click listener and read-receipt
// setting. Default providers: TextMessageItemProvider, then UnknownMessageItemProvider for any content
// that no provider takes.
package io.rong.imkit.config;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    private final ProviderManager<UiMessage> messageListProvider = new ProviderManager<>();
    private ConversationClickListener conversationClickListener;

    ConversationConfig() {
        messageListProvider.addProvider(new TextMessageItemProvider());
        messageListProvider.setDefaultProvider(new UnknownMessageItemProvider());
    }

    /** Read receipts ("已读") are shown for private conversations. */
    public boolean isShowReadReceipt(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.PRIVATE;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void addMessageProvider(IMessageProvider<? extends MessageContent> provider) {
        messageListProvider.addProvider(provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return messageListProvider;
    }

    /** The summary that the first provider taking this content gives (conversation list, notifications). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content != null) {
            for (IViewProvider<UiMessage> provider : messageListProvider.getProviders()) {
                if (provider instanceof IMessageProvider && ((IMessageProvider) provider).isSummaryType(content)) {
                    return ((IMessageProvider) provider).getSummarySpannable(context, content);
                }
            }
        }
        return new SpannableString("");
    }
}
