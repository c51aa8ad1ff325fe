/*
 * Shows the rest-day screen with a fixed "Rest Day" title; both the rest button and the back image
 * close it with finish(). attachBaseContext applies the RTL flag, fonts and saved locale before
 * wrapping the base context for custom fonts.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityRest_day extends AppCompatActivity {

    private SettingsStore prefs;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Built from newBase because attachBaseContext runs before onCreate, when the activity
        // cannot yet serve as its own context.
        if (prefs==null) {
            prefs = new SettingsStore(newBase);
        }
        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        // Above API level P the ViewPump wrapper is used, otherwise the Calligraphy wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rest_day);

        // onCreate already runs on the UI thread, so this runnable executes at once, after
        // setContentView has inflated the views it looks up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //-- Initialize Button btn_rest
                LinearLayout restButton = findViewById(R.id.linear_btn_rest);
                restButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageView backImage = findViewById(R.id.img_back);
                backImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                TextView titleText = findViewById(R.id.txt_toolbar_title);
                titleText.setText("Rest Day");

            }
        });
    }
}
