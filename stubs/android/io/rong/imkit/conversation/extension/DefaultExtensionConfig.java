// Stand-in for RongCloud IM (IMKit 5.x): the default input configuration. This stand-in has no built-in
// plugins (image, file, location ...), so the "+" panel is empty unless a subclass adds modules.
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionConfig implements IExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        return new ArrayList<>();
    }
}
