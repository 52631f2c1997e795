/*
 * Shows picked image paths as tiles for upload, each tile with a delete button, and adds one extra
 * tile for adding images while fewer than nine are held. Each tap goes to the listener set by
 * setOnItemClickListener. With no listener set, taps do nothing, and that includes deletes. On
 * delete the adapter removes the path from the caller's own list and hands that same list back, so
 * the adapter and the caller share one list object.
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

import java.util.List;

public class IdleGoodsUploadImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mList;

    public IdleGoodsUploadImgAdapter(Context mContext, List<String> mList) {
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
        // Positions below the list size are image tiles, and the one extra position from
        // getItemCount is the add tile. For example, 3 paths give a count of 4: positions 0 to 2
        // are images and position 3 is the add tile.
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position)).into(listItemViewHolder.item_img);
            listItemViewHolder.iv_delete.setVisibility(View.VISIBLE);
            listItemViewHolder.iv_delete.setImageResource(R.drawable.icon_close);
            listItemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The path is removed here, before the callback, and only when a listener
                        // is set. Nothing in this adapter calls a notify method, so the listener
                        // has to refresh the grid.
                        mList.remove(position);
                        onItemClickListener.onItemDelClick(mList);
                    }
                }
            });
            listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the path at this position to the preview callback.
                        onItemClickListener.onItemShowBigImage(mList.get(position));
                    }
                }
            });
        } else {
            // Holders are recycled, so the add tile must reset the image and hide the delete
            // button that an image tile may have left visible.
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
        // Limits the grid to nine images. Below nine, the add tile is appended; at nine or more,
        // only images are shown. For example, 8 paths give 9 items and 9 paths also give 9.
        return mList.size() < 9 ? mList.size() + 1 : mList.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemAddClick();

        /**
         * Does nothing by default, so listeners that need no preview can leave it out.
         */
        default void onItemShowBigImage(String localMedia) {}

        void onItemDelClick(List<String> list);

    }


    private class ListItemViewHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView item_img;
        ImageView iv_delete;

        public ListItemViewHolder(View view) {
            super(view);

            // Views are looked up once, when the holder is created, and then reused on every bind.
            item_img = view.findViewById(R.id.iv_img);
            iv_delete = view.findViewById(R.id.iv_delete);

        }
    }
}
