/*
 * Shows received video files in a grid, newest first, and opens a tapped video in an external
 * player. onActivityCreated loads the list through UniWhatsFolder, sorts it with MyComparator and
 * finds the index whose tag_date equals the shared UniConstantScrollz.tag_date_video. After a 500
 * ms delay, timerDelayRunForScroll scrolls the grid to that index. The static isScrolled flag is
 * checked and set by both this class and photoFragment, so once either of them sets it, neither
 * searches or scrolls while it stays true. onDestroy clears this fragment's remembered index and
 * tag.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz.UniAdapterVideoAdp;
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

public class VideoFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    GridView gvVideos;
    ArrayList<VideoAdapterItems> videoItems_list;
    UniAdapterVideoAdp videoAdapters_obj;
    TextView tvWaiting;
    boolean isScrolledv = false;

    /**
     * Stores the position in the argument Bundle under "position"; the framework keeps that Bundle
     * when it re-creates the fragment.
     */
    public static VideoFragment newInstance(int position) {
        VideoFragment f = new VideoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        return inflater.inflate(R.layout.videofragm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // These lookups search the whole activity, not only this fragment's view, so gv_videos and
        // txt_waiting_video must not occur in another layout shown at the same time.
        gvVideos = (GridView) getActivity().findViewById(R.id.gv_videos);
        tvWaiting = (TextView) getActivity().findViewById(R.id.txt_waiting_video);


        try {
            videoItems_list = new ArrayList<>(UniWhatsFolder.getVideoFiles(getActivity()));
        }
        catch (Exception e){
            Log.i("iamindfd"," error  = "+e);
            tvWaiting.setText("No Video Received ...");
            return;
        }
        Collections.sort(videoItems_list,new MyComparator());


        // Find the item whose date tag was remembered so the grid can scroll back to it
        for (int i=0;i<videoItems_list.size();i++){

            if(!UniConstantScrollz.isScrolled) {
                // Tags have minute precision, so every video from the remembered minute matches.
                // The loop keeps overwriting the index, so the last match wins, which is the
                // oldest in this order. With no match, the stored index keeps its earlier value.
                if (UniConstantScrollz.tag_date_video.equals(tag_date(videoItems_list.get(i).getVideo_path())))
                    UniConstantScrollz.list_scroll_pos_video=i;
            }

        }

        videoAdapters_obj = new UniAdapterVideoAdp(getActivity(), videoItems_list);
        gvVideos.setAdapter(videoAdapters_obj);

        if(videoItems_list.size()==0)
        {
            // The auto-download hint appears only when the gallery's tab_pos is 1; otherwise the
            // plain no-video message is shown.
            if(GalleryActivity.tab_pos==1)
                tvWaiting.setText("Enable Whatsapp auto download.");
            else
                tvWaiting.setText("No Video Received ...");
        }
        else{
            tvWaiting.setText("");
        }




        gvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {

                VideoAdapterItems videoInfo = videoItems_list.get(position);

                // setDataAndType on the next line replaces this data with a file Uri and the
                // video/mp4 type, which decides which players are offered.
                final Intent mediaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoInfo.getVideo_path()));
                mediaIntent.setDataAndType(Uri.fromFile(new File(videoInfo.getVideo_path())), "video/mp4");
                startActivity(mediaIntent);

            }
        });



        // The flag is set as soon as the scroll is scheduled, before the delayed scroll actually
        // runs.
        if(!UniConstantScrollz.isScrolled) {
            timerDelayRunForScroll(500);
            UniConstantScrollz.isScrolled=true;
        }






    }



    @Override
    public void onPause() {
        super.onPause();
        isScrolledv=true;
    }

    /**
     * Formats the modification time in the device time zone as "dd MM yyyy, HH:mm". A time of
     * 14:05:37 becomes 14:05, so seconds are dropped. A missing file reports lastModified 0 and
     * gets the epoch's tag.
     */
    public String tag_date(String video_path) {

        SimpleDateFormat ft = new SimpleDateFormat ("dd MM yyyy"+", "+"HH:mm");
        ft.setTimeZone(TimeZone.getDefault());
        File file = new File(video_path);
        return ft.format(file.lastModified());
    }


    public class MyComparator implements Comparator<VideoAdapterItems>
    {
        @Override
        public int compare(VideoAdapterItems items, VideoAdapterItems t1) {
            // Puts the second argument's time first, which reverses the natural order. If the
            // first file was modified at 1000 ms and the second at 2000 ms, the result is positive
            // and the newer file sorts ahead. Missing files read as 0 and sort last.
            return new Date(new File(t1.getVideo_path()).lastModified())
                    .compareTo(new Date(new File(items.getVideo_path()).lastModified()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later instance neither matches nor scrolls to this instance's
        // remembered item.
        UniConstantScrollz.list_scroll_pos_video = 0;
        UniConstantScrollz.tag_date_video = "";


    }

    public void timerDelayRunForScroll(long time) {
        // The Handler is bound to the calling thread's looper. Index 0 is skipped because a fresh
        // grid already starts at the top, and any exception thrown by the scroll is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (UniConstantScrollz.list_scroll_pos_video != 0)
                        gvVideos.smoothScrollToPosition(UniConstantScrollz.list_scroll_pos_video);

                } catch (Exception e) {

                }
            }
        }, time);
    }
}
