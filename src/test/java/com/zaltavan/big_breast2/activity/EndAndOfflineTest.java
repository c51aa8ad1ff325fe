/*
 * Robolectric tests that run the workout end screen and the video page through their real activity
 * lifecycles. A SettingsStore on the application context stores progress before a screen opens and
 * reads back what the screen wrote. The end helper opens the end screen with one fixed set of
 * player extras and idles the main looper, so work the screen posts during setup has run before
 * any assertion. Frames stay paused for the whole test, and Glide's statics are reset afterwards
 * so the next test's app start is not refused.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.time.Duration;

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
import org.robolectric.util.ReflectionHelpers;

/** The end screen's program/session resets (Activity_end_exercise) and the video page offline (Activity_WebView). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndAndOfflineTest {
    /**
     * Built on the same application context as the activities, so values set here are the ones the
     * screens read, and the screens' resets show up here.
     */
    private SettingsStore store;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only when the main looper is idled by
        // hand, so each test decides when delayed work happens.
        ShadowChoreographer.setPaused(true);
        store = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // App.onCreate sets Glide's tag id once per started app; Glide's own statics outlive a test.
        Glide.tearDown();
        // Clearing this flag lets the next test's App.onCreate set Glide's tag id again.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** Opens the end screen with the extras the player sends after the day's last motion. */
    private static Activity_end_exercise end(int day, String type) {
        // timeAll and timeMiliSec both give the same 65 seconds (01:05 and 65000 ms); only Day and
        // type change between tests.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_end_exercise.class)
                .putExtra("timeAll", "01:05").putExtra("timeMiliSec", 65000L)
                .putExtra("Day", day).putExtra("type", type).putExtra("AllMotion", 3);
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // every callback that writes to the store has run.
        Activity_end_exercise a = Robolectric.buildActivity(Activity_end_exercise.class, i).setup().get();
        // Moves the paused looper's clock 100 ms forward, so messages the screen posted with a
        // short delay run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    @Test
    public void finishingTheLastDayResetsTheWholeProgram() {
        // Every BEGINNER day gets step 2 and calories 12.5, and most get progress 100. Days 4, 8,
        // … 28 and day 30 are left without progress, so day 30 is still open when day 29 finishes.
        for (int d = 1; d <= 30; d++) {
            if (d % 4 != 0 && d != 30) store.setProgressAllLoseBellyfat(d, "BEGINNER", 100);
            store.setStepOverBelly(d, "BEGINNER", 2);
            store.setCaloriesOverHeight(12.5, d, "BEGINNER");
        }
        // A day on another level gets progress, so the final assertion can show that the reset
        // clears only the level that was finished.
        store.setProgressAllLoseBellyfat(1, "INTERMEDIATE", 100);
        // one day still open: nothing is reset
        end(29, "BEGINNER");
        // Finishing day 29 leaves both its progress and its step as they were.
        assertEquals(100, store.getProgressAllLoseBellyfat(29, "BEGINNER"));
        assertEquals(2, store.getStepOverBelly(29, "BEGINNER"));

        // Day 30 is marked done before its end screen opens, so from here every seeded day counts
        // as finished.
        store.setProgressAllLoseBellyfat(30, "BEGINNER", 100);
        Activity_end_exercise e = end(30, "BEGINNER");
        // For a numbered program the label reads "Day : " followed by the Day extra.
        assertEquals("Day : 30", ((TextView) e.findViewById(R.id.txt_day)).getText().toString());
        for (int d = 1; d <= 30; d++) {
            assertEquals(0, store.getProgressAllLoseBellyfat(d, "BEGINNER"));
            assertEquals(0, store.getStepOverBelly(d, "BEGINNER"));
            // Calories are stored as text, so they are parsed back before comparing: 12.5 on every
            // day must now read 0.0.
            assertEquals(0.0, Double.parseDouble(store.getCaloriesOverHeight(d, "BEGINNER")), 0);
        }
        assertEquals(100, store.getProgressAllLoseBellyfat(1, "INTERMEDIATE"));
    }

    @Test
    public void morningAndNightSessionsRestartTheirStep() {
        // For morning and night sessions the label shows the type string instead of a day number,
        // and the step stored under that day number and type drops from 3 to 0.
        String[] types = {"morning", "night"};
        for (int n = 0; n < 2; n++) {
            store.setStepOverBelly(n + 1, types[n], 3);
            Activity_end_exercise e = end(n + 1, types[n]);
            assertEquals(0, store.getStepOverBelly(n + 1, types[n]));
            assertEquals(types[n], ((TextView) e.findViewById(R.id.txt_day)).getText().toString());
        }
    }

    @Test
    public void videoPageOfflineLoadsNothingAndBackCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_WebView.class)
                .putExtra("url_youtube", "https://www.youtube.com/embed/abc");
        Activity_WebView page = Robolectric.buildActivity(Activity_WebView.class, i).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Offline, the web view is hidden and no URL has been loaded, even though a URL was passed
        // in the extras.
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        // Back finishes the page directly, with no history to go back through.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoPageIsTheCurrentScreenAgainAfterAPause() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_WebView.class)
                .putExtra("url_youtube", "https://www.youtube.com/embed/abc");
        // The controller is kept so the test can pause and resume the same instance.
        ActivityController<Activity_WebView> page = Robolectric.buildActivity(Activity_WebView.class, i).setup();
        page.pause().resume();
        // After resume, the shared static points at this page, which shows the screen registers
        // itself again when it comes back.
        assertSame(page.get(), ProgramUtils.currentActivity);
    }
}
