/*
 * Describes one training level. It reads the level name from the "gettypeSteps" extra, and
 * ProgramUtils.parseLevel turns it into planType. initViews then fills the header image, title and
 * three texts for BEGINNER, INTERMEDIATE, ADVANCED or MyPrograms. Tapping the start layout opens a
 * day list for that level, passes the level name on and closes this screen. While the app bar
 * collapses, the title row and image fade out. attachBaseContext sets language, RTL flag and fonts
 * from the settings store before any view is built.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.google.android.material.appbar.AppBarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_about extends AppCompatActivity
{
    private AppBarLayout appBar;
    /**
     * Set once the bar is at least 20% collapsed and cleared below that. Only the offset listener
     * touches it.
     */
    private boolean toolbarCollapsed;
    private RelativeLayout startLayout;
    private LinearLayout titleLayout;
    /**
     * Raw level name from the intent. It stays null when no extras arrive and is passed to
     * parseLevel as is.
     */
    private String planTypeName;
    private ProgramUtils.ProgramLevel planType;
    private int totalScrollRange;
    private ImageView topImage;
    private SettingsStore settings;

    /**
     * planType must be set before this runs, because the switch on it picks the content. All four
     * cases use info2 and info3; they differ only in image, level label and first text.
     */
    private void initViews()
    {
        TextView txtTitletop = findViewById(R.id.txt_about_titleTop);
        TextView txt_about1 = findViewById(R.id.txt_about1);
        TextView txt_about2 = findViewById(R.id.txt_about2);
        TextView txt_about_info = findViewById(R.id.txt_about_info);

        topImage = findViewById(R.id.img_top);
        startLayout = findViewById(R.id.rel_start);

        TextView titleToolbar = findViewById(R.id.txt_title_toolbar);
        titleToolbar.setText(getString(R.string.about) + "...");

        appBar = findViewById(R.id.appBarLayout);
        titleLayout = findViewById(R.id.linTopTitle);

        switch (planType)
        {
            case BEGINNER: topImage.setImageResource(R.drawable.right_image_item2);
                txtTitletop.setText(getString(R.string.about_level) + " : " + getString(R.string.str_Bigginer));
                txt_about1.setText(getText(R.string.about_1_infoBegginer));
                txt_about2.setText(getText(R.string.info2));
                txt_about_info.setText(getString(R.string.info3));
                break;

            case INTERMEDIATE: topImage.setImageResource(R.drawable.right_image_item3);
                txtTitletop.setText(getString(R.string.about_level) + " : " + getString(R.string.str_Intermediat));
                txt_about1.setText(getText(R.string.about_2_infoMedle));
                txt_about2.setText(getText(R.string.info2));
                txt_about_info.setText(getString(R.string.info3));
                break;

            case ADVANCED: topImage.setImageResource(R.drawable.right_image_item);
                txtTitletop.setText(getString(R.string.about_level) + " : " + getString(R.string.str_Advanced));
                txt_about1.setText(getText(R.string.about_3_infoPro));
                txt_about2.setText(getText(R.string.info2));
                txt_about_info.setText(getString(R.string.info3));
                break;

            case MyPrograms:
                topImage.setImageResource(R.drawable.right_image_mysport);
                txtTitletop.setText(getString(R.string.about_level) + " : " + getString(R.string.str_myprogram));
                txt_about1.setText(getText(R.string.about_4_infoPro));
                txt_about2.setText(getText(R.string.info2));
                txt_about_info.setText(getString(R.string.info3));
                break;
        }

        // The level title uses the countdown typeface, and the three body texts use the app
        // typeface.
        Typeface typefaceCountdown = ProgramUtils.getCountdownTypeface(this);
        txtTitletop.setTypeface(typefaceCountdown);

        Typeface typefaceTitle = ProgramUtils.getAppTypeface(this);
        txt_about1.setTypeface(typefaceTitle);
        txt_about2.setTypeface(typefaceTitle);
        txt_about_info.setTypeface(typefaceTitle);

        App.showAd(this, "", App.AdType.banner);

        // Under an RTL language the body texts are right-aligned; otherwise the layout's own
        // gravity stays.
        if(ProgramUtils.isRtlLanguage) {
            txt_about1.setGravity(Gravity.RIGHT);
            txt_about2.setGravity(Gravity.RIGHT);
            txt_about_info.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Runs before onCreate, so this is where the store comes into being. The locale is applied
        // to newBase before it is wrapped and attached.
        if(settings == null)
            settings = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(settings);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, settings.getLangLoseBellyfat());
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Bundle extras = getIntent().getExtras();
        if(extras != null)
            planTypeName = extras.getString("gettypeSteps");

        // Must come before initViews and the click listener, since both read planType.
        planType = ProgramUtils.parseLevel(planTypeName);

        initViews();

        startLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent;

                // MyPrograms opens its own day list; every other level shares Activity_ListDays.
                if(planType.equals(ProgramUtils.ProgramLevel.MyPrograms))
                    intent = new Intent(getApplicationContext(), activityListDayMyProgram.class);
                else
                    intent = new Intent(getApplicationContext(), Activity_ListDays.class);

                // The level goes out under the same key this screen reads, as the enum's name.
                intent.putExtra("gettypeSteps", planType.toString());
                startActivity(intent);
                // This screen is closed so it is not left behind the day list.
                finish();
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Example: getY() of -100 with a range of 400 gives -0.25, so the title row and
                // image are drawn at 0.75 opacity.
                float percentage =
                        appBarLayout.getY() / appBarLayout.getTotalScrollRange();

                float opacity = 1 - percentage * -1;
                titleLayout.setAlpha(opacity);
                topImage.setAlpha(opacity);

                // A value of 0 means not yet read, so the first non-zero range is cached and
                // reused.
                if (totalScrollRange == 0)
                    totalScrollRange = appBarLayout.getTotalScrollRange();

                int currentScrollPercentage =
                        (Math.abs(verticalOffset)) * 100 / totalScrollRange;

                // Example: an offset of -45 on a range of 300 gives 15, below 20, so the flag ends
                // up false.
                if (currentScrollPercentage >= 20) if (!toolbarCollapsed)
                    toolbarCollapsed = true;

                if (currentScrollPercentage < 20) if (toolbarCollapsed)
                    toolbarCollapsed = false;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
