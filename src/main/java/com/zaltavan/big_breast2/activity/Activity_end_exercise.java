/*
 * Shows the summary screen after a workout and lets the user compute and store a BMI; for
 * day-based programs it also clears stored progress once every checked day is at 100.
 * attachBaseContext runs before onCreate, creates the SettingsStore and applies the locale and
 * font wrapping. initViews then fills the BMI fields from that store. onCreate reads the intent
 * extras, and it must set exerciseType before isDataComplete and the day label read it. onResume
 * and onPause set and clear ProgramUtils.currentActivity, and a back press calls the static
 * exitListener so another screen can refresh.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.Refreshable;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_end_exercise extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one listener is shared by every instance of this screen; it is assigned outside
     * this class and called only from onBackPressed.
     */
    public static Refreshable exitListener;
    private String exerciseType;
    private EditText edtHeight, edtWeight;
    private TextView txtResultBmi, txtResultBmiLabel, txtTimeAll, txtExercise, txtDay, txtKcal, txtTitleEnd;
    private LinearLayout linRemember;
    private Button btnBmi;
    private SettingsStore settings = null;

    /**
     * Morning and night programs only reset their step and never count as complete.
     * Otherwise returns true when every day except each fourth one has full progress.
     */
    private boolean isDataComplete() {
        boolean anyChecked = false;
        if (exerciseType.equals(ProgramUtils.ProgramLevel.morning + "")) {
            // Morning clears step slot 0 of its type and night clears slot 1, in both cases to 0.
            settings.setStepOverBelly(0, exerciseType, 0);
            return false;
        }
        if (exerciseType.equals(ProgramUtils.ProgramLevel.night + "")) {
            settings.setStepOverBelly(1, exerciseType, 0);
            return false;
        }
        // Days 1 to 30 except 4, 8, ..., 28 are checked, which is 23 days, and each must read 100.
        // anyChecked only records that some checked day passed, so it ends true exactly when none
        // failed.
        for (int i = 1; i <= 30; i++) {
            if (i % 4 != 0) {
                int value = settings.getProgressAllLoseBellyfat(i, exerciseType);
                if (100 != value) {
                    return false;
                } else {
                    anyChecked = true;
                }
            }
        }
        return anyChecked;
    }

    /**
     * Requests an interstitial ad before binding views and a small native ad after the stored BMI
     * values are shown.
     */
    void initViews() {
        App.showAd(this, null, App.AdType.Interstitial);
        Typeface custom_font = ProgramUtils.getCountdownTypeface(Activity_end_exercise.this);
        txtTitleEnd = findViewById(R.id.txt_title_end);
        linRemember = findViewById(R.id.lin_remember);
        linRemember.setOnClickListener(this);
        edtWeight = findViewById(R.id.edt_weight);
        edtHeight = findViewById(R.id.edt_height);

        txtResultBmi = findViewById(R.id.txt_result_bmi);
        txtResultBmiLabel = findViewById(R.id.txt_result_Bmi);

        txtTimeAll = findViewById(R.id.txt_timeAll);
        txtKcal = findViewById(R.id.txt_Kcal);
        txtExercise = findViewById(R.id.txt_ExerCise);
        txtDay = findViewById(R.id.txt_day);

        txtTitleEnd.setTypeface(custom_font);
        txtDay.setTypeface(custom_font);
        txtKcal.setTypeface(custom_font);

        btnBmi = findViewById(R.id.btn_bmi);
        btnBmi.setOnClickListener(this);

        // attachBaseContext normally creates the store already; this covers the case where it is
        // still null.
        if (settings == null)
            settings = new SettingsStore(this);

        // All three must be positive, so values zeroed by the empty-input branch of onClick leave
        // the fields blank. Height is stored in centimetres as a float and cast for display, so
        // 170.0 shows as "170".
        if (settings.getHeight() > 0 && settings.getWeight() > 0 && settings.getBmi() > 0) {
            edtHeight.setText((int) settings.getHeight() + "");
            edtWeight.setText(settings.getWeight() + "");
            txtResultBmi.setText(settings.getBmi() + "");
        }
        // The label is set even when the numbers are not; after a cleared entry it reads "...".
        txtResultBmiLabel.setText(settings.getResultBmi() + "");

        App.showAd(this, null, App.AdType.native_small);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the store is built on the raw base context, which is needed to
        // read the language for setLocale.
        if (settings == null)
            settings = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(settings);
        ProgramUtils.initFonts();

        ProgramUtils.setLocale(newBase, settings.getLangLoseBellyfat());

        // API levels above P (28) get the ViewPump wrapper; older ones get the Calligraphy
        // wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (exitListener != null)
            exitListener.refresh();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bmi) {
            // Entries longer than 4 characters are ignored silently, and nothing is shown or
            // stored.
            if (edtHeight.length() > 4 || edtWeight.length() > 4) return;

            if (edtWeight.getText().length() != 0 && edtHeight.getText().length() != 0) {
                String resultBmiLabel = "";
                int kilos = 0;
                float heightMeters = 0, bmi = 0;

                // Height is entered in centimetres and weight in whole kilos. For 170 and 65:
                // heightMeters is 1.7, bmi = 65 / 2.89 ≈ 22.49, which falls in the 18.5–25 band.
                // Integer.parseInt throws NumberFormatException on text that is not an integer.
                heightMeters = (float) (Integer.parseInt(edtHeight.getText().toString()) / 100f);
                kilos = Integer.parseInt(edtWeight.getText().toString());

                bmi = (float) (kilos / (heightMeters * heightMeters));

                txtResultBmi.setText(bmi + "");

                // Height 0 with a positive weight gives Infinity, which lands in the ≥40 band.
                // Height 0 and weight 0 give NaN, which fails every comparison and reaches the
                // error label. Both the 30–40 band and the ≥40 band use the same string.
                if (bmi < 18.5F) {
                    resultBmiLabel = getString(R.string.str_weightLose);
                } else if (bmi >= 18.5F && bmi < 25.0F) {
                    resultBmiLabel = getString(R.string.str_weighNormal);
                } else if (bmi >= 25.0F && bmi < 30.0F) {
                    resultBmiLabel = getString(R.string.str_weightextra);
                } else if (bmi >= 30.0F && bmi < 40.0F) {
                    resultBmiLabel = getString(R.string.str_weightfat);
                } else if (bmi >= 40.0F) {
                    resultBmiLabel = getString(R.string.str_weightfat);
                } else {
                    resultBmiLabel = getString(R.string.str_weightError);
                }
                txtResultBmiLabel.setText(resultBmiLabel);

                if (settings == null)
                    settings = new SettingsStore(Activity_end_exercise.this);

                // Converts back to centimetres (1.7 × 100 ≈ 170) so that initViews can show the
                // stored value as entered.
                settings.setHeight(heightMeters * 100);
                settings.setWeight(kilos);
                settings.setBmi(bmi);
                settings.setResultBmi(resultBmiLabel);

                // Hides the keyboard only when some view holds focus.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                // Clears what is shown and stored to "..." and 0, and initViews later reads these
                // as not set.
                txtResultBmi.setText("...");
                txtResultBmiLabel.setText("...");
                settings.setHeight(0);
                settings.setWeight(0);
                settings.setResultBmi("...");
                settings.setBmi(0);
            }
        } else if (v.getId() == R.id.lin_remember) {
            startActivity(new Intent(this, Activity_remember.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_end);

        initViews();

        // Defaults used when the intent has no extras: day 0, motion count 0 and time "00:00".
        Bundle extras = getIntent().getExtras();
        int day = 0;
        long motionCount = 0;
        String timeAll = "00:00";

        if (extras != null) {
            timeAll = extras.getString("timeAll");
            day = extras.getInt("Day");
            motionCount = extras.getInt("AllMotion");
            extras.getLong("timeMiliSec");
            exerciseType = extras.getString("type");
        }

        if (settings == null)
            settings = new SettingsStore(this);

        // Once completion is detected, the title flashes and then the progress, step and calories
        // of days 1–30 are zeroed for this type. The calories of all 30 days are cleared inside
        // each pass of the outer loop.
        if (isDataComplete()) {
            YoYo.with(Techniques.Flash).playOn(txtTitleEnd);

            // Whole program finished: reset progress, steps and calories of every day
            for (int k = 1; k <= 30; k++) {
                settings.setProgressAllLoseBellyfat(k, exerciseType, 0);
                settings.setStepOverBelly(k, exerciseType, 0);

                for (int l = 1; l <= 30; l++) settings.setCaloriesOverHeight(0.0, l, exerciseType);
            }
        }

        String txtDayStr = "";
        // Here the type is matched against the literals "morning" and "night". Those types show
        // their own name, and any other type shows, for example, "Day : 5".
        if (exerciseType.equals("morning") || exerciseType.equals("night"))
            txtDayStr = exerciseType.equals("morning") ? "morning" : "night";
        else
            txtDayStr = "Day : " + day;

        if (exerciseType.equals("morning") || exerciseType.equals("night")) {
            // Clears the step of the day index taken from the extras, in addition to slot 0 or 1
            // already cleared in isDataComplete.
            settings.setStepOverBelly(day, exerciseType, 0);
        }

        txtDay.setText(txtDayStr);
        txtTimeAll.setText(timeAll);
        txtExercise.setText(motionCount + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the small native ad that was requested in initViews.
        App.destroyAds(App.AdType.native_small, this);
    }

    @Override
    protected void onPause() {
        App.pauseAds(App.AdType.native_small, this);
        ProgramUtils.currentActivity = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.resumeAds(App.AdType.native_small, this);
        // Set on resume and cleared on pause, so from this screen it points only at a foreground
        // activity.
        ProgramUtils.currentActivity = this;
    }
}
