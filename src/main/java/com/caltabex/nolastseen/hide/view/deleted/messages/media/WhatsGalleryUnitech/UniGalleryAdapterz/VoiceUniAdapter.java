/*
 * Shows voice-note models as rows with a file name and a play or pause button, and makes that
 * button control playback through OpusPlayer.getInstance(). Each model's playing flag holds the
 * state: getView picks the icon from it, and the click handler flips it, then stops or starts the
 * player and updates icons. Starting a note first clears the flag on every item, so after that
 * click only the tapped item is marked playing. Visible rows whose flag was cleared get their icon
 * reset directly.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.VideoAdapterItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.oply.opuslib.OpusPlayer;

public class VoiceUniAdapter extends BaseAdapter {

    List<VideoAdapterItems> items = new ArrayList<>();
    Context context;

    public VoiceUniAdapter(Context context, List<VideoAdapterItems> iData) {
        this.context = context;
        this.items = iData;

    }

    @Override
    public int getCount() {
        try {
            // With a null list, size() throws; the exception is caught and 0 rows are reported.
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Final so the click listener below can capture the holder of this row.
        final ViewHolder viewHolder;



        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.voiceitems, null);

            viewHolder = new ViewHolder();
            viewHolder.tvAudioName = (TextView) view.findViewById(R.id.audio_name);
            viewHolder.ivAudioic = (Button) view.findViewById(R.id.audio_icon);

            view.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        final VideoAdapterItems iData = items.get(i);


        // Setting the icon in both branches stops a recycled row from showing the previous item's
        // state.
        if (iData.getisPlaying()) {
            viewHolder.ivAudioic.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
        } else {
            viewHolder.ivAudioic.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
        }



        viewHolder.tvAudioName.setText(new File( iData.getVoice_file_path()).getName());


        // A new listener replaces the old one on each bind, so the captured iData and viewHolder
        // always belong to the item the row currently shows.
        viewHolder.ivAudioic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpusPlayer player = OpusPlayer.getInstance();
                // Tapping the item that is playing stops the player and restores the play icon.
                if (iData.getisPlaying()) {
                    iData.setIsPlaying(false);
                    player.stop();

                    viewHolder.ivAudioic.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
                } else {
                    // reset any other item that is still marked as playing
                    int first = viewGroup instanceof AdapterView ? ((AdapterView<?>) viewGroup).getFirstVisiblePosition() : 0;
                    // Adapter positions are turned into child indexes by subtracting the first
                    // visible position; if row 5 is first on screen, item 7 is child 2.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getisPlaying()) {
                            items.get(i).setIsPlaying(false);
                            View child = viewGroup.getChildAt(i - first);
                            // getChildAt returns null for off-screen positions; those items only
                            // have their flag cleared, and getView draws the play icon when they
                            // are next bound.
                            if (child != null) {
                                Button v1 = (Button) child.findViewById(R.id.audio_icon);
                                v1.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
                            }
                        }
                    }

                    // Set after the loop, because setting it earlier would let the loop clear it
                    // again.
                    iData.setIsPlaying(true);

                    player.play(new File(iData.getVoice_file_path()).getAbsolutePath());

                    viewHolder.ivAudioic.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
                }

            }
        });


        return view;
    }


    private class ViewHolder {
        Button ivAudioic;
        TextView tvAudioName;
    }

}
