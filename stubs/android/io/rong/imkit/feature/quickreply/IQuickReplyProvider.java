// Stand-in for RongCloud IM (IMKit 5.x): the phrases that the conversation screen's quick-reply list
// offers; set through RongConfigCenter.featureConfig().enableQuickReply(...).
package io.rong.imkit.feature.quickreply;

import java.util.List;

import io.rong.imlib.model.Conversation;

public interface IQuickReplyProvider {
    List<String> getPhraseList(Conversation.ConversationType conversationType);
}
