/*
 * Lets the user choose a gender and set height and weight by scrolling two rulers, then saves them
 * and either returns to the caller or continues to Activity_Main. initViews binds views, sizes the
 * body layout to the screen, starts the help hint loop and reads the "page" extra. onScrollChanged
 * turns the rulers' scroll offsets into the centimetre and kilogram texts. The save dialog stores
 * those values with the raw scroll offsets, which scrollToSavedPosition reads back on a later
 * visit to restore the rulers. proceed decides the exit: a caller whose page contains "settings"
 * gets finish(), otherwise the first call shows an interstitial ad and a later call opens
 * Activity_Main.
 */
package com.zaltavan.big_breast2.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ObservableHorizontalScrollView;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ads.core.AdDisplay;
import app.dialog.SaveHeightWeightDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_GetHeight_Weight extends Activity implements View.OnClickListener , ViewTreeObserver.OnScrollChangedListener {


    private SettingsStore prefs;
    /**
     * Taken from the "page" extra; proceed checks it for "settings" to decide whether to just
     * finish.
     */
    private String pageName = "";

    private TextView weightValue, heightValue, titleText;
    private ImageView boyImage, girlImage;
    private ImageView saveTick, helpVertical, helpHorizontal;
    private ImageView okButton, cancelImage;
    private LinearLayout loadingLayout;
    private LinearLayout saveLayout;
    private RelativeLayout helpLayout;

    private ImageView bodyImage;
    private RelativeLayout pointerLayout;
    private RelativeLayout spaceLayout;
    private RelativeLayout bodyLayout;
    private TextView saveButtonText;
    private TextView heightLabel, weightLabel;

    private SaveHeightWeightDialog weightDialog;
    /**
     * Fallback scroll offsets, in pixels, used when no position has been saved or the saved value
     * is 0.
     */
    private int defaultWeightPos = 1024;
    private int defaultHeightPos = 300;

    private RelativeLayout layout2, layout3;
    private Context context;
    private ScrollView heightScrollView;
    private Handler handler;
    private ObservableHorizontalScrollView weightScrollView;
    /**
     * Latest ruler offsets, updated by onScrollChanged and saved by the dialog so
     * scrollToSavedPosition can restore them.
     */
    private int weightScrollX;
    private int heightScrollY;

    /**
     * Set only when the help overlay is shown; dismissing the overlay calls it so the rulers
     * scroll into place afterwards.
     */
    private ConfirmCallback confirmCallback;

    private void initViews() {

        prefs = new SettingsStore(this);

        weightValue = (TextView) findViewById(R.id.txt_weight_value);

        saveTick = (ImageView) findViewById(R.id.img_save_tik);
        helpVertical = findViewById(R.id.img_help_vertical);
        helpHorizontal = findViewById(R.id.img_help_horizentall);

        okButton = (ImageView) findViewById(R.id.img_btn_ok);
        cancelImage = (ImageView) findViewById(R.id.img_cancle);

        saveLayout = findViewById(R.id.lin_save);
        loadingLayout = findViewById(R.id.lin_loads);

        saveButtonText = findViewById(R.id.txt_saveBtn);
        // The loading layout stays hidden until proceed runs.
        loadingLayout.setVisibility(View.GONE);

        helpLayout = (RelativeLayout) findViewById(R.id.relMain_helps);
        helpLayout.setVisibility(View.VISIBLE);

        heightValue = (TextView) findViewById(R.id.txt_height);

        heightLabel = (TextView) findViewById(R.id.txt_lable_height);
        weightLabel = (TextView) findViewById(R.id.txt_lable_weight);

        boyImage = (ImageView) findViewById(R.id.img_boy);
        girlImage = (ImageView) findViewById(R.id.img_girl);

        titleText = findViewById(R.id.txt_title);

        weightScrollView = (ObservableHorizontalScrollView) findViewById(R.id.scrollview_weight);
        heightScrollView = (ScrollView) findViewById(R.id.scrollview_Height);
        bodyImage = findViewById(R.id.userinfo_body);
        pointerLayout = findViewById(R.id.rel_pointer);
        spaceLayout = findViewById(R.id.rel_space);
        bodyLayout = findViewById(R.id.rel_userinfo_body);

        heightValue.setText("0");

        layout2 = findViewById(R.id.rel_2);
        layout3 = findViewById(R.id.rel_3);


        applyLayoutSizes();


        okButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        boyImage.setOnClickListener(this);
        girlImage.setOnClickListener(this);
        // One listener serves both rulers, so every scroll of either ruler recomputes both texts.
        weightScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        heightScrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        // Runs before the "page" extra is read; it only needs the views bound above.
        startHelpAnimation();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageName = extras.getString("page");
        }

        updateGenderSelection();

        AdDisplay.preloadAd(this);
    }

    /**
     * False until proceed has shown the ad once; after that proceed goes to Activity_Main instead
     * of showing the ad again.
     */
    boolean adShown = false;

    private void startHelpAnimation() {

        // A local SettingsStore shadows the field here; only isTutorShown is read from it.
        SettingsStore prefs = new SettingsStore(this);

        // When isTutorShown is false the overlay is hidden and the rulers scroll at once, with no
        // callback and no hint loop.
        if (!prefs.isTutorShown()) {
            helpLayout.setVisibility(View.GONE);
            scrollToSavedPosition();
            return;
        }

        confirmCallback = new ConfirmCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    scrollToSavedPosition();
                }
            }
        };

        handler = new Handler();
        // The hint animations repeat every 1000 ms and each lasts 4000 ms. The loop ends when
        // scrollToSavedPosition or onDestroy clears this handler.
        final Runnable helpLoop = new Runnable() {
            public void run() {

                YoYo.with(Techniques.SlideOutUp)
                        .duration(4000)
                        .playOn(helpVertical);

                YoYo.with(Techniques.SlideOutLeft)
                        .duration(4000)
                        .playOn(helpHorizontal);

                handler.postDelayed(this, 1000);
            }
        };
        // A 0 ms delay queues the first run on the main looper instead of running it inside
        // initViews.
        handler.postDelayed(helpLoop, 0);
    }


    private void scrollToSavedPosition() {
        // This local handler shadows the field, which is why the hint loop is stopped through
        // Activity_GetHeight_Weight.this.handler further down.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> savedValues = prefs.getPositionWeightHeight();
                // Saved values are read as index 0 for the weight scrollX and index 1 for the
                // height scrollY, the order showSaveDialog writes them in; a saved 0 keeps the
                // default.
                if(savedValues.size() > 0) {
                    defaultWeightPos = Integer.parseInt(savedValues.get(0)) == 0 ? defaultWeightPos : Integer.parseInt(savedValues.get(0));
                    defaultHeightPos = Integer.parseInt(savedValues.get(1)) == 0 ? defaultHeightPos : Integer.parseInt(savedValues.get(1));
                }

                // The height ruler animates first over 900 ms; the weight ruler starts 800 ms
                // later, so the two animations overlap by 100 ms.
                ObjectAnimator animator = ObjectAnimator.ofInt(heightScrollView, "scrollY", defaultHeightPos);
                animator.setDuration(900);
                animator.start();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofInt(weightScrollView, "scrollX", defaultWeightPos);
                        animator.setDuration(900);
                        animator.start();

                        // Stop the repeating help animation
                        if(Activity_GetHeight_Weight.this.handler != null) {
                            Activity_GetHeight_Weight.this.handler.removeCallbacksAndMessages(null);
                        }
                    }
                }, 800);
            }
        }, 300);
    }

    /**
     * Called from the cancel button, the save dialog and back; the loading layout is shown first
     * on every path.
     */
    private void proceed() {
        loadingLayout.setVisibility(View.VISIBLE);

        // For a non-settings caller, the first call shows the "weightAndHeight" ad and only sets
        // adShown, so the user moves on to Activity_Main on a later call.
        if (pageName.contains("settings")) {
            finish();
        } else if (adShown) {
            goToMainActivity();
        } else {
            AdDisplay.showAd(this, "weightAndHeight");
            adShown = true;
        }
    }

    /**
     * Rounds to the nearest dp: 300 px at density 2 gives 150 + 0.5, which truncates to 150.
     */
    public static int pxToDp(Context context,float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showSaveDialog() {
        weightDialog = new SaveHeightWeightDialog(this,
                new SaveHeightWeightDialog.SaveResultListener() {
                    @Override
                    public void onResult(boolean done) {
                        // On confirm the texts shown on screen, not the scroll offsets, become the
                        // stored height and weight, so they must hold whole numbers.
                        if (done) {
                            YoYo.with(Techniques.Flash)
                                    .playOn(saveTick);

                            prefs.setHeight(Integer.parseInt(heightValue.getText().toString()));
                            prefs.setWeight(Integer.parseInt(weightValue.getText().toString()));

                            // The raw pixel offsets are saved weight first, then height, which is
                            // the order scrollToSavedPosition reads them back in.
                            ArrayList<String> positionArray = new ArrayList<>();
                            positionArray.add(0,weightScrollX + "");
                            positionArray.add(1,heightScrollY + "");
                            prefs.setPositionWeightHeight(positionArray);
                            proceed();
                        }
                    }
                });

        weightDialog.show();

        // The dialog's height and weight texts are filled only after show() and only while it is
        // showing, with CM and KG units added.
        if (weightDialog.isShowing()) {
            weightDialog.heightText.setText(heightValue.getText().toString() + " CM");
            weightDialog.weightText.setText(weightValue.getText().toString() + " KG");
        }
    }

    private void applyLayoutSizes() {
        int screenHeight = ProgramUtils.getScreenHeight(this);

        // Above 960 the title is shown, and for RTL languages the title, save button, values and
        // labels switch to the titr and countdown asset fonts.
        if (screenHeight > 960) {
            titleText.setVisibility(View.VISIBLE);

            if (ProgramUtils.isRtlLanguage) {
                Typeface titr = Typeface.createFromAsset(getAssets(), "fonts/titr.ttf");

                Typeface countdown = Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf");

                titleText.setTypeface(titr);

                saveButtonText.setTypeface(titr);

                weightValue.setTypeface(countdown);
                heightValue.setTypeface(countdown);

                heightLabel.setTypeface(countdown);
                weightLabel.setTypeface(countdown);

            }

        }


        int halfHeight = screenHeight / 2;
        // For a screen height of 1920: half is 960 and bodyBgHeight is 960 + 80 = 1040; the space
        // layout becomes 2080 - 104 = 1976 and the pointer's top margin 1040 - 130 = 910.
        int bodyBgHeight = halfHeight + (halfHeight / 12);

        layout2.getLayoutParams().height = bodyBgHeight;

        bodyLayout.getLayoutParams().height = bodyBgHeight;

        bodyImage.getLayoutParams().height = bodyBgHeight;

        spaceLayout.getLayoutParams().height = bodyBgHeight * 2 - (bodyBgHeight / 10);


        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The pointer sits an eighth of bodyBgHeight above the bottom of the body area.
        params5.setMargins(0, bodyBgHeight - (bodyBgHeight / 8), 0, 0);
        pointerLayout.setLayoutParams(params5);

    }

    private void updateGenderSelection() {

        // Guards against a call before prefs exists, although initViews normally creates it first.
        if (prefs == null) {
            prefs = new SettingsStore(this);
        }

        // Both icons are reset to the plain circle first, so exactly one ends up with the border
        // after the branch below.
        boyImage.setBackgroundResource(R.drawable.circular_select);
        girlImage.setBackgroundResource(R.drawable.circular_select);

        ImageView selectedGender;

        // Any stored value that does not contain the boy string, including an empty one, selects
        // the girl image and body.
        if (prefs.getMenOrWomen().contains(ProgramUtils.Gender.boy.toString())) {

            selectedGender = boyImage;
            bodyImage.setImageResource(R.drawable.userinfo_body_boy);

        } else {
            selectedGender = girlImage;
            bodyImage.setImageResource(R.drawable.userinfo_body_girl);
        }

        selectedGender.setBackgroundResource(R.drawable.circular_select_border);


        YoYo.with(Techniques.Wave)
                .playOn(selectedGender);

        YoYo.with(Techniques.FadeIn)
                .playOn(bodyImage);

    }


    public void goToMainActivity() {
        startActivity(new Intent(this, Activity_Main.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        if (prefs == null) {
            prefs = new SettingsStore(newBase);
        }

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
    public void onBackPressed() {
        super.onBackPressed();
        // Setting adShown first makes proceed skip the ad branch for non-settings callers.
        adShown = true;
        proceed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_boy: {
                // Tapping the gender that is already selected returns early, so nothing is
                // rewritten or animated again.
                if (prefs.getMenOrWomen().contains(ProgramUtils.Gender.boy.toString())) {
                    return;
                }

                prefs.setMenOrWomen(ProgramUtils.Gender.boy.toString());
                updateGenderSelection();
            }
            break;

            case R.id.img_btn_ok: {
                // The OK button and a tap anywhere on the overlay do the same thing: hide the help
                // and run the scroll callback.
                helpLayout.setVisibility(View.GONE);
                if (confirmCallback  != null) {
                    confirmCallback.onResult(true);
                }
            }
            break;

            case R.id.img_cancle: {
                // Cancel skips the save dialog, so nothing is stored.
                proceed();
            }
            break;

            case R.id.img_girl: {

                if (prefs.getMenOrWomen().contains(ProgramUtils.Gender.girl.toString())) {
                    return;
                }

                prefs.setMenOrWomen(ProgramUtils.Gender.girl.toString());
                updateGenderSelection();
            }
            break;

            case R.id.lin_save: {

                showSaveDialog();

            }
            break;

            case R.id.relMain_helps: {
                helpLayout.setVisibility(View.GONE);
                if (confirmCallback  != null) {
                    confirmCallback.onResult(true);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);

        initViews();

        // Set after initViews; onScrollChanged passes it to pxToDp.
        context = this;

        weightScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On release the scroll view is asked to begin its own scroll check; returning
                // false leaves the touch to the scroll view's normal handling.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    weightScrollView.startScrollCheck();
                }

                return false;
            }
        });
    }


    @Override
    protected void onPause() {
        ProgramUtils.currentActivity = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating hint animation if the screen closes before scrollToSavedPosition
        // clears it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onScrollChanged() {

        heightScrollY = heightScrollView.getScrollY();
        // Offset 0 shows "0"; any other offset gives 85 + dp/2, so 300 px at density 2 is 150 dp
        // and shows 160.
        if (heightScrollY == 0) {
            heightValue.setText("0");
        } else {
            int height = pxToDp(context,heightScrollY);
            heightValue.setText("" + ((85 + (height/2))));
        }
        weightScrollX = weightScrollView.getScrollX();
        // Offset 0 shows "25"; otherwise 25 + dp/7, so 1024 px at density 2 is 512 dp and shows 25
        // + 73 = 98.
        if (weightScrollX == 0) {
            weightValue.setText("25");
        } else {
            int kg = pxToDp(context,weightScrollX);
            weightValue.setText("" + (25 + (kg / 7)));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ProgramUtils.currentActivity = this;
    }

    /**
     * Single-method callback used to run the scroll step once the help overlay is dismissed.
     */
    private interface ConfirmCallback {
        void onResult(boolean result);
    }
}
