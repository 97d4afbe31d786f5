/*
 * Binds a list of chat messages to a ListView using two row layouts, picked by getSending_inout():
 * "o" rows show the text, a time and getSending_date(), and "i" rows reformat the stored timestamp
 * into a date label and a time label. On "i" rows, the second whitespace-separated word of the
 * text (Photo, Audio, Video or Voice) selects a media row that asks VideoImgLogic for a matching
 * file. Before each lookup the formatted timestamp is written into a UniConstantScrollz static
 * field, and a click also sets GalleryActivity.tab_pos. Voice clips play through the OpusPlayer
 * singleton, and voice_pos records which row is playing so rebinding can draw its pause icon.
 * getTime_con converts the time to 12-hour form when the device is not in 24-hour mode.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.GalleryActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics.VideoImgLogic;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters.UniConstantScrollz;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.oply.opuslib.OpusPlayer;

public class MEssageSendingAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so getCount and getView always see the caller's
     * current list contents.
     */
    private ArrayList<MessageModelUnitech> chatMessages;
    private Context context;
    /**
     * A single lookup helper, shared by row binding and by every click handler this adapter
     * creates.
     */
    VideoImgLogic getImagesVideos_obj;
    private LayoutInflater layoutInflater;
    boolean isplay = false;
    /**
     * Position of the row whose voice clip is playing, or -1 when none is; getView compares each
     * row against it to choose the play or pause icon.
     */
    int voice_pos =-1;

    public MEssageSendingAdapter(Context context, ArrayList<MessageModelUnitech> chatMessages) {
        this.chatMessages = chatMessages;
        this.context = context;
        getImagesVideos_obj=new VideoImgLogic();

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {

        // One type per layout, so the ListView only hands a row a recycled convertView of the same
        // layout; getView depends on this when it casts getTag() to a holder class.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MessageModelUnitech message = chatMessages.get(position);
        // Any value other than "o" reports type 1, including values for which getView returns
        // null.
        if (message.getSending_inout().equals("o")) {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageModelUnitech message = chatMessages.get(position);
        SentViewHolder holder1;
        ReceivedViewHolder holder2;


        if (message.getSending_inout().equals("o")) {
            //if message is mine then

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.sendsmsadp, parent, false);
            holder1 = new SentViewHolder();


                holder1.messageTextView = (TextView) convertView.findViewById(R.id.tv_smsText);
                holder1.timeTextView = (TextView) convertView.findViewById(R.id.tv_smsTime);
                holder1.tvDate= convertView.findViewById(R.id.tv_date);

                convertView.setTag(holder1);
            } else {
                holder1 = (SentViewHolder) convertView.getTag();
            }

            // The raw time is split on its comma, e.g. "2020 03 05, 14:07:09" gives ["2020 03 05",
            // " 14:07:09"], and only the part after the comma is kept as the time.
            String created_date = message.getSending_time();
            Log.i("iamindlffgg","date2  = "+created_date);
            String[] date_time=created_date.split(",");
            Log.i("iamindlffgg","date_time length  = "+date_time.length );
            String  m_time="";

            if (date_time.length==2){
                m_time=date_time[1];
            }else{
                m_time=message.getSending_time();
            }

            m_time=getTime_con(m_time);
            // new_time[1] is read by the log line and the label, so the converted time must
            // contain a colon; "2:07 PM" splits into ["2", "07 PM"] and is shown unchanged.
            String[] new_time=m_time.split(":");
            Log.i("iamindl","m_time length  = "+new_time.length +" m_time[0] = "+new_time[0] +" m_time[1] = "+new_time[1]);

            holder1.messageTextView.setText(message.getSending_text());
            holder1.timeTextView.setText(new_time[0]+":"+new_time[1]);
            // Sent rows take their date label from getSending_date(), while received rows take it
            // from the reformatted timestamp.
            holder1.tvDate.setText(message.getSending_date());

            Log.i("iamindld","message.getSending_text()  = "+message.getSending_text()+" m_time[0] = "+new_time[0] +" m_time[1] = "+new_time[1]);


        } else if(message.getSending_inout().equals("i")) {

            //if message is not mine then
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.recsmsadp, parent, false);
                 holder2 = new ReceivedViewHolder();

                holder2.messageTextView = (TextView) convertView.findViewById(R.id.tv_smsText);
                holder2.ivFormate = convertView.findViewById(R.id.iv_format);
                holder2.ivVoice =  convertView.findViewById(R.id.iv_voice);
                holder2.ivAudio =  convertView.findViewById(R.id.iv_audio);
                holder2.ivVideo =  convertView.findViewById(R.id.iv_video);
                holder2.timeTextView = (TextView) convertView.findViewById(R.id.tv_smsTime);

                holder2.tvDate=convertView.findViewById(R.id.tv_date);
                holder2.relativeLayout_gallery= convertView.findViewById(R.id.chat_company_reply_text);
                holder2.relChatText=convertView.findViewById(R.id.rel_chat_text);


                convertView.setTag(holder2);

            } else {
                holder2 = (ReceivedViewHolder) convertView.getTag();
            }



            // The stored time is parsed as "yyyy MM dd, HH:mm:ss" and reformatted so that the date
            // part comes before the comma and the time part after it. For example, "2020 03 05,
            // 14:07:09" becomes "05 03 2020, 14:07". A time that does not parse is kept as stored.
            SimpleDateFormat formatTmp = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
            Date date = null;
            try {
                date =  formatTmp.parse(message.getSending_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
            String created_date = date == null ? message.getSending_time() : newFormat.format(date);

            Log.i("iamindlffgg","date2  = "+created_date+"  old date = "+message.getSending_time());
           // With a parsed time such as "05 03 2020, 14:07", index 0 becomes the date label "05 03
           // 2020" and index 1 the time " 14:07".
           final String[] date_time=created_date.split(",");

            Log.i("iamindl","date_time length  = "+date_time.length );
            String  m_time="";

            // An unparsed time without a comma has only one part, so the whole stored string is
            // used as the time instead.
            if (date_time.length==2){
                m_time=date_time[1];
            }else{
                m_time=message.getSending_time();
            }

            m_time=getTime_con(m_time);
            final String[] new_time=m_time.split(":");
            Log.i("iamindl","m_time length  = "+new_time.length +" m_time[0] = "+new_time[0] +" m_time[1] = "+new_time[1]);

            holder2.messageTextView.setText(message.getSending_text());
            holder2.timeTextView.setText(new_time[0]+":"+new_time[1]);
            holder2.tvDate.setText(date_time[0]);


            // The media kind is the second token, e.g. "x Photo" splits into ["x", "Photo"]; a
            // text of one word falls to the plain-text branch below.
            final String[] separated = message.getSending_text().split("\\s+");
            if (separated.length>1) {

                Log.i("iamindld","i if>1 separated[0]   = "+separated[0]+" separated[1] = "+separated[1]) ;
                String img_tag=separated[1];


                // The formatted timestamp is stored in tag_date_photo before getImages runs, and
                // this lookup is repeated on every bind of the row.
                if (img_tag.equals("Photo")){
                    UniConstantScrollz.tag_date_photo=created_date;
                    String photo_uri= getImagesVideos_obj.getImages(context);
                    holder2.relChatText.setVisibility(View.GONE);
                    holder2.ivFormate.setVisibility(View.VISIBLE);
                    holder2.ivVideo.setVisibility(View.GONE);
                    holder2.ivAudio.setVisibility(View.GONE);
                    holder2.ivVoice.setVisibility(View.GONE);

                    // Loads the returned path as a centre-cropped bitmap with a 10% thumbnail
                    // first, showing the placeholder drawable if loading fails.
                    Glide.with(context).load(photo_uri).asBitmap().thumbnail(0.1f).centerCrop() .error(R.drawable.ic_image_black_24dp) .into(holder2.ivFormate);
                    Log.i("iamindld" ,"i am in photo");
                }

                else if (img_tag.equals("Audio")){
                    holder2.relChatText.setVisibility(View.VISIBLE);
                    UniConstantScrollz.tag_date_audio=created_date;
                    // The returned path is not used here; the row only shows the audio icon.
                    getImagesVideos_obj.getAudioFiles(context);
                    holder2.ivFormate.setVisibility(View.GONE);
                    holder2.ivVideo.setVisibility(View.GONE);
                    holder2.ivAudio.setVisibility(View.VISIBLE);
                    holder2.ivVoice.setVisibility(View.GONE);
                    holder2.ivAudio.setBackgroundResource(R.drawable.iv_audio);

                }

                else if (img_tag.equals("Video")){
                    holder2.relChatText.setVisibility(View.GONE);
                    UniConstantScrollz.tag_date_video=created_date;

                    String video_uri= getImagesVideos_obj.getVideoFiles(context);
                    // Video rows show both the thumbnail and the ivVideo overlay, and hide the
                    // text bubble.
                    holder2.ivFormate.setVisibility(View.VISIBLE);
                    holder2.ivVideo.setVisibility(View.VISIBLE);
                    holder2.ivVoice.setVisibility(View.GONE);
                    holder2.ivAudio.setVisibility(View.GONE);

                    Glide.with(context).load(video_uri).asBitmap().thumbnail(0.1f).centerCrop() .error(R.drawable.ic_play_circle_filled_black_24dp) .into(holder2.ivFormate);
                }
                else if (img_tag.equals("Voice")){
                    holder2.relChatText.setVisibility(View.VISIBLE);
                    UniConstantScrollz.tag_date_voice=created_date;
                    // The path is discarded at bind time; it is fetched again on click, where
                    // playback starts.
                    getImagesVideos_obj.getVoice(context);
                    holder2.ivFormate.setVisibility(View.GONE);
                    holder2.ivVideo.setVisibility(View.GONE);
                    holder2.ivAudio.setVisibility(View.GONE);
                    holder2.ivVoice.setVisibility(View.VISIBLE);
                    // This icon is overwritten by the voice_pos check below, which decides play or
                    // pause.
                    holder2.ivVoice.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);

                }else{

                    // Every branch sets the visibility of all five views because holders are
                    // recycled; a view left unset would keep the state of whichever row used it
                    // before.
                    holder2.relChatText.setVisibility(View.VISIBLE);
                    holder2.ivFormate.setVisibility(View.GONE);
                    holder2.ivAudio.setVisibility(View.GONE);
                    holder2.ivVideo.setVisibility(View.GONE);
                    holder2.ivVoice.setVisibility(View.GONE);

                }
            }else{
                holder2.ivFormate.setVisibility(View.GONE);
                holder2.relChatText.setVisibility(View.VISIBLE);
                holder2.ivAudio.setVisibility(View.GONE);
                holder2.ivVideo.setVisibility(View.GONE);
                holder2.ivVoice.setVisibility(View.GONE);
                Log.i("iamindld" ,"i else>1 message.getSending_text()  = "+message.getSending_text()+" m_time[0] = "+new_time[0] +" m_time[1] = "+new_time[1]);

            }

            // Runs after the media branches, so it decides the final voice icon; after
            // notifyDataSetChanged the playing row is redrawn with pause and all others with play.
            if (voice_pos==position){
                holder2.ivVoice.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
            }else{
                holder2.ivVoice.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
            }

            // A new listener is attached on every bind, replacing the one from the row that last
            // used this recycled view; it captures this row's message, position and holder2.
            holder2.relativeLayout_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recomputes the tag word and the formatted timestamp the same way as binding
                    // does, because the values from getView are not kept.
                    String[] separated = message.getSending_text().split("\\s+");
                    SimpleDateFormat formatTmp = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
                    Date date = null;
                    try {
                        date =  formatTmp.parse(message.getSending_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat newFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
                    String created_date = date == null ? message.getSending_time() : newFormat.format(date);

                    if (separated.length>1){
                        Log.i("iamindld","i if>1 separated[0]   = "+separated[0]+" separated[1] = "+separated[1]) ;
                        String img_tag=separated[1];

                        if (img_tag.equals("Photo")){
                            // Tab index written before the lookup: 0 for photo, 1 for video, 2 for
                            // audio and 3 for voice.
                            GalleryActivity.tab_pos=0;
                            Log.i("iamindldq" ,"i am in photo created date = "+created_date);

                            UniConstantScrollz.tag_date_photo=created_date;
                            String photo_uri= getImagesVideos_obj.getImages(context);
                            // A null or empty path means no matching file was found, so
                            // GalleryActivity is opened instead of a viewer.
                            if (photo_uri!=null && !photo_uri.equals("")) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                File file = new File(photo_uri);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                context.startActivity(intent);
                            }else{
                                context.startActivity(new Intent(context, GalleryActivity.class));
                            }

                        }

                        else if (img_tag.equals("Audio")){
                            GalleryActivity.tab_pos=2;

                            UniConstantScrollz.tag_date_audio=created_date;
                            String audio_uri= getImagesVideos_obj.getAudioFiles(context);
                            if (audio_uri!=null && !audio_uri.equals("")) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                File file = new File(audio_uri);
                                // The MIME type is fixed at audio/mp3 whatever the file's actual
                                // format.
                                intent.setDataAndType(Uri.fromFile(file), "audio/mp3");
                                context.startActivity(intent);
                            }else{
                                context.startActivity(new Intent(context, GalleryActivity.class));
                            }
                        }

                        else if (img_tag.equals("Video")){
                            GalleryActivity.tab_pos=1;

                            UniConstantScrollz.tag_date_video=created_date;

                            String video_uri= getImagesVideos_obj.getVideoFiles(context);
                            if (video_uri!=null && !video_uri.equals("")) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                File file = new File(video_uri);
                                intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                                context.startActivity(intent);
                            }else{
                                context.startActivity(new Intent(context, GalleryActivity.class));
                            }
                        }


                        else if (img_tag.equals("Voice")){
                            GalleryActivity.tab_pos=3;

                            UniConstantScrollz.tag_date_voice=created_date;
                            String voice_uri= getImagesVideos_obj.getVoice(context);
                            if (voice_uri!=null  && !voice_uri.equals("")) {
                                OpusPlayer mPlayer=   OpusPlayer.getInstance();
                                // isWorking() means a clip is already playing, possibly one
                                // started from another row.
                                if (mPlayer.isWorking()){

                                    // another row is playing: switch to this one, otherwise stop
                                    if (voice_pos!= position){
                                        // Stops the other row's clip and schedules a rebind; the
                                        // rebind runs after this handler returns, by which time
                                        // voice_pos names this row, so the old row gets the play
                                        // icon back.
                                        mPlayer.stop();

                                        Log.i("iaminggff"," position of btn voice_pos = "+voice_pos);
                                        notifyDataSetChanged();

                                        mPlayer.play(voice_uri);
                                        // holder2 is the holder captured at bind time, so the icon
                                        // changes immediately without waiting for a rebind.
                                        holder2.ivVoice.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
                                        voice_pos =position;

                                        isplay = true;
                                    }else{
                                        // Tapping the row that is already playing stops it and
                                        // clears voice_pos to -1.
                                        mPlayer.stop();
                                        holder2.ivVoice.setBackgroundResource(R.drawable.ic_play_circle_filled_black_24dp);
                                        isplay = false;
                                        voice_pos =-1;

                                    }



                                }else{

                                    // Nothing is playing, so playback starts directly and this row
                                    // becomes voice_pos.
                                    mPlayer.play(voice_uri);
                                    holder2.ivVoice.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
                                    voice_pos =position;
                                    isplay = true;


                                }
                            }else{
                                // The voice branch falls back to the gallery when no clip path is
                                // found, like the other branches.
                                context.startActivity(new Intent(context, GalleryActivity.class));
                            }
                        }
                    }
                }
            });

        } else {
            // Values other than "o" and "i" get no row view.
            return null;
        }


        return convertView;
    }



    /**
     * Caches the three views of the sent layout so they are looked up once per inflated row.
     */
    private class SentViewHolder {
        public TextView messageTextView;
        public TextView timeTextView;
        public TextView tvDate;

    }
    /**
     * Caches the received layout's views; relativeLayout_gallery is the click target and
     * relChatText the text bubble that media rows hide.
     */
    private class ReceivedViewHolder {
        public TextView messageTextView;
        RelativeLayout relChatText;
        public TextView timeTextView;
        public TextView tvDate;
        public ImageView ivFormate;
        public ImageView ivAudio;
        public ImageView ivVideo;
        public ImageView ivVoice;
        RelativeLayout relativeLayout_gallery;

    }

    /**
     * Converts "H:mm" to 12-hour "h:mm a" when the device is not in 24-hour mode. For example,
     * "14:07" becomes "2:07 PM" and noon "12:00 PM". In 24-hour mode, or when the input does not
     * parse, the input is returned unchanged.
     */
    public String getTime_con(String time_con){
        String finaltime_con="";
        // Read on every call, so a change to the device's clock setting applies the next time rows
        // are bound.
        boolean is24hr=DateFormat.is24HourFormat(context);
        if (!is24hr){
            // parse reads from the start of the string and ignores trailing text, so "14:07:09"
            // parses as 14:07.
            SimpleDateFormat spf = new SimpleDateFormat("H:mm");
            Date newDate = null;
            try {
                newDate = spf.parse(time_con);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            spf = new SimpleDateFormat("h:mm a");
            finaltime_con = newDate == null ? time_con : spf.format(newDate);
        }else{
            finaltime_con=time_con;
        }

        return finaltime_con;
    }


}
