// Stand-in for RongCloud IM (IMKit 5.x): the conversation screen. A plain RecyclerView of the
// conversation's stored messages drawn by the registered providers (adapter from onResolveAdapter()),
// and the input (RongExtension) that sends text. The target comes from the fragment's arguments or else
// the host activity's intent (RouteUtils.TARGET_ID / CONVERSATION_TYPE). While shown, the conversation's
// unread count is cleared and its messages raise no notification.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.module_message.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.notification.MessageNotificationHelper;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment implements IViewProviderListener<UiMessage> {
    protected RongExtension mRongExtension;
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    private final RongIMClient.StoreObserver storeObserver = (type, targetId) -> {
        if (type == mConversationType && targetId != null && targetId.equals(mTargetId)) {
            refresh();
        }
    };
    private final RongUserInfoManager.UserDataObserver userObserver = info -> {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null && getArguments().containsKey(RouteUtils.TARGET_ID)
                ? getArguments() : requireActivity().getIntent().getExtras();
        if (args != null) {
            mTargetId = args.getString(RouteUtils.TARGET_ID);
            String type = args.getString(RouteUtils.CONVERSATION_TYPE);
            mConversationType = type != null ? Conversation.ConversationType.valueOf(type) : Conversation.ConversationType.PRIVATE;
        }
        mList = view.findViewById(R.id.rc_message_list);
        mList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);
        mRongExtension = view.findViewById(R.id.rc_extension);
        mRongExtension.bindToConversation(this, mConversationType, mTargetId);
        RongIMClient.getInstance().addStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().addUserDataObserver(userObserver);
        refresh();
    }

    /** The message list's adapter; a subclass may return its own. */
    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageNotificationHelper.setOpenConversation(mConversationType, mTargetId);
        if (mTargetId != null) {
            IMCenter.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    @Override
    public void onPause() {
        MessageNotificationHelper.setOpenConversation(null, null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().removeUserDataObserver(userObserver);
        mAdapter = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (mTargetId == null) {
            return;
        }
        // This stub reads every stored message of the conversation in one call (count
        // Integer.MAX_VALUE) and reverses the list so the oldest comes first. IMKit's own fragment
        // loads history a page at a time as the user pulls for older messages.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mAdapter == null) {
                            return;
                        }
                        List<UiMessage> rows = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            rows.add(new UiMessage(messages.get(i)));
                        }
                        mAdapter.setDataCollection(rows);
                        if (!rows.isEmpty()) {
                            mList.scrollToPosition(rows.size() - 1);
                        }
                        if (isResumed()) {
                            IMCenter.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** A tap on "发送失败": the failed message is removed and its content sent again. */
    @Override
    public void onViewClick(int clickType, UiMessage data) {
        final Message failed = data.getMessage();
        if (clickType != BaseMessageItemProvider.CLICK_RESEND || failed.getSentStatus() != Message.SentStatus.FAILED) {
            return;
        }
        RongIMClient.getInstance().deleteMessages(new int[]{failed.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                IMCenter.getInstance().sendMessage(
                        Message.obtain(failed.getTargetId(), failed.getConversationType(), failed.getContent()), null, null, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
