/*
 * Robolectric tests of the home screen on a fixed 360x640 dp xhdpi screen: the stats page and BMI
 * dialog, the language picker, the store link button, the in-house ad, block and exit dialogs, and
 * the App start path. Static state in ProgramUtils, BmiChartFragment, AdConfig and AdConfigParser
 * is set in setUp and restored in tearDown, because the screens read these statics directly and
 * they outlive a test. The helpers share the controller and home fields: openHome fills them, tap
 * clicks and then waits out the click delay, and viewed takes the next started Intent and checks
 * that it is a view action. drainBackground waits for AsyncTask's serial queue, which the language
 * and App start tests need.
 */
package com.zaltavan.big_breast2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.AnimationHolder;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.core.AdConfig;
import ads.core.AdConfigParser;
import ads.core.AdItem;
import app.bmi.chart.BmiChartFragment;
import app.dialog.BigAdDialog;
import app.dialog.BlockAppDialog;
import app.dialog.BmiDialog;
import app.dialog.ExitDialog;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's stats page, language picker, in-house ad/block/exit dialogs, and App start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeMoreTest {
    private SettingsStore prefs;
    /**
     * The controller is kept so tests can drive lifecycle steps and see a recreate swap the
     * instance that get() returns.
     */
    private ActivityController<Activity_Main> controller;
    private Activity_Main home;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // AsyncTask work that goes through the overridden executor runs inline with Runnable::run,
        // so it has finished before the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics are shared by the screens and keep their value from an earlier test unless
        // they are reset here.
        ProgramUtils.level = ProgramUtils.ProgramLevel.BEGINNER;
        BmiChartFragment.userRecord = null;
        prefs = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // Puts back the RTL flag the language test turns on and the ad statics the ad test fills.
        ProgramUtils.isRtlLanguage = false;
        AdConfig.adList = null;
        AdConfigParser.myAdsEnabled = "false";
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void openHome() {
        controller = Robolectric.buildActivity(Activity_Main.class).setup();
        home = controller.get();
        idle(100);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps a home view; its action runs after the 1000 ms flash. */
    private void tap(int id) {
        home.findViewById(id).performClick();
        idle(1000);
    }

    /** The link the last ACTION_VIEW opened. */
    private String viewed() {
        // Takes the started Intent off the queue, so each call sees the next link; it fails with a
        // null Intent if nothing was started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    // Job 5: the stats page shows the stored totals and BMI; the BMI dialog saves, refuses empty fields, cancels.
    @Test
    public void statsPageShowsStoredStatsAndBmiDialogSaves() {
        // Worked numbers for the stats page: calories 10.5 on day 0 and 20.25 on day 30 add up to
        // 30.75. A time of 3725000 ms is 1 h 2 min 5 s, shown as "01:02:05". 65 kg at 1.70 m gives
        // 65 / 2.89 = 22.49, shown as "BMI : 22.5".
        prefs.setCounterMotion(12);
        prefs.setCaloriesOverHeight(10.5, 0, "BEGINNER");
        prefs.setCaloriesOverHeight(20.25, 30, "BEGINNER");
        prefs.setCounterTime("3725000");
        prefs.setHeight(170);
        prefs.setWeight(65);
        prefs.setWeightChange("-3");
        openHome();
        assertEquals("12", text(R.id.txt_countCalores));
        assertEquals("30.75", text(R.id.txt_Allcalores));
        assertEquals("01:02:05", text(R.id.txt_time));
        // The BMI seek bar's progress is the stored height in centimetres.
        assertEquals(170, ((SeekBar) home.findViewById(R.id.seekBarBmi)).getProgress());
        assertEquals("BMI : 22.5", text(R.id.hr_value));
        assertEquals("-3KG " + home.getString(R.string.Change_Weight), text(R.id.imageView2));
        assertEquals("65Kg", text(R.id.txt_Weight));
        assertEquals("-3Kg", text(R.id.txt_changeWeight));
        assertEquals("65 Kg", text(R.id.txt_weight_lineChart));
        assertEquals("170.0 CM", text(R.id.txt_height_lineChart));
        assertEquals(home.getString(R.string.HRZ_normalzone), text(R.id.txt_style_lineChart));
        for (int id : new int[]{R.id.lin_chart_top, R.id.lin_chart_bottom}) {
            // Each chart container's first child holds its data in a field named data, read by
            // reflection to check that both charts have entries.
            CombinedData data = ReflectionHelpers.getField(((ViewGroup) home.findViewById(id)).getChildAt(0), "data");
            assertFalse(data.entries().isEmpty());
        }

        home.findViewById(R.id.bmi_edt_getHeightAndWeight).performClick();
        // 700 ms covers the delay before the BMI dialog opens.
        idle(700);
        Dialog dialog = latest();
        assertTrue(dialog instanceof BmiDialog);
        assertEquals("170", ((TextView) dialog.findViewById(R.id.bmi_edt_height)).getText().toString());
        ((TextView) dialog.findViewById(R.id.bmi_edt_height)).setText("180");
        ((TextView) dialog.findViewById(R.id.bmi_edt_weight)).setText("81");
        dialog.findViewById(R.id.txt_bmi_save).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // Saving 180 cm and 81 kg gives a BMI of 81 / 3.24 = 25.0. The change becomes 81 − 65 =
        // "+16", worked out from the new and old weights, not from the stored −3.
        assertEquals(180f, prefs.getHeight(), 0f);
        assertEquals(81, prefs.getWeight());
        assertEquals("+16", prefs.getWeightChange());
        assertEquals(25f, prefs.getBmi(), 0f);
        assertEquals("81Kg", text(R.id.txt_Weight));
        assertEquals("+16Kg", text(R.id.txt_changeWeight));
        assertEquals("BMI : 25.0", text(R.id.hr_value));

        home.findViewById(R.id.txt_Weight).performClick();
        idle(700);
        dialog = latest();
        ((TextView) dialog.findViewById(R.id.bmi_edt_weight)).setText("");
        dialog.findViewById(R.id.txt_bmi_save).performClick();
        // An empty weight field only shows a toast; the stored weight stays at 81 and the dialog
        // is not saved.
        assertEquals("Empty Field !! ", ShadowToast.getTextOfLatestToast());
        assertEquals(81, prefs.getWeight());

        home.findViewById(R.id.txt_Weight).performClick();
        idle(700);
        dialog = latest();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_bmi_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    // Job 6: the language icon shakes until used; OK stores the language and recreates, cancel keeps it.
    @Test
    public void languagePickerStoresLanguageAndRecreates() throws InterruptedException {
        openHome();
        // The language icon is still animated because the picker has not been used yet.
        assertNotNull(home.findViewById(R.id.img_toolbar_Rewarded).getAnimation());
        tap(R.id.img_toolbar_Rewarded);
        assertTrue(prefs.isClickLang());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The position of "fa" in languageCodes is used as the row in the picker list and is later
        // the stored index.
        int fa = Arrays.asList(ProgramUtils.languageCodes).indexOf("fa");
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(fa), fa, fa);
        // Frames are unpaused while OK is handled so the recreate it starts can run through, then
        // paused again for the rest of the test.
        ShadowChoreographer.setPaused(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drainBackground();
        idle(100);
        ShadowChoreographer.setPaused(true);
        assertEquals("fa", prefs.getLangLoseBellyfat());
        assertEquals(fa, prefs.getIndexLangLoseBelly());
        assertTrue(ProgramUtils.isRtlLanguage);
        // A different instance behind the controller shows that the activity was recreated.
        assertNotSame(home, controller.get());

        home = controller.get();
        // Once the picker has been used, the recreated screen no longer animates the icon.
        assertEquals(null, home.findViewById(R.id.img_toolbar_Rewarded).getAnimation());
        tap(R.id.img_toolbar_Rewarded);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Cancel leaves the language and index as they were and does not recreate, even though
        // another row was chosen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("fa", prefs.getLangLoseBellyfat());
        assertEquals(fa, prefs.getIndexLangLoseBelly());
        assertSame(home, controller.get());
    }

    // Job 7: the store button follows store > Instagram > YouTube and opens that link.
    @Test
    public void storeButtonFollowsPriorityAndOpensLink() {
        // Only YouTube is enabled at first, so the button shows its icon and label and opens its
        // link.
        prefs.setYoutubeLinkState(true);
        prefs.setYoutubeLink("https://yt.example/");
        openHome();
        ImageView icon = home.findViewById(R.id.img_fab_stor);
        assertEquals(R.drawable.youtube_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("YouTube Channel", text(R.id.str_myStor));
        tap(R.id.rel_stor);
        assertEquals("https://yt.example/", viewed());

        prefs.setInstagramLinkState(true);
        prefs.setInstagramLink("https://insta.example/");
        // A full stop and restart makes the screen read the link states again; each step adds a
        // higher-priority link, and the button switches to it.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.instagran_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Instagram Page", text(R.id.str_myStor));
        tap(R.id.rel_stor);
        assertEquals("https://insta.example/", viewed());

        prefs.setStorState(true);
        prefs.setStorLink("https://shop.example/");
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.shop, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("My Stor", text(R.id.str_myStor));
        tap(R.id.rel_stor);
        assertEquals("https://shop.example/", viewed());
    }

    // Job 7: the in-house ad icon opens the big ad; its button opens the ad link, cancel closes.
    @Test
    public void inHouseAdOpensBigAdDialog() {
        AdItem ad = new AdItem();
        ad.setTitle("Ad title");
        ad.setContent("c");
        ad.setLink("https://ad.example/");
        ad.setPath("http://127.0.0.1:9/big.png");
        ad.setPathSmall("null");
        ad.setEnableMyAds("true");
        ad.setEnableMyAdsBig("true");
        List<AdItem> ads = new ArrayList<>();
        ads.add(ad);
        // One ad with both the small and big flags set, plus the global switch set to "true", is
        // what makes the big ad icon visible.
        AdConfig.adList = ads;
        AdConfigParser.myAdsEnabled = "true";
        openHome();
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.lin_newsAdsBig).getVisibility());
        tap(R.id.lin_newsAdsBig);
        Dialog dialog = latest();
        assertTrue(dialog instanceof BigAdDialog);
        assertEquals("Ad title", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // The ad's button opens the ad link and dismisses the dialog.
        dialog.findViewById(R.id.lin_btn).performClick();
        assertEquals("https://ad.example/", viewed());
        assertFalse(dialog.isShowing());

        tap(R.id.lin_newsAdsBig);
        dialog = latest();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    // Job 7: a blocked app shows the block dialog on start; Back can't close it; download opens the store.
    @Test
    public void blockedAppShowsBlockDialog() {
        prefs.setBlockApp(true);
        prefs.setStorLink("https://shop.example/");
        openHome();
        Dialog dialog = latest();
        assertTrue(dialog instanceof BlockAppDialog);
        // Back is ignored, so the block dialog can be left only through its download link.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_downloads).performClick();
        assertEquals("https://shop.example/", viewed());
    }

    // Job 8: Back on the levels page opens the exit dialog and its links; Back on the stats page goes to the levels page.
    @Test
    public void backOpensExitDialogOrLevelsPage() {
        openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(100);
        Dialog dialog = latest();
        assertTrue(dialog instanceof ExitDialog);
        dialog.findViewById(R.id.lin_btn_rate).performClick();
        // The rate button opens the market page for this app's own package and then closes the
        // dialog.
        assertEquals("market://details?id=" + home.getPackageName(), viewed());
        assertFalse(dialog.isShowing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(100);
        dialog = latest();
        dialog.findViewById(R.id.lin_btn_sixPackMens).performClick();
        assertEquals("market://details?id=" + ProgramUtils.sixpackMensPackage, viewed());
        dialog.findViewById(R.id.txt_more_Exit).performClick();
        assertEquals(ProgramUtils.developerStoreUrl, viewed());
        dialog.dismiss();

        // On the stats tab, Back moves the pager back to the levels page without opening an exit
        // dialog; the latest dialog is still the one dismissed above.
        home.findViewById(R.id.tab_chart).performClick();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(100);
        assertEquals(0, pager.getCurrentItem());
        assertSame(dialog, latest());
    }

    // Job 8: Back on the levels page can give the exit dialog every animation the helper lists, the last one too.
    @Test
    public void exitDialogCanUseTheLastListedAnimation() {
        openHome();
        Class<?>[] classes = ProgramUtils.getScreenClasses(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        boolean lastSeen = false;
        // Each Back builds an exit dialog whose class is stored in the adDialog field. The loop
        // stops once that class is the last one getScreenClasses lists, and the 600-try limit ends
        // the test if that never happens.
        for (int n = 0; n < 600 && !lastSeen; n++) {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            latest().dismiss();
            lastSeen = ReflectionHelpers.getField(home, "adDialog").getClass() == classes[classes.length - 1];
        }
        assertTrue(lastSeen);
    }

    // Job 9: App start loads the saved ad ids and preloads the exercise animations.
    @Test
    public void appStartLoadsAdIdsAndPreloadsAnimations() throws Exception {
        // Queued work from the app start this test began with must finish first, so it cannot fill
        // the cache after it is cleared below.
        drainBackground();
        prefs.setOverLoseBellyAppId("app-id");
        prefs.setOverLoseBellyBanner("banner");
        prefs.setOverLoseBellyInter("inter");
        prefs.setOverLoseBellyRewarder("rewarded");
        prefs.setOverLoseBellyNative("native");
        // A null cache makes the next onCreate build the animation list again.
        ReflectionHelpers.setStaticField(ProgramUtils.class, "animationCache", null);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("app-id", AdConfigParser.appId);
        assertEquals("banner", AdConfigParser.bannerId);
        assertEquals("inter", AdConfigParser.interstitialId);
        assertEquals("rewarded", AdConfigParser.rewardedId);
        assertEquals("native", AdConfigParser.nativeId);
        // The preload runs on AsyncTask's serial queue, so the cache is read only after that queue
        // is empty.
        drainBackground();
        List<AnimationHolder> cache = ReflectionHelpers.getStaticField(ProgramUtils.class, "animationCache");
        assertFalse(cache.isEmpty());
        for (AnimationHolder holder : cache) {
            // Every cached holder must have a decoded animation with at least one frame.
            assertTrue(holder.getAnimation().getNumberOfFrames() > 0);
        }
    }

    /** App.onCreate's preload runs on AsyncTask's serial executor: wait until what is queued there is done. */
    private static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this countdown runs only after everything
        // queued before it. A 30-second wait that times out fails the test.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }
}
