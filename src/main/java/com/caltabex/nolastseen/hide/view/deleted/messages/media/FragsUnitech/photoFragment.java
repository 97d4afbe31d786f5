/*
 * Shows received images in a grid, newest first, and opens a tapped image in an external viewer.
 * onActivityCreated loads the list through UniWhatsFolder, sorts it with MyComparator and records
 * the index whose tag_date equals UniConstantScrollz.tag_date_photo. Half a second later,
 * timerDelayRunForScroll scrolls the grid to that index and then resets it. It shares the static
 * isScrolled flag with VideoFragment, so whichever of the two sets the flag first stops the other
 * from searching or scrolling. onDestroy clears the photo index and tag.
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
import android.widget.GridView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniGalleryAdapterz.PhotoUniAdapter;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.ImagesUniModel;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniWhatsFolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class photoFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private GridView gridView;
    int int_position = 0;
    boolean isScrolled=false;
    PhotoUniAdapter adapter;
    ArrayList<ImagesUniModel> images_arraylist;
    TextView tvWaiting;

    /**
     * Stores the position in the argument Bundle under "position", which survives fragment
     * re-creation.
     */
    public static photoFragment newInstance(int position) {
        photoFragment f = new photoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photofragm, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found through the activity rather than this fragment's own view, so these ids must be
        // unique among the layouts shown together.
        gridView = (GridView) getActivity().findViewById(R.id.gv_folder);
        tvWaiting = (TextView) getActivity().findViewById(R.id.txt_waiting_photo);

        try {
            images_arraylist = new ArrayList<>(UniWhatsFolder.getImages(getActivity()));
        }
        catch (Exception e){
            tvWaiting.setText("No Photo Received ...");
            return;
        }
        // The newest image comes first; see MyComparator.
        Collections.sort(images_arraylist,new MyComparator());


        // Find the item whose date tag was remembered so the grid can scroll back to it
        for (int i=0;i<images_arraylist.size();i++){

            if(!UniConstantScrollz.isScrolled) {
                // Because tags stop at the minute, several images can match. Each match overwrites
                // the index, so the oldest matching image in the sorted list is the one kept.
                if (UniConstantScrollz.tag_date_photo.equals(tag_date(images_arraylist.get(i).getImg_path())))
                    UniConstantScrollz.list_scroll_pos_photo=i;
            }

        }

        adapter = new PhotoUniAdapter(getActivity(), images_arraylist);
        gridView.setAdapter(adapter);

        if(images_arraylist.size()==0)
        {
            // The auto-download hint appears only when the gallery's tab_pos is 0; any other tab
            // gets the plain no-photo message.
            if(GalleryActivity.tab_pos==0)
                tvWaiting.setText("Enable Whatsapp auto download.");
            else
                tvWaiting.setText("No Photo Received ...");
        }
        else{
            tvWaiting.setText("");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

                ImagesUniModel featuredPhoto = images_arraylist.get(position);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(featuredPhoto.getImg_path())), "image/*");
                startActivity(intent);

            }
        });


        // The shared flag is set right away, so repeat calls do not schedule a second scroll.
        if(!UniConstantScrollz.isScrolled) {
            timerDelayRunForScroll(500);
            UniConstantScrollz.isScrolled=true;
        }
    }



    public void timerDelayRunForScroll(long time) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Skips index 0, where the grid already sits, and then zeroes the
                            // index so the same scroll is not repeated later. Exceptions are
                            // ignored.
                            if (UniConstantScrollz.list_scroll_pos_photo != 0)
                                gridView.smoothScrollToPosition(UniConstantScrollz.list_scroll_pos_photo);
                            UniConstantScrollz.list_scroll_pos_photo = 0;

                        } catch (Exception e) {

                        }
                    }
                }, time);
            }

    /**
     * Builds the "dd MM yyyy, HH:mm" tag from lastModified in the local time zone. For example,
     * 09:41:59 yields 09:41.
     */
    public String tag_date(String img_path) {
        SimpleDateFormat ft = new SimpleDateFormat("dd MM yyyy" + ", " + "HH:mm");
        ft.setTimeZone(TimeZone.getDefault());

        File file = new File(img_path);

        return ft.format(file.lastModified());
    }

    public class MyComparator implements Comparator<ImagesUniModel>
    {
        @Override
        public int compare(ImagesUniModel model, ImagesUniModel t1) {
            // Compares the second image's date against the first's, giving descending order. Times
            // of 500 ms and 900 ms put the 900 ms image first, and a missing file counts as 0 and
            // goes last.
            return new Date(new File(t1.getImg_path()).lastModified())
                    .compareTo(new Date(new File(model.getImg_path()).lastModified()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the shared values stops a later fragment from scrolling to this one's
        // remembered image.
        UniConstantScrollz.list_scroll_pos_photo = 0;
        UniConstantScrollz.tag_date_photo = "";


    }
}
