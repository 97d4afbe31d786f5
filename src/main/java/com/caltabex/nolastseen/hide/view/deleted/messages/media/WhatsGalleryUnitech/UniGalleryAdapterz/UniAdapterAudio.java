/*
 * Shows audio-file models as rows with the file name and a play or pause icon. The icon is chosen
 * from each model's audio-playing flag. No click handling is attached here, so the icon only
 * mirrors a flag set elsewhere. Each bind also formats the file's modification time to the minute.
 * When that text equals UniConstantScrollz.tag_date_audio, the bind records the row position in
 * UniConstantScrollz.list_scroll_pos_photo.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.VideoAdapterItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class UniAdapterAudio extends BaseAdapter {

    List<VideoAdapterItems> items = new ArrayList<>();
    Context context;

    public UniAdapterAudio(Context context, List<VideoAdapterItems> iData) {
        this.context = context;
        this.items = iData;

    }

    @Override
    public int getCount() {
        // With a null list, size() throws; the exception is caught and 0 rows are reported.
        try {
            return items.size();
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A local holder, so each bind touches only the holder of the view it returns.
        final ViewHolder holder;

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.audioitems, null);

            holder = new ViewHolder();
            holder.tvAudioName = (TextView) view.findViewById(R.id.tv_audio_name);
            holder.ivAudioic = (Button) view.findViewById(R.id.btn_audio_icon);
            
            
            view.setTag(holder);
            
            
            
            
        } else {
            holder = (ViewHolder) view.getTag();
        }


        final VideoAdapterItems iData = items.get(position);

        // Both branches set the background, because a recycled row would otherwise keep the
        // previous item's icon.
        if (iData.getisAudioPlaying()) {
            holder.ivAudioic.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
        } else {
            holder.ivAudioic.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
        }



        // Only the last path segment is shown; a path ending in "/Audio/note.opus" displays as
        // "note.opus".
        holder.tvAudioName.setText(new File(iData.getAudio_file_path()).getName());




        // Minute precision: files changed within the same minute format identically, and the last
        // matching row bound sets the stored position.
        SimpleDateFormat dateFormat_in = new SimpleDateFormat("dd MM yyyy, HH:mm");
        dateFormat_in.setTimeZone(TimeZone.getDefault());
        // A missing file gives lastModified() of 0, which formats as the epoch instead of failing.
        File lastModDate = new File(iData.getAudio_file_path());
        String formatted_date =  dateFormat_in.format(lastModDate.lastModified());

        // remember the position of the item whose date matches the scroll target
        if(formatted_date.equals(UniConstantScrollz.tag_date_audio)){
            Log.i("iamindldq"," photo created date  = " +formatted_date + "  position = " + position );
            // The static field keeps this value across adapters until it is overwritten.
            UniConstantScrollz.list_scroll_pos_photo = position;
        }
        Log.i("iamindldq"," photo created date  = " +formatted_date );

        return view;
    }


    private class ViewHolder {
        Button ivAudioic;
        TextView tvAudioName;
    }


}
