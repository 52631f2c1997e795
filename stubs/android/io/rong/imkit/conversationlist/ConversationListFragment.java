// Stand-in for RongCloud IM (IMKit 5.x): the conversation list screen. A plain RecyclerView of the stored
// conversations (pinned first, then newest first) drawn by the registered providers; it redraws when a
// conversation or a user's info changes, and shows "暂无会话" when there is none. An unhandled row tap
// opens the conversation through RouteUtils.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.module_message.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements IViewProviderListener<BaseUiConversation> {
    private ConversationListAdapter adapter;
    private TextView emptyView;

    private final RongIMClient.StoreObserver storeObserver = (type, targetId) -> refresh();
    private final RongUserInfoManager.UserDataObserver userObserver = info -> {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rc_conversation_list);
        emptyView = view.findViewById(R.id.rc_empty_tv);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new ConversationListAdapter(this);
        list.setAdapter(adapter);
        RongIMClient.getInstance().addStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().addUserDataObserver(userObserver);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().removeUserDataObserver(userObserver);
        adapter = null;
        emptyView = null;
        super.onDestroyView();
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                List<BaseUiConversation> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    rows.add(new BaseUiConversation(conversation));
                }
                adapter.setData(rows);
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onViewClick(int clickType, BaseUiConversation data) {
        if (getContext() != null) {
            RouteUtils.routeToConversationActivity(getContext(), data.mCore.getConversationType(), data.mCore.getTargetId(), null);
        }
    }
}
