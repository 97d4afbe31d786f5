package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechStatusDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the saved image files in the app's images folder, newest first.
 */
public class DownloadFragmentImgStatus extends Fragment {


    private ArrayList<StoryImageGetterSetter> modelList = new ArrayList<>();
    private StoryImageViewAdapter mAdapter;
    private RecyclerView recyclerView;
    private File[] files;
    private ArrayList<String> filesPaths;



    public static DownloadFragmentImgStatus StatusImagesViewFragment(String param1) {
        return new DownloadFragmentImgStatus();
    }

    public DownloadFragmentImgStatus() {}

    public static DownloadFragmentImgStatus StatusImagesViewFragment() {
        return new DownloadFragmentImgStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_status_download_frag, container, false);
         filesPaths = new ArrayList<>();
        // If this folder does not exist, nothing is listed and the grid stays empty.
        String folderPath = Environment.getExternalStorageDirectory().toString() + "/ChatApp/.Images";

        File directory = new File(folderPath);
        if (directory.isDirectory()) {
            files = directory.listFiles();
            // A folder that cannot be listed gives null and counts as empty.
            if (files == null) {
                files = new File[0];
            }
            // Sorted before filtering, so the kept paths stay newest first.
            sortByDate(files);

            if (files.length > 0) {
                for (File file : files) {
                    String path = file.getAbsolutePath();

                    // The extension is taken from the last "." in the path. Every file except
                    // ".mp4" is treated as an image.
                    String fileName = path.substring(path.lastIndexOf("."));
                    if (!fileName.equals(".mp4")) {
                        filesPaths.add(path);
                    }
                }
            }


        }
        findViews(view);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // filesPaths is filled in onCreateView, so it is complete by the time the adapter is
        // built here.
        setAdapter();
    }

    private void findViews(View _view) {
        recyclerView = (RecyclerView) _view.findViewById(R.id.recycler_view);
    }



    private void sortByDate(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {

                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
    }



    private void setAdapter() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        // The fragment may outlive its view, so a rebuilt view starts from an empty list.
        modelList.clear();
        for (String path : filesPaths) {
            modelList.add(new StoryImageGetterSetter(path));
        }
        mAdapter = new StoryImageViewAdapter(getActivity(), modelList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new StoryImageViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,
                    StoryImageGetterSetter model) {

                Intent intent = new Intent(getActivity(), DownloadPhotoMainActivity.class);
                // The file path travels under "StringIneed", the key DownloadPhotoMainActivity
                // reads.
                intent.putExtra("StringIneed", model.getPath());
                startActivity(intent);
            }
        });

    }


}
