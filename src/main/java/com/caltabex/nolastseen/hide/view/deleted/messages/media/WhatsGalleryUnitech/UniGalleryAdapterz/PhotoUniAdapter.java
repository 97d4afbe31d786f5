/*
 * Shows each image model from the supplied list as a row, loading the file at its path with Glide
 * into a recycled row view. While a row is bound, getView formats the file's last-modified time to
 * the minute. When that text equals the shared target string in UniConstantScrollz, getView stores
 * the row's position in UniConstantScrollz.list_scroll_pos_photo. A position is recorded only for
 * rows the list has actually asked to bind.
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
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.ImagesUniModel;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PhotoUniAdapter extends BaseAdapter {

    List<ImagesUniModel> items = new ArrayList<>();
    Context context;
    /**
     * Holds the holder of the row bound most recently; every getView call reassigns it, so it has
     * meaning only within that call.
     */
    ViewHolder viewHolder;

    public PhotoUniAdapter(Context context, List<ImagesUniModel> iData) {
        this.context = context;
        this.items = iData;

    }

    @Override
    public int getCount() {
        // A null list makes size() throw a NullPointerException; it is caught and the adapter
        // reports 0 rows.
        try {
            return items.size();
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the model at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Inflates the row and looks up its children only when there is no recycled view; a
        // recycled view already carries its holder as its tag.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.imagesitems, null);

            viewHolder = new ViewHolder();
            viewHolder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photos);
            viewHolder.ivTAg = (ImageView) view.findViewById(R.id.iv_tag);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        final ImagesUniModel iData = items.get(position);


        // Glide first shows a thumbnail at a tenth of the target size, then the center-cropped
        // bitmap; if loading fails, the black image icon is drawn instead.
        Glide.with(context)
                .load(iData.getImg_path())
                .asBitmap()
                .thumbnail(0.1f)
                .centerCrop()
                .error(R.drawable.ic_image_black_24dp)
                .into(viewHolder.ivPhoto);

        // Minute precision means two files changed within the same minute give equal strings; if
        // both match the target, the row bound last sets the position.
        SimpleDateFormat dateFormat_in = new SimpleDateFormat("dd MM yyyy, HH:mm");
        dateFormat_in.setTimeZone(TimeZone.getDefault());
        // File.lastModified returns 0 for a path that does not exist, which formats as the epoch
        // in the default zone rather than throwing.
        File lastModDate = new File(iData.getImg_path());
        String formatted_date =  dateFormat_in.format(lastModDate.lastModified());

        // remember the position of the item whose date matches the scroll target
        if(formatted_date.equals(UniConstantScrollz.tag_date_photo)){
            Log.i("iamindldq"," photo created date  = " +formatted_date + "  position = " + position );
            // The field is static, so the value outlives this adapter until something overwrites
            // it.
            UniConstantScrollz.list_scroll_pos_photo = position;
        }
        Log.i("iamindldq"," photo created date  = " +formatted_date );

        return view;
    }


    private class ViewHolder {
        ImageView ivPhoto , ivTAg;
    }


}
