/*
 * Shows the stored conversation for the contact saved in preferences, marks its messages as read
 * and lets the user launch an external messaging app. onCreate opens the database, marks the
 * notification title's messages read, registers a local receiver for "Msg" broadcasts and starts
 * LoadChat. LoadChat queries off the UI thread and attaches the adapter on it. Each later
 * broadcast repeats the mark-read step and reloads the list synchronously through show_arraylist.
 * The send button either launches the app at once or first shows a dialog whose checkbox state,
 * held in dontShowAgain, is saved as the reply option.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech.MEssageSendingAdapter;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech.ChatFragment;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MessageSearchingActivity extends AppCompatActivity implements View.OnClickListener {

    ListView lvChating;
    Button btnSendSms;
    EditText edtEmoji;
    UnitechShardPrefference sharedPreferences_obj;
    mainDataBase database_obj;
    ArrayList<MessageModelUnitech> getsetSms_arraylist;
    LinearLayout linear_bottom;
    TextView tvWait;
    RelativeLayout relMediaInfo;
    InterstitialAd mInterstitialAd;
    MEssageSendingAdapter sendingSmsAdapter_obj;

    /**
     * Checkbox state of the reply dialog: each tap on its row flips it between 0 and 1, OK writes
     * it to preferences and Cancel resets it to 0; it starts at 0 whatever option is stored.
     */
    int dontShowAgain = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendactivity);

        lvChating = (ListView) findViewById(R.id.lv_chating);
        btnSendSms = (Button) findViewById(R.id.btn_SendSms);
        linear_bottom = (LinearLayout) findViewById(R.id.bottomlayout);
        edtEmoji = (EditText) findViewById(R.id.edit_Emojicon);
        tvWait = (TextView) findViewById(R.id.tv_wait);
        relMediaInfo = (RelativeLayout) findViewById(R.id.rel_media_info);

        sharedPreferences_obj = new UnitechShardPrefference(this);

        database_obj = new mainDataBase(MessageSearchingActivity.this);
        // Opened once here and closed in onDestroy; LoadChat, show_arraylist and the receiver all
        // query through this same connection.
        database_obj.open();

        btnSendSms.setOnClickListener(this);

        // Once Gotit has stored the flag, the info panel stays hidden on every later visit.
        if (sharedPreferences_obj.getMediaInfoSeen()){
           relMediaInfo.setVisibility(View.GONE);
        }

        // Admobe Banner

        final AdView adView = (AdView) findViewById(R.id.adView);
        final View view_line = findViewById(R.id.vv_line);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner and its separator line become visible only after an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
        });

        // On API 20 and below the bottom bar holding the send button is hidden, so the dialog and
        // app launch cannot be reached there.
        if (Build.VERSION.SDK_INT <= 20) {
            linear_bottom.setVisibility(View.GONE);
        }

        Log.i("iamindd","Data Getting contactlist sharedPreferences_obj.getNoti_title() = "+sharedPreferences_obj.getNoti_title());
        // Read state is updated by the stored notification title, whereas the list query in
        // LoadChat keys on the stored number and name.
        database_obj.Update_IsREadSms(sharedPreferences_obj.getNoti_title());
        // Registered here and unregistered in onDestroy, so broadcast-driven reloads happen only
        // while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(onNoticereceive, new IntentFilter("Msg"));
        setTitle(sharedPreferences_obj.getNoti_title());

        new LoadChat().execute();

        // Asks the static ChatFragment instance, when one exists, to redraw its chat list after
        // the read update above.
        if (ChatFragment.getChatFragment_obj() != null) {
            ChatFragment.getChatFragment_obj().show_chatlist();
        }


        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Requests the first interstitial now so that back_press can show it when the user leaves.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only onPreExecute and onPostExecute touch views: the wait text is shown, the query and
     * adapter construction run on a worker thread, then the adapter is attached and the text
     * hidden.
     */
    public class LoadChat extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("iaminddg","LoadChat start of ");
            tvWait.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Wrapping the result in a new ArrayList gives the adapter a list of its own rather
            // than the collection the database call returned.
            getsetSms_arraylist = new ArrayList<MessageModelUnitech>(database_obj.get_SendingSmsData(sharedPreferences_obj.getSms_number(), sharedPreferences_obj.getSms_name()));
            sendingSmsAdapter_obj = new MEssageSendingAdapter(MessageSearchingActivity.this, getsetSms_arraylist);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            tvWait.setVisibility(View.GONE);
            // A broadcast that arrived meanwhile has already shown a newer list; keep it.
            if (lvChating.getAdapter() == null) {
                lvChating.setAdapter(sendingSmsAdapter_obj);
            }
        }
    }


    /**
     * Takes a View so it can serve as a click handler; storing the flag makes onCreate hide the
     * panel on later visits too.
     */
    public void Gotit(View view){
        sharedPreferences_obj.setMediaInfoSeen(true);
        relMediaInfo.setVisibility(View.GONE);
   }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_SendSms) {

            if (sharedPreferences_obj == null) {
                sharedPreferences_obj = new UnitechShardPrefference(this);
            }

            // A stored option of 1 launches the app directly; any other value shows the reply dialog
            // first, e.g. 0 after the user pressed OK with the box unticked.
            if (sharedPreferences_obj.getReplyOption() != 1) {
                showReplyDialog();
            } else {
                openApp(MessageSearchingActivity.this, "com.whatsapp");
            }
        }
    }

    /**
     * Runs the same query as LoadChat but on the calling thread and replaces the adapter
     * wholesale; the receiver calls it on every "Msg" broadcast.
     */
    public void show_arraylist() {
            getsetSms_arraylist = new ArrayList<MessageModelUnitech>(database_obj.get_SendingSmsData(sharedPreferences_obj.getSms_number(), sharedPreferences_obj.getSms_name()));
            sendingSmsAdapter_obj = new MEssageSendingAdapter(this, getsetSms_arraylist);
            lvChating.setAdapter(sendingSmsAdapter_obj);
    }

    @Override
    public void onBackPressed() {
        back_press();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNoticereceive);
        database_obj.close();
    }

    private BroadcastReceiver onNoticereceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("ismin", " Notification Received ");

            // Any database exception is swallowed here, so show_arraylist below still runs even
            // when marking read fails.
            try {
                database_obj.open();
                database_obj.Update_IsREadSms(sharedPreferences_obj.getNoti_title());
            } catch (Exception e) {
                // database errors are ignored; the list is refreshed anyway
            }
            show_arraylist();

        }
    };

    /**
     * Returns false when the package manager has no launch intent for the package or the start
     * throws ActivityNotFoundException, and true once the activity is started; callers in this
     * class ignore the result.
     */
    public boolean openApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a title-less dialog with a transparent background; the checkbox image starts from the
     * stored option, while taps on the row flip dontShowAgain.
     */
    public void showReplyDialog() {

        final Dialog dialog = new Dialog(MessageSearchingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alerttoreply);

        final Button btnDontShow = (Button) dialog.findViewById(R.id.btn_charge2);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_charg_ok);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_charg_cancel);
        RelativeLayout Rel_dontShow = (RelativeLayout) dialog.findViewById(R.id.rel_charge2);

        if (sharedPreferences_obj == null) {
            sharedPreferences_obj = new UnitechShardPrefference(this);
        }

        if (sharedPreferences_obj.getReplyOption() == 1) {
            btnDontShow.setBackgroundResource(R.drawable.ic_check_box_black_24dp);

        } else {
            btnDontShow.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }

        Rel_dontShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dontShowAgain == 0) {
                    btnDontShow.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                    dontShowAgain = 1;
                } else {
                    btnDontShow.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                    dontShowAgain = 0;
                }
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: one tap on the row sets dontShowAgain to 1, OK stores 1, and the next send click
                // skips this dialog and launches the app directly.
                sharedPreferences_obj.setReplyOption(dontShowAgain);
                openApp(MessageSearchingActivity.this, "com.whatsapp");
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dontShowAgain = 0;
                dialog.dismiss();
            }
        });

        dialog.show();

    }



    /**
     * With a loaded interstitial, navigation waits for the ad to close; otherwise a new ad is
     * requested and the user goes straight to MainMenuActivity.
     */
    public void back_press() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
            startActivity(new Intent(MessageSearchingActivity.this, MainMenuActivity.class));
            finish();
        }
        // When the shown ad is closed, this listener opens the main menu and finishes the
        // activity.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(MessageSearchingActivity.this, MainMenuActivity.class));
                finish();
            }
        });
    }
}
