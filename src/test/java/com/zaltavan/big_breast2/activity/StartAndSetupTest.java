/*
 * Runs the splash screen and the height/weight setup screen under Robolectric. For the splash it
 * checks the timed handoff and the first-run language choice from the device locale; for the setup
 * screen, the help overlay, the scroll rulers, the gender buttons, the save dialog and where each
 * button leads. The class fixes a 360x640dp xhdpi screen, so ruler scroll offsets in pixels map to
 * the same height and weight values, and single tests add a locale to the qualifiers.
 * SettingsStore holds the stored language, the ruler positions and the first-run flag, and each
 * test presets it before building a screen. Screens are built first, then the main looper is
 * stepped with idle so delayed work and animations run.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start (splash, first-run language) and the height/weight setup screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAndSetupTest {
    private SettingsStore prefs;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // A static flag, so a value set by an earlier test in the same run would otherwise carry
        // over; the language tests read it after the splash sets it.
        ProgramUtils.isRtlLanguage = false;
        prefs = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    /** Steps the clock, so animators started on the way get their frames. */
    private static void idle(long ms) {
        // Moves the clock in slices of at most 50 ms, the last one shorter: idle(120) runs 50, 50
        // and then 20 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        }
    }

    private static Intent splashTarget() {
        Activity splash = Robolectric.buildActivity(Activity_StartLogo.class).setup().get();
        // Nothing may have started at 3400 ms, but the splash must have finished and started its
        // target by 3600 ms, which pins the handoff delay inside that window.
        idle(3400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertTrue(splash.isFinishing());
        // Pops the intent, so a second read on the same splash gives null.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Activity_GetHeight_Weight setupScreen(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_GetHeight_Weight.class);
        // A null page leaves the extra out entirely, the first-run case; the settings test opens
        // this screen with page set to settings.
        if (page != null) {
            intent.putExtra("page", page);
        }
        Activity_GetHeight_Weight screen = Robolectric.buildActivity(Activity_GetHeight_Weight.class, intent).setup().get();
        // Lets the screen's posted startup work run before a test touches it.
        idle(100);
        return screen;
    }

    /** What a drawn frame does after a scroll (the window has no surface here): tells the scroll listeners. */
    private static void scrollShown(Activity screen) {
        // Reflection is needed because the method is hidden; a scrollTo alone leaves the value
        // texts unchanged.
        ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when no activity was started; like splashTarget it pops, so each start is read
        // once.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Job 0: the first start leads to the setup; once the main screen has opened, to the main screen.
    @Test
    public void startOpensSetupThenMainScreen() {
        // The first splash goes to setup; setting up main in between is what changes the second
        // splash's target.
        assertEquals(Activity_GetHeight_Weight.class.getName(), splashTarget().getComponent().getClassName());
        Robolectric.buildActivity(Activity_Main.class).setup();
        idle(100);
        assertEquals(Activity_Main.class.getName(), splashTarget().getComponent().getClassName());
    }

    // Leaving the splash during its wait opens nothing in the background; back on it, the next screen opens once.
    @Test
    public void splashLeftDuringTheWaitOpensTheNextScreenOnceOnReturn() {
        ActivityController<Activity_StartLogo> splash = Robolectric.buildActivity(Activity_StartLogo.class).setup();
        idle(1000);
        // Stopped after 1000 ms, well inside the wait; five more seconds pass with nothing
        // started, so the handoff does not fire while the splash is stopped.
        splash.pause().stop();
        idle(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        // After the return, one start happens within five seconds and the second read is null, so
        // the wait does not fire twice.
        idle(5000);
        assertEquals(Activity_GetHeight_Weight.class.getName(), nextScreen(splash.get()));
        assertNull(nextScreen(splash.get()));
    }

    // Job 1: a device language in the list is stored with its index, and fa sets the RTL flag.
    @Test
    @Config(qualifiers = "fa-w360dp-h640dp-xhdpi")
    public void firstStartStoresPersianAndRtl() {
        // setup alone is enough, as the language is chosen during creation with no idling.
        Robolectric.buildActivity(Activity_StartLogo.class).setup();
        assertEquals("fa", prefs.getLangLoseBellyfat());
        // 11 is fa's position in ProgramUtils.languageCodes, the same index the settings test
        // looks up.
        assertEquals(11, prefs.getIndexLangLoseBelly());
        assertTrue(ProgramUtils.isRtlLanguage);
    }

    // A language not in the list falls back to en at 0, left to right.
    @Test
    @Config(qualifiers = "fr-w360dp-h640dp-xhdpi")
    public void firstStartFallsBackToEnglish() {
        // Stale fa, 11 and RTL values are set first, and setTutorShow is left unset, so this
        // counts as a first start and the stale values must be overwritten.
        prefs.setLangLoseBellyfat("fa");
        prefs.setIndexLangLoseBelly(11);
        ProgramUtils.isRtlLanguage = true;
        Robolectric.buildActivity(Activity_StartLogo.class).setup();
        assertEquals("en", prefs.getLangLoseBellyfat());
        assertEquals(0, prefs.getIndexLangLoseBelly());
        assertFalse(ProgramUtils.isRtlLanguage);
    }

    // After the first run, the device language no longer overrides the stored choice.
    @Test
    @Config(qualifiers = "de-w360dp-h640dp-xhdpi")
    public void laterStartKeepsStoredLanguage() {
        // setTutorShow(false) marks setup as done; with it, the splash keeps the stored ru despite
        // the de device locale.
        prefs.setTutorShow(false);
        prefs.setLangLoseBellyfat("ru");
        Robolectric.buildActivity(Activity_StartLogo.class).setup();
        assertEquals("ru", prefs.getLangLoseBellyfat());
    }

    // Job 2: help, rulers, gender, save (cancel stays, confirm stores and goes to the main screen).
    @Test
    public void setupRulersGenderSaveGoesToMain() {
        // Walks the first-run setup. The help overlay hides on a tap, and the rulers start at 160
        // and 98. Scrolling the height ruler to y 600 and the weight ruler to x 1400 gives 235 and
        // 125. The gender buttons store boy or girl and swap the body picture, and the save dialog
        // stores only on confirm before going to main.
        Activity_GetHeight_Weight screen = setupScreen(null);
        View help = screen.findViewById(R.id.relMain_helps);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
        // Three seconds let the rulers settle on their start positions before their values are
        // read.
        idle(3000);
        scrollShown(screen);
        assertEquals("160", text(screen, R.id.txt_height));
        assertEquals("98", text(screen, R.id.txt_weight_value));

        // Offsets are pixels on the fixed xhdpi screen; another density would map them to other
        // values.
        screen.findViewById(R.id.scrollview_Height).scrollTo(0, 600);
        screen.findViewById(R.id.scrollview_weight).scrollTo(1400, 0);
        scrollShown(screen);
        assertEquals("235", text(screen, R.id.txt_height));
        assertEquals("125", text(screen, R.id.txt_weight_value));

        screen.findViewById(R.id.img_boy).performClick();
        assertEquals("boy", prefs.getMenOrWomen());
        ImageView body = screen.findViewById(R.id.userinfo_body);
        // getCreatedFromResId tells which drawable the ImageView was given, so the gender swap is
        // checked by resource, not by pixels.
        assertEquals(R.drawable.userinfo_body_boy, shadowOf(body.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.img_girl).performClick();
        assertEquals("girl", prefs.getMenOrWomen());
        assertEquals(R.drawable.userinfo_body_girl, shadowOf(body.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.lin_save).performClick();
        // Cancel in the save dialog stores nothing and starts nothing; the stored list stays empty
        // rather than null.
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_btn_cancel).performClick();
        assertEquals(0, prefs.getPositionWeightHeight().size());
        assertNull(nextScreen(screen));

        screen.findViewById(R.id.lin_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog repeats the values with units, CM and KG in capitals, before anything is
        // stored.
        assertEquals("235 CM", ((TextView) dialog.findViewById(R.id.txt_height)).getText().toString());
        assertEquals("125 KG", ((TextView) dialog.findViewById(R.id.txt_weight)).getText().toString());
        dialog.findViewById(R.id.lin_btn_save).performClick();
        assertEquals(235f, prefs.getHeight(), 0f);
        assertEquals(125, prefs.getWeight());
        // Stored as strings with the weight offset first and the height offset second: 1400 is the
        // weight ruler's x, 600 the height ruler's y.
        assertEquals(Arrays.asList("1400", "600"), prefs.getPositionWeightHeight());
        assertEquals(Activity_Main.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    // Once set up, the help stays hidden and the rulers move to the saved positions.
    @Test
    public void laterVisitRestoresSavedRulers() {
        // Same strings and order as the save above stores; with the first-run flag off, the help
        // overlay starts hidden.
        prefs.setTutorShow(false);
        prefs.setPositionWeightHeight(new ArrayList<>(Arrays.asList("1400", "600")));
        Activity_GetHeight_Weight screen = setupScreen(null);
        assertEquals(View.GONE, screen.findViewById(R.id.relMain_helps).getVisibility());
        // The saved offsets are applied once the screen settles, giving back 235 and 125.
        idle(3000);
        scrollShown(screen);
        assertEquals("235", text(screen, R.id.txt_height));
        assertEquals("125", text(screen, R.id.txt_weight_value));
    }

    // OK hides the help; skip and Back go on to the main screen.
    @Test
    public void skipAndBackGoToMain() {
        Activity_GetHeight_Weight screen = setupScreen(null);
        // The OK button hides the help just as tapping the overlay does.
        screen.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.relMain_helps).getVisibility());
        // On the first-run path the skip starts main and finishes the setup screen.
        screen.findViewById(R.id.img_cancle).performClick();
        assertEquals(Activity_Main.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());

        screen = setupScreen(null);
        // Back on a fresh screen leads to main the same way as skip.
        screen.onBackPressed();
        assertEquals(Activity_Main.class.getName(), nextScreen(screen));
    }

    // Back while the help still shows: once the screen is gone, its hint loop no longer runs.
    @Test
    public void backDuringTheHelpEndsItsHintLoop() {
        // The help shows because the first-run flag was never cleared; back is pressed while it is
        // visible, then the screen is destroyed.
        ActivityController<Activity_GetHeight_Weight> controller = Robolectric.buildActivity(Activity_GetHeight_Weight.class).setup();
        idle(100);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.relMain_helps).getVisibility());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(5000);
        // Duration.ZERO means the main looper has no task left scheduled, so the help's repeating
        // hint stopped posting itself after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // Opened from settings, Save and skip just close the screen.
    @Test
    public void fromSettingsSaveAndSkipClose() {
        // With the help off, a confirmed save opened from settings finishes the screen without
        // starting main.
        prefs.setTutorShow(false);
        Activity_GetHeight_Weight screen = setupScreen("settings");
        idle(3000);
        scrollShown(screen);
        screen.findViewById(R.id.lin_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_btn_save).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextScreen(screen));

        // A second screen is built because the first is already finishing; skip from settings also
        // only closes.
        screen = setupScreen("settings");
        screen.findViewById(R.id.img_cancle).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextScreen(screen));
    }
}
