/*
 * Exercises the custom-program flow end to end against the real database, with native graphics so
 * that images and animation frames are actually decoded. Tests seed motions straight into
 * ProgramDatabase and progress into SettingsStore. They open each screen from the intent the
 * previous screen started and compare the rows shown with what the database holds after each tap.
 * Helpers lay lists out at full height so every row is bound, search view trees for the levels
 * list and for snackbars, and drive the motion picker and the confirmation dialog through their
 * buttons. AsyncTask work runs inline unless a test swaps in an executor that queues or drops it.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.ProgressRecord;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.days.adapter.MainMenuAdapter;
import app.dialog.AddDayDialog;
import app.dialog.AllMotionDialog;
import app.dialog.TutorialDialog;
import app.storage.ProgramDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My Programs: custom day list, motion picker and day editor, on the real "MYDB" database (app.storage.ProgramDatabase). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MyProgramsTest.FreshApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProgramsTest {
    /** The app's own App, started as a new process would start it: Glide's static state from an earlier test is cleared first. */
    public static class FreshApp extends com.zaltavan.big_breast2.modle.App {
        @Override
        public void onCreate() {
            // Glide keeps process-wide static state, and Robolectric reuses the JVM between tests,
            // so the instance tied to an earlier test's application is torn down before this one
            // starts.
            com.bumptech.glide.Glide.tearDown();
            // ViewTarget's static flag records that a view tag was used at some point; it is reset
            // by reflection so the new application starts from the value a fresh process would
            // have.
            ReflectionHelpers.setStaticField(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", false);
            // The app's own start-up runs only after the reset, so it sees the cleared state.
            super.onCreate();
        }
    }

    private Application app;
    /**
     * This is a second handle on the same database the screens open: rows inserted here are what
     * the screens load, and writes made by the screens are checked through it.
     */
    private ProgramDatabase db;
    private SettingsStore store;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Screens change these statics and they live across tests, so each one is reset to a known
        // value first.
        ProgramUtils.isRtlLanguage = false;
        ProgramUtils.reloadDayList = false;
        ProgramUtils.adsDisabled = false;
        ProgramUtils.selectedDays.clear();
        app = RuntimeEnvironment.getApplication();
        db = new ProgramDatabase(app);
        store = new SettingsStore(app);
    }

    private static void idle(long ms) {
        // Advances the paused main looper in a single jump, running every task that falls due
        // within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores one motion of a custom day as the picker stores it. */
    private void addMotion(int day, int actionId, int reps) {
        ProgressRecord r = new ProgressRecord();
        // ProgressRecord's fields are reused here: level carries the action id, end time the day
        // number and steps the repetitions. getMotionsByDay returns them as actionId and duration.
        r.setLevel(actionId);
        r.setEndTime(day);
        r.setSteps(reps);
        r.setLabel("false");
        ArrayList<ProgressRecord> list = new ArrayList<>();
        list.add(r);
        // Failing here stops the test before it compares the screens against a row that was never
        // stored.
        assertTrue(db.insertProgram(list));
    }

    private List<Integer> storedActions(int day) {
        List<Integer> ids = new ArrayList<>();
        // Keeps the order getMotionsByDay returns, which the reorder checks compare against.
        for (MotionItem m : db.getMotionsByDay(day)) ids.add(m.actionId);
        return ids;
    }

    private static Intent dayListIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), activityListDayMyProgram.class).putExtra("gettypeSteps", "MyPrograms");
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Checks the intent's target first, so a wrong launch fails here instead of building the
        // wrong activity from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 500 ms runs the loads the screen posted and lets dialogs it opens on start appear.
        idle(500);
        return activity;
    }

    /** Lays the list out in full, as scrolling would, so that every row is bound. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // AT_MOST 20000 lets the list take the height of all its rows, up to that cap. Laying it
        // out at the measured height then binds every row, so any position can be looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static RecyclerView list(Object screen) {
        // Dialog and Activity share no findViewById, so the two cases are cast apart; both look up
        // the same list id.
        return laidOut(screen instanceof Dialog ? ((Dialog) screen).findViewById(R.id.my_recycler_view) : ((Activity) screen).findViewById(R.id.my_recycler_view));
    }

    /** The levels page's list on the main screen. */
    private static RecyclerView levels(View v) {
        // Depth-first search for the list whose adapter is MainMenuAdapter; it returns null when
        // the tree has none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof MainMenuAdapter) return laidOut((RecyclerView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = levels(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    private static View row(Object screen, int position) {
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View view) {
        // Returns the resource id the view's drawable was created from, which lets tests compare
        // it with R.drawable values.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static float donut(View row) {
        // The donut's progress field is read by reflection.
        return ReflectionHelpers.getField(row.findViewById(R.id.donut_progress), "progress");
    }

    private static List<String> names(Object screen) {
        List<String> names = new ArrayList<>();
        // Lays the list out again for each row it reads.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) names.add(text(row(screen, i), R.id.txt_name_row));
        return names;
    }

    private static void touchDown(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and, 10 ms later, an up at (1,1) reach the view's touch handling; the plus
        // buttons and the drag handle are driven this way rather than with performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(10);
    }

    private static void back(Activity activity) {
        // Sends both the down and the up, as a real key press would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Texts of the snackbars now on the screen. */
    private static List<String> snackbars(View v, List<String> out) {
        // Collects the text of every material snackbar text view anywhere below v.
        if (v.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) snackbars(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static boolean snackbar(Activity a, String text) {
        return snackbars(a.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    /** Opens the day editor as the day list's add button does; the picker opens at once and the given rows are added. */
    private static activitymenuMyProgram_AddEdit openEditor(Intent intent, int... pickerRows) {
        // Opening the editor shows the picker at once; pickerRows are picker positions, touched in
        // order, before Add confirms the choice.
        activitymenuMyProgram_AddEdit editor = open(intent, activitymenuMyProgram_AddEdit.class);
        AllMotionDialog picker = (AllMotionDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        for (int p : pickerRows) touchDown(row(picker, p).findViewById(R.id.img_pluse));
        picker.findViewById(R.id.txt_btnAddDialog).performClick();
        idle(500);
        return editor;
    }

    private static Intent editorIntent(int day) {
        // myDay names the custom day the editor works on.
        return new Intent(RuntimeEnvironment.getApplication(), activitymenuMyProgram_AddEdit.class).putExtra("gettypeSteps", "MyPrograms").putExtra("myDay", day);
    }

    private static void confirm(boolean yes) {
        Dialog ask = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a showing AddDayDialog; yes presses Save, otherwise
        // Cancel.
        assertTrue(ask instanceof AddDayDialog && ask.isShowing());
        ask.findViewById(yes ? R.id.txt_btnSaveDialog : R.id.txt_btnCancleDialog).performClick();
        idle(500);
    }

    @Test
    public void customDayListFromLevelsRowShowsDaysAndOpensThem() {
        // Day 1 holds actions 1 and 2, and day 2 holds action 3.
        addMotion(1, 1, 20);
        addMotion(1, 2, 10);
        addMotion(2, 3, 10);
        // Step 1 of day 1's two motions means day 1 is half done, which later shows as a 50%
        // donut.
        store.setStepOverBelly(1, "MyPrograms", 1);
        Activity main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // 2000 ms lets the main screen finish its start-up loads before the levels list is
        // searched.
        idle(2000);
        // Position 3 of the levels list is the My Programs row; the 1000 ms idle that follows
        // covers the delay before it starts the next screen.
        levels(main.getWindow().getDecorView()).findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(1000);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("MyPrograms", intent.getStringExtra("gettypeSteps"));
        activityListDayMyProgram days = open(intent, activityListDayMyProgram.class);

        assertEquals(2, list(days).getAdapter().getItemCount());
        assertEquals("1", text(row(days, 0), R.id.txt_NumberDays));
        assertEquals("2", text(row(days, 1), R.id.txt_NumberDays));
        // 50 is 1 done out of 2 motions; day 2 has no step stored, so it shows 0.
        assertEquals(50f, donut(row(days, 0)), 0.01f);
        assertEquals(0f, donut(row(days, 1)), 0.01f);

        // Both add buttons offer day 3, one past the highest stored day 2. Each
        // getNextStartedActivity consumes its own launch.
        for (int button : new int[]{R.id.img_fab, R.id.img_fab_bottom}) {
            days.findViewById(button).performClick();
            Intent add = shadowOf(days).getNextStartedActivity();
            assertEquals(activitymenuMyProgram_AddEdit.class.getName(), add.getComponent().getClassName());
            assertEquals(3, add.getIntExtra("myDay", 0));
            assertEquals("MyPrograms", add.getStringExtra("gettypeSteps"));
        }

        // A tap outside delete mode opens that day's exercise menu, typed MyPrograms.
        row(days, 0).performClick();
        Intent dayIntent = shadowOf(days).getNextStartedActivity();
        assertEquals(1, dayIntent.getIntExtra("day", 0));
        assertEquals("MyPrograms", dayIntent.getStringExtra("type"));
        Activity_menu_Exercise menu = open(dayIntent, Activity_menu_Exercise.class);
        assertEquals("Push-ups", text(row(menu, 0), R.id.txt_name_row));
        assertEquals("Arm circles", text(row(menu, 1), R.id.txt_name_row));
        menu.findViewById(R.id.txt_startExercis).performClick();
        Activity_Play_Motion play = open(shadowOf(menu).getNextStartedActivity(), Activity_Play_Motion.class);
        // The stored step 1 resumes the day at its second motion.
        assertTrue(((TextView) play.findViewById(R.id.txt_NameMotion)).getText().toString().contains("Arm circles"));

        // Back is sent to the day list, which is still live behind the other screens, and it
        // finishes.
        back(days);
        assertTrue(days.isFinishing());
    }

    @Test
    public void deleteModeAsksThenDeletesTheDayOrLeaves() {
        addMotion(1, 1, 20);
        addMotion(2, 3, 10);
        // Day 2 is given a step and full progress, so the delete can be checked for clearing them.
        store.setStepOverBelly(2, "MyPrograms", 1);
        store.setProgressAllLoseBellyfat(2, "MyPrograms", 100);
        activityListDayMyProgram days = open(dayListIntent(), activityListDayMyProgram.class);
        View deleteButton = days.findViewById(R.id.img_fabDelete);

        // The first press turns delete mode on: the button shows not_delete and each row shows its
        // delete mark.
        deleteButton.performClick();
        assertEquals(R.drawable.not_delete, icon(deleteButton));
        assertEquals(View.VISIBLE, row(days, 1).findViewById(R.id.img_deleteDay).getVisibility());
        // In delete mode a row tap asks for confirmation instead of opening the day.
        row(days, 1).performClick();
        // Cancelling leaves delete mode, keeps both days and starts nothing.
        confirm(false);
        assertEquals(R.drawable.delete, icon(deleteButton));
        assertEquals(View.GONE, row(days, 1).findViewById(R.id.img_deleteDay).getVisibility());
        assertEquals(2, db.getDayCount());
        assertNull(shadowOf(days).getNextStartedActivity());

        deleteButton.performClick();
        row(days, 1).performClick();
        // Saving removes day 2 from both the database and the list. The snackbar text must match
        // exactly, leading space included.
        confirm(true);
        assertEquals(1, db.getDayCount());
        assertEquals(1, list(days).getAdapter().getItemCount());
        assertEquals("1", text(row(days, 0), R.id.txt_NumberDays));
        assertTrue(snackbar(days, " Successful - Delete Day = > 2"));
        // The next new day takes number 2 again: it starts with no progress.
        assertEquals(0, store.getStepOverBelly(2, "MyPrograms"));
        assertEquals(0, store.getProgressAllLoseBellyfat(2, "MyPrograms"));
    }

    @Test
    public void dayDeletedWhileTheListIsStillLoading() {
        addMotion(1, 1, 20);
        addMotion(2, 3, 10);
        ArrayList<Runnable> loads = new ArrayList<>();
        // Queued rather than run, the list's load stays pending while the delete happens.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        activityListDayMyProgram days = open(dayListIntent(), activityListDayMyProgram.class);
        // Opening the screen queues exactly one load.
        assertEquals(1, loads.size());
        days.findViewById(R.id.img_fabDelete).performClick();
        row(days, 1).performClick();
        // The pending load never runs, yet after the confirmed delete the list and the database
        // agree on one day.
        confirm(true);
        assertEquals(1, db.getDayCount());
        assertEquals(1, list(days).getAdapter().getItemCount());
        assertEquals("1", text(row(days, 0), R.id.txt_NumberDays));
        assertTrue(snackbar(days, " Successful - Delete Day = > 2"));
        idle(4000); // the delete's snackbar times out, so the next test's snackbars show
    }

    @Test
    public void dayAddedAfterADeleteIsANewDay() {
        ActivityController<activityListDayMyProgram> daysController = Robolectric.buildActivity(activityListDayMyProgram.class, dayListIntent()).setup();
        idle(500);
        activityListDayMyProgram days = daysController.get();
        // Each pass adds a day with picker row i. The fourth pass first deletes day 2, so days 1,
        // 2 and 3 become 1 and 3, and the new day takes number 4, not the freed 2.
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                days.findViewById(R.id.img_fabDelete).performClick();
                row(days, 1).performClick();
                confirm(true);
            }
            days.findViewById(R.id.img_fab).performClick();
            // Backing out of the editor returns to the day list.
            back(openEditor(shadowOf(days).getNextStartedActivity(), i));
            // Pausing and resuming the day list is what makes it reload the days the editor
            // stored.
            daysController.pause().resume();
            idle(500);
        }

        assertEquals(3, list(days).getAdapter().getItemCount());
        assertEquals("1", text(row(days, 0), R.id.txt_NumberDays));
        assertEquals("3", text(row(days, 1), R.id.txt_NumberDays));
        assertEquals("4", text(row(days, 2), R.id.txt_NumberDays));
        // One motion each shows that day 4 got only its own pick and nothing from the deleted day.
        assertEquals(1, storedActions(3).size());
        assertEquals(1, storedActions(4).size());
        idle(4000); // the delete's snackbar times out, so the next test's snackbars show
    }

    @Test
    public void motionPickerAddsAndRemovesActionsOfTheDay() {
        activitymenuMyProgram_AddEdit editor = open(editorIntent(1), activitymenuMyProgram_AddEdit.class);
        AllMotionDialog picker = (AllMotionDialog) ShadowDialog.getLatestDialog();
        // The picker's title names the day given as myDay.
        assertEquals("Create Day : 1", ((TextView) picker.findViewById(R.id.txt_dayName)).getText().toString());
        // The picker lists every action loadActions returns, and each row's image is a two-frame
        // animation.
        assertEquals(ProgramUtils.loadActions(app).size(), list(picker).getAdapter().getItemCount());
        for (int i = 0; i < list(picker).getAdapter().getItemCount(); i++)
            assertEquals(2, ((AnimationDrawable) ((ImageView) row(picker, i).findViewById(R.id.img_items)).getDrawable()).getNumberOfFrames());

        // Push-ups (action 1) is high-intensity: 20; Plank (action 5) is not: 10.
        touchDown(row(picker, 0).findViewById(R.id.img_pluse));
        assertEquals("Successful ADD Motion", ShadowToast.getTextOfLatestToast());
        // After an add, the row's button turns into a minus.
        assertEquals(R.drawable.button_mines, icon(row(picker, 0).findViewById(R.id.img_pluse)));
        touchDown(row(picker, 4).findViewById(R.id.img_pluse));
        // Motions are stored in the order they were added, each with its own repetition count.
        assertEquals(2, storedActions(1).size());
        assertEquals(20, db.getMotionsByDay(1).get(0).duration);
        assertEquals(10, db.getMotionsByDay(1).get(1).duration);

        // Touching the same button again removes the motion and turns the button back into a plus.
        touchDown(row(picker, 4).findViewById(R.id.img_pluse));
        assertEquals("Successful Remove Motion", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.button_plus, icon(row(picker, 4).findViewById(R.id.img_pluse)));
        assertEquals(1, storedActions(1).get(0).intValue());
        assertEquals(1, storedActions(1).size());

        // Add closes the picker; the editor stays open with the one remaining motion and its 20
        // repetitions.
        picker.findViewById(R.id.txt_btnAddDialog).performClick();
        idle(500);
        assertFalse(picker.isShowing());
        assertFalse(editor.isFinishing());
        assertEquals("20", text(row(editor, 0), R.id.edt_reaped));
        assertEquals(1, list(editor).getAdapter().getItemCount());
    }

    @Test
    public void pickerAddTappedBeforeItsListLoadsClosesTheEmptyEditor() {
        // This executor drops every task, so the picker's list never loads.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        activitymenuMyProgram_AddEdit editor = open(editorIntent(1), activitymenuMyProgram_AddEdit.class);
        AllMotionDialog picker = (AllMotionDialog) ShadowDialog.getLatestDialog();
        // With nothing listed, Add closes the picker and finishes the editor straight away, with
        // no idle needed.
        picker.findViewById(R.id.txt_btnAddDialog).performClick();
        assertFalse(picker.isShowing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void dayEditorReordersRemovesCountsAndPreviews() {
        // Picker rows 0, 1 and 4 are actions 1, 2 and 5.
        activitymenuMyProgram_AddEdit editor = openEditor(editorIntent(1), 0, 1, 4);
        assertEquals(3, list(editor).getAdapter().getItemCount());

        // Drag Push-ups by its handle two rows down, then release.
        touchDown(row(editor, 0).findViewById(R.id.img_pluse));
        // The drag helper is the list's first item decoration, and its callback is read by
        // reflection.
        ItemTouchHelper helper = (ItemTouchHelper) list(editor).getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        RecyclerView rv = list(editor);
        // Two moves carry Push-ups from the top to the bottom: [1, 2, 5] becomes [2, 1, 5] and
        // then [2, 5, 1].
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        long t = SystemClock.uptimeMillis();
        // The up event on the list ends the drag, which saves the new order and shows the
        // snackbar.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
        assertTrue(snackbar(editor, "Successful Update List"));
        assertEquals(Arrays.asList(2, 5, 1), storedActions(1));

        // After the saved reorder, removing the first row removes Arm circles (action 2).
        row(editor, 0).findViewById(R.id.img_remove).performClick();
        confirm(true);
        assertEquals(Arrays.asList(5, 1), storedActions(1));
        assertEquals(Arrays.asList("Plank", "Push-ups"), names(editor));

        // After the removal, Push-ups sits at position 1.
        View pushUps = row(editor, 1);
        EditText reps = pushUps.findViewById(R.id.edt_reaped);
        // Plus adds one, 20 to 21, and the new count is stored immediately.
        pushUps.findViewById(R.id.img_reaped_pluse).performClick();
        assertEquals("21", reps.getText().toString());
        assertEquals(21, db.getMotionsByDay(1).get(1).duration);
        // A typed value above 400 is clamped to 400, with a toast, and 400 is stored.
        reps.setText("401");
        assertEquals("400", reps.getText().toString());
        assertEquals("Maximum number 400", ShadowToast.getTextOfLatestToast());
        assertEquals(400, db.getMotionsByDay(1).get(1).duration);
        // Plus does nothing at 400.
        pushUps.findViewById(R.id.img_reaped_pluse).performClick();
        assertEquals("400", reps.getText().toString());
        reps.setText("0");
        // Minus does nothing at 0, and 0 is stored; Plank keeps its 10.
        pushUps.findViewById(R.id.img_reaped_miness).performClick();
        assertEquals("0", reps.getText().toString());
        assertEquals(0, db.getMotionsByDay(1).get(1).duration);
        assertEquals(10, db.getMotionsByDay(1).get(0).duration);

        // Tapping the row body opens the tutorial dialog for that motion.
        pushUps.findViewById(R.id.lin_main).performClick();
        TutorialDialog preview = (TutorialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Push-ups", preview.title_label.getText().toString());
        // Sampled every 250 ms, the image alternates: the first and second frames differ, and the
        // third matches the first.
        idle(250);
        Bitmap first = ((BitmapDrawable) preview.img_tutorialImage.getDrawable()).getBitmap();
        idle(250);
        Bitmap second = ((BitmapDrawable) preview.img_tutorialImage.getDrawable()).getBitmap();
        idle(250);
        assertFalse(first.sameAs(second));
        assertTrue(first.sameAs(((BitmapDrawable) preview.img_tutorialImage.getDrawable()).getBitmap()));
        // The video button opens the video screen titled with the motion's name.
        preview.findViewById(R.id.img_back_dialog_video).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_youtube_google.class.getName(), video.getComponent().getClassName());
        assertEquals("Push-ups", video.getStringExtra("title"));
        // The dialog's own button dismisses it.
        preview.findViewById(R.id.txt_btnTutorDialog).performClick();
        assertFalse(preview.isShowing());

        back(editor);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void secondSaveInTheEditorLeavesOneSwipeHelper() {
        activitymenuMyProgram_AddEdit editor = openEditor(editorIntent(1), 0);
        editor.findViewById(R.id.txt_AddExercis).performClick();
        idle(500);
        AllMotionDialog picker = (AllMotionDialog) ShadowDialog.getLatestDialog();
        touchDown(row(picker, 1).findViewById(R.id.img_pluse));
        picker.findViewById(R.id.txt_btnAddDialog).performClick();
        idle(500);
        // Two motions are listed: the first save's and the one just added.
        assertEquals(2, list(editor).getAdapter().getItemCount());
        // Only the new load's helper handles drags and swipes on the list.
        assertEquals(1, list(editor).getItemDecorationCount());
    }

    @Test
    public void editorClosesWhenEmptyAndDayListReloadsOnReturn() {
        ActivityController<activityListDayMyProgram> daysController = Robolectric.buildActivity(activityListDayMyProgram.class, dayListIntent()).setup();
        idle(500);
        activityListDayMyProgram days = daysController.get();
        // An empty database gives an empty day list.
        assertEquals(0, list(days).getAdapter().getItemCount());
        days.findViewById(R.id.img_fab).performClick();
        Intent add = shadowOf(days).getNextStartedActivity();
        // Loading the list stored no day: the next day is still 1.
        assertEquals(1, add.getIntExtra("myDay", 0));

        // The picker closed with nothing added closes the empty editor.
        activitymenuMyProgram_AddEdit empty = open(add, activitymenuMyProgram_AddEdit.class);
        // Back on the picker closes it without adding anything.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(100);
        assertTrue(empty.isFinishing());

        // The same day-1 intent is reused, this time adding picker rows 0 and 1.
        activitymenuMyProgram_AddEdit editor = openEditor(add, 0, 1);
        // With motions listed, closing the picker again keeps the editor.
        editor.findViewById(R.id.txt_AddExercis).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(100);
        assertFalse(editor.isFinishing());
        back(editor);
        // Resuming the day list reloads it, and it now shows the saved day 1.
        daysController.pause().resume();
        idle(500);
        assertEquals(1, list(days).getAdapter().getItemCount());
        assertEquals("1", text(row(days, 0), R.id.txt_NumberDays));

        // Removing the last motion closes the editor and the day is gone.
        activitymenuMyProgram_AddEdit last = openEditor(editorIntent(2), 2);
        // The editor holds a single motion, so this removes it.
        last.findViewById(R.id.img_remove).performClick();
        confirm(true);
        assertTrue(last.isFinishing());
        assertEquals(0, db.getMotionsByDay(2).size());
    }

    @Test
    public void workoutProgressShowsInDayListAndLevelsRow() {
        // Two days with two motions each.
        addMotion(1, 1, 20);
        addMotion(1, 2, 10);
        addMotion(2, 3, 10);
        addMotion(2, 4, 10);
        ActivityController<Activity_Main> mainController = Robolectric.buildActivity(Activity_Main.class).setup();
        idle(2000);
        View mainScreen = mainController.get().getWindow().getDecorView();
        levels(mainScreen).findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(1000);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        // The main screen is paused and stopped, as when another screen covers it, before the
        // progress is written.
        mainController.pause().stop();

        // As the player stores them: day 1 finished (2 of 2), day 2 at its second motion.
        store.setStepOverBelly(1, "MyPrograms", 2);
        store.setProgressAllLoseBellyfat(1, "MyPrograms", 100);
        store.setStepOverBelly(2, "MyPrograms", 1);

        // On return the row is recomputed: 3 of 4 motions done, and equally the average of 100%
        // and 50%, give 75.0%.
        mainController.restart().resume();
        idle(1000);
        assertEquals("75.0%", text(levels(mainScreen).findViewHolderForAdapterPosition(3).itemView, R.id.txt_progerssnumber));

        activityListDayMyProgram days = open(intent, activityListDayMyProgram.class);
        // Finished day 1 shows the tick image; day 2 shows its donut at 50, 1 of 2 motions.
        assertEquals(View.VISIBLE, row(days, 0).findViewById(R.id.cofee).getVisibility());
        assertEquals(R.drawable.pic_tik, icon(row(days, 0).findViewById(R.id.cofee)));
        assertEquals(View.VISIBLE, row(days, 1).findViewById(R.id.donut_progress).getVisibility());
        assertEquals(50f, donut(row(days, 1)), 0.01f);
    }
}
