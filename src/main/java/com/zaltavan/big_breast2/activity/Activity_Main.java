/*
 * Drives the home screen. A two-page ViewPager, holding the level page and the BMI chart, is kept
 * in step with a bottom bar. attachBaseContext creates prefs and applies the locale before
 * onCreate builds the views. onStart then either shows a blocking dialog or refreshes the promo
 * image and the store button from prefs. Toolbar and card clicks flash the view and act one second
 * later: they open workouts, settings, reminders, sharing, links or a language dialog. The back
 * key returns to the first tab from the last one, otherwise it opens an exit dialog whose show
 * animation is picked at random. onResume recreates the screen when prefs flags a language change.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import ads.core.AdConfig;
import app.dialog.BigAdDialog;
import app.dialog.BlockAppDialog;
import app.dialog.ExitDialog;
import app.bmi.chart.BmiChartFragment;
import app.bmi.chart.LevelFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true in showRandomDialog before the screen classes are fetched; it is passed to
     * getScreenClasses and gates the animation choice.
     */
    private boolean adRequested;
    /**
     * Holds the show animation for the exit dialog, replaced by setAdDialog each time a random one
     * is picked.
     */
    private BaseAnimatorSet adDialog;
    private SettingsStore prefs;
    private RelativeLayout dayNightLayout;

    /**
     * BottomBar
     */
    private BottomBar bottomBar;

    private TextView storText;
    private RelativeLayout storLayout;
    private LinearLayout newsAdsLayout;
    private ImageView topImage;

    private ImageView storIcon;
    private ImageView rewardedIcon;
    /**
     * Static, so other classes can reach the pager; initViews reassigns it each time the activity
     * is created.
     */
    public static ViewPager viewPager;
    /**
     * Records whether dayNightLayout has slid out, so each slide animation plays once per crossing
     * of the 20% threshold.
     */
    private boolean titleHidden;
    /**
     * Cached from the first offset callback and used as the divisor for the collapse percentage.
     */
    private int scrollRange;
    private AppBarLayout appBar;


    private void showRandomDialog() {
        adRequested = true;

        final BaseDialog<ExitDialog> appDialog;
        appDialog = new ExitDialog(Activity_Main.this);
        Class[] classes = ProgramUtils.getScreenClasses(adRequested);

        List<String> dialogNams = new ArrayList<>();
        for (Class c : classes) {
            dialogNams.add(c.getSimpleName());
        }

        // pick one of the returned classes at random and use a new instance of it for the exit dialog
        CharSequence[] adDialogs = dialogNams.toArray(new CharSequence[dialogNams.size()]);
        Random random = new Random();
        // nextInt throws IllegalArgumentException when the bound is 0, so getScreenClasses must
        // return at least one class.
        int randomNumber = random.nextInt(adDialogs.length);
        try {
            if (adRequested) {
                // newInstance needs an accessible no-argument constructor. On failure the stack
                // trace is printed and adDialog keeps its previous value.
                setAdDialog((BaseAnimatorSet) classes[randomNumber].newInstance());
            }
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        appDialog.showAnim(adDialog);
        ((ExitDialog) appDialog).show();
    }


    private void initViews() {
        App.preloadInterstitial(this);


        dayNightLayout = (RelativeLayout) findViewById(R.id.lin_top_night_day);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        rewardedIcon = (ImageView) findViewById(R.id.img_toolbar_Rewarded);
        ImageView shareIcon = (ImageView) findViewById(R.id.img_share_toolbar);
        ImageView clockIcon = (ImageView) findViewById(R.id.img_clock_toolbar);
        topImage = (ImageView) findViewById(R.id.img_topmain);
        rewardedIcon.setOnClickListener(this);

        ImageView settings = (ImageView) findViewById(R.id.img_toolbar_Settings);
        settings.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.txt_title_toolbar);
        title.setText(getString(R.string.app_nameByVersion) + ProgramUtils.getAppVersionName(this));

        // The language icon keeps a shake animation until prefs records that it has been clicked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!prefs.isClickLang()) {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    rewardedIcon.startAnimation(anim);
                }
            }
        });

        shareIcon.setOnClickListener(this);
        clockIcon.setOnClickListener(this);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        // A limit of 2 keeps both pages alive while the other is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(adapter);

        bottomBar.setDefaultTabPosition(0);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // The value passed in is resolved as a resource id, and its entry name picks the
                // page; unknown names change nothing.
                switch (getResources().getResourceEntryName(position)) {
                    case "tab_main":
                        viewPager.setCurrentItem(0);
                        break;
                    case "tab_chart":
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page moves the bottom bar selection with it, mirroring the tab
                // listener above.
                bottomBar.selectTabAtPosition(position, true);
            }
        });


        LinearLayout btnDay = findViewById(R.id.lin_items_Day);
        LinearLayout btnNight = findViewById(R.id.lin_items_Night);

        btnDay.setOnClickListener(this);
        btnNight.setOnClickListener(this);

        storLayout = (RelativeLayout) findViewById(R.id.rel_stor);
        storLayout.setOnClickListener(this);
        storIcon = (ImageView) findViewById(R.id.img_fab_stor);
        storText = (TextView) findViewById(R.id.str_myStor);


        newsAdsLayout = (LinearLayout) findViewById(R.id.lin_newsAdsBig);
        newsAdsLayout.setOnClickListener(this);
    }


    private void updateNewsAds() {
        // The promo card is shown only when AdConfig reports an enabled ad; otherwise it is
        // removed from layout with GONE.
        if (AdConfig.selectEnabledAd()) {
            if (prefs == null)
                prefs = new SettingsStore(Activity_Main.this);
            newsAdsLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.img_newsAdsBig);
            String iconPath = prefs.getSmallPathIcon();
            Object url = ProgramUtils.resolveUrl(prefs.getSmallPathIcon());
            Glide
                    .with(this)
                    .load(iconPath.equals("null") || iconPath.equals("") ? R.drawable.heart_ads : url)
                    .into(imageView);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
            imageView.startAnimation(anim);
        } else {
            newsAdsLayout.setVisibility(View.GONE);
        }
    }


    private void updateStorButton() {
        if (prefs == null)
            prefs = new SettingsStore(Activity_Main.this);

        // INVISIBLE keeps the button's space in the layout when none of the three link types is
        // enabled.
        if (!prefs.isStorEnabled() && !prefs.isInstagramLinkEnabled() && !prefs.isYoutubeLinkEnabled()) {
            storLayout.setVisibility(View.INVISIBLE);
        } else {
            storLayout.setVisibility(View.VISIBLE);
        }


        // Priority is store, then Instagram, then YouTube, the same order the rel_stor click uses
        // to choose the link.
        if (prefs.isStorEnabled()) {
            storIcon.setImageResource(R.drawable.shop);
            storText.setText("My Stor");
        } else if (prefs.isInstagramLinkEnabled()) {
            storIcon.setImageResource(R.drawable.instagran_icon);
            storText.setText("Instagram Page");
        } else if (prefs.isYoutubeLinkEnabled()) {
            storIcon.setImageResource(R.drawable.youtube_icon);
            storText.setText("YouTube Channel");
        }
    }


    private void openWorkout(ProgramUtils.ProgramLevel programLevel) {
        Intent i = new Intent(Activity_Main.this , Activity_menu_Exercise.class);
        // morning sends day 1 and night sends day 2; other levels send no day extra.
        if (programLevel.equals(ProgramUtils.ProgramLevel.morning)) {
            i.putExtra("day", 1);
        } else if (programLevel.equals(ProgramUtils.ProgramLevel.night)) {
            i.putExtra("day", 2);
        }
        // The static level is set before starting the exercise screen, and its name is also passed
        // as the "type" extra.
        ProgramUtils.level = programLevel;
        i.putExtra("type", programLevel.toString());
        startActivity(i);
    }


    public void showStartupDialog() {
        if (prefs == null)
            prefs = new SettingsStore(this);
        // When the app is blocked, only the block dialog appears and the promo and store views are
        // not refreshed.
        if (prefs.isBlockApp()) {
            BlockAppDialog dg = new BlockAppDialog(this);
            dg.show();
        } else {
            updateNewsAds();
            updateStorButton();
        }
    }


    public void setAdDialog(BaseAnimatorSet adDialog1) {
        try {
            adDialog = adDialog1;
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        if (prefs == null)
            prefs = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }


    @Override
    public void onClick(final View v) {
        // The flash plays at once, and the action waits 1000 ms so the animation is visible before
        // anything opens.
        YoYo.with(Techniques.Flash).playOn(v);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                String link;
                switch (v.getId()) {

                    case R.id.lin_items_Day:
                        openWorkout(ProgramUtils.ProgramLevel.morning);
                        break;

                    case R.id.lin_items_Night:
                        openWorkout(ProgramUtils.ProgramLevel.night);
                        break;

                    case R.id.lin_newsAdsBig:
                        BigAdDialog dg = new BigAdDialog(Activity_Main.this, new BigAdDialog.BigAdListener() {
                            @Override
                            public void onClose() {
                            }
                        });
                        dg.show();
                        break;

                    case R.id.rel_stor:
                        try {
                            if (prefs == null)
                                prefs = new SettingsStore(getApplicationContext());

                            link = "";
                            // Any exception while reading prefs or opening the link is caught and
                            // ignored.
                            if (prefs.isStorEnabled()) {
                                link = prefs.getStorLink();
                            } else if (prefs.isInstagramLinkEnabled()) {
                                link = prefs.getInstagramLink();
                            } else if (prefs.isYoutubeLinkEnabled()) {
                                link = prefs.getYoutubeLink();
                            }
                            ProgramUtils.openUrl(Activity_Main.this, link);
                        } catch (Exception e) {
                        }
                        break;

                    case R.id.img_share_toolbar:
                        Intent i = new Intent(Intent.ACTION_SEND);
                        // The shared text is the Play Store page for this app's own package name.
                        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        i.setType("text/plain");
                        startActivity(Intent.createChooser(i, "Share : Lose belly Fat Workout"));
                        break;

                    case R.id.img_toolbar_Rewarded:
                        ProgramUtils.showLanguageDialog(Activity_Main.this, new ProgramUtils.LanguageChangeListener() {
                            @Override
                            public void onLanguageChanged() {
                                // Recreating reloads resources so the newly chosen language takes
                                // effect.
                                recreate();
                            }
                        });
                        break;

                    case R.id.img_toolbar_Settings:
                        Intent isetting = new Intent(Activity_Main.this, Activity_settings.class);
                        startActivity(isetting);
                        break;


                    case R.id.img_clock_toolbar:
                        Intent intent2 = new Intent(Activity_Main.this, Activity_remember.class);
                        startActivity(intent2);
                        break;
                }
            }
        }, 1000);

    }


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // prefs is non-null here because attachBaseContext created it before onCreate.
        prefs.setTutorShow(false);


        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            boolean exitMe = extra.getBoolean("Exit_me");
            // finish only schedules closing, so initViews and the listener below still run in this
            // call.
            if (exitMe)
                finish();
        }


        initViews();


        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == 0)
                    scrollRange = appBarLayout.getTotalScrollRange();

                // Example: an offset of -60 with a range of 300 gives 20, which slides the
                // day/night panel out.
                int percentage = (Math.abs(verticalOffset)) * 100 / scrollRange;
                float collapsedFraction = appBarLayout.getY() / appBarLayout.getTotalScrollRange();

                topImage.setAlpha(1 - (collapsedFraction * -1));
                // collapsedFraction equals -1 only when getY equals minus the full range, so the
                // darker color appears only when fully collapsed.
                if (collapsedFraction == -1) {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryDark));
                } else {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blueslow));
                }

                if (percentage < 20 && titleHidden) {
                    titleHidden = false;
                    YoYo.with(Techniques.SlideInLeft)
                            .duration(200)
                            .playOn(dayNightLayout);
                }

                if (percentage >= 20 && !titleHidden) {
                    titleHidden = true;
                    YoYo.with(Techniques.SlideOutLeft)
                            .duration(200)
                            .playOn(dayNightLayout);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen manages the Rewarded ad type, where the day list uses banner.
        App.destroyAds(App.AdType.Rewarded, this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // on the last tab go back to the first one, otherwise show the exit dialog
                if (bottomBar.getCurrentTabPosition() == bottomBar.getTabCount() - 1) {
                    bottomBar.selectTabAtPosition(0);
                } else {
                    showRandomDialog();
                }
                break;
        }
        // Returning false without calling super means the back key never finishes this activity by
        // default.
        return false;
    }


    @Override
    protected void onPause() {
        ProgramUtils.currentActivity = null;
        super.onPause();
        App.pauseAds(App.AdType.Rewarded, this);
    }


    @Override
    protected void onResume() {
        if (prefs == null)
            prefs = new SettingsStore(this);
        // The flag is cleared before recreate, so the new instance does not recreate again.
        if (prefs.isLangSetting()) {
            prefs.setLangSetting(false);
            recreate();
        }

        super.onResume();
        ProgramUtils.currentActivity = this;
        App.resumeAds(App.AdType.Rewarded, this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart refreshes the block check, promo and store button each time the
        // screen becomes visible.
        showStartupDialog();
    }


    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Only its length is used, giving a page count of 2.
         */
        String[] pageTitles = {"", ""};

        public MainPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return LevelFragment.newInstance();

                case 1:
                    return BmiChartFragment.newInstance();
            }
            // Positions other than 0 and 1 yield no fragment.
            return null;
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }


    @Override
    public void recreate() {
        // On API levels from ICE_CREAM_SANDWICH_MR1 up, the platform recreate is used; older
        // levels restart through the same intent and finish this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            super.recreate();
        else {
            startActivity(getIntent());
            finish();
        }
    }
}
