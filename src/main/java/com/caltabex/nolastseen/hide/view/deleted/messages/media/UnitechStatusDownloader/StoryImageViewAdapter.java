/*
 * Grid of saved status images, each cell loaded by Glide from its path; a tap is handed to the
 * listener set by SetOnItemClickListener.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;

import java.util.ArrayList;

public class StoryImageViewAdapter extends RecyclerView.Adapter<StoryImageViewAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to the list show after a
     * data-change notification. An empty list gives an empty grid.
     */
    ArrayList<StoryImageGetterSetter> modelList;
    /**
     * Null until SetOnItemClickListener is called. Taps are dropped while it is null.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, StoryImageGetterSetter model);
    }

    public StoryImageViewAdapter(Context context, ArrayList<StoryImageGetterSetter> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.status_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // asBitmap decodes the file at the path as a still image, and centerCrop fills the square
        // cell. ic_image_black_24dp replaces any file that fails to load.
        Glide.with(context).load(modelList.get(position).getPath()).asBitmap().centerCrop()
                .error(R.drawable.ic_image_black_24dp).into(holder.imageView);
        // Set again on every bind because recycled holders carry a listener from an earlier row.
        // Reading the position inside onClick keeps the tap tied to the current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is read at tap time and also used to fetch the
                // model passed to the listener.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        /**
         * The image view is found once here, and every later bind of this holder reuses it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_status_image);
        }
    }
}
