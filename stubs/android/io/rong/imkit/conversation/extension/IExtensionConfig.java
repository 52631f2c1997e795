// Stand-in for RongCloud IM (IMKit 5.x): what the conversation input offers; set through
// RongExtensionManager.getInstance().setExtensionConfig(...).
package io.rong.imkit.conversation.extension;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionConfig {
    /** The items of the input's "+" panel for this conversation. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId);
}
