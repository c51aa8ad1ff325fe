/*
 * Lists the exercises of one program day, previews each one and starts the workout. onCreate reads
 * day and type, sets the static ProgramUtils.level, builds the views and attaches a header fade
 * and an item-tap listener. onResume then loads the list in LoadExerciseTask, which builds the
 * adapter on a background thread and attaches it on the UI thread. Tapping a row opens
 * TutorialDialog, and showExercise cycles that exercise's frames on a Handler until the dialog is
 * dismissed. The start button hands the loaded list to Activity_Play_Motion and closes this
 * screen.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import io.github.florent37.shapeofview.shapes.DiagonalView;
import com.google.android.material.appbar.AppBarLayout;

import app.dialog.TutorialDialog;
import app.days.adapter.MenuListAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("NewApi")
public class Activity_menu_Exercise extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared across instances; refreshIfShowing replays the preview at this
     * position.
     */
    private static int selectedPosition;
    private Handler handler;
    private TutorialDialog dialog;
    /**
     * Set to a third of the screen width in the LoadExerciseTask constructor and used as the
     * decode size of preview frames: a width of 1080 gives 360.
     */
    private int itemSize;
    private MenuListAdapter adapter = null;
    private LinearLayout linLoads, linTopTitle;
    private ImageView topImage;
    private AppBarLayout appBarLayout;
    private TextView txtStart;
    /**
     * Stays 1 only if the intent has no extras at all; with extras but no "day" key, getInt
     * returns 0.
     */
    private int day = 1;
    private DiagonalView diagonalView;
    private RecyclerView recyclerView;
    private SettingsStore settings;
    private int screenWidth;
    private ArrayList<MotionItem> exerciseList;

    private String exerciseType;

    private int screenHeight;

    /**
     * Index of the frame being shown and the number of frames of the previewed exercise.
     */
    private int frameIndex = 0, frameCount = 0;

    private void closeActivity() {
        finish();
    }

    void initViews() {
        App.showAd(Activity_menu_Exercise.this, "", App.AdType.Interstitial);

        diagonalView = findViewById(R.id.DiagonalViewShape);
        linTopTitle = findViewById(R.id.linTopTitle);
        linLoads = findViewById(R.id.lin_loads);

        ImageView imgBackToolbar = findViewById(R.id.img_back_toolbar);
        imgBackToolbar.setOnClickListener(this);

        txtStart = findViewById(R.id.txt_startExercis);
        txtStart.setOnClickListener(this);
        // The placeholder is replaced after 1200 ms. The Handler is created on the main thread, so
        // runOnUiThread runs the inner block directly.
        txtStart.setText("...");
        findViewById(R.id.txt_mealPlan).setOnClickListener(this);

        App.showAd(Activity_menu_Exercise.this, "", App.AdType.native_small);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtStart.setText(getString(R.string.btn_GoText));
                        YoYo.with(Techniques.Flash).playOn(txtStart);
                    }
                });
            }
        }, 1200L);

        recyclerView = findViewById(R.id.my_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Activity_menu_Exercise.this, 1);
        recyclerView.setLayoutManager(mLayoutManager);

        topImage = findViewById(R.id.img_topMenu);
        appBarLayout = findViewById(R.id.appbarmenu);

        TextView txt_title_toolbar = findViewById(R.id.txt_title_toolbar);
        Typeface custom_font = ProgramUtils.getCountdownTypeface(Activity_menu_Exercise.this);
        txt_title_toolbar.setTypeface(custom_font);
        txtStart.setTypeface(custom_font);

        // Height is given the width too, so the adapter is sized from the width alone.
        screenHeight = screenWidth = ProgramUtils.getScreenWidth(Activity_menu_Exercise.this);

        txt_title_toolbar.setText(ProgramUtils.getDayTitle(Activity_menu_Exercise.this, day));
    }

    /**
     * Shows the exercise at the given position in the dialog and cycles its frames
     * until the dialog is closed.
     */
    private void showExercise(int position) {
        frameIndex = frameCount = 0;

        final MotionItem item = adapter.getItem(position);

        dialog.selectedProgram = item;
        dialog.title_label.setText(item.name);
        dialog.txt_dialog_content.setText(item.info);
        // An empty image list makes the modulo below throw ArithmeticException on every tick; it
        // is caught, so nothing is drawn while the loop keeps reposting.
        frameCount = item.images.size();

        // Cancels the loop of any earlier preview before a new Handler replaces the old one.
        stopHandler();
        handler = new Handler();
        // The runnable reposts itself before drawing. A failed frame load inside the try therefore
        // does not end the loop; only a closed dialog, the next preview or onDestroy does.
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                try {
                    // High-intensity actions advance every 250 ms and others every 1400 ms. The
                    // index is incremented before drawing, so with 3 images the order is 1, 2, 0,
                    // 1, and so on.
                    if (ProgramUtils.isHighIntensityAction(item.actionId)) {
                        handler.postDelayed(this, 250);
                        frameIndex++;
                        if (frameIndex == frameCount) frameIndex = 0;
                    } else {
                        handler.postDelayed(this, 1400);

                        frameIndex++;
                        if (frameIndex == frameCount) frameIndex = 0;
                    }

                    String fileName = item.images.get(frameIndex % frameCount);
                    if (fileName != null) {
                        Bitmap frame = ProgramUtils.loadBitmap(Activity_menu_Exercise.this, fileName, itemSize, itemSize);

                        dialog.img_tutorialImage.setImageBitmap(frame);
                    }
                } catch (Exception e) { }

                // Checked after drawing; the dismiss listener set in onCreate also stops the loop.
                if (!dialog.isShowing())
                    stopHandler();
            }
        };
        handler.postDelayed(runnableCode, 0);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post of this handler, including the
     * self-reposting frame runnable.
     */
    public void stopHandler() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (settings == null)
            settings = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(settings);
        ProgramUtils.initFonts();

        ProgramUtils.setLocale(newBase, settings.getLangLoseBellyfat());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void refreshIfShowing() {
        try {
            // Replays the preview only when the dialog is open and ProgramUtils.adsDisabled is
            // true; any exception is swallowed.
            if (dialog != null && dialog.isShowing() && ProgramUtils.adsDisabled) {
                showExercise(selectedPosition);
            }
        } catch (Exception e) {}
    }

    public void loadExercises() {
        // Computes the width lazily in case initViews has not yet set it; the task's list argument
        // is passed as null.
        if (screenWidth <= 0)
            screenHeight = screenWidth = ProgramUtils.getScreenWidth(Activity_menu_Exercise.this);
        LoadExerciseTask task = new LoadExerciseTask(screenWidth, screenHeight, null);
        task.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_toolbar:
                closeActivity();
                break;
            case R.id.txt_startExercis:
                try {
                    // If the list is not loaded yet, this tap loads it synchronously on the UI
                    // thread and returns, so the workout starts on the next tap. Any exception
                    // closes the screen.
                    if (exerciseList == null) {
                        exerciseList = ProgramUtils.loadExercises(getApplicationContext(), day, ProgramUtils.level);
                        return;
                    }

                    Intent playIntent = new Intent(getApplicationContext(), Activity_Play_Motion.class);
                    playIntent.putExtra("step", 0);
                    playIntent.putExtra("day", day);
                    playIntent.putExtra("type", exerciseType);
                    playIntent.putExtra("arr", exerciseList);
                    startActivity(playIntent);
                    // Finishing here means that backing out of the player does not return to this
                    // list.
                    finish();
                } catch (Exception e) {
                    closeActivity();
                }
                break;
            case R.id.txt_mealPlan:
                startActivity(new Intent(getApplicationContext(), Activity_ShowMailFood.class).putExtra("day", day));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_list);

        // Called on the main thread, so the block runs at once; day, type, level and views are
        // ready before onResume calls loadExercises.
        runOnUiThread(new Runnable() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public void run() {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    day = extras.getInt("day");
                    exerciseType = extras.getString("type");

                    ProgramUtils.level = ProgramUtils.parseLevel(exerciseType);
                }

                initViews();

                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The code expects y to run from 0 toward -totalScrollRange as the bar
                        // collapses, so alpha = 1 + perc. With y = -200 and a range of 400, perc
                        // is -0.5 and alpha is 0.5.
                        float perc = (appBarLayout.getY() / appBarLayout.getTotalScrollRange());

                        // Fade the header views out as the app bar collapses
                        float alpha = 1.0f - (perc * (-1));
                        linTopTitle.setAlpha(alpha);
                        topImage.setAlpha(alpha);
                        diagonalView.setAlpha(alpha);
                    }
                });

                // Returns true only on the up event of a single tap, so drags and flings never
                // open the preview.
                final GestureDetector gestureDetector = new GestureDetector(
                        getApplicationContext(),
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                return true;
                            }
                        });

                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            final int position = rv.getChildAdapterPosition(child);
                            if (dialog == null)
                                dialog = new TutorialDialog(Activity_menu_Exercise.this);

                            // A tap while the dialog is already open does not switch exercises.
                            // The dismiss listener is set again on each tap that hits a row.
                            if (!dialog.isShowing()) {
                                dialog.show();
                                showExercise(position);
                                selectedPosition = position;
                            }

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    stopHandler();
                                }
                            });
                        }
                        System.out.print("Failed to load Editor class.");
                        // Never consumes the gesture, so scrolling and item views still receive
                        // every event.
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.destroyAds(App.AdType.native_small, this);
        // Stops the frame loop so that it posts nothing after the activity is destroyed.
        stopHandler();
    }

    @Override
    protected void onPause() {
        App.pauseAds(App.AdType.native_small, this);
        ProgramUtils.currentActivity = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Loads only while the list is null, which is also the case after a start-button tap has
        // failed before loading. If level was never set, it is filled from the type first.
        if (exerciseList == null) {
            if (ProgramUtils.level == null || ProgramUtils.level.equals(""))
                ProgramUtils.level = ProgramUtils.parseLevel(exerciseType);

            loadExercises();
        }
        // Replays an open preview, for instance after ads have been disabled while the dialog was
        // visible.
        refreshIfShowing();
        super.onResume();
        App.resumeAds(App.AdType.native_small, this);
        ProgramUtils.currentActivity = this;
    }

    @SuppressLint("StaticFieldLeak")
    class LoadExerciseTask extends AsyncTask<Void, Void, Void> {
        private int width = 0;
        private int height = 0;

        LoadExerciseTask(final int width, final int height,
                         final ArrayList<MotionItem> list) {
            this.width = width;
            this.height = height;
            // Side effect on the activity: sets the frame decode size that showExercise later
            // uses.
            itemSize = width / 3;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Assigned on the background thread; once set, onResume skips reloading and the start
            // button can launch the player.
            exerciseList = ProgramUtils.loadExercises(getApplicationContext(), day, ProgramUtils.level);
            adapter = new MenuListAdapter(Activity_menu_Exercise.this, exerciseList);
            adapter.setContainerWidth(width, height);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            recyclerView.setAdapter(adapter);
            linLoads.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            linLoads.setVisibility(View.VISIBLE);

            if (recyclerView == null)
                recyclerView = findViewById(R.id.my_recycler_view);

            // Replaces the layout manager from initViews with an identical one-column grid and
            // keeps up to 20 off-screen item views cached.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Activity_menu_Exercise.this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
        }
    }
}
