/*
 * Shows picker LocalMedia entries as upload tiles, showing the compressed file of each entry, with
 * a trailing add tile while fewer than nine entries are held. Taps on delete, image and add tiles
 * go to the listener. A delete removes the entry from the caller's list in place and returns that
 * same list, so the list is shared between adapter and caller and must stay mutable.
 */
package com.library.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.library.android.R;
import com.library.android.widget.RoundAngleImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UploadImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LocalMedia> mList;

    public UploadImgAdapter(Context mContext, List<LocalMedia> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_image, parent, false);

        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
        // Index rule: positions inside the list are entries, and the single position after them is
        // the add tile. With 2 entries, position 2 is the add tile.
        if (position < mList.size()) {
            // Only the compressed path is loaded. Other paths held by the entry are not used for
            // display.
            Glide.with(mContext).load(mList.get(position).getCompressPath()).into(listItemViewHolder.item_img);
            listItemViewHolder.iv_delete.setVisibility(View.VISIBLE);
            listItemViewHolder.iv_delete.setImageResource(R.drawable.icon_close);
            listItemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Removal takes place only if a listener is set, and the callback receives
                        // the shortened list. The adapter does not redraw itself, so the listener
                        // must update the view.
                        mList.remove(position);
                        onItemClickListener.onItemDelClick(mList);
                    }
                }
            });
            listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The preview callback receives the whole entry rather than just a path.
                        onItemClickListener.onItemShowBigImage(mList.get(position));
                    }
                }
            });
        } else {
            // Recycled holders may still show an image and a visible delete button, so both are
            // reset for the add tile.
            listItemViewHolder.item_img.setImageResource(R.drawable.icon_upload);
            listItemViewHolder.iv_delete.setVisibility(View.GONE);
            listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list of 9 or more entries gives exactly its size, with no add tile. A list of 5 gives
        // 6.
        return mList.size() < 9 ? mList.size() + 1 : mList.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemAddClick();

        /**
         * Defaults to doing nothing, so implementing it is optional.
         */
        default void onItemShowBigImage(LocalMedia localMedia) {}

        void onItemDelClick(List<LocalMedia> list);

    }


    private class ListItemViewHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView item_img;
        ImageView iv_delete;

        public ListItemViewHolder(View view) {
            super(view);

            // The cast ties the iv_img id in the layout to a RoundAngleImageView. A different view
            // type there would throw ClassCastException.
            item_img = (RoundAngleImageView) view.findViewById(R.id.iv_img);
            iv_delete = view.findViewById(R.id.iv_delete);

        }
    }
}
