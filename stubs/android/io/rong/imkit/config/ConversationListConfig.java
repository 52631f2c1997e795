// Stand-in for RongCloud IM (IMKit 5.x): the conversation list's behaviour listener and row providers.
// Default providers: PrivateConversationProvider (PRIVATE), then BaseConversationProvider for the rest.
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;

public class ConversationListConfig {
    private ConversationListBehaviorListener listener;
    private final ProviderManager<BaseUiConversation> providerManager = new ProviderManager<>();

    ConversationListConfig() {
        providerManager.addProvider(new PrivateConversationProvider());
        providerManager.setDefaultProvider(new BaseConversationProvider());
    }

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        this.listener = listener;
    }

    public ConversationListBehaviorListener getListener() {
        return listener;
    }

    public ProviderManager<BaseUiConversation> getProviderManager() {
        return providerManager;
    }
}
