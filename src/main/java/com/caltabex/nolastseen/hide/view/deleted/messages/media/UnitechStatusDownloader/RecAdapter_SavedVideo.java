/*
 * Grid of saved status videos: a thumbnail loaded by Glide from the path and the file name; a tap
 * is handed to the listener set by SetOnItemClickListener.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;

import java.util.ArrayList;

public class RecAdapter_SavedVideo extends RecyclerView.Adapter<RecAdapter_SavedVideo.ViewHolder> {
    Context context;
    ArrayList<StoryVideoGetterSetter> modelList;
    /**
     * Null until SetOnItemClickListener is called. While it is null, taps on a cell do nothing.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, StoryVideoGetterSetter model);
    }

    /**
     * The caller's list is kept by reference, not copied. Rows the caller adds or removes appear
     * once the adapter is told the data changed, and getItemCount follows the list's size, so an
     * empty list gives an empty grid.
     */
    public RecAdapter_SavedVideo(Context context, ArrayList<StoryVideoGetterSetter> modelList, int type) {
        this.context = context;
        this.modelList = modelList;
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.status_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StoryVideoGetterSetter model = modelList.get(position);
        // asBitmap asks Glide for a still image of the file at the path. centerCrop fills the
        // cell, and iv_video is shown if decoding fails.
        Glide.with(context).load(model.getPath()).asBitmap().centerCrop()
                .error(R.drawable.iv_video).into(holder.imageView);
        holder.tvName.setText(model.getFileName());
        // A listener is attached on every bind because holders are recycled. It reads the position
        // when tapped rather than capturing position, so items that moved after binding still
        // reach the right model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, and the model handed to the listener is
                // looked up in modelList at that same index.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, pos, modelList.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Looks up the thumbnail and name views once per holder, so each bind reuses them instead of
     * searching the item layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_status_video);
            tvName = (TextView) itemView.findViewById(R.id.tv_status_video_name);
        }
    }
}
