package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the saved .mp4 files in the app's videos folder, newest first, with an empty-state text
 * otherwise.
 */
public class DownloadedVideosFragments extends Fragment {

    TextView textViewEmptyVideos;


    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private File[] files;
    private ArrayList<StoryVideoGetterSetter> modelList = new ArrayList<>();
    private RecAdapter_SavedVideo mAdapter;
    private RecyclerView recyclerView;
    private String[] filesPaths;
    private String[] filesNames;

    public DownloadedVideosFragments() {}

    /**
     * param1 is kept in the arguments Bundle under ARG_PARAM1 and read back in onCreate.
     */
    public static DownloadedVideosFragments newInstance(String param1) {
        DownloadedVideosFragments fragment = new DownloadedVideosFragments();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static DownloadedVideosFragments newInstance() {
        return new DownloadedVideosFragments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_video_main, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter();
    }

    private void findViews(View _view) {
        recyclerView = (RecyclerView) _view.findViewById(R.id.recycler_view);
        textViewEmptyVideos = (TextView) _view.findViewById(R.id.no_video_txt2);
    }



    private void setAdapter() {
        String folderPath = Environment.getExternalStorageDirectory().toString() + "/ChatApp/.Videos";

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        File directory = new File(folderPath);
        // The fragment may outlive its view, so a rebuilt view starts from an empty list.
        modelList.clear();
        // A missing folder shows a toast and leaves filesPaths null; with no .mp4 file listed
        // the empty-state view below is shown.
        if (directory.isDirectory()) {
            files = directory.listFiles();
            // A folder that cannot be listed gives null and counts as empty.
            if (files == null) {
                files = new File[0];
            }
            // Sorted before copying, so both arrays keep newest-first order.
            sortByDate(files);
            filesPaths = new String[files.length];
            filesNames = new String[files.length];

            for (int i = 0; i < files.length; i++) {
                filesPaths[i] = files[i].getAbsolutePath();
                filesNames[i] = files[i].getName();
            }
        } else {
            Toast.makeText(getActivity(), "File does not exist", Toast.LENGTH_SHORT).show();
        }
        if (filesPaths != null && filesPaths.length > 0) {
            for (String path : filesPaths) {
                String restoreDirectory = path.substring(0, path.lastIndexOf("/"));
                // restoreDirectory is a prefix of path, so indexOf gives 0 and the name keeps its
                // slash: "/ChatApp/.Videos/a.mp4" gives "/a.mp4".
                String restoreFileName = path.substring(path.indexOf(restoreDirectory) + path.lastIndexOf("/"));
                String restoreExtension = path.substring(path.lastIndexOf("."));
                Log.d("VideoTeest----", "restoreImage: " + restoreDirectory + "  " + restoreFileName + "    " + restoreExtension);
                // Only files ending in ".mp4" become grid items. Other files in the folder are
                // skipped.
                if (restoreExtension.trim().equals(".mp4")) {
                    modelList.add(new StoryVideoGetterSetter(path, restoreFileName));
                }
            }
        }
        if (modelList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            textViewEmptyVideos.setVisibility(View.VISIBLE);
        }
        mAdapter = new RecAdapter_SavedVideo(getActivity(), modelList, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new RecAdapter_SavedVideo.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,
                    StoryVideoGetterSetter model) {
            }
        });

    }


    private void sortByDate(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {

                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
    }

}
