package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechNotiService;

import android.annotation.SuppressLint;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Entry point the system calls for each posted notification once the user grants listener access;
 * all parsing is handed to notifyReceiver.
 */
public class NotiListnerService extends NotificationListenerService {

    public NotiListnerService notificationService_obj;

    @Override
    @SuppressLint("NewApi")
    public void onNotificationPosted(StatusBarNotification sbn) {
        notificationService_obj = NotiListnerService.this;

        notifyReceiver.handleNotification(NotiListnerService.this, sbn);
    }

    @Override
    @SuppressLint("NewApi")
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onListenerConnected() {
        super.onListenerConnected();
    }
}
