package com.calrorex.master.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

/**
 * Keeps a component that the master starts in the foreground. From Android O on, a service
 * started with startForegroundService must call startForeground soon, so it is done as the
 * component is created.
 */
public class ForegroundService {

    private static final String CHANNEL_ID = "master.component";
    private static final int NOTIFICATION_ID = 0x4d53;

    private ForegroundService() {
    }

    public static void start(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Skills",
                NotificationManager.IMPORTANCE_MIN));
        service.startForeground(NOTIFICATION_ID, new Notification.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .build());
    }
}
