/*
 * Drives the real home activity under Robolectric and checks what each tap starts. The
 * choreographer is paused and AsyncTask work runs inline, so time moves only when a test idles the
 * main looper. Each test opens the screen with openHome, then clicks views and reads the next
 * started intent for its target class and extras. Level rows come from the LevelFragment's
 * RecyclerView, laid out by hand so that the wanted row is bound. ProgramUtils statics are reset
 * before every test because the screen writes them and they outlive a test, and prefs seeds the
 * values the screen reads.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.roughike.bottombar.BottomBar;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.time.Duration;

import app.bmi.chart.LevelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen (Activity_Main) and its levels page (LevelFragment with MainMenuAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {
    /**
     * A second SettingsStore on the same application: values written here before openHome are the
     * ones the screen loads, and the Advanced test shows a write made after opening is still seen
     * by a later tap.
     */
    private SettingsStore prefs;
    private Activity_Main home;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only as idle advances main-looper
        // time, so layout and animation work happens at points the test chooses.
        ShadowChoreographer.setPaused(true);
        // Background loads then complete inside the call that starts them, so the level list is
        // already filled when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The night button and the level rows overwrite ProgramUtils.level, and statics survive
        // between tests in one JVM, so each test starts from BEGINNER.
        ProgramUtils.level = ProgramUtils.ProgramLevel.BEGINNER;
        ProgramUtils.adsProvider = ProgramUtils.AdsProvider.googleAds;
        prefs = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Advances the paused main looper by ms in slices of at most 50 ms, with the last slice
     * shortened so the total is exact; for ms 120 the slices are 50, 50 and 20.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        }
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume; the 100 ms idle then runs
        // work the screen posted while starting.
        home = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle(100);
    }

    /** A tap on the home screen acts after its 1000 ms flash; returns the screen it opened. */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // At 950 ms nothing may have started yet, which shows the action waits for the flash
        // rather than acting on the click.
        idle(950);
        assertNull(shadowOf(home).peekNextStartedActivity());
        // The last 50 ms reaches 1000 ms. getNextStartedActivity removes the intent it returns, so
        // the next tap sees only its own launch.
        idle(50);
        return shadowOf(home).getNextStartedActivity();
    }

    private RecyclerView levelList() {
        // The LevelFragment's root view is itself the list, hence the cast; if no such fragment is
        // attached, the test fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LevelFragment) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no levels page");
    }

    private View row(int position) {
        RecyclerView list = levelList();
        // scrollToPosition only records the request. The explicit measure and layout at 720 by
        // 1000 px (360dp at xhdpi's factor of 2) bind the row, so the view holder lookup finds it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a level row (or its about button) and returns the screen it opened. */
    private Intent tapRow(int position, boolean about) {
        // With about true, the row's about button is clicked instead of the row.
        View row = row(position);
        (about ? row.findViewById(R.id.btn_about) : row).performClick();
        // Row taps are checked after only 100 ms, unlike the toolbar's 1000 ms flash. The result
        // is null when nothing was started, which the Advanced test relies on.
        idle(100);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // Job 3: two pages kept in step with the bottom bar both ways; the toolbar title has the version.
    @Test
    public void pagesFollowBottomBarAndBack() {
        openHome();
        assertEquals("Big Breast v1.0", ((TextView) home.findViewById(R.id.txt_title_toolbar)).getText().toString());
        ViewPager pager = home.findViewById(R.id.viewpager);
        BottomBar bar = home.findViewById(R.id.bottomBar);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking the chart tab moves the pager, and the two setCurrentItem calls move the bar
        // back, which covers both directions.
        home.findViewById(R.id.tab_chart).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, bar.getCurrentTabPosition());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getCurrentTabPosition());
    }

    // Job 3: morning and night open the exercise menu for day 1 and 2; share, settings and clock.
    @Test
    public void toolbarAndWorkoutButtonsOpenTheirScreens() {
        openHome();
        Intent day = tap(R.id.lin_items_Day);
        assertEquals(Activity_menu_Exercise.class.getName(), target(day));
        assertEquals(1, day.getIntExtra("day", 0));
        assertEquals("morning", day.getStringExtra("type"));
        Intent night = tap(R.id.lin_items_Night);
        assertEquals(2, night.getIntExtra("day", 0));
        assertEquals("night", night.getStringExtra("type"));
        // The night button leaves the shared static at night; setUp restores it for the next test.
        assertEquals(ProgramUtils.ProgramLevel.night, ProgramUtils.level);

        Intent share = tap(R.id.img_share_toolbar);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent as EXTRA_INTENT; its text is the store page of
        // this app's package.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zaltavan.big_breast2",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Activity_settings.class.getName(), target(tap(R.id.img_toolbar_Settings)));
        assertEquals(Activity_remember.class.getName(), target(tap(R.id.img_clock_toolbar)));
    }

    // Job 4: five rows, stars by level, progress from the store (the current level recomputed).
    @Test
    public void levelRowsShowStarsAndProgress() {
        // BEGINNER is stored as 77 yet row 0 shows 0.0%, because the current level's figure is
        // recomputed rather than read back. INTERMEDIATE keeps its stored 40.
        prefs.setProgressAllLoseBellyfatMain("BEGINNER", 77f);
        prefs.setProgressAllLoseBellyfatMain("INTERMEDIATE", 40f);
        openHome();
        assertEquals(5, levelList().getAdapter().getItemCount());
        assertEquals("0.0%", ((TextView) row(0).findViewById(R.id.txt_progerssnumber)).getText().toString());
        assertEquals("40.0%", ((TextView) row(1).findViewById(R.id.txt_progerssnumber)).getText().toString());
        // Expected lit stars for rows 0 to 3. A star counts as lit when its drawable was created
        // from level_on.
        int[] lit = {2, 3, 4, 4};
        for (int i = 0; i < 4; i++) {
            ViewGroup stars = row(i).findViewById(R.id.lin_rate);
            assertEquals(4, stars.getChildCount());
            int on = 0;
            for (int s = 0; s < 4; s++) {
                ImageView star = (ImageView) stars.getChildAt(s);
                on += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.level_on ? 1 : 0;
            }
            assertEquals(lit[i], on);
        }
    }

    // Job 4: each row opens its screen, with the level as gettypeSteps, and selects the level.
    @Test
    public void levelRowsOpenTheirScreens() {
        openHome();
        Intent intent = tapRow(1, false);
        assertEquals(Activity_ListDays.class.getName(), target(intent));
        assertEquals("INTERMEDIATE", intent.getStringExtra("gettypeSteps"));
        assertEquals(ProgramUtils.ProgramLevel.INTERMEDIATE, ProgramUtils.level);
        // Going back to row 0 after row 1 shows that the level is set on every tap, not only the
        // first.
        intent = tapRow(0, false);
        assertEquals("BEGINNER", intent.getStringExtra("gettypeSteps"));
        assertEquals(ProgramUtils.ProgramLevel.BEGINNER, ProgramUtils.level);
        intent = tapRow(3, false);
        assertEquals(activityListDayMyProgram.class.getName(), target(intent));
        assertEquals("MyPrograms", intent.getStringExtra("gettypeSteps"));
        assertEquals(ActivityMailFood.class.getName(), target(tapRow(4, false)));
        // The about button on row 1 opens the about screen with the same level extra as the row
        // itself.
        intent = tapRow(1, true);
        assertEquals(Activity_about.class.getName(), target(intent));
        assertEquals("INTERMEDIATE", intent.getStringExtra("gettypeSteps"));
    }

    // Job 4: Advanced waits for the rewarded ad; once the reward is stored it opens.
    @Test
    public void advancedIsGatedByTheRewardedAd() {
        openHome();
        // Without the stored reward flag, the Advanced tap starts nothing and shows the
        // please-wait toast.
        assertNull(tapRow(2, false));
        assertEquals(home.getString(R.string.str_please_wait), ShadowToast.getTextOfLatestToast());
        // The flag is written after the screen is open, so the next tap reads it at tap time.
        prefs.setOpenAdsVideo(true);
        Intent intent = tapRow(2, false);
        assertEquals(Activity_ListDays.class.getName(), target(intent));
        assertEquals("ADVANCED", intent.getStringExtra("gettypeSteps"));
    }

    // Job 4: the Advanced row's ready-text shake repeats only while the home screen lives.
    @Test
    public void advancedShakeLoopEndsWithTheScreen() {
        // The flag is set before opening, so the Advanced row is already in its ready state when
        // it is first bound.
        prefs.setOpenAdsVideo(true);
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        home = controller.get();
        idle(100);
        // Binding row 2 is what starts the shake, so it must happen before the handler is checked.
        row(2);
        // Both the handler and hasMessagesOrCallbacks are reached by reflection.
        Handler shake = ReflectionHelpers.getField(levelList().getAdapter(), "shakeHandler");
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(shake, "hasMessagesOrCallbacks"));
        controller.pause().stop().destroy();
        // After destroy, 4100 ms lets any queued shake run; had the loop kept going, it would have
        // posted again and left a callback pending.
        idle(4100);
        assertFalse((Boolean) ReflectionHelpers.callInstanceMethod(shake, "hasMessagesOrCallbacks"));
    }
}
