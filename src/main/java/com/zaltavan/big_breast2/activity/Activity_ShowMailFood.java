/*
 * Shows one day's meals from a JSON diet plan in a vertical RecyclerView and lets the user switch
 * between the vegan and regular plan. attachBaseContext runs before onCreate and creates the
 * settings store and applies the saved locale. onCreate then reads the day extra and builds the
 * header and scroll listener in initViews. After that it loads the list from the path
 * getDietFilePath picks. The store's vegan flag drives both that path and the toggle button label,
 * and a click on the button inverts the flag and reloads the list. Banner ads are shown in
 * initViews and follow the resume, pause and destroy callbacks.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.days.adapter.MailResultAdapter;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ContactInfo;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_ShowMailFood extends AppCompatActivity implements View.OnClickListener {

    private MailResultAdapter adapter;
    private List<ContactInfo> items = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Day number from the "day" extra, shown in the title and turned into the list index as day -
     * 1. It stays 0 when the intent carries no extras.
     */
    private int day;
    private AppBarLayout appBar;
    private LinearLayout topLayout, titleLayout;
    private TextView titleText;
    private ImageView menuImage, backImage;
    private Button dietButton;
    /**
     * App bar scroll range, read on the first offset callback and reused by every later one.
     */
    private int totalScrollRange;
    /**
     * True while the diet button is shrunk to zero scale. Each animation starts only when this
     * flag changes, not on every offset callback.
     */
    private boolean dietButtonShown;
    private SettingsStore settings;

    private void initViews() {
        // Keeps the store already made in attachBaseContext instead of replacing it.
        if (settings == null)
            settings = new SettingsStore(this);

        titleLayout = findViewById(R.id.linTopTitle);
        menuImage = findViewById(R.id.img_topMenu);
        backImage = findViewById(R.id.img_back_toolbar);
        backImage.setOnClickListener(this);
        appBar = findViewById(R.id.appbarmenu);
        TextView title1Text = findViewById(R.id.txtTopOne);
        TextView title2Text = findViewById(R.id.txtTopTwo);
        TextView title3Text = findViewById(R.id.txtTopThree);
        titleText = findViewById(R.id.txt_title_toolbar);
        topLayout = findViewById(R.id.lin_top);

        Typeface typefaceTitle = Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf");
        Typeface typefaceItem = Typeface.createFromAsset(getAssets(), "fonts/titr.ttf");

        titleText.setTypeface(typefaceTitle);
        titleText.setText(getString(R.string.txt_title_title_mail) + " " + day);

        title1Text.setText(getString(R.string.txt_Healthy));
        title2Text.setText(getString(R.string.txt_Eating));
        title3Text.setText(getString(R.string.infoTitle3Food));
        title1Text.setTypeface(typefaceItem);
        title2Text.setTypeface(typefaceItem);
        title3Text.setTypeface(typefaceItem);
        titleText.setTypeface(typefaceItem);

        dietButton = findViewById(R.id.btn_top);
        dietButton.setOnClickListener(this);

        App.showAd(this, "", App.AdType.banner);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative. Example: an offset of -60 with a range of
                // 300 gives 60*100/300 = 20, exactly the threshold.
                float percentage =
                        appBarLayout.getY() / appBarLayout.getTotalScrollRange();

                // opacity works out to 1 + percentage. Example: getY() of -150 with a range of 300
                // gives -0.5, so the top layout, title and menu icon are drawn half transparent.
                float opacity = 1 - percentage * -1;
                topLayout.setAlpha(opacity);
                titleLayout.setAlpha(opacity);
                menuImage.setAlpha(opacity);

                // A value of 0 means not yet read, so the first non-zero range is cached here.
                if (totalScrollRange == 0)
                    totalScrollRange = appBarLayout.getTotalScrollRange();

                // verticalOffset is zero or negative. Example: an offset of -60
                // with a range of 300 gives 60*100/300 = 20, exactly the threshold.
                int currentScrollPercentage =
                        (Math.abs(verticalOffset)) * 100 / totalScrollRange;


                // At 20% collapse or more, the button shrinks to nothing once. Example: an offset
                // of -90 on a range of 300 gives 30.
                if (currentScrollPercentage >= 20) {

                    if (!dietButtonShown) {

                        dietButtonShown = true;

                        ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(dietButton);
                        viewPropertyAnimator.scaleY(0f);
                        viewPropertyAnimator.scaleX(0f);
                        viewPropertyAnimator.start();
                    }
                }

                // Below 20% the button is made visible and grows back to full size, again only
                // when the flag flips.
                if (currentScrollPercentage < 20) {
                    if (dietButtonShown) {
                        dietButtonShown = false;

                        dietButton.setVisibility(View.VISIBLE);
                        ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(dietButton);
                        viewPropertyAnimator.scaleY(1f);
                        viewPropertyAnimator.scaleX(1f);
                        viewPropertyAnimator.start();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed(); finish();
    }

    /**
     * Builds the asset path from the saved language code and the vegan flag, and as a side effect
     * labels the button with the other plan's name. Example: code "en" with the flag set gives
     * plan_slim/diet_vegans_en.json and the regular diet label; with the flag clear it gives
     * plan_slim/diet_en.json. dietButton must already exist, so initViews has to run first.
     */
    private String getDietFilePath() {
        String path = "plan_slim/diet_vegans_en.json";
        final String fileSuffix = settings.getLangLoseBellyfat() + ".json";

        try {
            final String buttonText;

            if(settings.isVeganOverLoseBellyfat()) {
                path = "plan_slim/diet_vegans_" + fileSuffix;
                buttonText = getString(R.string.strNormalDiet);
            } else {
                path = "plan_slim/diet_" + fileSuffix;
                buttonText = getString(R.string.strVganDiet);
            }

            dietButton.setText(buttonText);

        } catch(Exception e) {
        }

        return path;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate. The store is built from the incoming context, and the RTL flag,
        // fonts and locale are set on newBase before it is wrapped, so resources loaded later use
        // the saved language.
        if(settings == null)
            settings = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(settings);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, settings.getLangLoseBellyfat());
        // Newer than Android P the ViewPump wrapper is attached, otherwise the Calligraphy
        // wrapper; either one routes view inflation through its font library.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // The flag is inverted before the reload because getDietFilePath reads it to choose both
        // the new file and the new button label.
        switch(view.getId()) {
            case R.id.btn_top:
                if(settings.isVeganOverLoseBellyfat())
                    settings.setVeganOverLoseBellyfat(false);
                else
                    settings.setVeganOverLoseBellyfat(true);

                items.clear();
                // The same list object is cleared and refilled. Example: day 3 loads index 2 of
                // the newly chosen file.
                items.addAll(
                        ProgramUtils.loadMealItems(getApplicationContext(), getDietFilePath(), day - 1));
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_back_toolbar:
                finish();break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutriation);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            day = extras.getInt("day");
        }

        initViews();

        recyclerView = findViewById(R.id.my_recycler_view);
        adapter = new MailResultAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        items.clear();
        // The field now holds the list returned by loadMealItems, and later toggles clear and
        // refill this object.
        items = ProgramUtils.loadMealItems(getApplicationContext(), getDietFilePath(), day - 1);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        App.preloadInterstitial(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner ads are resumed in onResume, paused in onPause and destroyed in onDestroy.
        App.resumeAds(App.AdType.banner, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.destroyAds(App.AdType.banner, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.pauseAds(App.AdType.banner, this);
    }
}
