/*
 * Handles each broadcast the scheduled alarm delivers. It makes sure the reminder channel exists,
 * wraps an intent for Activity_StartLogo in an immutable PendingIntent, and posts a notification
 * that removes itself when tapped. Because the notification id is fixed, a new reminder replaces
 * one still showing.
 */
package com.zaltavan.big_breast2.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_StartLogo;

/**
 * Posts the daily workout reminder notification; tapping it opens the launcher screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on. Creating a channel that already
        // exists is allowed and keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.str_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, Activity_StartLogo.class);
        // NEW_TASK is needed because a receiver's context has no task of its own. CLEAR_TOP drops
        // any activities above an existing launcher screen in that task.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later. UPDATE_CURRENT
        // reuses the PendingIntent with request code 0 and refreshes its extras.
        PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_clock)
                .setContentTitle(context.getString(R.string.str_reminder_title))
                .setContentText(context.getString(R.string.str_reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true);
        // Id 1 is shared by every reminder, so notify replaces the previous notification instead
        // of stacking a new one.
        manager.notify(1, builder.build());
    }
}
