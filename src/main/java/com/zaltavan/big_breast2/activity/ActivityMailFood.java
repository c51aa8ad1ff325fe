/*
 * Shows a single-column list of foods and opens a dialog with a food's name, info and icon when a
 * row is tapped. attachBaseContext applies the RTL flag, fonts and locale before the view is
 * built. onCreate fills the list through FoodImageAdapter, links the app bar offset to the title
 * fade, and adds a touch listener that turns taps into dialog openings. The resume, pause and
 * destroy callbacks drive the small native ad and keep ProgramUtils.currentActivity pointing at
 * this screen only while it is in the foreground.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import com.google.android.material.appbar.AppBarLayout;

import app.days.adapter.FoodImageAdapter;
import app.dialog.FoodDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityMailFood extends AppCompatActivity implements View.OnClickListener {

    private SettingsStore prefs = null;

    /**
     * Starts empty in initViews and is replaced by ProgramUtils.loadFoodList; row positions from
     * the RecyclerView index straight into it.
     */
    private ArrayList<MotionItem> foodList;
    /**
     * Created on the first tap and then reused, so only one dialog instance ever exists for this
     * screen.
     */
    private FoodDialog foodInfoDialog;

    private RecyclerView recyclerView;
    private FoodImageAdapter adapter;
    private GridLayoutManager layoutManager;

    private ImageView topMenuImage;
    private LinearLayout topTitleLayout;
    private AppBarLayout appBarLayout;


    private void closeScreen() {
        finish();
    }


    private void initViews() {
        recyclerView = findViewById(R.id.my_recycler_view);
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        topTitleLayout = findViewById(R.id.linTopTitle);
        appBarLayout = findViewById(R.id.appbarmenu);
        topMenuImage = findViewById(R.id.img_topMenu);
        ImageView backImage = findViewById(R.id.img_back_toolbar);
        backImage.setOnClickListener(this);
        TextView toolbarTextView = findViewById(R.id.txt_title_toolbar);
        toolbarTextView.setText("Best Food...");

        foodList = new ArrayList<>();
        // Both ads are requested with an empty string argument; only the native_small ad is
        // paused, resumed and destroyed by the lifecycle callbacks below.
        App.showAd(this, "", App.AdType.Interstitial);
        App.showAd(this, "", App.AdType.native_small);

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // attachBaseContext runs before onCreate, so prefs is built from newBase here rather than
        // from the activity itself.
        if (prefs == null) {
            prefs = new SettingsStore(newBase);
        }

        // The RTL flag, fonts and locale are all set before super.attachBaseContext, so the
        // wrapped base context starts with them in place.
        ProgramUtils.updateRtlFlag(prefs);

        ProgramUtils.initFonts();

        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        // On API levels above P (28) ViewPumpContextWrapper wraps the context; on P and below,
        // CalligraphyContextWrapper does.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // closeScreen is the same exit the toolbar back image uses.
        closeScreen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_toolbar: {
                closeScreen();
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);

        initViews();

        // Called from onCreate, which already runs on the UI thread, so the runnable executes at
        // once and the adapter is set before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                foodList = ProgramUtils.loadFoodList(getApplicationContext());
                // Each food image is sized to a 380 dp square, converted to pixels for this
                // screen's density.
                int pxSize = ProgramUtils.dpToPx(getApplicationContext(), 380);

                adapter = new FoodImageAdapter(ActivityMailFood.this, foodList);
                adapter.setSize(pxSize, pxSize);

                recyclerView.setAdapter(adapter);
            }
        });


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade the title and the menu icon as the app bar moves
                float result = 1f - (appBarLayout.getY() / appBarLayout.getTotalScrollRange()) * -1;
                topTitleLayout.setAlpha(result);
                topMenuImage.setAlpha(result);
            }

        });

        // onSingleTapUp returning true makes gestureDetector.onTouchEvent report true only on the
        // up event of a tap, so scrolls and long presses do not open the dialog.
        final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rcv, MotionEvent e) {
                View childView = rcv.findChildViewUnder(e.getX(), e.getY());


                // Both a child under the touch point and a completed tap are needed; touches in
                // empty space are ignored.
                if (childView != null && gestureDetector.onTouchEvent(e)) {

                    if (foodInfoDialog == null) {
                        foodInfoDialog = new FoodDialog(ActivityMailFood.this);
                    }

                    // While the dialog is open, further taps do nothing, so a second tap cannot
                    // replace the food shown.
                    if (!foodInfoDialog.isShowing()) {
                        int position = rcv.getChildAdapterPosition(childView);

                        foodInfoDialog.show();

                        // If the list is still null or empty when a tap arrives, it is loaded
                        // again so the get(position) below has data to index.
                        if (ActivityMailFood.this.foodList == null || ActivityMailFood.this.foodList.size() == 0) {
                            ActivityMailFood.this.foodList = ProgramUtils.loadFoodList(getApplicationContext());
                        }

                        MotionItem food = ActivityMailFood.this.foodList.get(position);
                        // The icon comes from the row position, not from the MotionItem, so the
                        // list order and getFoodIcon's order must match.
                        int resId = ProgramUtils.getFoodIcon(position);
                        foodInfoDialog.showFood(food.name, food.info, resId);

                    }

                }
                // Returning false never intercepts the gesture, so the RecyclerView keeps
                // scrolling normally even when the dialog opens.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rcv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        App.destroyAds(App.AdType.native_small, this);
    }

    @Override
    protected void onPause() {
        App.pauseAds(App.AdType.native_small, this);
        // Cleared on pause and set again in onResume, so it refers to this activity only while it
        // is in the foreground.
        ProgramUtils.currentActivity = null;

        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        App.resumeAds(App.AdType.native_small, this);
        ProgramUtils.currentActivity = this;
    }


}
