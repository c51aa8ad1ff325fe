/*
 * Plays a day's list of motions as a guided workout: each motion runs for a set count of
 * repetitions or seconds with beeps and spoken counts, then a rest countdown on an arc leads to
 * the next one. onCreate reads the motion list, day and type from the intent, resumes at the step
 * stored in SettingsStore and begins with a rest. ProgressTimer runs the rest, and when its arc
 * fills, resetRound starts the motion through AnimationLauncher. The frame loop in
 * AnimationFrameTask then counts repetitions and calls selectMotionsFrom and showNextMotion to
 * move on. Several Handler loops share the activity's fields: isRunning separates motion time from
 * rest, and the tags of the arrow and play buttons record which panel and pause state is shown.
 * When the index reaches the end of the list, selectMotionsFrom stores completion and opens the
 * end screen.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.Refreshable;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.lzyzsd.circleprogress.ArcProgress;

import app.dialog.AddDayDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_Play_Motion extends AppCompatActivity implements View.OnClickListener {

    /**
     * Milliseconds per step of the motion loop, set by computeTickDelay: 900 for high-intensity
     * motions, 1500 for motions with more than two images, 2000 otherwise. AnimationFrameTask
     * halves it for high-intensity motions, and startFrameTicker subtracts 600 from it.
     */
    int tickDelay;
    Handler frameHandler;
    Runnable frameRunnable;
    /**
     * Position in motions of the motion being played or, during a rest, of the one coming next. It
     * is stored as the day's step so a reopened player resumes there, and AnimationFrameTask
     * advances it when a motion completes.
     */
    int currentIndex = 0;
    /**
     * Target count of the current motion (seconds for high-intensity motions, repetitions
     * otherwise), copied from the item by selectMotionsFrom and compared with completedCount to
     * end the motion.
     */
    int currentDuration = 0;
    /**
     * Tick lengths chosen by computeTickDelay and computeFrameDelay. The time estimates multiply
     * counts by these same values, so changing one changes both playback speed and the remaining
     * time shown.
     */
    private int defaultDelay = 2000;
    private int mediumDelay = 1_500;
    private int fastDelay = 900;
    /**
     * Marks the opening rest. At 15 seconds ProgressTimer speaks the day number with phrase 0 when
     * starting from the first motion; otherwise it speaks phrase 3 and clears the flag. At 9
     * seconds phrase 6 is spoken while the flag is still set.
     */
    private boolean announceStart = false;
    /**
     * Half the motion count, rounded down. onStart uses it to skip the automatic resume on the
     * first motion.
     */
    private int halfwayIndex = 0;
    private SettingsStore baseSettings = null;
    private ImageView actionButton = null;
    private ImageView arrowButton = null;
    private ScrollView bottomActionScroll = null;
    ImageView mainActionImage = null;
    private int tickCount = 0;
    private ScrollView readMeScroll = null;
    int imageSize = 1;
    ArrayList<MotionItem> currentMotions = null;
    /**
     * Beat position within the current motion, reset to 0 by AnimationLauncher. For high-intensity
     * motions it alternates 0 and 1; otherwise it runs from 0 to frameCount - 1 and wraps.
     */
    int frameCounter = 0;
    /**
     * Number of images of the current motion, set by selectMotionsFrom. Both frame loops take
     * image indices modulo this value.
     */
    int frameCount = 0;
    /**
     * Counts done so far for the current motion. Once it exceeds currentDuration,
     * AnimationFrameTask moves on to the next motion.
     */
    int completedCount = 0;
    /**
     * True while a motion is being counted (set by resetRound) and false during the rest countdown
     * (cleared by showNextMotion). Sound, counting and the pause controls all depend on it.
     */
    boolean isRunning = false;
    private int progressDelay = 0;
    private int secondsLeft = 0;
    private int minutesLeft = 0;
    int imageIndex;
    /**
     * countdownSeconds is the rest value shown and spoken next, decremented once per countdown
     * second. countdownStart is the rest length (15 for the opening rest, 30 after each motion)
     * and sets the arc's speed in computeProgressInterval.
     */
    int countdownSeconds;
    int countdownStart;
    private int motionCount;
    private int dayNumber;
    private String exerciseType;
    private LinearLayout readMeLayout;
    private TextView skipText;
    RoundCornerProgressBar progressBar;
    private TextView titleScrollerText;
    private TextView contentScrollerText;
    private TextView mainTitleText;
    private TextView mainContentText;
    private ImageView mainMovieImage;
    private ImageView movieImage;
    private TextView motionNameText;
    private TextView leftTimerText;
    private TextView rightTimerText;
    private TextView nextMotionNameText;
    private Typeface countdownTypeface;
    private TextView customTimerText;
    private TextView infoTitleText;
    private ImageView fitnessImage;
    private RelativeLayout filterLayout;
    private ArcProgress arcProgress;
    private TextView nextText;
    TextView counterText;
    /**
     * Equals countdownStart × 10. ProgressTimer counts a countdown second whenever tickCount ×
     * tickScale is a multiple of 2100.
     */
    private int tickScale;
    private FrameLayout nativeAdFrame;
    /**
     * Holds one comma-separated entry, so the contains test in initLanguageCheck searches within
     * that whole string; a stored code of "hi", for example, is found.
     */
    String[] ttsUnsupportedLanguages = {"ar,zh,in,af,hi"};
    private boolean vocalEnabled;
    private boolean beepEnabled;
    private int frameIndex;
    private int frameDelay;

    /**
     * Public static, so it is shared by all instances. After the user confirms leaving,
     * showExitDialog calls its refresh if it is not null.
     */
    public static Refreshable motionPlayer;
    private Handler timerHandler;
    private Runnable timerRunnable;
    String languageCode;
    /**
     * This is static, so it is shared by all instances. initLanguageCheck sets it for the stored
     * language each time the player opens.
     */
    private static boolean ttsLanguageSupported = true;
    private SettingsStore preferences;
    private ImageView playBottomButton;
    private ImageView backButton;
    private ImageView helpImage;
    private ImageView helpCloseImage;
    private Handler progressHandler;
    private Runnable progressRunnable;
    private ArrayList<MotionItem> motions = new ArrayList();
    Handler animationHandler;
    Runnable animationRunnable;
    private TextToSpeech speech;
    /**
     * speechReady becomes true in the engine's onInit. pendingSpeech keeps the last text passed to
     * speak so it can be spoken once the engine is ready.
     */
    private boolean speechReady;
    private String pendingSpeech;
    LinearLayout nextMotionLayout;
    private ImageView vocalImage;
    private ImageView beepImage;
    String[] speechTexts;
    ImageView nextMotionImage;

    @Override
    public void onClick(View view) { }

    // Drives the rest countdown shown on the arc progress before the next motion starts.
    private class ProgressTimer {
        /**
         * All work runs inside runOnUiThread, so the Handler created here binds to the main
         * looper. Any previous rest loop is stopped first, so only one arc loop ticks at a time.
         */
        ProgressTimer() {
            Activity_Play_Motion.this.runOnUiThread(new Runnable() {
                public void run() {
                    // With countdownStart 15 the delay is 70 ms and tickScale 150, so a countdown
                    // second falls every 14 ticks (980 ms) and the 210-step arc fills in 210 × 70
                    // = 14.7 s. With 30, the delay is 140 ms and tickScale 300, giving a second
                    // every 7 ticks and 29.4 s in all.
                    progressDelay = computeProgressInterval();
                    stopProgressLoop();
                    readMeLayout.setVisibility(View.VISIBLE);
                    progressHandler = new Handler();
                    progressRunnable = new Runnable() {
                        public void run() {
                            if (progressDelay == 0)
                                progressDelay = computeProgressInterval();
                            // A full arc ends the rest: the progress is cleared and resetRound
                            // starts the motion. Returning without reposting ends this loop.
                            if (arcProgress.getProgress() >= arcProgress.getMax()) {
                                arcProgress.setProgress(0);
                                resetRound();
                                return;
                            }
                            // tickCount starts at 0, so the very first tick already announces
                            // countdownSeconds; later announcements come every 2100 / tickScale
                            // ticks.
                            if ((tickCount * tickScale) % 2100 == 0) {
                                if (arcProgress.getProgress() < arcProgress.getMax()) {
                                    // The value is read before the decrement, so a 15-second rest
                                    // shows 15, 14 and so on. Values below zero are neither spoken
                                    // nor shown, while the arc keeps filling.
                                    int countdownValue = countdownSeconds;
                                    countdownSeconds--;
                                    if (countdownValue > -1) {
                                        // At 15 a phrase is spoken instead of the tick sound. The
                                        // numbers passed to getSpokenPhrase index its phrase
                                        // array.
                                        if (countdownValue == 15) {
                                            if (announceStart && currentIndex == 0) {
                                                speak(dayNumber + getSpokenPhrase(getApplicationContext(), 0));
                                            } else if (announceStart) {
                                                speak(getSpokenPhrase(getApplicationContext(), 3));
                                                announceStart = false;
                                            } else
                                                speak(getSpokenPhrase(getApplicationContext(), 2));
                                        } else {
                                            // Every other countdown second plays the tick sound.
                                            // Values 4 down to 1 are also spoken as digits, and 9
                                            // speaks phrase 6 only while announceStart is set.
                                            playBeep(getApplicationContext(), R.raw.td_tick);
                                            switch (countdownValue) {
                                                case 1:
                                                    speak(countdownValue + "");
                                                    break;
                                                case 2:
                                                    speak(countdownValue + "");
                                                    break;
                                                case 3:
                                                    speak(countdownValue + "");
                                                    break;
                                                case 4:
                                                    speak(countdownValue + "");
                                                    break;
                                                case 9:
                                                    if (announceStart)
                                                        speak(getSpokenPhrase(getApplicationContext(), 6));
                                                    break;
                                            }
                                        }
                                        customTimerText.setText(countdownValue + "");
                                    }
                                }
                                // Both branches advance the arc by tickCount and repost with the
                                // same delay. showNextMotion resets tickCount to 0 for each rest.
                                arcProgress.setProgress(tickCount++);
                                progressHandler.postDelayed(this, progressDelay);
                            } else {
                                arcProgress.setProgress(tickCount++);
                                progressHandler.postDelayed(this, progressDelay);
                            }
                        }
                    };
                    progressHandler.postDelayed(progressRunnable, 0);
                }
            });
        }
    }


    final void playBeep(Context context, int resource) {
        // Sound is gated by vocalEnabled. Each call creates its own player, already prepared by
        // create, so it is started here and released when playback completes.
        if (vocalEnabled) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(context, resource);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        }
    }

    private void showExitDialog() {
        // onPause is called directly so the loops stop while the dialog is open. Cancelling calls
        // onStart, which resumes them, and onResume, which resumes the ads.
        onPause();
        AddDayDialog addDayDialog = new AddDayDialog(this, new AddDayDialog.AddDayListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(boolean confirmed) {
                // On confirm, the shared refresh hook is called and ProgramUtils.reloadDayList is
                // set. The frame, progress, image and clock loops are all stopped before finish,
                // so none of their posted runnables keeps running.
                if (confirmed) {
                    if (motionPlayer != null) {
                        motionPlayer.refresh();
                    }
                    ProgramUtils.reloadDayList = true;
                    onStop();
                    stopAllLoops();
                    stopAnimationLoop();
                    stopTimerLoop();
                    finish();
                } else {
                    onStart();
                    onResume();
                }
            }
        });
        addDayDialog.show();
        addDayDialog.questionText.setText(getString(R.string.str_exitdialog));
    }

    /**
     * Stops the motion loop run by AnimationFrameTask; removeCallbacksAndMessages(null) also drops
     * any other posts on this handler. The handler itself is kept, and AnimationStarter replaces
     * it on the next start.
     */
    final void stopFrameLoop() {
        if (frameHandler != null) {
            frameHandler.removeCallbacks(frameRunnable);
        }
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops the rest-countdown loop from ProgressTimer in the same way. The arc keeps its current
     * progress.
     */
    private void stopProgressLoop() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Returns 70 ms for rests of up to 15 seconds and 140 ms for longer ones, and sets tickScale
     * as a side effect. A countdownStart whose tickScale does not divide 2100 spaces the seconds
     * differently: 20 gives tickScale 200, so a second falls every 21 ticks.
     */
    private int computeProgressInterval() {
        tickScale = countdownStart * 10;
        progressDelay = 70;
        if (countdownStart <= 15) progressDelay *= 1;
        else progressDelay *= 2;
        return progressDelay;
    }

    @SuppressLint({"SetTextI18n"})
    private void updateCurrentDisplay() {
        tickDelay = computeTickDelay();
        updateLeftTimer();
        updateRightTimer();
    }

    /**
     * Fills every title, description and name view with the motion at currentIndex and points both
     * film buttons at its video. The suffix marks the count unit, "s" for high-intensity motions
     * and "X" otherwise, giving titles such as "12X - name".
     */
    private void updateMotionViews() {
        String suffix;
        if (ProgramUtils.isHighIntensityAction(motions.get(currentIndex).actionId))
            suffix = "s";
        else suffix = "X";
        titleScrollerText.setText(motions.get(currentIndex).duration
                                    + suffix + " - " +
                                    motions.get(currentIndex).name);
        contentScrollerText.setText(motions.get(currentIndex).info);
        mainTitleText.setText(motions.get(currentIndex).duration
                                + suffix + " - " +
                                motions.get(currentIndex).name);
        mainContentText.setText(motions.get(currentIndex).info);
        // These calls replace the two just above, so the main title ends up showing the name
        // without its count.
        mainTitleText.setText(motions.get(currentIndex).name);
        mainContentText.setText(motions.get(currentIndex).info);
        mainMovieImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // currentIndex is read at tap time, not when the listener is set, so the button
                // opens whichever motion is current then.
                ProgramUtils.openVideoActivity(Activity_Play_Motion.this, motions.get(currentIndex));
            }
        });
        movieImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProgramUtils.openVideoActivity(Activity_Play_Motion.this, motions.get(currentIndex));
            }
        });
        nextMotionNameText.setText(motions.get(currentIndex).duration
                                     + suffix + " - " +
                                     motions.get(currentIndex).name);
        motionNameText.setText(motions.get(currentIndex).duration
                                 + suffix + " - " +
                                 motions.get(currentIndex).name);
        countdownTypeface = Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf");
        // Each call also adds this motion to the stored statistics, so every display of a motion
        // here counts once in the calorie, motion and time totals.
        updateExerciseStats();
    }

    /**
     * Called once a motion's count is complete and currentIndex already points at the next motion.
     * It switches to rest mode, shows that motion in the rest layout and starts a fresh
     * ProgressTimer from tickCount 0. If playback was paused, the bottom button is set back to its
     * running state. The clock and image ticker are stopped because they belong to the motion
     * phase.
     */
    final void showNextMotion() {
        isRunning = false;
        updateMotionViews();
        applyReadyLayout();
        ProgramUtils.loadImageInto(getApplication(), R.drawable.icon_wait, null, nextMotionImage, false);
        tickCount = 0;
        new ProgressTimer();
        readMeLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).playOn(readMeLayout);
        nextMotionLayout.setVisibility(View.VISIBLE);
        if (playBottomButton.getTag().equals("play_bottom")) {
            playBottomButton.setTag("pause_bottom");
            ProgramUtils.loadImageInto(getApplication(), R.drawable.pause, null, playBottomButton, false);
        }
        stopTimerLoop();
        stopAnimationLoop();
        YoYo.with(Techniques.Flash).playOn(skipText);
    }

    class AnimationLauncher {
        /**
         * Resets the beat position and starts the motion loop on the UI thread, where
         * AnimationStarter replaces any running loop with a new handler.
         */
        AnimationLauncher(final ArrayList<MotionItem> arrayList) {
            frameCounter = 0;
            Activity_Play_Motion.this.runOnUiThread(new AnimationStarter(this, Activity_Play_Motion.this, arrayList));
        }
    }

    /**
     * Zeroes the count and restarts the motion loop from scratch with the full motion list.
     */
    private void resetProgress() {
        completedCount = 0;
        if (frameHandler != null) {
            frameHandler.removeCallbacks(frameRunnable);
        }
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
        }
        new AnimationLauncher(motions);
    }

    /**
     * One handler serves every control and branches on the clicked view's id. Button states are
     * read from view tags compared with == against literals. This matches only because every tag
     * is set from a string literal, which Java interns.
     */
    private class ClickHandler implements View.OnClickListener {
        public void onClick(View view) {
            // Next ends the current motion through advanceToNextMotion. The button stays disabled
            // until resetRound enables it again.
            if (view.getId() == R.id.txt_next) {
                nextText.setEnabled(false);
                YoYo.with(Techniques.Flash).playOn(nextText);
                if (currentIndex < motions.size()) {
                    advanceToNextMotion();
                }
            } else {
                // Each sound toggle flips its flag, updates the icon and stores the new value in
                // SettingsStore, so the choice survives a restart; initViews reads both values
                // back.
                if (view.getId() == R.id.img_vocal) {
                    YoYo.with(Techniques.Bounce).playOn(view);
                    if (vocalEnabled) {
                        vocalEnabled = false;
                    } else
                        vocalEnabled = true;
                    setToggleIcon(view, vocalEnabled);
                    preferences.setMuteVocal(vocalEnabled);
                    return;
                }
                if (view.getId() == R.id.img_Beep) {
                    YoYo.with(Techniques.Bounce).playOn(view);
                    if (beepEnabled)
                        beepEnabled = false;
                    else
                        beepEnabled = true;
                    setToggleIcon(view, beepEnabled);
                    preferences.setMuteBeep(beepEnabled);
                } else {
                    // The action and arrow buttons pause or resume only while a motion is being
                    // counted; during a rest they do nothing.
                    if (view.getId() == R.id.img_btnAction || view.getId() == R.id.img_botton_arrow) {
                        if (!isRunning) return;
                        if (arrowButton.getTag() == "up_play") {
                            showRunningState();
                        } else if (arrowButton.getTag() == "down") {
                            showPausedState();
                        }
                    } else if (view.getId() == playBottomButton.getId()) {
                        // "pause_bottom" means playback is running. Tapping stops the frame,
                        // progress and clock loops; tapping again resumes through restartTimers.
                        if (view.getTag() == "pause_bottom") {
                            YoYo.with(Techniques.FlipInX).playOn(view);
                            view.setTag("play_bottom");
                            YoYo.with(Techniques.FlipInX).playOn(view);
                            ProgramUtils.loadImageInto(getApplication(), R.drawable.play, null, (ImageView) view, false);
                            stopAllLoops();
                            stopTimerLoop();
                            return;
                        }
                        YoYo.with(Techniques.FlipInX).playOn(view);
                        view.setTag("pause_bottom");
                        ProgramUtils.loadImageInto(getApplication(), R.drawable.pause, null, (ImageView) view, false);
                        restartTimers();
                    } else if (view.getId() == skipText.getId()) {
                        skipText.setEnabled(false);
                        disableControls();
                        skipText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                        YoYo.with(Techniques.Flash).playOn(view);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetRound();
                                if (arrowButton.getTag() == "up_play") {
                                    toggleBottomPanel();
                                }
                            }
                        }, 600);
                    } else if (view.getId() == helpImage.getId()) {
                        if (!isRunning) return;
                        arrowButton.setTag("down");
                        new ClickHandler().onClick(arrowButton);
                        helpImage.setVisibility(View.GONE);
                    } else if (view.getId() == helpCloseImage.getId()) {
                        if (!isRunning) return;
                        arrowButton.setTag("up_play");
                        new ClickHandler().onClick(arrowButton);
                        helpCloseImage.setVisibility(View.GONE);
                    } else if (view.getId() == backButton.getId()) {
                        showExitDialog();
                    }
                }
            }
        }
    }

    /**
     * Opens the bottom panel and pauses the motion. The frame loop and clock stop, and the arrow
     * tag becomes "up_play" so the next arrow tap resumes. completedCount and currentIndex are
     * kept, so resuming continues the same count.
     */
    private void showPausedState() {
        helpImage.setVisibility(View.GONE);
        helpCloseImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Bounce).playOn(arrowButton);
        ProgramUtils.loadImageInto(getApplication(), R.drawable.arrow_down, null, arrowButton, false);
        setBottomPanelVisible(true);
        arrowButton.setTag("up_play");
        YoYo.with(Techniques.FlipInX).playOn(actionButton);
        ProgramUtils.loadImageInto(getApplication(), R.drawable.play, null, actionButton, false);
        stopFrameLoop();
        stopTimerLoop();
    }

    // Switches between the opened (paused) and closed (running) bottom panel, based on the arrow tag.
    private void toggleBottomPanel() {
        if (arrowButton.getTag() == "down") {
            helpImage.setVisibility(View.GONE);
            helpCloseImage.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Bounce).playOn(arrowButton);
            ProgramUtils.loadImageInto(getApplication(), R.drawable.arrow_down, null, arrowButton, false);
            setBottomPanelVisible(true);
            YoYo.with(Techniques.FlipInX).playOn(actionButton);
            ProgramUtils.loadImageInto(getApplication(), R.drawable.play, null, actionButton, false);
            arrowButton.setTag("up_play");
            stopFrameLoop();
            stopTimerLoop();
        } else if (arrowButton.getTag() == "up_play") {
            helpCloseImage.setVisibility(View.GONE);
            helpImage.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Bounce).playOn(arrowButton);
            ProgramUtils.loadImageInto(getApplication(), R.drawable.arrow_up, null, arrowButton, false);
            setBottomPanelVisible(false);
            YoYo.with(Techniques.FlipInX).playOn(actionButton);
            ProgramUtils.loadImageInto(getApplication(), R.drawable.pause, null, actionButton, false);
            arrowButton.setTag("down");
            // Resuming restarts the clock from minutesLeft and secondsLeft, where the paused clock
            // left them. It also relaunches the motion loop with frameCounter reset to 0.
            startCountdownTimer();
            new AnimationLauncher(motions);
        }
    }

    /**
     * Ends the current motion early. selectMotionsFrom re-selects the motion at currentIndex,
     * opening the end screen if the index is at the list's end, and resets completedCount.
     * completedCount is then set above currentDuration, so the next AnimationFrameTask tick treats
     * the motion as done: a duration of 12 gives 13. The order matters, since the reset would
     * otherwise undo it.
     */
    private void advanceToNextMotion() {
        currentMotions = selectMotionsFrom(motions, currentIndex);
        if (currentMotions.size() == 0) return;
        stopAllLoops();
        stopAnimationLoop();
        stopTimerLoop();
        completedCount = currentDuration + 1;
        // The rest that follows lasts 30 countdown seconds.
        countdownStart = 30;
        countdownSeconds = countdownStart;
        showRunningState();
    }

    /**
     * Closes the bottom panel and runs the motion: the clock and motion loop restart, and the
     * arrow tag becomes "down" so the next tap pauses again.
     */
    private void showRunningState() {
        helpImage.setVisibility(View.VISIBLE);
        helpCloseImage.setVisibility(View.GONE);
        YoYo.with(Techniques.Bounce).playOn(arrowButton);
        ProgramUtils.loadImageInto(getApplication(), R.drawable.arrow_up, null, arrowButton, false);
        setBottomPanelVisible(false);
        arrowButton.setTag("down");
        YoYo.with(Techniques.FlipInX).playOn(actionButton);
        ProgramUtils.loadImageInto(getApplication(), R.drawable.pause, null, actionButton, false);
        startCountdownTimer();
        new AnimationLauncher(motions);
    }

    /**
     * Estimates the whole session's length. A high-intensity motion adds duration × delay, because
     * its counts come every two half-delay ticks. Any other motion adds 2 × duration × delay, one
     * beep tick and one count tick per repetition. For example, 10 repetitions with 3 images give
     * 20 × 1500 = 30000, and 30 high-intensity seconds give 30 × 900 = 27000.
     */
    private long computeTotalTime() {
        int position = 0;
        long totalTime = 0;
        for (MotionItem motionItem : motions) {
            long deltaTime = computeFrameDelay(motionItem.images.size(),position);
            totalTime = totalTime + (ProgramUtils.isHighIntensityAction(motions.get(position).actionId) ? motionItem.duration : ((long) (motionItem.duration * 2)))
                    * deltaTime;
            position++;
        }
        return totalTime;
    }

    /**
     * Runs the per-second clock in leftTimerText from minutesLeft and secondsLeft, which
     * updateLeftTimer sets. Each start first stops the previous clock, so only one counts down.
     * With 3 and 7 it shows "03:07", then "03:06" a second later.
     */
    private void startCountdownTimer() {
        runOnUiThread(new Runnable() {
            public void run() {
                stopTimerLoop();
                timerHandler = new Handler();
                timerRunnable = new Runnable() {
                    public void run() {
                        if (minutesLeft >= 0) {
                            if (secondsLeft >= 0) {
                                String seconds = secondsLeft + "";
                                String minutes = minutesLeft + "";
                                String secondsPadding = seconds.length() < 2 ? "0" : "";
                                leftTimerText.setText((minutes.length() < 2 ? "0" : "") + minutesLeft + ":" + secondsPadding + secondsLeft);
                                leftTimerText.setTextSize(23.0f);
                                secondsLeft--;
                                frameDelay = 1000;
                                timerHandler.postDelayed(timerRunnable, frameDelay);
                                return ;
                            }
                            // Once the seconds pass zero, a minute is borrowed and the seconds
                            // restart at 59, shown at once.
                            minutesLeft--;
                            secondsLeft = 60;
                            secondsLeft--;
                            run();
                            return ;
                        }
                        // Once minutesLeft drops below zero, the clock is not reposted and shows
                        // its final text at a smaller size.
                        try {
                            timerHandler.removeCallbacks(timerRunnable);
                            leftTimerText.setText("Yessss");
                            leftTimerText.setTextSize(15.0f);
                        } catch (Exception e) {
                        }
                    }
                };
                timerRunnable.run();
            }
        });
    }

    private void restartTimers() {
        // A paused motion resumes where it stopped. Otherwise the rest continues: the frames
        // restart without counting, and the arc continues.
        if (isRunning) {
            showRunningState();
            return;
        }
        new AnimationLauncher(motions);
        new ProgressTimer();
    }

    /**
     * Shows the nulll drawable when the feature is on and the cancel drawable when it is off.
     */
    private void setToggleIcon(View view, boolean enabled) {
        if (enabled) {
            ProgramUtils.loadImageInto(getApplication(), R.drawable.nulll, null, (ImageView) view, false);
        } else {
            ProgramUtils.loadImageInto(getApplication(), R.drawable.cancel, null, (ImageView) view, false);
        }
    }

    /**
     * Gives the delay for the motion at index, using the same rule as computeTickDelay but for any
     * position; the time estimates use it. Only one step back is taken, so an index equal to the
     * list size maps to the last motion. Two images give 2000 and three give 1500.
     */
    private long computeFrameDelay(int imageCount, int index) {
        int delay = defaultDelay;
        if (index >= motions.size()) {
            index--;
        }
        if (ProgramUtils.isHighIntensityAction(motions.get(index).actionId)) {
            delay = fastDelay;
        } else if (imageCount > 2) {
            delay = mediumDelay;
        }
        return delay;
    }

    /**
     * Adds the current motion to the stored day totals. Calories for its actionId, duration and
     * the stored weight are added to the saved value, which is kept as a string and parsed here.
     * The motion counter grows by one, and counter time grows by duration × tickDelay, for example
     * 12 × 1500 = 18000. A stored value that does not parse throws NumberFormatException.
     */
    private void updateExerciseStats() {
        if (preferences == null) {
            preferences = new SettingsStore(this);
        }
        double calories = Double.parseDouble(preferences.getCaloriesOverHeight(dayNumber, exerciseType))
                + ProgramUtils.calculateCalories(motions.get(currentIndex).actionId, motions.get(currentIndex).duration, preferences.getWeight());
        preferences.setCaloriesOverHeight(calories, dayNumber, exerciseType);
        int motionCounter = preferences.getCounterMotion();
        preferences.setCounterMotion(motionCounter + 1);
        int rawDelay = motions.get(currentIndex).duration * computeTickDelay();
        preferences.setCounterTime((Integer.parseInt(preferences.getCounterTime()) + rawDelay) + "");
    }

    /**
     * Public entry to resume playback. It does nothing if the play button already shows the
     * running state; otherwise it sets that state and restarts through restartTimers.
     */
    public void resumePlayback() {
        if (playBottomButton.getTag().equals("pause_bottom")) {
            return;
        }
        playBottomButton.setTag("pause_bottom");
        ProgramUtils.loadImageInto(getApplication(), R.drawable.pause, null, playBottomButton, false);
        restartTimers();
    }

    /**
     * Requests the small native ad on the UI thread; initViews empties its frame first.
     */
    private void loadNativeAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                App.showAd(Activity_Play_Motion.this, "", App.AdType.native_small);
            }
        });
    }

    /**
     * Binds the views, fonts, listeners and starting tags, and creates preferences, which onCreate
     * reads right after. The starting tags describe the running state: "pause_bottom" on the play
     * button and "down" on the arrow.
     */
    private void initViews() {
        nativeAdFrame = (FrameLayout) findViewById(R.id.frm_native);
        nativeAdFrame.removeAllViews();
        loadNativeAd();
        preferences = new SettingsStore(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.transparent);
        leftTimerText = (TextView) findViewById(R.id.txt_timer_left);
        leftTimerText.setText("00:00:00");
        leftTimerText.setOnClickListener(new ClickHandler());
        rightTimerText = (TextView) findViewById(R.id.txt_timer_right);
        rightTimerText.setText("00:00:00");

        actionButton = (ImageView) findViewById(R.id.img_btnAction);
        arrowButton = (ImageView) findViewById(R.id.img_botton_arrow);
        bottomActionScroll = (ScrollView) findViewById(R.id.scroll_botton_action);
        mainTitleText = (TextView) findViewById(R.id.txt_title_scroller_main);
        mainContentText = (TextView) findViewById(R.id.txt_content_scroller_main);
        mainActionImage = (ImageView) findViewById(R.id.img_main_action);
        backButton = (ImageView) findViewById(R.id.img_back);
        progressBar = (RoundCornerProgressBar) findViewById(R.id.progress_1);
        customTimerText = (TextView) findViewById(R.id.txt_custom_timer);
        playBottomButton = (ImageView) findViewById(R.id.img_play_bottom);
        fitnessImage = (ImageView) findViewById(R.id.img_fitness);
        filterLayout = (RelativeLayout) findViewById(R.id.rel_filter_color);
        readMeScroll = (ScrollView) findViewById(R.id.scroll_bottom_readme);
        infoTitleText = (TextView) findViewById(R.id.txt_info_title);
        motionNameText = (TextView) findViewById(R.id.txt_NameMotion);
        titleScrollerText = (TextView) findViewById(R.id.txt_title_scroller);
        contentScrollerText = (TextView) findViewById(R.id.txt_content_scroller);
        mainMovieImage = (ImageView) findViewById(R.id.main_img_movie);
        movieImage = (ImageView) findViewById(R.id.img_movie);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/eraselg.ttf");
        nextText = (TextView) findViewById(R.id.txt_next);
        nextText.setOnClickListener(new ClickHandler());
        nextMotionNameText = (TextView) findViewById(R.id.txt_name_nextMotion);
        applyCountdownFont(motionNameText);
        applyCountdownFont(rightTimerText);
        applyCountdownFont(leftTimerText);
        applyCountdownFont(customTimerText);
        applyCountdownFont(mainTitleText);
        mainContentText.setTypeface(typeface);
        infoTitleText.setTypeface(typeface);
        helpImage = (ImageView) findViewById(R.id.img_help);
        helpImage.setOnClickListener(new ClickHandler());
        helpCloseImage = (ImageView) findViewById(R.id.img_help_close);
        helpCloseImage.setOnClickListener(new ClickHandler());
        playBottomButton.setTag("pause_bottom");
        playBottomButton.setOnClickListener(new ClickHandler());
        backButton.setOnClickListener(new ClickHandler());
        actionButton.setTag("pause");
        actionButton.setOnClickListener(new ClickHandler());
        vocalImage = (ImageView) findViewById(R.id.img_vocal);
        beepImage = (ImageView) findViewById(R.id.img_Beep);
        vocalImage.setOnClickListener(new ClickHandler());
        beepImage.setOnClickListener(new ClickHandler());
        arrowButton.setTag("down");
        arrowButton.setOnClickListener(new ClickHandler());
        bottomActionScroll.setOnClickListener(new ClickHandler());
        bottomActionScroll.setTag("up");
        readMeLayout = (LinearLayout) findViewById(R.id.lin_readMe);
        counterText = (TextView) findViewById(R.id.txt_allNumber);
        applyCountdownFont(counterText);
        skipText = (TextView) findViewById(R.id.txt_skip);
        applyCountdownFont(skipText);
        skipText.setOnClickListener(new ClickHandler());
        // The arc has 210 steps, matching the 2100 constant in ProgressTimer (210 × 10). The
        // opening rest is 15 seconds.
        arcProgress = (ArcProgress) findViewById(R.id.arc_progress);
        arcProgress.setTextSize(0.0f);
        arcProgress.setMax(210);
        arcProgress.setSuffixText("");
        countdownSeconds = 15;
        countdownStart = 15;
        nextMotionLayout = (LinearLayout) findViewById(R.id.lin_bottonNextMotion);
        nextMotionImage = (ImageView) findViewById(R.id.img_read_me_next);
        imageSize = ProgramUtils.getImageSize(this);
        countdownTypeface = Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf");
        titleScrollerText.setTypeface(countdownTypeface, Typeface.BOLD);
        mainTitleText.setTypeface(countdownTypeface, Typeface.BOLD);
        motionNameText.setTypeface(countdownTypeface, Typeface.BOLD);
        // The language and both sound flags are loaded before the first speak call, which creates
        // the speech engine and depends on them.
        initLanguageCheck();
        vocalEnabled = preferences.isMuteVocal();
        beepEnabled = preferences.isMuteBeep();
        setToggleIcon(vocalImage, vocalEnabled);
        setToggleIcon(beepImage, beepEnabled);
        speak(getString(R.string.txt_ready_word_speek));

        // Preloads a full-screen ad unless ads are disabled, choosing the request by the provider
        // set in ProgramUtils.
        if (ProgramUtils.adsProvider != ProgramUtils.AdsProvider.ads_disable) {
            if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds) {
                App.requestTapselInterstitial(this);
            } else {
                App.preloadInterstitial(this);
            }
        }
    }

    /**
     * A match switches speech to English; any other language clears that again.
     */
    private void initLanguageCheck() {
        if (preferences == null) {
            preferences = new SettingsStore(getApplicationContext());
        }
        languageCode = preferences.getLangLoseBellyfat();
        for (String languages : ttsUnsupportedLanguages) {
            if (languages.contains(languageCode)) {
                ttsLanguageSupported = false;
                return;
            }
        }
        ttsLanguageSupported = true;
    }

    /**
     * Stops startFrameTicker's loop and nulls its handler. AnimationFrameTask starts a new ticker
     * only when this handler is null, so nulling it lets the next high-intensity motion restart
     * the ticker.
     */
    private void stopAnimationLoop() {
        if (animationHandler != null) {
            animationHandler.removeCallbacks(animationRunnable);
            animationHandler = null;
        }
        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
            animationHandler = null;
        }
    }

    /**
     * Locks the play/pause and action buttons during transitions. resetRound unlocks them after
     * one second, and selectMotionsFrom unlocks them when it selects a motion.
     */
    private void disableControls() {
        playBottomButton.setEnabled(false);
        actionButton.setEnabled(false);
    }

    private void enableControls() {
        playBottomButton.setEnabled(true);
        actionButton.setEnabled(true);
    }

    /**
     * Stops the per-second clock. The clock fields keep their values, so startCountdownTimer
     * resumes from them.
     */
    private void stopTimerLoop() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops only the motion and rest loops. The clock and the image ticker have their own stop
     * methods, which callers add where needed.
     */
    private void stopAllLoops() {
        stopFrameLoop();
        stopProgressLoop();
    }

    private void applyCountdownFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/countdown.ttf"));
    }

    // Returns the motion at the given index, or opens the end screen once all motions are done.
    final ArrayList<MotionItem> selectMotionsFrom(ArrayList<MotionItem> motions, int index) {
        currentMotions = new ArrayList<>();
        currentMotions.clear();
        // An index equal to the list size means every motion is done. All loops stop, the step and
        // 100 percent progress are stored, and the end screen receives the formatted total, the
        // raw total, day, type and motion count. The empty list returned tells callers to stop.
        if (motions.size() == index) {
            stopAllLoops();
            stopAnimationLoop();
            stopTimerLoop();
            stopFrameLoop();
            preferences.setStepOverBelly(dayNumber, exerciseType, index);
            preferences.setProgressAllLoseBellyfat(dayNumber, exerciseType, 100);
            long totalTime = computeTotalTime();
            int[] computeTimeParts = ProgramUtils.splitDuration(computeTotalTime());
            minutesLeft = computeTimeParts[1];
            secondsLeft = computeTimeParts[2];
            String formattedTime = ProgramUtils.formatMinutesSeconds(minutesLeft, secondsLeft);
            Intent intent = new Intent(Activity_Play_Motion.this, Activity_end_exercise.class);
            intent.putExtra("timeAll", formattedTime);
            intent.putExtra("timeMiliSec", totalTime);
            intent.putExtra("Day", dayNumber);
            intent.putExtra("type", exerciseType);
            intent.putExtra("AllMotion", motions.size());
            startActivity(intent);
            finish();
        } else if (motions.size() > index) {
            int i = 0;
            for (MotionItem motionItem : motions) {
                if (index == i) {
                    MotionItem copy = new MotionItem();
                    copy.key = motionItem.key;
                    copy.name = motionItem.name;
                    copy.duration = motionItem.duration;
                    copy.images = motionItem.images;
                    frameCount = motionItem.images.size();
                    currentDuration = motionItem.duration;
                    currentMotions.add(copy);
                }
                i++;
            }
            // Clearing announceStart here is why onCreate sets it only after calling this method.
            announceStart = false;
            completedCount = 0;
            progressBar.setMax(currentDuration);
            preferences.setStepOverBelly(dayNumber, exerciseType, index);
            skipText.setEnabled(true);
            enableControls();
        }
        return currentMotions;
    }

    /**
     * Computes the time left from the start of the current motion to the end. elapsed covers
     * positions 0 through currentIndex inclusive, so adding the current motion's time back leaves
     * it plus all later motions. Times of 30000, 20000 and 40000 with currentIndex 1 give 90000 +
     * 20000 − 50000 = 60000.
     */
    private void updateLeftTimer() {
        long elapsed = computeElapsedTime();
        long totalTime = computeTotalTime();
        long motionTime = computeMotionTime(currentIndex);
        int[] leftParts = ProgramUtils.splitDuration(totalTime + motionTime - elapsed);
        // Elements 1 and 2 of splitDuration's result are used as minutes and seconds, and the
        // running clock continues from them.
        minutesLeft = leftParts[1];
        secondsLeft = leftParts[2];
        leftTimerText.setText(ProgramUtils.formatMinutesSeconds(minutesLeft, secondsLeft));
    }

    /**
     * Sums the per-motion estimate of computeTotalTime for positions up to and including
     * currentIndex.
     */
    private long computeElapsedTime() {
        int position = 0;
        long totalTime = 0;
        for (MotionItem motionItem : motions) {
            if (position <= currentIndex) {
                long deltaTime = computeFrameDelay(motionItem.images.size(),position);
                totalTime = totalTime + (ProgramUtils.isHighIntensityAction(motions.get(position).actionId) ? motions.get(position).duration : ((long) (motions.get(position).duration * 2)))
                        * deltaTime;
            }
            position++;
        }
        return totalTime;
    }

    /**
     * Shows the estimated length of the current motion alone.
     */
    private void updateRightTimer() {
        long barMovingTime = computeMotionTime(currentIndex);
        int[] rightParts = ProgramUtils.splitDuration(barMovingTime);
        rightTimerText.setText(ProgramUtils.formatMinutesSeconds(rightParts[1], rightParts[2]));
    }

    /**
     * Estimates one motion's time with the same formula as computeTotalTime; index must lie within
     * the list.
     */
    private long computeMotionTime(int index) {
        long deltaTime = computeFrameDelay(motions.get(index).images.size(),index);
        return (ProgramUtils.isHighIntensityAction(motions.get(index).actionId) ? motions.get(index).duration : ((long) (2 * motions.get(index).duration))) * deltaTime;
    }

    /**
     * Opens the panel at 175 dp, or collapses it to 0 dp and makes it invisible, by changing the
     * height in its existing layout params.
     */
    private void setBottomPanelVisible(Boolean visible) {
        if (visible) {
            bottomActionScroll.setVisibility(View.VISIBLE);
            bottomActionScroll.getLayoutParams().height = ProgramUtils.dpToPx(getApplicationContext(), 175);
            return;
        }
        bottomActionScroll.setVisibility(View.INVISIBLE);
        bottomActionScroll.getLayoutParams().height = ProgramUtils.dpToPx(getApplicationContext(), 0);
    }

    /**
     * Starts counting the current motion and is called when the rest arc fills or Skip fires. It
     * enters the motion phase, closes an open panel, locks the controls and stops the rest loop.
     * It then zeroes the count and progress bar, shows "0/duration", refreshes tickDelay and the
     * clocks, and restarts the motion loop and the clock. The rest layout is hidden, and the
     * controls and Next are enabled, 1000 ms later.
     */
    private void resetRound() {
        frameCounter = 0;
        isRunning = true;
        if (arrowButton.getTag() == "up_play") {
            toggleBottomPanel();
        }
        disableControls();
        stopAllLoops();
        completedCount = 0;
        progressBar.setProgress(0);
        YoYo.with(Techniques.FadeOutRight).playOn(readMeLayout);
        counterText.setText(completedCount + "/" + currentDuration);
        updateCurrentDisplay();
        resetProgress();
        startCountdownTimer();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                readMeLayout.setVisibility(View.GONE);
                enableControls();
                nextText.setEnabled(true);
            }
        }, 1_000);
    }

    // Cycles the frames of a timed motion on the main image (and the next-motion preview while shown).
    final void startFrameTicker() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    stopAnimationLoop();
                    animationHandler = new Handler();
                    animationRunnable = new Runnable() {
                        public void run() {
                            // frameIndex is incremented before use and wraps on reaching
                            // frameCount, so with 4 images the frames shown are 1, 2, 3, 0, 1 and
                            // so on.
                            frameIndex++;
                            int frame = frameIndex % frameCount;
                            if (frameIndex == frameCount) {
                                frameIndex = 0;
                            }
                            // Once no motion is selected, nothing is drawn or reposted, which ends
                            // this loop.
                            if (currentMotions.size() == 0) return;
                            Bitmap bMap = ProgramUtils.loadBitmap(getApplicationContext(), currentMotions
                                    .get(0).images.get(frame), imageSize, imageSize);
                            ProgramUtils.loadImageInto(getApplication(), 0, bMap, mainActionImage, true);
                            if (currentIndex < motions.size() && nextMotionLayout.getVisibility() == View.VISIBLE) {
                                Bitmap nextImage = ProgramUtils.loadBitmap(getApplicationContext(),
                                        motions.get(currentIndex).images
                                        .get(frame), imageSize, imageSize);
                                ProgramUtils.loadImageInto(getApplication(), 0, nextImage, nextMotionImage, true);
                            }
                            // High-intensity motions step 600 ms faster; with tickDelay 900 that
                            // is 300 ms per frame.
                            if (ProgramUtils.isHighIntensityAction(motions.get(currentIndex).actionId)) {
                                frameDelay = tickDelay - 600;
                            } else {
                                frameDelay = tickDelay;
                            }
                            animationHandler.postDelayed(this, frameDelay);
                        }
                    };
                    animationHandler.postDelayed(animationRunnable, 0);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same rule as computeFrameDelay to the current motion and also stores the result
     * in tickDelay. Past the end of the list it uses the last motion.
     */
    private int computeTickDelay() {
        int position;
        if (currentIndex < motions.size()) {
            position = currentIndex;
        } else {
            position = currentIndex - 1;
        }
        if (ProgramUtils.isHighIntensityAction(motions.get(position).actionId)) {
            tickDelay = fastDelay;
        } else if (motions.get(position).images.size() > 2) {
            tickDelay = mediumDelay;
        } else {
            tickDelay = defaultDelay;
        }
        return tickDelay;
    }

    /**
     * Rebuilds the phrase list from string resources on each call and returns the entry at
     * phraseIndex. Valid indexes are 0 to 7; the callers here use 0, 2, 3, 5 and 6.
     */
    public String getSpokenPhrase(Context context, int phraseIndex) {
        speechTexts = new String[]{getString(R.string.txt_day_speek),
                getString(R.string.txt_excellent_speek), getString(R.string.txt_dontForget_speek),
                getString(R.string.txtContrakt_your_muscles_speel),
                getString(R.string.txt_theExerciseIsOver_speek),
                getString(R.string.txt_IsTimeToRest_speek),
                getString(R.string.txt_ReadTheExplanationsWell),
                getString(R.string.txt_ready_word_speek)};
        return speechTexts[phraseIndex];
    }

    public void speak(final String text) {
        // Speech is gated by beepEnabled. The first call creates the activity's one engine; until
        // it initialises, the latest text waits and is spoken then.
        if (beepEnabled) {
            try {
                pendingSpeech = text;
                Context applicationContext = getApplicationContext();
                if (speech == null) speech = new TextToSpeech(applicationContext, new TextToSpeech.OnInitListener() {
                    public void onInit(int status) {
                        if (status == TextToSpeech.ERROR) return;
                        // The locale is chosen once, when the engine initialises: English when
                        // initLanguageCheck flagged the stored code, the stored code otherwise.
                        if (!ttsLanguageSupported) {
                            Log.e("error", "This Language is not supported");
                            speech.setLanguage(Locale.ENGLISH);
                        } else {
                            speech.setLanguage(new Locale(languageCode));
                        }
                        speech.setSpeechRate(0.9f);
                        speechReady = true;
                        // Replays the latest text given before the engine was ready; earlier texts
                        // are not queued.
                        speak(pendingSpeech);
                    }
                });
                // A null or empty text is not spoken.
                if (speechReady && text != null && !text.equals("")) {
                    // QUEUE_FLUSH cuts off whatever is being spoken, so a new count interrupts the
                    // previous one.
                    speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Runs before the activity's own context is attached, so settings are read through the
        // passed context. The stored language is applied to that context before the font wrapper
        // wraps it.
        if (baseSettings == null) {
            baseSettings = new SettingsStore(context);
        }
        ProgramUtils.updateRtlFlag(baseSettings);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(context, baseSettings.getLangLoseBellyfat());
        // Above API 28 the context goes through ViewPumpContextWrapper; otherwise it is wrapped for Calligraphy
        // fonts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_motion);
        initViews();
        // Reads the intent extras: "arr" for the motion list, "day" and "type". halfwayIndex is
        // computed only when extras are present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            motions = extras.getParcelableArrayList("arr");
            dayNumber = extras.getInt("day");
            exerciseType = extras.getString("type");
            if (motions != null) {
                motionCount = motions.size();
            }
            halfwayIndex = motionCount / 2;
        }
        // Playback resumes at the step saved for this day and type.
        currentIndex = preferences.getStepOverBelly(dayNumber, exerciseType);
        updateCurrentDisplay();
        currentMotions = selectMotionsFrom(motions, currentIndex);
        announceStart = true;
        // isRunning is still false here, so restartTimers starts the frame loop and the opening
        // 15-second rest rather than the motion.
        restartTimers();
        updateMotionViews();
        rebuildProgressLayout();
    }

    /**
     * Replaces the step progress bar with one built for currentIndex out of motionCount. It
     * re-adds three sections to AllProgressLin in a fixed order: the emptied ad strip, the
     * progress container and the timer. removeAllViews detaches them first, which addView needs
     * because a view can have only one parent.
     */
    final void rebuildProgressLayout() {
        LinearLayout hideTimerLayout = (LinearLayout) findViewById(R.id.AllProgressLin);
        RelativeLayout timerContainerRelative = (RelativeLayout) findViewById(R.id.rel_progress);
        RelativeLayout timerLayout = (RelativeLayout) findViewById(R.id.timer_bottomByProgress);
        ProgressBar stepsBar = ProgramUtils.createProgressBar(Activity_Play_Motion.this, currentIndex, motionCount);
        timerContainerRelative.removeAllViews();
        timerContainerRelative.addView(stepsBar);
        LinearLayout adsInProggress = (LinearLayout) findViewById(R.id.linAds_ShapeProggress);
        adsInProggress.removeAllViews();
        hideTimerLayout.removeAllViews();
        hideTimerLayout.addView(adsInProggress,0);
        hideTimerLayout.addView(timerContainerRelative,1);
        hideTimerLayout.addView(timerLayout,2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.destroyAds(App.AdType.native_small, Activity_Play_Motion.this);
        // Stops the frame, progress, clock and image loops so their posted runnables stop touching
        // the views.
        stopAllLoops();
        stopTimerLoop();
        stopAnimationLoop();
        if (speech != null) speech.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The dialog decides; the default handling would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    protected void onPause() {
        // Playback pauses whenever the activity leaves the foreground. During a rest, the play
        // button is driven to its paused state; during a motion with the panel closed, the panel
        // opens, which stops the motion loop and clock.
        super.onPause();
        App.pauseAds(App.AdType.native_small, Activity_Play_Motion.this);
        // Cleared here and set again in onResume.
        ProgramUtils.currentActivity = null;
        if (!isRunning) {
            playBottomButton.setTag("pause_bottom");
            new ClickHandler().onClick(playBottomButton);
            stopAllLoops();
        } else if (arrowButton.getTag() == "down") {
            toggleBottomPanel();
        }
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while the player is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        App.resumeAds(App.AdType.native_small, Activity_Play_Motion.this);
        ProgramUtils.currentActivity = this;
    }

    /**
     * Applies the rest-phase layout: white text and arc, a 90 dp bottom margin on the image and
     * its colour filter, the description scroll hidden and the next-motion block shown. From the
     * fourth motion on (currentIndex above 2), the stored open-ads-video flag is turned off.
     */
    public void applyReadyLayout() {
        int pixelSize;
        readMeLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        arcProgress.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        arcProgress.setFinishedStrokeColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        pixelSize = ProgramUtils.dpToPx(getApplicationContext(), 90);
        fitnessImage.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams margins1 = new ViewGroup.MarginLayoutParams(fitnessImage.getLayoutParams());
        margins1.setMargins(0, 0, 0, pixelSize);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(margins1);
        fitnessImage.setLayoutParams(params1);
        ViewGroup.MarginLayoutParams margins2 = new ViewGroup.MarginLayoutParams(filterLayout.getLayoutParams());
        margins2.setMargins(0, 0, 0, pixelSize);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(margins2);
        filterLayout.setLayoutParams(params2);
        filterLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blueslow_transparent));
        readMeScroll.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 9.2f);
        readMeScroll.setLayoutParams(layoutParams);
        infoTitleText.setVisibility(View.GONE);
        nextMotionLayout.setVisibility(View.VISIBLE);
        customTimerText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        if (currentIndex > 2) {
            if (preferences == null) {
                preferences = new SettingsStore(this);
            }
            preferences.setOpenAdsVideo(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips the automatic resume only on the first motion. With 10 motions halfwayIndex is 5,
        // and only currentIndex 0 is both below 5 and divisible by it. With fewer than two motions
        // halfwayIndex is 0, so the first test fails and the modulo is never evaluated.
        if (halfwayIndex > currentIndex && currentIndex % halfwayIndex == 0) {
            return;
        }
        // Otherwise a paused rest resumes by replaying the play-button click, and a paused motion
        // resumes by closing the panel.
        if (!isRunning) {
            if (playBottomButton.getTag().equals("play_bottom")) {
                playBottomButton.setTag("play_bottom");
                new ClickHandler().onClick(playBottomButton);
            }
        } else if (arrowButton.getTag() == "up_play") {
            toggleBottomPanel();
        }
    }
}
