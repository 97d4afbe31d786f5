/*
 * Shows video models as rows, each holding one image that Glide loads from the video path. Each
 * bind formats the file's modification time to the minute. When that text equals
 * UniConstantScrollz.tag_date_video, the bind records the row position in
 * UniConstantScrollz.list_scroll_pos_video.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.VideoAdapterItems;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class UniAdapterVideoAdp extends BaseAdapter {

    List<VideoAdapterItems> items = new ArrayList<>();
    Context context;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is only valid
     * inside that call.
     */
    ViewHolder viewHolder;

    public UniAdapterVideoAdp(Context context, List<VideoAdapterItems> iData) {
        this.context = context;
        this.items = iData;

    }

    @Override
    public int getCount() {
        try {
            // A null list makes size() throw; the exception is caught and 0 rows are reported.
            return items.size();
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Inflation and child lookup happen only for new views; recycled views return their cached
        // holder from the tag.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.videoitems, null);

            viewHolder = new ViewHolder();
            viewHolder.ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        final VideoAdapterItems iData = items.get(position);

        // The path is loaded as a center-cropped bitmap, with a tenth-size thumbnail shown first;
        // if loading fails, the iv_video drawable is shown.
        Glide.with(context)
                .load(iData.getVideo_path())
                .asBitmap()
                .thumbnail(0.1f)
                .centerCrop()
                .error(R.drawable.iv_video)
                .into(viewHolder.ivVideo);

        // The pattern keeps minutes, not seconds, so files changed within the same minute match
        // the same target, and the last one bound wins.
        SimpleDateFormat dateFormat_in = new SimpleDateFormat("dd MM yyyy, HH:mm");
        dateFormat_in.setTimeZone(TimeZone.getDefault());
        // lastModified() is 0 for a missing path, which still formats, giving the epoch.
        File lastModDate = new File(iData.getVideo_path());
        String formatted_date =  dateFormat_in.format(lastModDate.lastModified());

        // remember the position of the item whose date matches the scroll target
        if(formatted_date.equals(UniConstantScrollz.tag_date_video)){
            Log.i("iamindldq"," photo created date  = " +formatted_date + "  position = " + position );
            // The static field persists beyond this adapter until overwritten.
            UniConstantScrollz.list_scroll_pos_video = position;
        }
        Log.i("iamindldq"," photo created date  = " +formatted_date );


        return view;
    }


    private class ViewHolder {
        ImageView ivVideo;
    }


}
