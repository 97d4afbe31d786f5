/*
 * Lists received voice messages in a ListView, newest first. onActivityCreated loads them through
 * UniWhatsFolder.getVoice as VideoAdapterItems, reads each item's getVoice_file_path when sorting
 * with MyComparator, and hands the sorted list to VoiceUniAdapter. It keeps no scroll state and
 * sets no item click handler here.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz.VoiceUniAdapter;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniWhatsFolder;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.VideoAdapterItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class voiceFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    ListView lvAudio;
    String text = "Enable Whatsapp auto download.";
    TextView tvWaiting;
    ArrayList<VideoAdapterItems> arrayList_voice;
    VoiceUniAdapter voiceAdapters_obj;

    /**
     * Stores the position in the argument Bundle under "position".
     */
    public static voiceFragment newInstance(int position) {
        voiceFragment f = new voiceFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voicefragm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The lookup goes through the activity's view hierarchy, so lv_voice and txt_waiting_voice
        // must not repeat in another visible layout.
        lvAudio = (ListView) getActivity().findViewById(R.id.lv_voice);
        tvWaiting = (TextView)  getActivity().findViewById(R.id.txt_waiting_voice);

        try {
            arrayList_voice = new ArrayList<>(UniWhatsFolder.getVoice(getActivity()));
        }
        catch (Exception e){
            Log.i("iamindfd"," error  = "+e);
            tvWaiting.setText("No Voice Message Received ...");
            return;
        }

        Collections.sort(arrayList_voice,new MyComparator());

        voiceAdapters_obj = new VoiceUniAdapter(getActivity(), arrayList_voice);

        lvAudio.setAdapter(voiceAdapters_obj);

        if(arrayList_voice.size()==0)
        {
            // The auto-download hint appears only when the gallery's tab_pos is 3; otherwise the
            // no-voice message is shown.
            if(GalleryActivity.tab_pos==3)
                tvWaiting.setText("Enable Whatsapp auto download.");
            else
                tvWaiting.setText("No Voice Message Received ...");
        }
        else{
            tvWaiting.setText("");
        }


    }

    public class MyComparator implements Comparator<VideoAdapterItems>
    {
        @Override
        public int compare(VideoAdapterItems items, VideoAdapterItems t1) {
            // Reads the second item's time first, which orders the newest recording first. With
            // times 100 ms and 300 ms, the 300 ms file leads. A missing file reads as 0 and sorts
            // to the end.
            return new Date(new File(t1.getVoice_file_path()).lastModified())
                    .compareTo(new Date(new File(items.getVoice_file_path()).lastModified()));
        }
    }
}
