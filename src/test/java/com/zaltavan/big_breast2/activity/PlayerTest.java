/*
 * Drives the workout player and its end screen under Robolectric with a paused main looper, so
 * time moves only when a test calls idle or waitUntil. Each player test opens the day's exercise
 * menu, taps Start, and builds the player from the intent the menu sent. It then polls on-screen
 * text to follow rests and motions. setUp makes AsyncTask, media and Glide work finish inside the
 * calling thread, and tearDown clears Glide and static hooks so no test sees another's state. The
 * SettingsStore field reads back what the activities persisted.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.common.util.concurrent.MoreExecutors;
import com.github.lzyzsd.circleprogress.ArcProgress;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import app.dialog.AddDayDialog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The workout player (Activity_Play_Motion with AnimationStarter/AnimationFrameTask) and the end screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
    /**
     * Built fresh in every setUp from the application context, so it reads the same stored
     * settings the activities write during the test.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        // Ties Choreographer frame callbacks to the paused looper's clock, so animation frames
        // advance only as idle moves time forward.
        ShadowChoreographer.setPaused(true);
        // Runs AsyncTask background work inline on the caller, so its results are posted to the
        // looper without a separate thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 100 ms duration and no preparation delay, so each tick
        // sound can be created and played on the spot.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // Glide loads on the calling thread, so a frame it sets shows after the main looper idles.
        Constructor<GlideExecutor> direct = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        direct.setAccessible(true);
        GlideExecutor executor = direct.newInstance(MoreExecutors.newDirectExecutorService());
        // Source, disk cache and animation work all share the one direct executor, so a load
        // completes within the call that starts it.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setSourceExecutor(executor)
                .setDiskCacheExecutor(executor).setAnimationExecutor(executor));
    }

    @After
    public void tearDown() {
        // App.onCreate sets Glide's tag id once per started app; Glide's own statics outlive a test.
        Glide.tearDown();
        // Glide refuses a new tag id once this flag is set, so clearing it lets the next test's
        // app set its tag id again.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // motionPlayer is static, so a hook set by one test would otherwise be called by every
        // later test.
        Activity_Play_Motion.motionPlayer = null;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every post that falls due, including
     * the player's delayed timer ticks.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the day's exercise menu and taps Start, then opens the player with the intent the menu sent. */
    private static Activity_Play_Motion startPlayer(int day, String type) {
        return playerController(day, type).get();
    }

    /**
     * Returns the controller rather than the activity so tests can drive pause, stop and destroy;
     * idle(100) lets the menu's posted setup work run before the click, and idle(10) runs what the
     * player posts during setup.
     */
    private static ActivityController<Activity_Play_Motion> playerController(int day, String type) {
        Intent toMenu = new Intent(RuntimeEnvironment.getApplication(), Activity_menu_Exercise.class)
                .putExtra("day", day).putExtra("type", type);
        Activity_menu_Exercise menu = Robolectric.buildActivity(Activity_menu_Exercise.class, toMenu).setup().get();
        idle(100);
        menu.findViewById(R.id.txt_startExercis).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        ActivityController<Activity_Play_Motion> player = Robolectric.buildActivity(Activity_Play_Motion.class, play).setup();
        idle(10);
        return player;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the clock run in 100 ms steps until the screen shows what is awaited. */
    private static void waitUntil(BooleanSupplier shown, long maxMs) {
        // Checks before each step, so it returns at once if the screen already matches; with maxMs
        // 3000 it takes at most 30 steps, and the final assert fails if the text never appeared.
        for (long t = 0; t < maxMs && !shown.getAsBoolean(); t += 100) idle(100);
        assertTrue(shown.getAsBoolean());
    }

    /**
     * Decodes the same image path at 100x100 so it can be compared pixel for pixel with the frame
     * on screen through sameAs.
     */
    private static Bitmap frame(String path) {
        return ProgramUtils.loadBitmap(RuntimeEnvironment.getApplication(), path, 100, 100);
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable throws a ClassCastException
     * here.
     */
    private static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void playerRunsTheDayToTheEndScreen() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // BEGINNER day 3 has two motions, a and b, which the end screen later reports as AllMotion
        // 2.
        Activity_Play_Motion p = startPlayer(3, "BEGINNER");
        ArrayList<MotionItem> day3 = ProgramUtils.loadExercises(p, 3, ProgramUtils.ProgramLevel.BEGINNER);
        MotionItem a = day3.get(0), b = day3.get(1);

        // 15 s rest on the arc before the first motion, one tick a second
        assertEquals("10s - " + a.name, text(p, R.id.txt_NameMotion));
        // The sound count is taken only once "15" shows, so the next second must add exactly one
        // tick player.
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("15"), 3000);
        int ticks = sounds.size();
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("14"), 1500);
        assertEquals(ticks + 1, sounds.size());
        assertTrue(((ArcProgress) p.findViewById(R.id.arc_progress)).getProgress() >= 14);

        // the motion counts its seconds on the bar; the right clock shows its time, the left one the time left
        waitUntil(() -> text(p, R.id.txt_allNumber).equals("0/10s"), 16000);
        assertEquals("00:09", text(p, R.id.txt_timer_right));
        assertEquals("00:49", text(p, R.id.txt_timer_left));
        waitUntil(() -> text(p, R.id.txt_allNumber).equals("3/10s"), 4000);
        assertEquals(3f, ((RoundCornerProgressBar) p.findViewById(R.id.progress_1)).getProgress(), 0f);
        // Once the motion counts, the left clock has moved off the 00:49 it showed at the start.
        assertNotEquals("00:49", text(p, R.id.txt_timer_left));
        Bitmap before = shown(p, R.id.img_main_action);
        // After 300 ms the != requires that exactly one of the two frames matches image 0, so the
        // animation has switched frames.
        idle(300);
        assertTrue(frame(a.images.get(0)).sameAs(before) != frame(a.images.get(0)).sameAs(shown(p, R.id.img_main_action)));
        // The frame taken before the switch is one of the motion's first two images.
        assertTrue(frame(a.images.get(1)).sameAs(before) || frame(a.images.get(0)).sameAs(before));

        // then a 30 s rest that shows the next motion
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("30"), 10000);
        assertEquals("10X - " + b.name, text(p, R.id.txt_NameMotion));
        assertEquals(View.VISIBLE, p.findViewById(R.id.lin_bottonNextMotion).getVisibility());
        // At this rest the stored totals already cover both motions: a count of 2, and calories
        // for a and b at 10 each at the stored weight, compared within 1e-9.
        assertEquals(2, store.getCounterMotion());
        double kcal = ProgramUtils.calculateCalories(a.actionId, 10, store.getWeight())
                + ProgramUtils.calculateCalories(b.actionId, 10, store.getWeight());
        assertEquals(kcal, Double.parseDouble(store.getCaloriesOverHeight(3, "BEGINNER")), 1e-9);
        assertEquals("29000", store.getCounterTime());

        // skip the rest: the motion starts and shows its frames
        p.findViewById(R.id.txt_skip).performClick();
        // 700 ms lets the skip's posts run and the first frame of b load before it is read.
        idle(700);
        assertEquals("0/10X", text(p, R.id.txt_allNumber));
        Bitmap first = shown(p, R.id.img_main_action);
        idle(2000);
        Bitmap second = shown(p, R.id.img_main_action);
        // Over 2 s the two captured frames differ in whether they match image 0, and one of them
        // is image 1, so b's frames alternate.
        assertTrue(frame(b.images.get(0)).sameAs(first) != frame(b.images.get(0)).sameAs(second));
        assertTrue(frame(b.images.get(1)).sameAs(first) || frame(b.images.get(1)).sameAs(second));

        // next ends the last motion: the day is stored as done and the end screen opens
        p.findViewById(R.id.txt_next).performClick();
        idle(100);
        Intent end = shadowOf(p).getNextStartedActivity();
        assertEquals(Activity_end_exercise.class.getName(), end.getComponent().getClassName());
        // The end intent carries the elapsed total, the day, the level and the motion count; step
        // 2 and progress 100 are stored as the finished day.
        assertEquals("00:49", end.getStringExtra("timeAll"));
        assertEquals(3, end.getIntExtra("Day", 0));
        assertEquals("BEGINNER", end.getStringExtra("type"));
        assertEquals(2, end.getIntExtra("AllMotion", 0));
        assertEquals(2, store.getStepOverBelly(3, "BEGINNER"));
        assertEquals(100, store.getProgressAllLoseBellyfat(3, "BEGINNER"));
        assertTrue(p.isFinishing());
    }

    private static String count(Activity a) {
        return text(a, R.id.txt_allNumber);
    }

    @Test
    public void instructionsPanelAndPauseStopTheMotionUntilResumed() {
        // Day 1 is used here; the count reaches 2/10s only after its opening rest, which is why
        // the wait allows 20 s.
        Activity_Play_Motion p = startPlayer(1, "BEGINNER");
        waitUntil(() -> count(p).equals("2/10s"), 20000);
        p.findViewById(R.id.img_help).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.scroll_botton_action).getVisibility());
        String left = text(p, R.id.txt_timer_left);
        // While the help panel is open, 3 s pass with neither the count nor the left clock moving.
        idle(3000);
        assertEquals("2/10s", count(p));
        assertEquals(left, text(p, R.id.txt_timer_left));
        p.findViewById(R.id.img_help_close).performClick();
        assertEquals(View.INVISIBLE, p.findViewById(R.id.scroll_botton_action).getVisibility());
        // Closing the panel lets the count go on from 2 to 4 within 3 s.
        waitUntil(() -> count(p).equals("4/10s"), 3000);

        // img_play_bottom toggles pause: the first click freezes the count and the clock for 3 s,
        // the second resumes them.
        p.findViewById(R.id.img_play_bottom).performClick();
        String paused = text(p, R.id.txt_timer_left);
        idle(3000);
        assertEquals("4/10s", count(p));
        assertEquals(paused, text(p, R.id.txt_timer_left));
        // resuming continues the motion, with no rest in between
        p.findViewById(R.id.img_play_bottom).performClick();
        waitUntil(() -> count(p).equals("6/10s"), 3000);
        // After resuming, lin_readMe stays hidden and the left clock has moved past its paused
        // value.
        assertEquals(View.GONE, p.findViewById(R.id.lin_readMe).getVisibility());
        assertNotEquals(paused, text(p, R.id.txt_timer_left));
    }

    @Test
    public void soundTogglesSwitchAndAreStored() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        Activity_Play_Motion p = startPlayer(1, "BEGINNER");
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("14"), 3000);
        // The first click leaves isMuteVocal false, and for 3 s no new tick player is created; the
        // second click sets it true and ticks return within 2 s.
        p.findViewById(R.id.img_vocal).performClick();
        assertFalse(store.isMuteVocal());
        int before = sounds.size();
        idle(3000);
        assertEquals(before, sounds.size());
        p.findViewById(R.id.img_vocal).performClick();
        assertTrue(store.isMuteVocal());
        idle(2000);
        assertTrue(sounds.size() > before);

        // With isMuteBeep false no new TextToSpeech is built while the count reaches 1/10s; after
        // the second click the same instance is still in use.
        p.findViewById(R.id.img_Beep).performClick();
        assertFalse(store.isMuteBeep());
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        waitUntil(() -> count(p).equals("1/10s"), 20000);
        assertSame(voice, ShadowTextToSpeech.getLastTextToSpeechInstance());
        p.findViewById(R.id.img_Beep).performClick();
        assertTrue(store.isMuteBeep());
        waitUntil(() -> count(p).equals("2/10s"), 2000);
        TextToSpeech spoken = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertSame(voice, spoken);
        // The init listener is fired by hand with SUCCESS; after that the last spoken text is the
        // count "2".
        shadowOf(spoken).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("2", shadowOf(spoken).getLastSpokenText());
    }

    @Test
    public void closingThePlayerShutsItsVoiceDown() {
        ActivityController<Activity_Play_Motion> c = playerController(1, "BEGINNER");
        waitUntil(() -> count(c.get()).equals("2/10s"), 20000);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Destroying the player after speech has been set up must shut that TextToSpeech instance
        // down.
        c.pause().stop().destroy();
        assertTrue(shadowOf(voice).isShutdown());
    }

    @Test
    public void closingThePlayerStopsItsFrames() {
        ActivityController<Activity_Play_Motion> c = playerController(1, "BEGINNER");
        Activity_Play_Motion p = c.get();
        waitUntil(() -> count(p).equals("2/10s"), 20000);
        c.pause().stop().destroy();
        // Lets anything already queued at destroy run before the reference frame is taken.
        idle(100);
        Bitmap last = shown(p, R.id.img_main_action);
        // Five 300 ms steps with an unchanged image show no frame task keeps posting after
        // destroy.
        for (int i = 0; i < 5; i++) {
            idle(300);
            assertTrue(last.sameAs(shown(p, R.id.img_main_action)));
        }
    }

    @Test
    public void videoButtonsOpenTheMotionsVideo() {
        Activity_Play_Motion p = startPlayer(1, "BEGINNER");
        MotionItem first = ProgramUtils.loadExercises(p, 1, ProgramUtils.ProgramLevel.BEGINNER).get(0);
        // Both the main image and the movie button start the video screen for the first motion;
        // each pass consumes its own started intent, so the second pass cannot see the first
        // one's.
        for (int id : new int[]{R.id.main_img_movie, R.id.img_movie}) {
            p.findViewById(id).performClick();
            Intent video = shadowOf(p).getNextStartedActivity();
            assertEquals(Activity_youtube_google.class.getName(), video.getComponent().getClassName());
            assertEquals(first.name, video.getStringExtra("title"));
            assertEquals(first.film, video.getStringExtra("clip"));
        }
    }

    @Test
    public void backAsksBeforeQuittingAndALaterVisitResumes() {
        int[] refreshed = {0};
        // The static hook counts how often quitting asks for a refresh; tearDown clears it.
        Activity_Play_Motion.motionPlayer = () -> refreshed[0]++;
        Activity_Play_Motion p = startPlayer(1, "BEGINNER");
        idle(1000);
        // Skipping the rest at 1 s and pressing next 1.7 s later ends the first motion and starts
        // the 30 s rest.
        p.findViewById(R.id.txt_skip).performClick();
        idle(1700);
        p.findViewById(R.id.txt_next).performClick();
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("29"), 2000);
        // the key's release goes to the dialog, which has the focus by then
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key opens an AddDayDialog asking whether to stop.
        AddDayDialog ask = (AddDayDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Do you want to stop this workout?", ask.questionText.getText().toString());
        // While the dialog shows, 3 s pass with the rest frozen at 29.
        idle(3000);
        assertEquals("29", text(p, R.id.txt_custom_timer));
        // Cancel dismisses the dialog and the countdown goes on to 27.
        ask.findViewById(R.id.txt_btnCancleDialog).performClick();
        assertFalse(ask.isShowing());
        waitUntil(() -> text(p, R.id.txt_custom_timer).equals("27"), 3000);

        // Cleared first so that the true read after quitting proves the quit set it.
        ProgramUtils.reloadDayList = false;
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming finishes the player, sets reloadDayList and calls motionPlayer exactly once.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btnSaveDialog).performClick();
        assertTrue(p.isFinishing());
        assertTrue(ProgramUtils.reloadDayList);
        assertEquals(1, refreshed[0]);

        MotionItem second = ProgramUtils.loadExercises(p, 1, ProgramUtils.ProgramLevel.BEGINNER).get(1);
        // A new player for the same day opens in the rest before the second motion, so the
        // position reached before quitting was kept.
        Activity_Play_Motion again = startPlayer(1, "BEGINNER");
        assertEquals("10s - " + second.name, text(again, R.id.txt_NameMotion));
    }

    /** Plays the last motion of BEGINNER day 3 (a saved step resumes there) and opens the end screen it leads to. */
    private static Activity_end_exercise finishDay3() {
        // Storing step 1 makes day 3 open at its second and last motion.
        new SettingsStore(RuntimeEnvironment.getApplication()).setStepOverBelly(3, "BEGINNER", 1);
        Activity_Play_Motion p = startPlayer(3, "BEGINNER");
        idle(1000);
        p.findViewById(R.id.txt_skip).performClick();
        idle(1700);
        p.findViewById(R.id.txt_next).performClick();
        idle(100);
        // Builds the end screen from the intent the player started, so it gets the same extras.
        Activity_end_exercise end = Robolectric.buildActivity(Activity_end_exercise.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        idle(100);
        return end;
    }

    /**
     * Fills in height and weight, taps the BMI button and returns the category text from
     * txt_result_Bmi; txt_result_bmi holds the number.
     */
    private static String bmi(Activity_end_exercise end, String height, String weight) {
        ((EditText) end.findViewById(R.id.edt_height)).setText(height);
        ((EditText) end.findViewById(R.id.edt_weight)).setText(weight);
        end.findViewById(R.id.btn_bmi).performClick();
        return text(end, R.id.txt_result_Bmi);
    }

    @Test
    public void endScreenShowsTheSummaryAndTheBmi() {
        int[] refreshed = {0};
        // exitListener is static, so it is set to null again once the test ends.
        Activity_end_exercise.exitListener = () -> refreshed[0]++;
        Activity_end_exercise end = finishDay3();
        assertEquals("Day : 3", text(end, R.id.txt_day));
        assertEquals("00:49", text(end, R.id.txt_timeAll));
        assertEquals("2", text(end, R.id.txt_ExerCise));

        assertEquals("Normal weight", bmi(end, "170", "65"));
        // Height is taken in centimetres: 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49135, shown in
        // float as 22.491348.
        assertEquals("22.491348", text(end, R.id.txt_result_bmi));
        assertEquals(170f, store.getHeight(), 0.01f);
        assertEquals(65, store.getWeight());
        assertEquals(22.49135f, store.getBmi(), 0.0001f);
        assertEquals("Normal weight", store.getResultBmi());

        end.findViewById(R.id.lin_remember).performClick();
        assertEquals(Activity_remember.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the end screen and calls exitListener once.
        end.onBackPressed();
        assertTrue(end.isFinishing());
        assertEquals(1, refreshed[0]);
        Activity_end_exercise.exitListener = null;
    }

    @Test
    public void bmiBandsMeetAndEmptyFieldsClearTheResult() {
        Activity_end_exercise end = finishDay3();
        // Worked bands at 100 cm, where BMI equals the weight: 18 is Underweight, 25 is Overweight
        // and 30 is Obese, so each boundary falls into the higher band.
        assertEquals("Underweight", bmi(end, "100", "18"));
        // 57 / 1.51² = 57 / 2.2801 ≈ 24.9989, just under 25, so it stays Normal weight.
        assertEquals("Normal weight", bmi(end, "151", "57"));   // 24.9989
        assertEquals("Overweight", bmi(end, "100", "25"));
        // 70 / 1.53² = 70 / 2.3409 ≈ 29.903, just under 30, so it stays Overweight.
        assertEquals("Overweight", bmi(end, "153", "70"));      // 29.903
        assertEquals("Obese", bmi(end, "100", "30"));
        assertEquals("Obese", bmi(end, "100", "45"));
        // An empty weight sets both result views to "...", stores a BMI of 0 and stores "..." as
        // the result.
        assertEquals("...", bmi(end, "170", ""));
        assertEquals("...", text(end, R.id.txt_result_bmi));
        assertEquals(0f, store.getBmi(), 0f);
        assertEquals("...", store.getResultBmi());
    }
}
