/*
 * Opens activities through Robolectric with the Choreographer paused and AsyncTasks run inline, so
 * frames, delays and background loads happen only when a test idles the main looper or runs a
 * task. Helpers build intents, bind list rows by hand, tap through the RecyclerView, and compare
 * preview frames with bitmaps from ProgramUtils.loadBitmap. Day progress is seeded through
 * SettingsStore before a list opens. Results are read back from views, started intents, dialogs
 * and the store. tearDown resets Glide's static state so each test's app can set Glide up again.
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
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import app.dialog.TutorialDialog;

import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Day list (Activity_ListDays + DayListAdapter) and exercise menu (Activity_menu_Exercise + MenuListAdapter). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayListAndMenuTest {
    /**
     * store reads and writes the same preferences the activities use, so values set before an
     * activity opens are what it loads.
     */
    private SettingsStore store;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // Runnable::run executes each AsyncTask's background work at once on the calling thread.
        // finishedDayStartsOverWhileTheListIsStillLoading replaces this executor to hold its load
        // back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // adsDisabled is static and outlives a test, so it is reset here.
        // reopenedPreviewKeepsOneFrameLoop is the test that sets it to true.
        ProgramUtils.adsDisabled = false;
    }

    @After
    public void tearDown() {
        // App.onCreate sets Glide's tag id once per started app; Glide's own statics outlive a test.
        Glide.tearDown();
        // ViewTarget remembers in a static field that a tag has been used. Clearing it lets the
        // next test's App.onCreate set the tag id again.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The 100 ms idle lets posted work and the first layout run before the test looks at
        // views.
        idle(100);
        return activity;
    }

    /** The Back key as the user presses it. */
    private static void back(Activity activity) {
        // Both the down and the up event are sent, as a real key press would, so Back handling
        // runs whichever event it acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static Intent to(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Binds the row at a position as the list does when it scrolls there. */
    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Creating and binding a holder by hand also works for positions the RecyclerView has not
        // laid out, such as day 30.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int iconRes(View row) {
        // getCreatedFromResId gives the drawable resource that the row's icon was loaded from.
        return shadowOf(((ImageView) row.findViewById(R.id.cofee)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dayListShowsDaysAndOpensThem() {
        // Day 1 is at step 1 and day 2 at 100 percent. The expected 33 for day 1 is one of its
        // three exercises done, 100 / 3 rounded down.
        store.setStepOverBelly(1, "BEGINNER", 1);
        store.setProgressAllLoseBellyfat(2, "BEGINNER", 100);
        Activity_ListDays list = open(Activity_ListDays.class, to(Activity_ListDays.class).putExtra("gettypeSteps", "BEGINNER"));

        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        assertEquals(30, rv.getAdapter().getItemCount());
        for (int pos = 0; pos < 30; pos++) {
            View row = row(list, pos);
            int day = pos + 1;
            assertEquals(day + "", ((TextView) row.findViewById(R.id.txt_NumberDays)).getText().toString());
            View donut = row.findViewById(R.id.donut_progress);
            // Every fourth day (4, 8, ..., 28) is a rest day with the coffee icon and no donut.
            // Day 2 shows the tick because it is complete.
            if (day % 4 == 0) {
                assertEquals(R.drawable.coffee, iconRes(row));
                assertEquals(View.INVISIBLE, donut.getVisibility());
            } else if (day == 2) {
                assertEquals(R.drawable.pic_tik, iconRes(row));
                assertEquals(View.INVISIBLE, donut.getVisibility());
            } else {
                assertEquals(View.VISIBLE, donut.getVisibility());
                float expected = day == 1 ? 33f : 0f;
                assertEquals(expected, (float) ReflectionHelpers.getField(donut, "progress"), 0f);
            }
            TextView week = row.findViewById(R.id.txt_week);
            // Week headers appear at positions 0, 7, 14, 21 and 28, reading Week 1 to Week 5, and
            // every other row hides lin_week.
            if (pos % 7 == 0) assertEquals("Week " + (pos / 7 + 1), week.getText().toString());
            else assertEquals(View.GONE, row.findViewById(R.id.lin_week).getVisibility());
        }
        // right_image_item2 is the header icon for BEGINNER;
        // headerIconFollowsTheLevelAndToolbarBackCloses covers the other levels.
        assertEquals(R.drawable.right_image_item2,
                shadowOf(((ImageView) list.findViewById(R.id.img_topMenu)).getDrawable()).getCreatedFromResId());

        // Position 3 is day 4, a rest day, so it opens ActivityRest_day instead of the menu. Both
        // its button and the Back key must finish it.
        row(list, 3).performClick();
        Intent rest = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityRest_day.class.getName(), rest.getComponent().getClassName());
        ActivityRest_day restDay = open(ActivityRest_day.class, rest);
        restDay.findViewById(R.id.linear_btn_rest).performClick();
        assertTrue(restDay.isFinishing());
        // A new instance is opened because the first one has already finished.
        restDay = open(ActivityRest_day.class, rest);
        back(restDay);
        assertTrue(restDay.isFinishing());

        row(list, 0).performClick();
        Intent menu = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_menu_Exercise.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("day", 0));
        assertEquals("BEGINNER", menu.getStringExtra("type"));

        // The flag is cleared first, so the assert proves it was Back on the list that set it.
        ProgramUtils.reloadLevelScores = false;
        back(list);
        assertTrue(list.isFinishing());
        assertTrue(ProgramUtils.reloadLevelScores);
    }

    /** A finger tap on a view inside the list, as the user makes it. */
    private static void tap(RecyclerView rv, View child) {
        // getLeft and getTop are relative to the RecyclerView, so this is the child's centre in
        // the coordinates the list dispatches. The 50 ms between down and up keep it a tap rather
        // than a long press.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap frame(String path) {
        // sameAs only matches bitmaps of equal size, so the preview must show frames decoded at
        // this same 100 by 100.
        return ProgramUtils.loadBitmap(RuntimeEnvironment.getApplication(), path, 100, 100);
    }

    /** Taps a row of the exercise menu and returns the preview it opens. */
    private static TutorialDialog preview(Activity_menu_Exercise menu, int position) {
        RecyclerView rv = menu.findViewById(R.id.my_recycler_view);
        tap(rv, rv.getChildAt(position));
        idle(100);
        // The cast fails if the latest dialog is anything other than the preview the tap opened.
        return (TutorialDialog) ShadowDialog.getLatestDialog();
    }

    private static Activity_menu_Exercise openMenu(int day, String type) {
        return menuController(day, type).get();
    }

    /** A day's menu, opened as the day list opens it, with its lifecycle at hand. */
    private static ActivityController<Activity_menu_Exercise> menuController(int day, String type) {
        ActivityController<Activity_menu_Exercise> controller = Robolectric.buildActivity(Activity_menu_Exercise.class,
                to(Activity_menu_Exercise.class).putExtra("day", day).putExtra("type", type)).setup();
        // The first idle runs the initial layout. The longer second idle lets the menu finish its
        // delayed work, so rows exist when tests read rv.getChildAt.
        idle(100);
        idle(1300);
        return controller;
    }

    @Test
    public void menuShowsExercisesPreviewsAndStarts() {
        ProgramUtils.adsDisabled = false;
        Activity_menu_Exercise menu = openMenu(1, "BEGINNER");
        // The same list the menu shows is loaded here so names, info and film can be compared with
        // the rows and the intents.
        ArrayList<MotionItem> day1 = ProgramUtils.loadExercises(menu, 1, ProgramUtils.ProgramLevel.BEGINNER);
        assertEquals("Day  1", ((TextView) menu.findViewById(R.id.txt_title_toolbar)).getText().toString());
        assertEquals("Go", ((TextView) menu.findViewById(R.id.txt_startExercis)).getText().toString());

        RecyclerView rv = menu.findViewById(R.id.my_recycler_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals(day1.get(0).name, ((TextView) first.findViewById(R.id.txt_name_row)).getText().toString());
        // Day 1's first exercise is timed, shown as "10S". A repeat-based exercise shows "10X", as
        // in menuMarksRepeatsAndSlowsTheirPreviewAndBackCloses.
        assertEquals("10S", ((TextView) first.findViewById(R.id.txt_repead_row)).getText().toString());
        // The row picture is a looping AnimationDrawable that is already running after the menu
        // opens.
        AnimationDrawable loop = (AnimationDrawable) ((ImageView) first.findViewById(R.id.img_items)).getDrawable();
        assertFalse(loop.isOneShot());
        assertTrue(loop.isRunning());

        TutorialDialog dialog = preview(menu, 0);
        assertTrue(dialog.isShowing());
        assertEquals(day1.get(0).name, dialog.title_label.getText().toString());
        assertEquals(day1.get(0).info, dialog.txt_dialog_content.getText().toString());
        ImageView picture = dialog.findViewById(R.id.img_TutorDialog);
        // The preview opens on images[1] and shows images[0] 250 ms later.
        assertTrue(frame(day1.get(0).images.get(1)).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        idle(250);
        assertTrue(frame(day1.get(0).images.get(0)).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));

        // The video icon opens Activity_youtube_google and passes the exercise's name, info and
        // film as title, info and clip.
        dialog.findViewById(R.id.img_back_dialog_video).performClick();
        Intent video = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_youtube_google.class.getName(), video.getComponent().getClassName());
        assertEquals(day1.get(0).name, video.getStringExtra("title"));
        assertEquals(day1.get(0).info, video.getStringExtra("info"));
        assertEquals(day1.get(0).film, video.getStringExtra("clip"));
        dialog.findViewById(R.id.txt_btnTutorDialog).performClick();
        assertFalse(dialog.isShowing());

        menu.findViewById(R.id.txt_mealPlan).performClick();
        Intent meal = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_ShowMailFood.class.getName(), meal.getComponent().getClassName());
        assertEquals(1, meal.getIntExtra("day", 0));

        // Go starts Activity_Play_Motion with the day, the type and the whole exercise list
        // parcelled as "arr", then finishes the menu.
        menu.findViewById(R.id.txt_startExercis).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_Play_Motion.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("day", 0));
        assertEquals("BEGINNER", play.getStringExtra("type"));
        ArrayList<MotionItem> arr = play.getExtras().getParcelableArrayList("arr");
        assertEquals(3, arr.size());
        assertEquals(day1.get(2).name, arr.get(2).name);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void reopenedPreviewKeepsOneFrameLoop() {
        ProgramUtils.adsDisabled = true;
        ActivityController<Activity_menu_Exercise> controller = menuController(1, "BEGINNER");
        ImageView picture = preview(controller.get(), 0).findViewById(R.id.img_TutorDialog);
        // Resumed with the preview open and ads disabled, the preview starts over.
        controller.pause().resume();
        idle(100);
        // A different frame 250 ms later shows the preview loop is running again after the resume.
        Bitmap first = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        idle(250);
        assertFalse(first.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
    }

    @Test
    public void previewStopsWhenTheMenuIsDestroyed() {
        ActivityController<Activity_menu_Exercise> controller = menuController(1, "BEGINNER");
        ImageView picture = preview(controller.get(), 0).findViewById(R.id.img_TutorDialog);
        // After destroy the frame must stay the same for 250 ms, so the preview's timer must stop
        // along with the activity.
        controller.pause().stop().destroy();
        Bitmap last = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        idle(250);
        assertTrue(last.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
    }

    @Test
    public void finishedDayAsksBeforeStartingOver() {
        // Day 2 is complete (100 percent, step 4), so tapping it asks before starting the day
        // over.
        store.setProgressAllLoseBellyfat(2, "BEGINNER", 100);
        store.setStepOverBelly(2, "BEGINNER", 4);
        Activity_ListDays list = open(Activity_ListDays.class, to(Activity_ListDays.class).putExtra("gettypeSteps", "BEGINNER"));
        row(list, 1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog, starts nothing and leaves the 100 percent in place.
        ask.findViewById(R.id.tv_info_cancle).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(100, store.getProgressAllLoseBellyfat(2, "BEGINNER"));

        row(list, 1).performClick();
        // OK resets day 2's progress and step to 0 and opens its menu. Rebinding the row then
        // shows the donut again because the day is no longer complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_ok).performClick();
        Intent menu = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_menu_Exercise.class.getName(), menu.getComponent().getClassName());
        assertEquals(2, menu.getIntExtra("day", 0));
        assertEquals(0, store.getProgressAllLoseBellyfat(2, "BEGINNER"));
        assertEquals(0, store.getStepOverBelly(2, "BEGINNER"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.donut_progress).getVisibility());
    }

    @Test
    public void finishedDayStartsOverWhileTheListIsStillLoading() {
        store.setProgressAllLoseBellyfat(2, "BEGINNER", 100);
        store.setStepOverBelly(2, "BEGINNER", 4);
        ArrayList<Runnable> loads = new ArrayList<>();
        // The list's load is queued instead of run, so the restart happens before the data
        // arrives. Exactly one task must be queued.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Activity_ListDays list = open(Activity_ListDays.class, to(Activity_ListDays.class).putExtra("gettypeSteps", "BEGINNER"));
        assertEquals(1, loads.size());
        row(list, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_ok).performClick();
        Intent menu = shadowOf(list).getNextStartedActivity();
        assertEquals(2, menu.getIntExtra("day", 0));
        assertEquals(0, store.getProgressAllLoseBellyfat(2, "BEGINNER"));
        assertEquals(0, store.getStepOverBelly(2, "BEGINNER"));
        // Running the held load afterwards must not bring back the completed state, so the row
        // still shows the donut.
        loads.get(0).run();
        idle(100);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.donut_progress).getVisibility());
    }

    @Test
    public void dayListBackKeyIsHandled() {
        Activity_ListDays list = open(Activity_ListDays.class, to(Activity_ListDays.class).putExtra("gettypeSteps", "BEGINNER"));
        // A true return means the activity consumed the down event itself.
        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(list.isFinishing());
    }

    @Test
    public void headerIconFollowsTheLevelAndToolbarBackCloses() {
        // Each pair holds an index into levels and the expected header icon: INTERMEDIATE shows
        // right_image_item3 and ADVANCED shows right_image_item.
        int[][] icons = {{0, R.drawable.right_image_item3}, {1, R.drawable.right_image_item}};
        String[] levels = {"INTERMEDIATE", "ADVANCED"};
        for (int[] icon : icons) {
            Activity_ListDays list = open(Activity_ListDays.class, to(Activity_ListDays.class).putExtra("gettypeSteps", levels[icon[0]]));
            assertEquals(icon[1], shadowOf(((ImageView) list.findViewById(R.id.img_topMenu)).getDrawable()).getCreatedFromResId());
            row(list, 0).performClick();
            assertEquals(levels[icon[0]], shadowOf(list).getNextStartedActivity().getStringExtra("type"));
            // The toolbar back arrow must set reloadLevelScores just as the Back key does.
            ProgramUtils.reloadLevelScores = false;
            list.findViewById(R.id.img_back_toolbar).performClick();
            assertTrue(list.isFinishing());
            assertTrue(ProgramUtils.reloadLevelScores);
        }
    }

    @Test
    public void menuMarksRepeatsAndSlowsTheirPreviewAndBackCloses() {
        // Day 3's second exercise counts repeats, shown as "10X". Its preview changes frames more
        // slowly than the timed one: it still shows images[1] at 1000 ms and images[0] only at
        // 1500 ms.
        Activity_menu_Exercise menu = openMenu(3, "BEGINNER");
        MotionItem repeats = ProgramUtils.loadExercises(menu, 3, ProgramUtils.ProgramLevel.BEGINNER).get(1);
        RecyclerView rv = menu.findViewById(R.id.my_recycler_view);
        assertEquals("10S", ((TextView) rv.getChildAt(0).findViewById(R.id.txt_repead_row)).getText().toString());
        assertEquals("10X", ((TextView) rv.getChildAt(1).findViewById(R.id.txt_repead_row)).getText().toString());
        TutorialDialog dialog = preview(menu, 1);
        ImageView picture = dialog.findViewById(R.id.img_TutorDialog);
        idle(1000);
        assertTrue(frame(repeats.images.get(1)).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        idle(500);
        assertTrue(frame(repeats.images.get(0)).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        dialog.findViewById(R.id.txt_btnTutorDialog).performClick();
        menu.findViewById(R.id.img_back_toolbar).performClick();
        assertTrue(menu.isFinishing());

        // Type "night" replaces the day title with "Night workout", and Back closes that menu too.
        Activity_menu_Exercise night = openMenu(2, "night");
        assertEquals("Night workout", ((TextView) night.findViewById(R.id.txt_title_toolbar)).getText().toString());
        back(night);
        assertTrue(night.isFinishing());
    }

    @Test
    public void videoScreenShowsTheClipInTheWebView() {
        Activity_menu_Exercise menu = openMenu(1, "BEGINNER");
        MotionItem first = ProgramUtils.loadExercises(menu, 1, ProgramUtils.ProgramLevel.BEGINNER).get(0);
        preview(menu, 0).findViewById(R.id.img_back_dialog_video).performClick();
        Activity_youtube_google video = open(Activity_youtube_google.class, shadowOf(menu).getNextStartedActivity());
        assertEquals(first.name, ((TextView) video.findViewById(R.id.txtyoutubeName)).getText().toString());
        assertEquals(first.info, ((TextView) video.findViewById(R.id.txtyoutubeInfo)).getText().toString());
        // The video screen finishes at once after starting Activity_WebView, passing the film as
        // "url_youtube".
        assertTrue(video.isFinishing());
        Intent web = shadowOf(video).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), web.getComponent().getClassName());
        assertEquals(first.film, web.getStringExtra("url_youtube"));

        Activity_WebView page = open(Activity_WebView.class, web);
        // The WebView must have loaded exactly the exercise's film URL.
        assertEquals(first.film, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        back(page);
        assertTrue(page.isFinishing());
    }
}
