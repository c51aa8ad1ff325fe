/*
 * setReminder and cancelReminder both get their PendingIntent from alarmIntent, built from an
 * explicit intent for the receiver class with request code 0. The system treats those as the same
 * PendingIntent, which is how cancel finds the alarm that set registered.
 */
package com.zaltavan.big_breast2.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules and cancels the daily reminder alarm that is delivered to a receiver class.
 */
public class AlarmScheduler {

    /**
     * A daily repeating alarm from the next hour:minute on. The PendingIntent is the same for one
     * receiver, so a new call replaces the earlier alarm.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Example: at 09:30, setReminder(..., 8, 0) finds that today's 08:00 has passed and moves
        // the first alarm to tomorrow at 08:00. A time exactly equal to now also counts as passed.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY repeats every 24 hours from the first trigger, and RTC_WAKEUP wakes the
        // device. On newer Android versions, repeating alarms like this one may fire late.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent(context, receiver));
    }

    public static void cancelReminder(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, receiver));
    }

    private static PendingIntent alarmIntent(Context context, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
