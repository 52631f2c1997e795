// Stand-in for RongCloud IM (IMKit 5.x): the conversation input row: text field rc_edit_text, send button
// rc_send_btn (sends the trimmed text and clears the field), "常用语" rc_quick_reply_btn (shown when a
// quick-reply provider is set) and "+" rc_plugin_toggle. The style decides whether "+" is offered
// (the *_EXTENSION styles, when the extension config has plugins); this stand-in has no voice input, so
// the SWITCH styles add nothing.
package io.rong.imkit.conversation.extension.component.inputpanel;

import android.view.View;
import android.widget.EditText;

import com.altador.module_message.R;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;

public class InputPanel {

    public enum InputStyle {
        STYLE_SWITCH_CONTAINER_EXTENSION, STYLE_SWITCH_CONTAINER, STYLE_CONTAINER_EXTENSION, STYLE_CONTAINER
    }

    private final RongExtension extension;
    private final EditText editText;
    private final View pluginToggle;
    private final View quickReplyButton;
    private InputStyle style = InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION;

    public InputPanel(RongExtension extension, View root) {
        this.extension = extension;
        editText = root.findViewById(R.id.rc_edit_text);
        pluginToggle = root.findViewById(R.id.rc_plugin_toggle);
        quickReplyButton = root.findViewById(R.id.rc_quick_reply_btn);
        root.findViewById(R.id.rc_send_btn).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (!text.isEmpty()) {
                extension.sendText(text);
                editText.setText("");
            }
        });
        pluginToggle.setOnClickListener(v -> extension.togglePlugins());
        quickReplyButton.setOnClickListener(v -> extension.toggleQuickReplies());
    }

    public void setInputPanelStyle(InputStyle style) {
        this.style = style;
        refresh();
    }

    public InputStyle getInputStyle() {
        return style;
    }

    /** Shows the buttons that the style, the plugins and the quick-reply setting allow. */
    public void refresh() {
        boolean extensionStyle = style == InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION || style == InputStyle.STYLE_CONTAINER_EXTENSION;
        pluginToggle.setVisibility(extensionStyle && !extension.getPluginModules().isEmpty() ? View.VISIBLE : View.GONE);
        quickReplyButton.setVisibility(RongConfigCenter.featureConfig().getQuickReplyProvider() != null ? View.VISIBLE : View.GONE);
    }
}
