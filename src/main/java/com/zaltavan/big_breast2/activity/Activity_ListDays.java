/*
 * Shows the list of days for the current program level. attachBaseContext runs first: it creates
 * prefs and applies the RTL flag, fonts and locale. onCreate then reads the level from the
 * "gettypeSteps" extra into the static ProgramUtils.level, binds the views, and shows a banner and
 * a level-specific icon. It also wires an app-bar listener that fades the header and scales the
 * fab label, and calls loadDays to fill the adapter on a background task. Shared static flags in
 * ProgramUtils link this screen to others: reloadDayList makes onResume reload the days, and
 * reloadLevelScores is raised whenever this screen closes.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.FloatSeries;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import io.github.florent37.shapeofview.shapes.DiagonalView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.days.adapter.DayListAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_ListDays extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in attachBaseContext, which the platform calls before onCreate, so it is set by the
     * time any other method runs.
     */
    private SettingsStore prefs = null;
    private RecyclerView recyclerView;
    private DayListAdapter adapter;
    private List<FloatSeries> days;

    private TextView titleText;
    private ImageView backIcon;
    private DiagonalView diagonalView;
    private LinearLayout topTitleLayout;

    private AppBarLayout appBar;
    private ImageView topMenuIcon;
    private TextView fabText;

    /**
     * Cached from the first offset callback and used as the divisor for the collapse percentage.
     */
    private int maxScrollRange;
    /**
     * Records whether the hide animation has run, so each animation starts only when the
     * percentage crosses the 20% threshold, not on every scroll event.
     */
    private boolean fabHidden;

    /**
     * The toolbar back icon and the hardware back key both end here, so reloadLevelScores is always set
     * before this screen finishes.
     */
    private void closeScreen() {
        ProgramUtils.reloadLevelScores = true;
        finish();
    }

    /**
     * Must run after setContentView, because every field here comes from findViewById on the
     * inflated layout.
     */
    private void initViews() {
        diagonalView = (DiagonalView) findViewById(R.id.DiagonalViewShape);
        topTitleLayout = (LinearLayout) findViewById(R.id.linTopTitle);
        appBar = (AppBarLayout) findViewById(R.id.appbarmenu);
        topMenuIcon = (ImageView) findViewById(R.id.img_topMenu);
        fabText = (TextView) findViewById(R.id.txt_fab);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf");
        fabText.setTypeface(typeface);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        titleText = (TextView) findViewById(R.id.txt_title_toolbar);
        backIcon = (ImageView) findViewById(R.id.img_back_toolbar);
        titleText.setText("30" + " Day");
        backIcon.setOnClickListener(this);


        // A span count of 1 makes the grid a single column, one day per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
    }


    /**
     * onPreExecute runs on the UI thread before doInBackground, so the adapter exists by the time
     * onPostExecute calls setProgress on it.
     */
    @SuppressLint({"StaticFieldLeak", "RestrictedApi"})
    private void loadDays() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread and stores the result in the days field, which
                // onPostExecute reads afterwards.
                days = ProgramUtils.buildProgressStats(getApplicationContext(), ProgramUtils.level.toString());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Only the values of the first series go to the adapter as its progress data.
                adapter.setProgress(days.get(0).getValues());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new adapter is built on every call, so a reload from onResume replaces the one
                // set earlier.
                adapter = new DayListAdapter(Activity_ListDays.this, ProgramUtils.level, null, null, null);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }


    private void updateTopIcon() {
        // Levels without a case here leave the icon as the layout defines it.
        switch (ProgramUtils.level) {
            case BEGINNER:
                topMenuIcon.setImageResource(R.drawable.right_image_item2);
                break;
            case INTERMEDIATE:
                topMenuIcon.setImageResource(R.drawable.right_image_item3);
                break;
            case ADVANCED:
                topMenuIcon.setImageResource(R.drawable.right_image_item);
                break;
            case MyPrograms:
                topMenuIcon.setImageResource(R.drawable.right_image_mysport);
                break;
        }
    }


    //load ads
    private void loadBanner() {
        App.showAd(this, "", App.AdType.banner);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        if (prefs == null)
            prefs = new SettingsStore(newBase);
        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();
        // RTL, fonts and locale are applied before super.attachBaseContext, so the wrapped context
        // is built with the chosen language.
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        // Above API 28 (P) the context goes through ViewPumpContextWrapper; older versions use the Calligraphy
        // wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_toolbar:
                closeScreen();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = getIntent().getExtras();
        setContentView(R.layout.activity_list_days);
        if (extra != null)
            ProgramUtils.level = ProgramUtils.ProgramLevel.valueOf(extra.getString("gettypeSteps"));
        initViews();

        loadBanner();
        updateTopIcon();

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getY turns negative as the bar collapses. For example, getY -150 with a range of
                // 300 gives -0.5, so alpha becomes 1 - 0.5 = 0.5, and a fully collapsed bar
                // reaches alpha 0.
                float collapsedFraction = appBarLayout.getY() / appBarLayout.getTotalScrollRange();
                topTitleLayout.setAlpha(1 - (collapsedFraction * -1));
                topMenuIcon.setAlpha(1 - (collapsedFraction * -1));
                diagonalView.setAlpha(1 - (collapsedFraction * -1));

                if (maxScrollRange == 0)
                    maxScrollRange = appBarLayout.getTotalScrollRange();
                // Example: an offset of -60 with a range of 300 gives 60*100/300 = 20, which
                // reaches the hide threshold.
                int percentage = (Math.abs(verticalOffset)) * 100 / maxScrollRange;
                if (percentage >= 20 && !fabHidden) {
                    fabHidden = true;
                    // Scaling to 0 hides the label without changing its visibility.
                    ViewPropertyAnimatorCompat hideAnim = ViewCompat.animate(fabText);
                    hideAnim.scaleY(0.0f);
                    hideAnim.scaleX(0.0f);
                    hideAnim.start();
                }

                if (percentage < 20 && fabHidden) {
                    fabHidden = false;
                    fabText.setVisibility(View.VISIBLE);
                    ViewPropertyAnimatorCompat offsetAnim = ViewCompat.animate(fabText);
                    offsetAnim.scaleY(1);
                    offsetAnim.scaleX(1);
                    offsetAnim.start();
                }
            }
        });

        loadDays();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.destroyAds(App.AdType.banner, this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // closeScreen finishes the activity, and the key is then still passed on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            closeScreen();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        App.pauseAds(App.AdType.banner, this);
        // currentActivity points at this screen only between onResume and onPause.
        ProgramUtils.currentActivity = null;
        super.onPause();
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onResume() {
        super.onResume();
        App.resumeAds(App.AdType.banner, this);
        ProgramUtils.currentActivity = this;
        // The flag is consumed once, and reloadLevelScores is raised so the level screen also
        // refreshes its scores.
        if (ProgramUtils.reloadDayList) {
            ProgramUtils.reloadDayList = false;
            ProgramUtils.reloadLevelScores = true;
            loadDays();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
