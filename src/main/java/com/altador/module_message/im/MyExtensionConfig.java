/*
 * Replaces the IM kit's default extension config so that getPluginModules gives an empty plugin
 * list for every conversation type and target id.
 */
package com.altador.module_message.im;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能菜单配置
 */
public class MyExtensionConfig extends DefaultExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        // Each call returns a new, empty mutable list, and both parameters are ignored.
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        return pluginModuleList;
    }
}
