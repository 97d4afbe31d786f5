package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechNotiService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helper that turns one posted notification into a stored message row and a local
 * notification. Its state lives in the two static fields, which are replaced on every call.
 */
public class notifyReceiver {


    static mainDataBase database_obj;
    static UnitechShardPrefference sharedPreference_obj;

    /**
     * The database and preferences are rebuilt and opened on every call, before the package check,
     * so saveMessage always uses the instances from the latest call; the previous call's
     * connection is closed first.
     */
    static void handleNotification(Context context, StatusBarNotification sbn) {
        if (database_obj != null) {
            database_obj.close();
        }
        database_obj = new mainDataBase(context);
        database_obj.open();
        sharedPreference_obj = new UnitechShardPrefference(context);
        String packageName = sbn.getPackageName();

        if (packageName.equals("com.whatsapp")) {

            Notification notification_obj = sbn.getNotification();
            String sender, replyTo = "";
            byte[] byte_array = null;
            String lineText = null;

            String Name = "";
            boolean isCall = false;
            Log.i("iaminni", "notiiiiiii  id = " + sbn.getPostTime());
            // tickerText may be null. replyTo then stays empty, and every "@" test below is false.
            if (sbn.getNotification().tickerText != null) {
                replyTo = sbn.getNotification().tickerText.toString();
                Log.i("iaminn", "notiiiiiii  Name = " + replyTo);
            }

            Bundle extras = sbn.getNotification().extras;

            // A large icon is stored as PNG bytes. Without one, byte_array stays null and is
            // passed on as null.
            Bitmap bmp = sbn.getNotification().largeIcon;
            if (bmp != null) {

                ByteArrayOutputStream _byteArrayOutputStream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, _byteArrayOutputStream);
                byte_array = _byteArrayOutputStream.toByteArray();
            }

            Date dateNow = new Date(sbn.getNotification().when);
            // The pattern has exactly one comma, after the day field, so saveMessage's split on
            // "," yields two parts: the day part and the time part.
            SimpleDateFormat formatForDate = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
            formatForDate.setTimeZone(TimeZone.getDefault());
            String date_time = formatForDate.format(dateNow);

            // Bundled notifications carry several lines here. When they are present, this branch
            // handles the notification and returns; the single-text path below never runs.
            CharSequence[] lineArray = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);

            if (lineArray != null && lineArray.length > 0) {

                String line;
                Integer multeMsg = 0;
                // Sets multeMsg to 1 as soon as any line contains " @ ", stopping at the first
                // match.
                if (lineArray != null && lineArray.length > 0) {
                    int length = lineArray.length;
                    int offset = 0;
                    while (offset < length) {
                        line = "" + lineArray[offset];
                        if (line.contains(" @ ")) {
                            multeMsg = 1;
                            break;
                        }
                        offset++;
                    }

                }

                int i;
                for (i = 0; i < lineArray.length; i++) {
                    Log.i("iaminn", "notiiiiiii  = " + i + "  charSequenceArray.length = " + lineArray.length);

                    line = "" + lineArray[i];
                    // A "sender: text" line takes everything before the first colon as the sender.
                    // With "@" in the ticker, the group part starts two characters past the first
                    // "@". For example, ticker "x @ Team" gives "Team", so Name becomes "Ann @
                    // Team", which saveMessage splits back apart.
                    if (line.contains(": ")) {
                        try {
                            if (replyTo.contains("@")) {
                                sender = line.substring(0, line.indexOf(":"));
                                Name = sender + " @ " + replyTo.substring(replyTo.indexOf("@") + 2);
                            } else {
                                Name = line.substring(0, line.indexOf(":"));
                            }
                        } catch (StringIndexOutOfBoundsException e) {

                        }
                    } else {

                        // For a line without ": " and a ticker with "@", the ticker ("x @ Team")
                        // names the sender. Otherwise the name is the notification title.
                        if (replyTo.contains("@")) {
                            Name = replyTo;
                        } else {
                            Name = extras.getString(Notification.EXTRA_TITLE);
                        }

                    }

                    try {
                        // indexOf(": ") + 1 is 0 when there is no separator, so the whole line is
                        // kept. Otherwise the text starts at the space after the colon, e.g. "Ann:
                        // hi" gives " hi", trimmed below.
                        lineText = line.substring(line.indexOf(": ") + 1);
                    } catch (StringIndexOutOfBoundsException e) {

                    }
                    if (line.indexOf(": ") + 1 == 0) {
                        lineText = " " + lineText;
                    }


                    String Text = lineText.trim();
                    Name = Name.trim();

                    // Only the last line is saved, so one call stores at most one message however
                    // many lines the bundle holds.
                    if (i == lineArray.length - 1) {

                        notifyReceiver.saveMessage(context, Name, replyTo, Text, byte_array, date_time, isCall, packageName);

                    }
                }
                return;
            }


            // Single-message path: on API 21 and above, a notification without big text is
            // ignored.
            if (Build.VERSION.SDK_INT > 20) {
                if (extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT) == null) {
                    return;
                }

                sender = extras.getString(Notification.EXTRA_TITLE);
                String msgText = " " + extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
                // isCall is true when the text holds ": " followed by either of the two code
                // points below.
                isCall = msgText.contains(": " + new String(Character.toChars(0x1F4F7))) ||
                        msgText.contains(": " + new String(Character.toChars(0x1F3A4)));

                String Text = msgText.trim();

                // With "@" in the ticker the title is kept untrimmed. saveMessage trims the group
                // part only after splitting on "@".
                if (replyTo.contains("@"))
                    Name = sender;
                else
                    Name = sender.trim();

                Log.i("iaminn", "notiiiiiii  = else (\"android.bigText\")  charSequenceArray.length = " + "nullllll" + "  = " + Name);
                notifyReceiver.saveMessage(context, Name, replyTo, Text, byte_array, date_time, isCall, packageName);
            } else {
                sender = extras.getString(Notification.EXTRA_TITLE);
                String msgText = " " + extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
                isCall = msgText.contains(": " + new String(Character.toChars(0x1F4F7))) ||
                        msgText.contains(": " + new String(Character.toChars(0x1F3A4)));

                String Text = msgText.trim();

                if (replyTo.contains("@"))
                    Name = sender;
                else
                    Name = sender.trim();

                notifyReceiver.saveMessage(context, Name, replyTo, Text, byte_array, date_time, isCall, packageName);
            }
        }
    }


    /**
     * ticker is the notification's ticker text. date_time must follow handleNotification's pattern for the
     * date split to work.
     */
    public static void saveMessage(Context context, String Name, String ticker, String Text, byte[] byte_array, String date_time, boolean isCall, String allPackageName) {

        Log.i("iaminn", "Name = " + Name);

        Log.i("iaminn", "ticker = " + ticker);
        Log.i("iaminn", "Text = " + Text);

        Log.i("iaminn", "Date = " + date_time);
        Log.i("iaminn", "str5 = " + allPackageName);

        Log.i("iaminn", "byte array  = " + byte_array);

        // Exactly two parts are expected. Any other count leaves date at its fixed fallback.
        String[] arrayy = date_time.split(",");

        Log.i("iamindl", "date_time length  = " + arrayy.length);
        String date = "1 jan 2018";
        if (arrayy.length == 2)
            date = arrayy[0];


        // Group messages: Name "Ann @ Team" with Text "hi" becomes Text "Ann : hi" and Name
        // "Team". Only the first two pieces of the split are used.
        if (Name.contains("@")) {

            arrayy = Name.split("@");
            Log.i("iaminn", " sender data  number = " + arrayy[0] + "  group = " + arrayy[1]);

            Text = arrayy[0] + ": " + Text;

            Name = arrayy[1];
            Name = Name.trim();

        }
        Log.i("iaminn", "Name after trim  = " + Name);

        // Skips a message whose text and name both equal the last saved one, so a repost of the
        // same notification adds no second row. Only the immediately previous message is compared.
        if (sharedPreference_obj.getSms_text().equals(Text) && sharedPreference_obj.getSms_lastnumber().equals(Name)) {
            Log.i("iamindd", "Message Already exit   = " + Name);

        } else {
            Log.i("iamindd", " else Message new    = " + Name);
            database_obj.add_SendSms(Text, Name, date, date_time, "i", Name);

            // An existing conversation gets the stored unread status plus 1; a new one starts at
            // 1.
            if (database_obj.checkUserExist(Name)) {
                Log.i("iamindd", "Data Getting sharedPreference_obj.getNew_Noti_status() = " + sharedPreference_obj.getNew_Noti_status());
                database_obj.update_NewSms(Text, Name, sharedPreference_obj.getNew_Noti_status() + 1, date_time, "i", byte_array, true);

            } else {
                database_obj.add_NewSms(Text, Name, 1, date_time, "i", byte_array);
            }

            // Stored only after saving, so these become the duplicate check for the next call.
            sharedPreference_obj.setSms_lastnumber(Name);
            sharedPreference_obj.setSms_text(Text);

            // Oreo and later need a channel, which createNotification creates. On a
            // RuntimeException, Oreo and later retry the same path, and older versions fall back
            // to the plain compat builder.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //For Oreo+ Android versions Notifications
                    createNotification(context, Name, Text);
                    Log.e("Appnotiy", "warkadang");

                } else {

                    //For pre-Oreo Android versions Notifications
                    startNotification(context, Name, Text);
                }
            } catch (RuntimeException e) {
                Log.i("iaminnc", " catch noti = " + e);

                Log.i("iaminnc", " catch noti = " + e);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotification(context, Name, Text);
                    Log.e("Appnotiy", "warkadang");

                } else {
                    show_notification( context, Name, Text);
                }


            }

            // Sent only for newly saved messages, so in-process listeners refresh once per new
            // row.
            Intent intent = new Intent("Msg");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        }

    }


    /**
     * All three builders post with ID 0, so each new notification replaces the previous one.
     */
    public static void show_notification(Context context, String Name, String text) {

        sharedPreference_obj.setSms_name(Name);
        sharedPreference_obj.setSms_number(Name);
        sharedPreference_obj.setNoti_title(Name);


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_message_black_24dp)
                        .setContentTitle(Name)
                        .setContentText(text);


        Intent resultIntent = new Intent(context, MessageSearchingActivity.class);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // notificationID allows you to update the notification later on.

        mBuilder.setAutoCancel(true);

        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Builder and channel must use the same channel id. Once a channel exists, re-creating it on
     * every call leaves its importance, lights and vibration as first set.
     */
    public static void createNotification(Context context, String Name, String text) {

        sharedPreference_obj.setSms_name(Name);
        sharedPreference_obj.setSms_number(Name);
        sharedPreference_obj.setNoti_title(Name);


        Intent intent = new Intent(context, MessageSearchingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build notification

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "com.example.vpn.proxy");

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setContentTitle(Name)
                .setContentText(text)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pIntent);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("com.example.vpn.proxy", "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId("com.example.vpn.proxy");
            notificationManager.createNotificationChannel(notificationChannel);

        }
        notificationManager.notify(0, mBuilder.build());

    }


    /**
     * Pre-Oreo path with a custom layout: the message text goes into appName and the sender into
     * alert.
     */
    public static void startNotification(Context context, String Name, String text) {

        Log.i("iaminnc", " try notiin name  = " + Name +" text  = "+text);


        sharedPreference_obj.setSms_name(Name);
        sharedPreference_obj.setSms_number(Name);
        sharedPreference_obj.setNoti_title(Name);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher) //Important
                .build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.receivernotify);

        contentView.setTextViewText(R.id.appName, text);
        contentView.setTextViewText(R.id.alert, Name);

        Intent intent = new Intent(context, MessageSearchingActivity.class);
        // A unique action per call makes each PendingIntent distinct instead of updating the
        // earlier one under FLAG_UPDATE_CURRENT.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;


        notificationManager.notify(0, notification);

    }

}
