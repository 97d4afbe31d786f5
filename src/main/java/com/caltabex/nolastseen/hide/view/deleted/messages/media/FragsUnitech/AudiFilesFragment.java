/*
 * Lists the audio files returned by UniWhatsFolder, newest first, with a status line for empty or
 * failed loads; tapping a row opens the file in an external player. Scroll state is shared through
 * UniConstantScrollz's static fields: a remembered modification-time tag selects the row to return
 * to, and isScrolled limits the search and scroll to one run. onDestroy clears the stored position
 * and tag but leaves isScrolled set.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz.UniAdapterAudio;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniWhatsFolder;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.VideoAdapterItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class AudiFilesFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    ListView lvAudio;
    UniAdapterAudio audioAdapter_obj;
    ArrayList<VideoAdapterItems> audioItems_list;
    TextView tvWaiting;
    boolean isScrolled=false;
    /**
     * Stores the given position in the fragment's arguments under ARG_POSITION.
     */
    public static AudiFilesFragment newInstance(int position) {
        AudiFilesFragment f = new AudiFilesFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audiofragm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The views are looked up through the activity, which succeeds here because
        // onActivityCreated runs after this fragment's layout has been inflated and attached.
        tvWaiting = (TextView) getActivity().findViewById(R.id.txt_waiting_aud);
        lvAudio = (ListView) getActivity().findViewById(R.id.lv_audio);

        // A failed load shows the empty message and returns before any adapter or click listener
        // is set.
        try {
            audioItems_list = new ArrayList<VideoAdapterItems>(UniWhatsFolder.getAudioFiles(getActivity()));

        }catch (Exception e)
        {
            tvWaiting.setText("No Audio Received ...");
            return;
        }

        if(audioItems_list.size()==0)
        {
            // An empty list shows an auto-download hint when GalleryActivity's tab position is 2,
            // and the plain empty message otherwise.
            if(GalleryActivity.tab_pos==2) {
                tvWaiting.setText("Enable Whatsapp auto download.");
            } else {
                tvWaiting.setText("No Audio Received ...");
            }}
        else {
            tvWaiting.setText("");
        }





        audioAdapter_obj = new UniAdapterAudio(getActivity(), audioItems_list);
        Collections.sort(audioItems_list, new MyComparator());
        // Find the row whose modification time matches the remembered tag, to scroll to it once
        for(int i=0;i< audioItems_list.size();i++)
        {
            if(!UniConstantScrollz.isScrolled)
            {
                // Tags have minute precision, so several files modified in the same minute can all
                // match; the last matching index is kept, which after the sort is the oldest of
                // them.
                if(UniConstantScrollz.tag_date_audio.equals(tag_date(audioItems_list.get(i).getAudio_file_path())))
                {
                    UniConstantScrollz.list_scroll_pos_audio=i;
                }
            }
        }
        lvAudio.setAdapter(audioAdapter_obj);

        lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setDataAndType replaces the URI passed to the constructor, so the player
                // receives a file URI typed audio/mp3.
                VideoAdapterItems item_obj = audioItems_list.get(position);
                Uri video = Uri.parse(item_obj.getAudio_file_path());
                Intent intent = new Intent(Intent.ACTION_VIEW, video);
                intent.setDataAndType(Uri.fromFile(new File(item_obj.getAudio_file_path())), "audio/mp3");
                startActivity(intent);
            }
        });

        // The scroll runs 500 ms later from a posted runnable, while isScrolled is set at once, so
        // later creations of this fragment skip both the tag search and the scroll.
        if(!UniConstantScrollz.isScrolled) {
            timerDelayRunForScroll(500);
            UniConstantScrollz.isScrolled = true;
        }
    }
    public String tag_date(String path)
    {
        // Formats a file's modification time as "dd MM yyyy, HH:mm" in the device time zone, the
        // form compared against tag_date_audio.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(new File(path).lastModified());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        UniConstantScrollz.list_scroll_pos_audio =0;
        UniConstantScrollz.tag_date_audio="";

    }

    // Orders files newest first by modification time
    public  class MyComparator implements Comparator<VideoAdapterItems> {
        @Override
        public int compare(VideoAdapterItems d1, VideoAdapterItems d2) {
            // Compares d2 against d1, so newer modification times sort first; a missing file
            // reports 0 and sorts last.
            return new Date(new File(d2.getAudio_file_path()).lastModified()).compareTo(new Date(new File(d1.getAudio_file_path()).lastModified()));

        }

    }

    public void timerDelayRunForScroll(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Position 0 is never scrolled to, since the list already starts there; any
                    // exception from the scroll is discarded.
                    if(UniConstantScrollz.list_scroll_pos_audio!=0) {
                        lvAudio.smoothScrollToPosition(UniConstantScrollz.list_scroll_pos_audio);
                    }
                } catch(Exception e) { }
            }
        }, time);
    }
}
