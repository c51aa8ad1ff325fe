/*
 * Drives the settings screen, the reminder screen and the alarm scheduler through Robolectric
 * activity lifecycles. Each test checks what a step leaves in the stored preferences, the
 * scheduled alarms and the posted notifications. SettingsStore and ReminderPrefs read and write
 * the preferences of the same application the screens use, so a test can preset values before
 * building a screen and read back what the screen stored. setUp holds frames back and clears
 * static state an earlier test may have left. Each step then advances the main looper with idle so
 * that delayed clicks and posted screen changes run. A screen must be built after any preset,
 * because it reads the preferences when it is created.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.bmi.chart.BmiChartFragment;

import com.bumptech.glide.request.target.ViewTarget;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.zaltavan.big_breast2.reminder.AlarmReceiver;
import com.zaltavan.big_breast2.reminder.AlarmScheduler;
import com.zaltavan.big_breast2.reminder.ReminderPrefs;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Settings (Activity_settings) and the daily reminder (Activity_remember, reminder.*). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAndReminderTest {
    /**
     * The Robolectric application; the reminder-restart test casts it to App, so that test only
     * runs if the manifest's application class is App.
     */
    private Context app;
    /**
     * New wrappers in every test; Robolectric gives each test a new application, so a test sees
     * only what it or the screens stored.
     */
    private SettingsStore store;
    private ReminderPrefs reminder;

    @Before
    public void setUp() {
        // Holds frame callbacks back so idle moves only the looper clock; the language test lifts
        // the pause around the recreate, which waits for a frame, and sets it again afterwards.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        store = new SettingsStore(app);
        reminder = new ReminderPrefs(app);
        // The stats page keeps its store in a static field: drop the one of an earlier test's app.
        BmiChartFragment.userRecord = null;
    }

    @After
    public void tearDown() {
        // App.onCreate sets Glide's tag id once per test; Glide keeps "used" across tests.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /**
     * Advances the main looper's clock by ms in one jump, running every task that falls due in
     * that time, including delayed clicks and posted screen changes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view and waits out the flash before the action. */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(1000);
        // Pops the next started activity, so each intent is returned once; null when the click
        // started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Read anew on every call, so assertions see the alarm list as it stands at that moment.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Covers the whole language change: the settings icon on main opens settings, picking fa there
     * and confirming stores it and recreates settings in right-to-left layout, and the stopped
     * main screen is rebuilt when it comes back.
     */
    @Test
    public void settingsFromMainChangesLanguageAndMainRecreates() {
        ActivityController<Activity_Main> mainController = Robolectric.buildActivity(Activity_Main.class).setup();
        idle(100);
        Intent intent = tap(mainController.get(), R.id.img_toolbar_Settings);
        assertEquals(Activity_settings.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped before settings starts, as on a device, so its later restart
        // can show whether it reacts to the changed language.
        mainController.pause().stop();
        // Built from the tapped intent, so settings receives whatever extras main put on it.
        ActivityController<Activity_settings> controller = Robolectric.buildActivity(Activity_settings.class, intent).setup();
        Activity_settings settings = controller.get();
        assertEquals(app.getString(R.string.string_mysetting), text(settings, R.id.txt_toolbar_title));

        // The row's action runs after a delay like tap's, hence the one-second idle before the
        // dialog is read.
        settings.findViewById(R.id.lin_lan).performClick();
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index is looked up rather than fixed, so it follows ProgramUtils.languageCodes; the
        // start tests expect fa at 11.
        int fa = Arrays.asList(ProgramUtils.languageCodes).indexOf("fa");
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(fa), fa, fa);
        // Robolectric's recreate waits for the window's first frame.
        ShadowChoreographer.setPaused(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("fa", store.getLangLoseBellyfat());
        assertEquals(fa, store.getIndexLangLoseBelly());
        // The confirm leaves isLangSetting true; the last assertion expects main to have cleared
        // it after coming back.
        assertTrue(store.isLangSetting());
        // A different instance shows that the confirm recreated the activity behind the same
        // controller, rather than only updating its views.
        assertNotSame(settings, controller.get());
        LinearLayout row = controller.get().findViewById(R.id.lin_lan);
        // Only the horizontal bits are compared, since the row's gravity can also carry vertical
        // bits; RIGHT shows the fa layout is mirrored.
        assertEquals(Gravity.RIGHT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Keeps the stopped instance to compare with the one the controller holds after the
        // restart.
        Activity_Main main = mainController.get();
        mainController.restart().start().resume();
        idle(100);
        ShadowChoreographer.setPaused(true);
        assertNotSame(main, mainController.get());
        // Main clears the flag it acted on, so it reads false once main is back.
        assertFalse(store.isLangSetting());
    }

    /**
     * Cancelling keeps en and leaves isLangSetting false. isClickLang is still expected true, so
     * that flag does not mean the language changed.
     */
    @Test
    public void languageDialogCancelKeepsTheLanguage() {
        Activity_settings settings = Robolectric.buildActivity(Activity_settings.class).setup().get();
        settings.findViewById(R.id.lin_lan).performClick();
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("en", store.getLangLoseBellyfat());
        assertFalse(store.isLangSetting());
        assertTrue(store.isClickLang());
        // Cancel only closes the dialog; settings stays open.
        assertFalse(settings.isFinishing());
    }

    /**
     * Checks the settings rows and the save button. The reminder and height/weight rows open their
     * screens, and the setup page opened from settings closes without going on. Saving settings
     * makes the stats page on main show the new weight.
     */
    @Test
    public void settingsRowsOpenReminderAndSetupAndSaveRefreshesStats() {
        ActivityController<Activity_Main> mainController = Robolectric.buildActivity(Activity_Main.class).setup();
        idle(100);
        // Setting up main leaves its stats fragment in the static
        // Activity_settings.settingsCallback; the reference is taken now, while main is alive, to
        // read that fragment's view after main resumes.
        Fragment stats = (Fragment) Activity_settings.settingsCallback;
        mainController.pause().stop();
        // Built with no intent, as settings needs no extras from main.
        Activity_settings settings = Robolectric.buildActivity(Activity_settings.class).setup().get();

        assertEquals(Activity_remember.class.getName(), tap(settings, R.id.lin_ring).getComponent().getClassName());
        Intent setup = tap(settings, R.id.lin_weightAndHeight);
        assertEquals(Activity_GetHeight_Weight.class.getName(), setup.getComponent().getClassName());
        // The page extra settings is what makes the setup screen close instead of going on to
        // main, as the cancel below shows.
        assertEquals("settings", setup.getStringExtra("page"));
        Activity_GetHeight_Weight page = Robolectric.buildActivity(Activity_GetHeight_Weight.class, setup).setup().get();
        idle(2000);
        page.findViewById(R.id.img_cancle).performClick();
        idle(100);
        assertTrue(page.isFinishing());
        // No new screen: from settings the skip only finishes, unlike the first-run path in the
        // start tests, where it opens main.
        assertNull(shadowOf(page).getNextStartedActivity());

        // As the setup page stores a new weight:
        store.setWeight(77);
        // Saving finishes settings; the stats text is then read on the fragment instance taken
        // earlier, so main must not have been recreated on its return.
        tap(settings, R.id.img_save);
        assertTrue(settings.isFinishing());
        mainController.restart().start().resume();
        idle(100);
        // The stored 77 followed by Kg, with no space.
        assertEquals("77Kg", ((TextView) stats.getView().findViewById(R.id.txt_Weight)).getText().toString());
    }

    /**
     * A Calendar in the default time zone, so hour and minute compare with the local time
     * AlarmScheduler was given.
     */
    private static Calendar at(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time;
    }

    /**
     * Expects exactly one alarm, so a new setReminder must replace the previous one rather than
     * add to it; it wakes the device, repeats every day and delivers to AlarmReceiver. Only the
     * hour and minute of the trigger are compared, not the seconds or the day.
     */
    private void assertAlarmAt(int hour, int minute) {
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar time = at(alarm.triggerAtTime);
        assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, time.get(Calendar.MINUTE));
    }

    /**
     * With the reminder off, the time row is dimmed to 0.4 and ignores clicks. The switch turns
     * the row to full alpha and schedules an alarm at the stored time. A time picked in the dialog
     * is stored, shown and rescheduled, and switching off again cancels the alarm and dims the
     * row.
     */
    @Test
    public void reminderSwitchAndTimeScheduleTheDailyAlarm() {
        // Preset before the screen is built, since the screen shows the stored time on creation: 7
        // and 30 appear as 07:30 AM, with the hour padded to two digits.
        reminder.setHour(7);
        reminder.setMinute(30);
        Activity_remember screen = Robolectric.buildActivity(Activity_remember.class).setup().get();
        idle(100);
        assertEquals("07:30 AM", text(screen, R.id.tv_reminder_time_desc));
        SwitchCompat toggle = screen.findViewById(R.id.timerSwitch);
        View timeRow = screen.findViewById(R.id.ll_set_time);
        assertFalse(toggle.isChecked());
        assertEquals(0.4f, timeRow.getAlpha(), 0);
        timeRow.performClick();
        // No dialog at all: the disabled row must not open the picker, and Robolectric clears the
        // latest dialog between tests, so null is meaningful here.
        assertNull(ShadowDialog.getLatestDialog());

        toggle.performClick();
        assertTrue(reminder.isEnabled());
        assertEquals(1f, timeRow.getAlpha(), 0);
        // Turning the switch on schedules at once, without a separate save.
        assertAlarmAt(7, 30);

        timeRow.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 appears as 09:05 PM; assertAlarmAt still finds one alarm, so the 7:30 one was
        // replaced.
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(21, reminder.getHour());
        assertEquals(5, reminder.getMinute());
        assertEquals("09:05 PM", text(screen, R.id.tv_reminder_time_desc));
        assertAlarmAt(21, 5);

        toggle.performClick();
        assertFalse(reminder.isEnabled());
        // Switching off cancels the alarm outright rather than leaving it scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0.4f, timeRow.getAlpha(), 0);
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Hour 0 is shown as 12 AM and hour 12 as 12 PM, the two hours where a plain hour mod 12 would
     * give 00.
     */
    @Test
    public void reminderTimeShowsMidnightAndNoonIn12HourForm() {
        Activity_remember screen = Robolectric.buildActivity(Activity_remember.class).setup().get();
        assertEquals("12:05 AM", screen.formatTime(0, 5));
        assertEquals("12:00 PM", screen.formatTime(12, 0));
    }

    /**
     * Fires the scheduled alarm directly, without waiting for 9:00, to check the receiver's side.
     * Expects one notification titled with str_reminder_title, whose tap opens the app's launcher
     * activity.
     */
    @Test
    public void firedAlarmPostsReminderThatOpensTheLauncher() {
        AlarmScheduler.setReminder(app, AlarmReceiver.class, 9, 0);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // The broadcast is delivered through the main looper, so it must be idled before the
        // notification exists.
        idle(100);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.str_reminder_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        // Compared by component only, so extras or flags on the opening intent do not matter here.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), open.getComponent());
    }

    /**
     * Sets the reminder a minute before and a minute after now. At 10:00:30, 9:59 has passed, so
     * the alarm lands on tomorrow's 9:59, about 23h58m away and above the 23-hour bound. 10:01 is
     * still ahead, at most a minute away, and wait above zero shows the trigger is never in the
     * past.
     */
    @Test
    public void alarmTimeAlreadyPassedTodayIsTomorrow() {
        long now = System.currentTimeMillis();
        // Both passes schedule through the same alarm manager, and assertAlarmAt expects one alarm
        // after the second pass, so the second setReminder replaces the first.
        for (int offset : new int[] {-1, 1}) {
            Calendar time = at(now + offset * 60_000L);
            AlarmScheduler.setReminder(app, AlarmReceiver.class, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            assertAlarmAt(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            long wait = alarms().peekNextScheduledAlarm().triggerAtTime - now;
            // The 60-second bound also holds if the trigger keeps now's seconds: at 10:00:30, a
            // 10:01 reminder lands no later than 10:01:30, exactly 60 s ahead.
            assertTrue(offset < 0 ? wait > 23 * 3600_000L : wait <= 60_000L);
            assertTrue(wait > 0);
        }
    }

    /**
     * A second App.onCreate call plays an app start. With the stored reminder enabled it schedules
     * 6:15; once the reminder is disabled, it clears the alarm instead of leaving the earlier one.
     */
    @Test
    public void appStartReappliesTheStoredReminder() {
        reminder.setEnabled(true);
        reminder.setHour(6);
        reminder.setMinute(15);
        ((App) app).onCreate();
        assertAlarmAt(6, 15);

        reminder.setEnabled(false);
        ((App) app).onCreate();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
