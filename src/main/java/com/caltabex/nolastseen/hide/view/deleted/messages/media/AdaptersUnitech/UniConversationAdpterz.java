/*
 * Binds a list of conversation summaries to list rows and puts banner-ad rows at fixed positions
 * among them. getView chooses the row kind with the same position%6==3 test that getItemViewType
 * uses, so a recycled view always carries the holder type its tag was set with. Message rows show
 * the sender, the text, a displayed index, a trimmed time, an unread badge, and either a loaded
 * photo, a first-letter initial or a default icon. getTime_con reformats the time before getView
 * keeps only its hour and minute fields.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UniConversationAdpterz extends BaseAdapter {
    Context context;
    public static  int OVERLAY_PERMISSION_CODE = 2525;
    private LayoutInflater layoutInflater;
    /**
     * Static, so every instance reads the same list, and each new adapter's constructor replaces
     * it for all of them. getCount, getItem and getView index it directly by row position.
     */
    public static List<MessageModelUnitech> listStorage=new ArrayList<>();

    public UniConversationAdpterz(Context context, List<MessageModelUnitech> customizedListView) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage=customizedListView;
        this.context=context;

    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Every sixth row, starting at index 3, shows a banner ad
        if(position%6 == 3 )
        {
            // The ad row's holder caches the ad view and its container in the row's tag, so a
            // recycled ad row skips the lookups.
            final AdViewHolder adViewHolder;
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.walda_ads_testing, parent, false);

                adViewHolder = new AdViewHolder();
                adViewHolder.relAd = (RelativeLayout)convertView.findViewById(R.id.rel_ad);
                adViewHolder.adView = (AdView) convertView.findViewById(R.id.adView);
                convertView.setTag(adViewHolder);
            }
            else{
                adViewHolder = (AdViewHolder)convertView.getTag();
            }
            // A fresh request is built and loaded on every bind, recycled rows included; the
            // container is made visible only from onAdLoaded.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adViewHolder.adView.loadAd(adRequest);
            adViewHolder.adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adViewHolder.relAd.setVisibility(View.VISIBLE);
                }
            });

        }
        else {

            // Message rows use the same tag caching, and the view type keeps the cast below from
            // ever meeting an AdViewHolder.
            final ViewHolder listViewHolder;
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_conversation_home, parent, false);

                listViewHolder = new ViewHolder();
                listViewHolder.Container = (ViewGroup) convertView.findViewById(R.id.container);
                listViewHolder.tvName = (TextView) convertView.findViewById(R.id.nombre);
                listViewHolder.tvText= (TextView)convertView.findViewById(R.id.texto);
                listViewHolder.tvTime = (TextView)convertView.findViewById(R.id.hora);
                listViewHolder.tvFstname = (TextView)convertView.findViewById(R.id.tv_fstname);
                listViewHolder.tvNumber = (TextView)convertView.findViewById(R.id.tv_num);
                listViewHolder.tvNotREad = (TextView)convertView.findViewById(R.id.tvNotReaded);
                listViewHolder.ivSenderImage = (CircleImageView)convertView.findViewById(R.id.img_list_item_contact_icon);
                convertView.setTag(listViewHolder);
            }
            else{
                listViewHolder = (ViewHolder)convertView.getTag();
            }
            // Message rows read the entry at their own position, so the list entries at ad
            // positions 3, 9, 15 are never displayed.
            listViewHolder.tvName.setText(listStorage.get(position).getSending_number());
            listViewHolder.tvText.setText(listStorage.get(position).getSending_text());
            // The shown number skips the ad rows at 3, 9, 15...; for example, the message at index
            // 4 is shown as 4.
            listViewHolder.tvNumber.setText(""+(position + 1 - (position + 2) / 6));
            // When a comma splits the stored time into exactly two pieces, only the piece after
            // the comma is formatted; otherwise the whole string is.
            String date_time []= listStorage.get(position).getSending_time().split(",");
            String m_time=listStorage.get(position).getSending_time();
            Log.i("iamindlff","name  = "+listStorage.get(position).getSending_number()+"  date_time length  = "+listStorage.get(position).getSending_time());
            if(date_time.length==2)
            {
                m_time=date_time[1];
                m_time=getTime_con(m_time);
            }
            else
            {
                m_time=getTime_con(m_time);

            }


            // Keeps only the first two colon-separated fields, so a 24-hour "09:05:30" shows as
            // "09:05" and a 12-hour result "9:05" stays "9:05"; a string with no colon makes
            // time_st[1] throw.
            String time_st []=m_time.split(":");
            Log.i("iamindl","m_time length  = "+time_st.length+" m_time[0] = "+time_st[0]+" m_time[1] = "+time_st[1]);

            listViewHolder.tvTime.setText(time_st[0]+":"+time_st[1]);

            // The unread count is stored as a string and must parse as an integer; above zero
            // shows the badge with that text and the highlight color, and zero or below hides the
            // badge.
            if(Integer.parseInt(listStorage.get(position).getNewIsRead())>0)
            {
                listViewHolder.tvNotREad.setVisibility(View.VISIBLE);
                listViewHolder.tvNotREad.setText(listStorage.get(position).getNewIsRead());
                listViewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.unread_color));

            }
            else
            {
                listViewHolder.tvNotREad.setVisibility(View.GONE);
                listViewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.divider));


            }

            // With a photo, Glide decodes it as a bitmap and shows the default icon if loading
            // fails.
            if(listStorage.get(position).getSending_photo()!=null)
            {
                Glide.with(context).load(listStorage.get(position).getSending_photo()).asBitmap().error(R.drawable.ic_account_circle_black_24dp).into(listViewHolder.ivSenderImage);
                Log.i("iamindln","if numberz is  not  null = "+listStorage.get(position).getSending_number());
                listViewHolder.ivSenderImage.setVisibility(View.VISIBLE);

            }else {

                Log.i("iamindln","else numberz is  null = "+listStorage.get(position).getSending_number());
                // Without a photo, a sender starting with a letter shows that letter as an initial
                // in place of the image; anything else, such as a digit or '+', shows the default
                // icon. An empty sender string makes substring throw.
                if(listStorage.get(position).getSending_number().substring(0, 1).matches("[a-zA-Z]+") )
                {
                 listViewHolder.tvFstname.setText(listStorage.get(position).getSending_number().substring(0,1));
                 listViewHolder.ivSenderImage.setVisibility(View.GONE);
                Log.i("iamindln","if number.substring(0,1) is   = "+listStorage.get(position).getSending_number().substring(0,1));
                }
                else
                {
                    Log.i("iamindln","else number.substring(0,1) is   = "+ listStorage.get(position).getSending_number().substring(0,1));
                    listViewHolder.ivSenderImage.setVisibility(View.VISIBLE);

                    Glide.with(context).load(R.drawable.ic_account_circle_black_24dp).dontAnimate().into(listViewHolder.ivSenderImage);


                }


            }
        }

        return convertView;
    }

    /**
     * Caches a message row's child views in the row tag, so each inflated view is searched only
     * once.
     */
    private class ViewHolder{
        ViewGroup Container;
        TextView tvName,tvText,tvTime,tvFstname,tvNumber,tvNotREad;
        CircleImageView ivSenderImage;
    }


    private class AdViewHolder{
        AdView adView;
        RelativeLayout relAd;

    }

    // Converts an "hh:mm:ss" time to "h:mm" when the device uses 12-hour format
    public String getTime_con(String time){

        // In 24-hour mode the string is returned unchanged and getView drops the seconds; in
        // 12-hour mode it is parsed as "hh:mm:ss" and written as "h:mm", so "09:05:30" becomes
        // "9:05".
        if (!DateFormat.is24HourFormat(context)) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");

            Date date = null;
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat df = new SimpleDateFormat("h:mm");
            return df.format(date).toLowerCase();
        } else {
            return time;

        }


    }


    @Override
    public int getViewTypeCount() {

        // Ads and messages are the two row kinds; this count must stay in step with
        // getItemViewType's numbering.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must use the same test as getView, or a recycled view could reach getView with the wrong
        // holder in its tag.
        if(position%6 == 3 )
            return 0;
        else
            return 1;
    }

}
