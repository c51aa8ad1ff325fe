/*
 * Robolectric tests of the food list, the meal plan and the level about page. Each screen is
 * either opened directly or reached by tapping a row of the main screen's levels list and then
 * opening the Intent that the tap started. setUp runs Glide on a direct executor so image loads
 * finish on the calling thread; the open, idle and tap helpers then advance the paused main looper
 * so posted work has settled before views are read. text() reads a TextView the same way from a
 * dialog, an activity or a plain view, and shown() lays a RecyclerView out tall enough that any
 * adapter position has a bound row.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.common.util.concurrent.MoreExecutors;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ContactInfo;
import com.zaltavan.big_breast2.modle.MotionItem;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import app.days.adapter.MainMenuAdapter;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Food list, meal plan and the level about page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodAndAboutTest {
    private Context app;
    /**
     * Its language and diet settings are set before a screen opens, and the meal plan test reads
     * the diet flag back after the toggle.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        store = new SettingsStore(app);
        // Glide decodes on the calling thread, so a loaded icon shows after the main looper idles.
        Constructor<GlideExecutor> direct = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        // setAccessible lets reflection call a constructor that is not public; newInstance would
        // otherwise be refused.
        direct.setAccessible(true);
        GlideExecutor executor = direct.newInstance(MoreExecutors.newDirectExecutorService());
        // One inline executor serves the source, disk-cache and animation stages, so no Glide work
        // waits on another thread.
        Glide.init(app, new GlideBuilder().setSourceExecutor(executor).setDiskCacheExecutor(executor)
                .setAnimationExecutor(executor));
    }

    @After
    public void tearDown() {
        // App.onCreate sets Glide's tag id once per test; Glide keeps "used" across tests.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent is allowed; the levels-page helper and the RTL food test open their
        // screens that way.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return activity;
    }

    private static String text(Object holder, int id) {
        // Dialogs and activities are searched from their window's decor view. Anything else must
        // already be a View, or the cast fails.
        View root = holder instanceof Dialog ? ((Dialog) holder).getWindow().getDecorView()
                : holder instanceof Activity ? ((Activity) holder).getWindow().getDecorView() : (View) holder;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the main screen and taps a row of the levels page (or its about button). */
    private static Intent tapLevelRow(int row, boolean about) {
        // The main screen opens with the levels page showing, so its list is the one that gets
        // tapped.
        Activity main = open(Activity_Main.class, null);
        // The search matches on the adapter type, so other RecyclerViews on the main screen are
        // skipped.
        RecyclerView list = find(main.getWindow().getDecorView());
        View item = shown(list, row);
        (about ? item.findViewById(R.id.btn_about) : item).performClick();
        idle(100);
        // Returns the Intent the click started, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static RecyclerView find(View v) {
        // Depth-first search in child order that returns the first match and returns null when the
        // tree has none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof MainMenuAdapter) {
            return (RecyclerView) v;
        }
        // The instanceof check in the loop condition stops the loop at leaf views, which have no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        // A down at time 0 and an up at time 50 at the same point make a short tap. The events go
        // to the list itself, in the list's own coordinates, rather than to performClick on a row.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    @Test
    public void nutritionRowOpensFoodListAndATapShowsTheFood() {
        // Row 4 of the levels page is the one that leads to the food list.
        Intent intent = tapLevelRow(4, false);
        assertEquals(ActivityMailFood.class.getName(), intent.getComponent().getClassName());
        ActivityMailFood screen = open(ActivityMailFood.class, intent);

        // The expected names, texts and count come from ProgramUtils.loadFoodList, so the test
        // follows that list instead of fixed strings.
        List<MotionItem> foods = ProgramUtils.loadFoodList(app);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Row 1 is used below, so the list needs at least two foods.
        assertTrue(foods.size() > 1);
        assertEquals(foods.size(), list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        // Gives the image load time to post its result to the row before the drawable is checked.
        idle(1000);
        assertEquals(foods.get(1).name, text(row, R.id.txt_food));
        assertNotNull(((ImageView) row.findViewById(R.id.img_food)).getDrawable());

        // Row coordinates are relative to the list, so the centre of row 1 is its position plus
        // half its size.
        tap(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(foods.get(1).name, text(dialog, R.id.txt_dialog_title));
        assertEquals(foods.get(1).info, text(dialog, R.id.txt_dialog_content));
        assertNotNull(((ImageView) dialog.findViewById(R.id.img_dilog_food)).getDrawable());
        // The dialog's close text dismisses it without leaving the screen.
        dialog.findViewById(R.id.txt_btnTutorDialog).performClick();
        assertFalse(dialog.isShowing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void foodDialogFollowsRightToLeftLanguage() {
        // The language is stored before the screen opens so the dialog is built for a
        // right-to-left language.
        store.setLangLoseBellyfat("fa");
        ActivityMailFood screen = open(ActivityMailFood.class, null);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        View row = list.getChildAt(0);
        // A point 10 px inside row 0's top-left corner is enough to land on that row.
        tap(list, row.getX() + 10, row.getY() + 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ProgramUtils.loadFoodList(app).get(0).name, text(dialog, R.id.txt_dialog_title));
        // Gravity packs horizontal and vertical flags together, so only the RIGHT bit is compared.
        assertEquals(Gravity.RIGHT, ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getGravity() & Gravity.RIGHT);
    }

    /** The row at a position, with the list laid out tall enough to show every row. */
    private static View shown(RecyclerView list, int position) {
        // Exact width and an at-most height of 100000 let the list grow to fit all its rows.
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, and
        // this layout is what stops that from happening here.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text(shown(list, position), id);
    }

    @Test
    public void mealPlanShowsTheDayAndSwitchesDiet() {
        // The vegan flag is set before opening, so the first list shows the vegan plan.
        store.setVeganOverLoseBellyfat(true);
        Activity_ShowMailFood screen = open(Activity_ShowMailFood.class,
                new Intent(app, Activity_ShowMailFood.class).putExtra("day", 3));
        assertEquals(app.getString(R.string.txt_title_title_mail) + " 3", text(screen, R.id.txt_title_toolbar));
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // The test pairs day extra 3 with index 2 of the vegan file and uses the result as
        // expected row data.
        List<ContactInfo> vegan = ProgramUtils.loadMealItems(app, "plan_slim/diet_vegans_en.json", 2);
        // Five meal rows, with Breakfast first and Dinner last at position 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.txt_Breakfast), rowText(list, 0, R.id.txt_title_mail));
        assertEquals(app.getString(R.string.txt_Dinner), rowText(list, 4, R.id.txt_title_mail));
        assertEquals(vegan.get(4).getCountry(), rowText(list, 4, R.id.txt_info_mail));
        assertEquals(app.getString(R.string.txt_vegan), rowText(list, 0, R.id.txt_diet_type));
        TextView button = screen.findViewById(R.id.btn_top);
        // The button names the other diet, so while vegan is on it offers the normal diet.
        assertEquals(app.getString(R.string.strNormalDiet), button.getText().toString());

        // One click clears the stored vegan flag and rebinds the same list with the normal plan.
        button.performClick();
        idle(100);
        assertFalse(store.isVeganOverLoseBellyfat());
        List<ContactInfo> normal = ProgramUtils.loadMealItems(app, "plan_slim/diet_en.json", 2);
        // Confirms the two plans differ on this row; otherwise the next assertion could pass
        // without any switch.
        assertNotEquals(vegan.get(0).getCountry(), normal.get(0).getCountry());
        assertEquals(normal.get(0).getCountry(), rowText(list, 0, R.id.txt_info_mail));
        assertEquals(app.getString(R.string.txt_normal), rowText(list, 0, R.id.txt_diet_type));
        assertEquals(app.getString(R.string.strVganDiet), button.getText().toString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mealPlanWithoutADayShowsNoRows() {
        // With no day extra the meal plan has no rows.
        Activity_ShowMailFood screen = open(Activity_ShowMailFood.class, null);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aboutButtonShowsTheLevelAndStartOpensItsDays() {
        // The about button on row 0 opens the Beginner level's about page.
        Intent intent = tapLevelRow(0, true);
        assertEquals(Activity_about.class.getName(), intent.getComponent().getClassName());
        Activity_about about = open(Activity_about.class, intent);
        assertEquals(app.getString(R.string.about_level) + " : " + app.getString(R.string.str_Bigginer),
                text(about, R.id.txt_about_titleTop));
        assertEquals(app.getText(R.string.about_1_infoBegginer).toString(), text(about, R.id.txt_about1));
        assertEquals(app.getString(R.string.info3), text(about, R.id.txt_about_info));
        // getCreatedFromResId identifies which drawable resource the top image was built from.
        assertEquals(R.drawable.right_image_item2,
                shadowOf(((ImageView) about.findViewById(R.id.img_top)).getDrawable()).getCreatedFromResId());

        // Start opens the Beginner day list, passing the level through gettypeSteps, and finishes
        // the about page.
        about.findViewById(R.id.rel_start).performClick();
        Intent days = shadowOf(about).getNextStartedActivity();
        assertEquals(Activity_ListDays.class.getName(), days.getComponent().getClassName());
        assertEquals("BEGINNER", days.getStringExtra("gettypeSteps"));
        assertTrue(about.isFinishing());

        // A second about page from the same Intent checks that Back finishes it.
        Activity_about again = open(Activity_about.class, intent);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void myProgramsAboutStartsTheOwnDayList() {
        // For MyPrograms the title uses the my-program label, and Start opens the program's own
        // day list instead of Activity_ListDays.
        Activity_about about = open(Activity_about.class,
                new Intent(app, Activity_about.class).putExtra("gettypeSteps", "MyPrograms"));
        assertEquals(app.getString(R.string.about_level) + " : " + app.getString(R.string.str_myprogram),
                text(about, R.id.txt_about_titleTop));
        about.findViewById(R.id.rel_start).performClick();
        Intent days = shadowOf(about).getNextStartedActivity();
        assertEquals(activityListDayMyProgram.class.getName(), days.getComponent().getClassName());
        assertEquals("MyPrograms", days.getStringExtra("gettypeSteps"));
    }
}
