/*
 * Splash screen that flashes the logo and waits 3.5 seconds. It then finishes itself and opens the
 * height and weight screen when isTutorShown() is true, or the main screen otherwise. onStart sets
 * the language from the device locale and schedules the jump on a shared handler, and onStop
 * cancels it. Leaving before the delay ends stops the navigation, and coming back restarts the
 * full delay.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Locale;

public class Activity_StartLogo extends AppCompatActivity
{
    private SettingsStore settings;
    private final Handler handler = new Handler();
    private Runnable openNext;

    /**
     * Runs only when isTutorShown() is true. It searches ProgramUtils.languageCodes for the device
     * language and saves the code and its index. If no entry matches, the last pass of the loop
     * saves "en" with index 0.
     */
    private void applyLocale()
    {
        if(settings.isTutorShown())
        {
            String lang = Locale.getDefault().getLanguage();

            for (int i=0; i<ProgramUtils.languageCodes.length; i++)
            {
                if (ProgramUtils.languageCodes[i].equals(lang))
                {
                    settings.setLangLoseBellyfat(lang);
                    settings.setIndexLangLoseBelly(i);
                    break;
                } else
                {
                    // Not found
                    if(i >= ProgramUtils.languageCodes.length - 1)
                    {
                        settings.setLangLoseBellyfat("en");
                        settings.setIndexLangLoseBelly(0);
                    }
                }
            }

            // The RTL flag is refreshed after the language may have changed.
            ProgramUtils.updateRtlFlag(settings);
        }
    }

    public void openNextScreen()
    {
        Intent intent;

        // The splash is finished before the next screen starts, so going back from that screen
        // does not return here.
        finish();

        if(settings.isTutorShown())
            intent = new Intent(this, Activity_GetHeight_Weight.class);
        else
            intent = new Intent(this, Activity_Main.class);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_logo);

        ImageView logo = findViewById(R.id.img_logo_text_two);
        YoYo.with(Techniques.Flash).delay(400).playOn(logo);

        settings = new SettingsStore(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        applyLocale();

        // Each onStart posts a delayed call to openNextScreen; onStop cancels it.
        handler.postDelayed(openNext = new Runnable()
        {
            public void run()
            {
                openNextScreen();
            }
        }, 3500);
    }

    @Override
    protected void onStop()
    {
        // Removes the pending jump so a stopped splash never opens the next screen later.
        handler.removeCallbacks(openNext);
        super.onStop();
    }

}
