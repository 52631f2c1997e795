/*
 * Extends the IM kit's conversation fragment to use CustomMessageListAdapter for the message list.
 * It also forces the input panel into container style each time the fragment resumes.
 */
package com.altador.module_message.im.customConversation;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;

public class CustomConversationFragment extends ConversationFragment {

    @Override
    protected MessageListAdapter onResolveAdapter() {
        return new CustomMessageListAdapter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The style is set after super.onResume and only when the extension view exists.
        if (mRongExtension != null) {
            mRongExtension.getInputPanel().setInputPanelStyle(InputPanel.InputStyle.STYLE_CONTAINER);
        }
    }

}
