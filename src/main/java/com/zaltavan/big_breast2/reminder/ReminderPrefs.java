/*
 * Each getter reads and each setter writes one key in the private "reminder" preferences file.
 * apply updates memory at once and writes to disk in the background. Nothing checks the stored
 * values, so the hour range depends on what callers store.
 */
package com.zaltavan.big_breast2.reminder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder setting: hour (0-23), minute and on/off, kept in SharedPreferences. The
 * default is 8:00, off.
 */
public class ReminderPrefs {
    private final SharedPreferences settings;

    public ReminderPrefs(Context context) {
        settings = context.getSharedPreferences("reminder", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return settings.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        settings.edit().putBoolean("enabled", enabled).apply();
    }

    public int getHour() {
        return settings.getInt("hour", 8);
    }

    public void setHour(int hour) {
        settings.edit().putInt("hour", hour).apply();
    }

    public int getMinute() {
        return settings.getInt("minute", 0);
    }

    public void setMinute(int minute) {
        settings.edit().putInt("minute", minute).apply();
    }
}
