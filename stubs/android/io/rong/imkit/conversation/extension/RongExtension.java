// Stand-in for RongCloud IM (IMKit 5.x): the conversation screen's input area: the InputPanel row, the
// quick-reply phrase list (rc_quick_reply_list; a tapped phrase is sent) and the "+" plugin list
// (rc_plugin_list; a tapped item calls its module). Text goes out through IMCenter.sendMessage.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altador.module_message.R;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.quickreply.IQuickReplyProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final InputPanel inputPanel;
    private final LinearLayout quickReplyList;
    private final LinearLayout pluginList;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.rc_extension, this);
        quickReplyList = findViewById(R.id.rc_quick_reply_list);
        pluginList = findViewById(R.id.rc_plugin_list);
        inputPanel = new InputPanel(this, findViewById(R.id.rc_input_panel));
    }

    public void bindToConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        inputPanel.refresh();
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<IPluginModule> getPluginModules() {
        if (conversationType == null) {
            return Collections.emptyList();
        }
        List<IPluginModule> modules = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(conversationType, targetId);
        return modules != null ? modules : Collections.<IPluginModule>emptyList();
    }

    /** Sends a text message to this conversation. */
    public void sendText(String text) {
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    public void toggleQuickReplies() {
        pluginList.setVisibility(GONE);
        if (quickReplyList.getVisibility() == VISIBLE) {
            quickReplyList.setVisibility(GONE);
            return;
        }
        quickReplyList.removeAllViews();
        IQuickReplyProvider provider = RongConfigCenter.featureConfig().getQuickReplyProvider();
        List<String> phrases = provider != null ? provider.getPhraseList(conversationType) : null;
        if (phrases == null) {
            return;
        }
        for (final String phrase : phrases) {
            quickReplyList.addView(row(phrase, v -> {
                quickReplyList.setVisibility(GONE);
                sendText(phrase);
            }));
        }
        quickReplyList.setVisibility(VISIBLE);
    }

    public void togglePlugins() {
        quickReplyList.setVisibility(GONE);
        if (pluginList.getVisibility() == VISIBLE) {
            pluginList.setVisibility(GONE);
            return;
        }
        pluginList.removeAllViews();
        final List<IPluginModule> modules = getPluginModules();
        for (int i = 0; i < modules.size(); i++) {
            final int index = i;
            // Each plugin becomes a plain text row that shows only its title. IMKit's plugin board
            // instead lays the modules out in a grid, each with its icon.
            pluginList.addView(row(modules.get(i).obtainTitle(getContext()), v -> {
                pluginList.setVisibility(GONE);
                modules.get(index).onClick(fragment, this, index);
            }));
        }
        pluginList.setVisibility(VISIBLE);
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }
}
