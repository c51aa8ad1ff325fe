/*
 * Shows and edits the reminder time and whether the reminder is on. onCreate reads hour, minute
 * and the enabled flag from ReminderPrefs, shows the time in 12-hour form and sets the switch,
 * which schedules or cancels the alarm through AlarmScheduler with AlarmReceiver. The time row is
 * dimmed to 0.4 alpha while the reminder is off, and it opens the time picker only while the
 * reminder is on. A picked time is saved to ReminderPrefs and rescheduled from the stored values.
 * attachBaseContext applies the stored language and fonts before any view is inflated, and the
 * lifecycle hooks keep ProgramUtils.currentActivity and the native_big ad in step with the screen.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.TargetApi;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.zaltavan.big_breast2.reminder.AlarmReceiver;
import com.zaltavan.big_breast2.reminder.AlarmScheduler;
import com.zaltavan.big_breast2.reminder.ReminderPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_remember extends AppCompatActivity implements View.OnClickListener {
    /**
     * Copy of the stored time, read once in onCreate to fill the time text; later changes are
     * written to reminderPrefs, not to these fields.
     */
    int hour;
    int minute;
    ReminderPrefs reminderPrefs;
    TextView reminderTimeView;
    SwitchCompat reminderSwitch;
    LinearLayout timeLayout;
    LinearLayout termsLayout;
    private SettingsStore prefs;

    /**
     * Opens a TimePickerDialog in 12-hour mode (the false argument) starting at the given time.
     * The click listener in onCreate calls it only while the reminder is enabled.
     */
    private void showTimePicker(int currentHour, int currentMinute)
    {

        // Inflated with no parent because the dialog only takes it as its custom title view.
        View headerview=getLayoutInflater().inflate(R.layout.timepicker_header,null);

        TimePickerDialog mTimePicker = new TimePickerDialog(this,R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // The time is saved before the reminder is scheduled, so getHour and getMinute on
                // the scheduling line return the time just picked.
                reminderPrefs.setHour(selectedHour);
                reminderPrefs.setMinute(selectedMinute);

                reminderTimeView.setText(formatTime(selectedHour, selectedMinute));

                // Replaces the scheduled reminder with the new time. This is reached only while
                // the switch is on, because the picker opens only in that state.
                AlarmScheduler.setReminder(Activity_remember.this, AlarmReceiver.class, reminderPrefs.getHour(), reminderPrefs.getMinute());

            }
        }, currentHour, currentMinute, false);

        mTimePicker.setCustomTitle(headerview);


        mTimePicker.show();


    }

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale(){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

    public String formatTime(int hour, int minute)
    {

        // No zero padding is added, so 7 and 5 give "7:5". SimpleDateFormat parsing ignores the
        // pattern's digit count, so this still reads as 07:05.
        String stringTime=hour+":"+minute;

        // parse data with 24 hours format
        String output="";
        // Example: 19 and 30 give "19:30", which is parsed as HH:mm and reformatted as "07:30 PM".
        // The AM/PM text follows the current locale. If parsing fails, the stack trace is printed
        // and the empty string is returned.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date _24HourDt = simpleDateFormat.parse(stringTime);

            // set output format
            simpleDateFormat.applyPattern("hh:mm a");

            // format data as the output format maintain
            output = simpleDateFormat.format(_24HourDt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so prefs is still null here. It is built from
        // newBase because the activity's own context is not attached yet.
        if (prefs == null) {
            prefs = new SettingsStore(newBase);
        }

        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();

        // The stored language must be applied before super.attachBaseContext, so that resources
        // and layouts use it.
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        // Devices above API 28 (P) wrap with ViewPump; older ones use the Calligraphy wrapper.
        // Both apply the fonts set up by initFonts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }


    /*
 Function==>  called when activity was started
 Description==>
   Setup activity according to Settings preference and its current state
 Parameter==>
    saved instance state
 Return Value==>
    None
*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember);

        // The same native_big ad type is paused, resumed and destroyed in onPause, onResume and
        // onDestroy.
        App.showAd(this, "", App.AdType.native_big);

        // The application context is used so the prefs object does not hold this activity.
        reminderPrefs = new ReminderPrefs(getApplicationContext());

        timeLayout = findViewById(R.id.ll_set_time); //Alarm to set layout


        termsLayout = findViewById(R.id.ll_terms); //Set Terms layout

        reminderTimeView = findViewById(R.id.tv_reminder_time_desc); //Textview of reminder time

        reminderSwitch = findViewById(R.id.timerSwitch); // switch to enable or disable reminder

        hour = reminderPrefs.getHour();
        minute = reminderPrefs.getMinute();

        // Any exception during setup, such as a view missing from the layout, is swallowed, and
        // the steps after it are skipped.
        try {
            reminderTimeView.setText(formatTime(hour, minute));
            // The switch is set before its listener is attached, so showing the stored state does
            // not schedule or cancel anything.
            reminderSwitch.setChecked(reminderPrefs.isEnabled()); //ifAlarmEnable then SetCheck


            if (!reminderPrefs.isEnabled()) {
                timeLayout.setAlpha(0.4f); //time layout inactive
            }
            reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The flag is stored first because the time row's click handler reads
                    // isEnabled from prefs, not from the switch.
                    reminderPrefs.setEnabled(isChecked); //set swichChecked Schedule with Alrm if True
                    if (isChecked == true) {

                        // Scheduling uses the stored time, so turning the reminder back on
                        // restores the last picked time.
                        AlarmScheduler.setReminder(Activity_remember.this, AlarmReceiver.class, reminderPrefs.getHour(), reminderPrefs.getMinute());
                        timeLayout.setAlpha(1f); // Set Layout Time Aplha

                    } else {

                        AlarmScheduler.cancelReminder(Activity_remember.this, AlarmReceiver.class);
                        timeLayout.setAlpha(0.4f); //Set Layout Time Not Active apha

                    }

                }
            });


            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the reminder is off, taps on the dimmed row do nothing.
                    if (reminderPrefs.isEnabled() == true) {

                        showTimePicker(reminderPrefs.getHour(), reminderPrefs.getMinute());  // call showTiemPicker
                    }
                }
            });

            termsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ImageView backImg = findViewById(R.id.img_back);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(); // kill current activity in stack

                }
            }); //Set onclick finish current activity

            TextView titleOfToolbar = findViewById(R.id.txt_toolbar_title);
            // This is a literal string, so it is not translated when the app language changes.
            titleOfToolbar.setText("Remember");

        } catch (Exception ignored) {

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        App.destroyAds(App.AdType.native_big, this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause; onResume sets it again when this screen returns.
        ProgramUtils.currentActivity = null;

        super.onPause();

        // super.onPause runs first, and then the ad is paused.
        App.pauseAds(App.AdType.native_big, this);
    }

    /*
 Function==>  Called when activity was visible to user
 Description==>
    Registers this activity as the current one and notifies the ads
 Parameter==>
    None
 Return Value==>
    None
*/

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the clearing in onPause, so ProgramUtils.currentActivity refers to this
        // screen only while it is in the foreground.
        ProgramUtils.currentActivity = this;

        App.resumeAds(App.AdType.native_big, this);
    }
}
