// Stand-in for RongCloud IM (IMKit 5.x): the conversation screen's adapter; rows come from the providers of
// RongConfigCenter.conversationConfig().getMessageListProvider(), oldest message first.
package io.rong.imkit.conversation;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected List<UiMessage> mDataList = new ArrayList<>();
    protected IViewProviderListener<UiMessage> mListener;

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        mListener = listener;
    }

    public void setDataCollection(List<UiMessage> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    private ProviderManager<UiMessage> providers() {
        return RongConfigCenter.conversationConfig().getMessageListProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return providers().getProviderIndex(mDataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return providers().getProvider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        providers().getProvider(getItemViewType(position)).bindViewHolder(holder, mDataList.get(position), position, mDataList, mListener);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
