/*
 * Shows the user's own program as a list of days, with floating buttons to add a day or to switch
 * the list into delete mode. On create it reads the program level into shared ProgramUtils state
 * and binds the views. It then starts a background load that passes the next day number to addDay
 * and builds progress values for the adapter. The app bar listener fades the header as it
 * collapses, and swaps the two top buttons for a bottom add button once a fifth of the range is
 * scrolled. Returning from the add/edit screen reloads the list when that screen has set
 * ProgramUtils.reloadDayList.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.FloatSeries;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import io.github.florent37.shapeofview.shapes.DiagonalView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.days.adapter.DayListAdapter;
import app.storage.ProgramDatabase;
import app.swipe.DeleteCancelListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registers itself as the click listener for the back, add and delete buttons, and as the
 * DeleteCancelListener handed to the list adapter, so a cancel from the list comes back to
 * toggleDeleteMode.
 */
public class activityListDayMyProgram extends AppCompatActivity implements View.OnClickListener, DeleteCancelListener {


    //shape
    private DiagonalView diagonalView;
    //hide image header
    private LinearLayout topTitleLayout;
    private ImageView topMenuImage;
    /*toolbar collapsing*/
    private AppBarLayout appBar;
    /**
     * Total scroll range, cached on the first offset callback and reused for every later collapse
     * percentage.
     */
    private int maxScrollRange;
    /**
     * True while the bottom add button is shown in place of the top ones; the offset listener
     * animates only when this flips.
     */
    private boolean isCollapsed;

    /*floating buttons*/
    private ImageView fab;
    private ImageView fabDelete;
    private ImageView fabBottom;
    /*recycler view*/
    private RecyclerView recyclerView;
    /**
     * Created in onPreExecute of loadPrograms; toggleDeleteMode and onResume rely on it.
     */
    private DayListAdapter adapter;

    private SettingsStore prefs = null;
    private ProgramDatabase store;

    /**
     * Set to an empty list before each load, then to the series from buildProgressStats.
     */
    private List<FloatSeries> programs;
    private DeleteCancelListener itemListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_myprograms);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra must match a ProgramLevel constant name exactly, since valueOf throws for
            // any other string. Without extras, the level left by the previous screen stays in
            // use.
            ProgramUtils.level = ProgramUtils.ProgramLevel.valueOf(extras.getString("gettypeSteps"));
        }
        // Must run first: it assigns appBar and the views the listener fades, and it sets the day
        // number and itemListener that loadPrograms needs.
        initViews();
        loadAd();
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                   @Override
                   public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                       // getY is zero when expanded and reaches minus the scroll range when
                       // collapsed, so v goes from 0 to -1 and each alpha below is 1 + v. With a
                       // range of 300 and y at -150, v is -0.5 and the header is half transparent.
                       float v = appBarLayout.getY() / appBarLayout.getTotalScrollRange();
                       topTitleLayout.setAlpha(1.0f - v * -1.0f);
                       topMenuImage.setAlpha(1.0f - v * -1.0f);
                       diagonalView.setAlpha(1.0f - v * -1.0f);

                       if (maxScrollRange == 0)
                           maxScrollRange = appBarLayout.getTotalScrollRange();
                       // Integer percent of the range scrolled. With a range of 300, an offset of
                       // -60 gives 20 and switches to the collapsed buttons, while -59 gives 19
                       // and keeps them.
                       int percentage = Math.abs(verticalOffset) * 100 / maxScrollRange;
                       if (percentage >= 20) {
                           // The flag makes the animations run once per crossing of the 20 percent
                           // mark, not on every offset callback.
                           if (!isCollapsed) {
                               isCollapsed = true;
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       //hide delete button
                                       ViewPropertyAnimatorCompat fabDelAni = ViewCompat.animate(fabDelete);
                                       fabDelAni.scaleY(0f);
                                       fabDelAni.scaleX(0f);
                                       fabDelAni.start();
                                       //hide add fab button
                                       ViewPropertyAnimatorCompat fabAni = ViewCompat.animate(fab);
                                       // The add button is made invisible only after it has shrunk
                                       // to zero, so the scale animation stays visible.
                                       fabAni.withEndAction(new Runnable() {
                                           @Override
                                           public void run() {
                                               fab.setVisibility(View.INVISIBLE);
                                           }
                                       });
                                       fabAni.scaleY(0f);
                                       fabAni.scaleX(0f);
                                       fabAni.start();

                                       //show fab bottom
                                       fabBottom.setVisibility(View.VISIBLE);
                                       ViewPropertyAnimatorCompat animate = ViewCompat.animate(fabBottom);
                                       animate.scaleY(1f);
                                       animate.scaleX(1f);
                                       animate.start();
                                   }
                               });
                           }
                       } else {
                           if (isCollapsed) {
                               isCollapsed = false;
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       fab.setVisibility(View.VISIBLE);
                                       ViewPropertyAnimatorCompat fabAni = ViewCompat.animate(fab);
                                       fabAni.scaleY(1f);
                                       fabAni.scaleX(1f);
                                       fabAni.start();

                                       ViewPropertyAnimatorCompat fabDelAni = ViewCompat.animate(fabDelete);
                                       fabDelAni.scaleY(1f);
                                       fabDelAni.scaleX(1f);
                                       fabDelAni.start();

                                       ViewPropertyAnimatorCompat animate = ViewCompat.animate(fabBottom);
                                       // Hidden only once the shrink ends, mirroring the collapse
                                       // branch.
                                       animate.withEndAction(new Runnable() {
                                           @Override
                                           public void run() {
                                               fabBottom.setVisibility(View.INVISIBLE);
                                           }
                                       });
                                       animate.scaleY(0f);
                                       animate.scaleX(0f);
                                       animate.start();
                                   }
                               });
                           }
                       }
                   }
        });
        loadPrograms();
    }

    private void openMenuAddEdit() {
        // Recomputed here so the day passed as myDay is one past the highest day stored at the
        // moment of the tap.
        updateDayNumber();
        Intent intent = new Intent(this, activitymenuMyProgram_AddEdit.class);
        intent.putExtra("gettypeSteps", ProgramUtils.ProgramLevel.MyPrograms.toString());
        intent.putExtra("myDay", ProgramUtils.currentMyProgramDay);
        startActivity(intent);
    }

    private void closeWithFlag() {
        // The static shakeSelectedLevel flag is set on every exit through the toolbar back button or the
        // back key.
        ProgramUtils.shakeSelectedLevel = true;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both add buttons open the same screen; the offset listener shrinks one of them while it
        // grows the other.
        switch (v.getId()) {
            case R.id.img_back_toolbar:
                closeWithFlag();
                break;
            case R.id.img_fab_bottom:
                openMenuAddEdit();
                break;
            case R.id.img_fabDelete:
                toggleDeleteMode();
                break;
            case R.id.img_fab:
                openMenuAddEdit();
                break;
        }
    }

    private void initViews() {
        diagonalView = findViewById(R.id.DiagonalViewShape);
        topTitleLayout = (LinearLayout) findViewById(R.id.linTopTitle);
        appBar = (AppBarLayout) findViewById(R.id.appbarmenu);

        topMenuImage = (ImageView) findViewById(R.id.img_topMenu);
        topMenuImage.setImageResource(R.drawable.right_image_mysport);

        fab = (ImageView) findViewById(R.id.img_fab);
        fab.setOnClickListener(this);
        fabDelete = (ImageView) findViewById(R.id.img_fabDelete);
        fabDelete.setOnClickListener(this);
        fabBottom = (ImageView) findViewById(R.id.img_fab_bottom);
        fabBottom.setOnClickListener(this);
        // Shrinks the bottom button to zero so it stays hidden until the header first collapses
        // past 20 percent.
        ViewPropertyAnimatorCompat fabBottomAni = ViewCompat.animate(fabBottom);
        fabBottomAni.scaleY(0f);
        fabBottomAni.scaleX(0f);
        fabBottomAni.start();

        TextView myTitle = (TextView) findViewById(R.id.txt_title_toolbar);
        ImageView backtoolbar = (ImageView) findViewById(R.id.img_back_toolbar);
        myTitle.setText("My Program");
        backtoolbar.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        store = new ProgramDatabase(this);

        updateDayNumber();
        // Stored so the anonymous AsyncTask in loadPrograms can hand this activity to the adapter
        // as its DeleteCancelListener.
        itemListener = this;
    }

    private void updateDayNumber() {
        if (store == null)
            store = new ProgramDatabase(this);
        // The next day is one past the highest stored day. Days 1 and 3 give 4.
        int maxDay = store.getMaxDay();
        ProgramUtils.currentMyProgramDay = maxDay + 1;
    }

    @SuppressLint({"RestrictedApi", "StaticFieldLeak"})
    private void loadPrograms() {
        // onPreExecute runs on the main thread before doInBackground, so adapter and programs
        // exist by the time onPostExecute uses them.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // On a worker thread, passes the day number set by updateDayNumber to addDay, then
                // builds the progress series for the current level into programs.
                ProgramDatabase db = new ProgramDatabase(getApplication());
                db.addDay(ProgramUtils.currentMyProgramDay);
                programs = ProgramUtils.buildProgressStats(getApplicationContext(), ProgramUtils.level.toString());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the values are built in the background. Needs at
                // least one entry from buildProgressStats, or get(0) throws.
                adapter.setProgress(programs.get(0).getValues());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ProgramDatabase db = new ProgramDatabase(getBaseContext());
                ArrayList<MotionItem> items = db.getDayList();
                ArrayList<String> names = db.getRestDays();
                // Built from the stored day list and rest-day names. execute calls onPreExecute
                // synchronously on the calling main thread, so adapter is set once loadPrograms
                // returns.
                adapter = new DayListAdapter(activityListDayMyProgram.this, ProgramUtils.level, items, names, itemListener);
                recyclerView.setAdapter(adapter);
                programs = new ArrayList<>();
            }
        }.execute();
    }

    private void loadAd() {
        // Requests a small native ad; it is paused and resumed with the activity and destroyed in
        // onDestroy.
        App.showAd(this, "", App.AdType.native_small);
    }

    public void toggleDeleteMode() {
        // Flips the adapter's selection mode. The delete icon shows while the mode is off and the
        // not_delete icon while it is on, and refresh redraws the rows for the new mode. Needs the
        // adapter that loadPrograms creates during onCreate.
        if (adapter.selectMode) {
            adapter.selectMode = false;
            fabDelete.setImageResource(R.drawable.delete);
        } else {
            adapter.selectMode = true;
            fabDelete.setImageResource(R.drawable.not_delete);
        }
        adapter.refresh();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the settings are read here to set RTL, fonts
        // and locale before the context is wrapped.
        if (prefs == null) prefs = new SettingsStore(newBase);
        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());
        // Above API 28 the context is wrapped with ViewPump, otherwise with Calligraphy; either
        // way super receives the wrapper, so views inflate through it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.destroyAds(App.AdType.native_small, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes through the same path as the toolbar button. The event still goes on to
            // super.onKeyDown, whose result is returned.
            closeWithFlag();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        App.pauseAds(App.AdType.native_small, this);
        // Cleared here and set again in onResume.
        ProgramUtils.currentActivity = null;
        super.onPause();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onResume() {
        super.onResume();
        App.resumeAds(App.AdType.native_small, this);
        ProgramUtils.currentActivity = this;
        // The add/edit screen sets this flag in initViews. It is used once here to reload the list
        // on return, and reloadLevelScores is set at the same time.
        if (ProgramUtils.reloadDayList) {
            ProgramUtils.reloadDayList = false;
            ProgramUtils.reloadLevelScores = true;
            loadPrograms();
            // loadPrograms has already replaced adapter in its synchronous onPreExecute, so this
            // notifies the new adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeleteCancelled(activityListDayMyProgram activityListDayMyProgram) {
        // Called by the adapter through the listener given in loadPrograms; the toggle turns
        // selectMode back off and restores the delete icon when the list was in delete mode.
        toggleDeleteMode();
    }
}
