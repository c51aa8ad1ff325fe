/*
 * Drives AdConfigParser, AdConfig and Activity_Main against a local ConfigServer that serves a
 * JSON file. serve writes the file and points the app.apiBaseUrl system property at the server.
 * networkChange sends the connectivity broadcast and pumps the paused main looper until the answer
 * has been handled. The other tests call AdConfigParser.parseConfig directly, with no network
 * involved. tearDown puts back every static value the tests change, including the base-url
 * property, so no test sees another's config.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_GetHeight_Weight;
import com.zaltavan.big_breast2.activity.Activity_Main;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import server.ConfigServer;

/** The server config job: a network change fetches the config, stores it and refreshes Main. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Each test gets a fresh folder, so newFile("config.json") never clashes with an earlier run.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private String savedUrl;
    private HttpServer server;

    @Before
    public void setUp() {
        // With the Choreographer paused, frames and layout run only when a test idles the looper.
        ShadowChoreographer.setPaused(true);
        // The previous value is saved so tearDown can restore it, or clear the property if there
        // was none.
        savedUrl = System.getProperty("app.apiBaseUrl");
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (savedUrl == null) System.clearProperty("app.apiBaseUrl");
        else System.setProperty("app.apiBaseUrl", savedUrl);
        // The key goes back to the server's own token because
        // refusedOrUnreachableServerKeepsStoredConfig replaces it with "wrong".
        ProgramUtils.shortKey = ConfigServer.TOKEN;
        ProgramUtils.currentActivity = null;
        AdConfig.adList = null;
        AdConfigParser.myAdsEnabled = "false";
        ProgramUtils.adsProvider = ProgramUtils.AdsProvider.googleAds;
    }

    /**
     * path_small is always path plus "_s", so a test can tell which ad was chosen from the stored
     * small icon path, such as "a2_s".
     */
    private static String ad(String path, String onSmall, String onBig) {
        return "{\"id\":\"1\",\"link\":\"https://x.example/\",\"title\":\"t\",\"content\":\"c\",\"path\":\"" + path
                + "\",\"path_small\":\"" + path + "_s\",\"enable_myAds\":\"" + onSmall + "\",\"enable_myAds_Big\":\"" + onBig + "\"}";
    }

    /** A config with the given flags; the links carry states of their own that the parser ignores. */
    private static String config(String stor, String instagram, String youtube, String myAds, String ads) {
        return "{\"status\":\"200\",\"state_stor_site\":\"" + stor + "\",\"state_instagram_link\":\"" + instagram
                + "\",\"state_youtube_link\":\"" + youtube + "\",\"state_allMyads\":\"" + myAds + "\","
                + "\"site_stor\":{\"state\":\"true\",\"key\":\"https://shop.example/\"},"
                + "\"instagram_link\":{\"state\":\"true\",\"key\":\"https://insta.example/\"},"
                + "\"youtube_link\":{\"state\":\"true\",\"key\":\"https://yt.example/\"},\"my_ads\":[" + ads + "]}";
    }

    /**
     * Port 0 lets the system pick a free port, which is then read back from the server's address
     * to build the base URL.
     */
    private void serve(String json) throws Exception {
        File file = tmp.newFile("config.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(0, file.getPath());
        System.setProperty("app.apiBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** A network change as Android reports it, then frames go on until Volley's thread has posted what answers it. */
    private void networkChange(BooleanSupplier answered) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // This first idle lets the receiver run and queue the request before the loop starts
        // waiting.
        looper.idleFor(Duration.ofMillis(20));
        long deadline = System.currentTimeMillis() + 5000;
        do {
            // The loop notes the queue size, then yields until the Volley thread posts a new
            // message or the 5 s deadline passes, and idles 20 ms to run what arrived. It repeats
            // while the condition is false, since an answer may take several posts. With () ->
            // true it runs once: it waits for one post, or for the full 5 s when nothing comes
            // back.
            int queued = queue.internalGetSize();
            while (queue.internalGetSize() == queued && System.currentTimeMillis() < deadline) Thread.yield();
            looper.idleFor(Duration.ofMillis(20));
        } while (!answered.getAsBoolean() && System.currentTimeMillis() < deadline);
    }

    @Test
    public void networkChangeStoresServerConfigAndShowsStoreOnMain() throws Exception {
        // Main is built before any server exists, so after a second of idling the store button is
        // still INVISIBLE. That is the baseline the network change has to flip.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View stor = main.findViewById(R.id.rel_stor);
        assertEquals(View.INVISIBLE, stor.getVisibility());

        // This config turns the store on and the links off, turns my ads on, and has two ads: a1
        // with only the small flag on and a2 with both flags on. So a2 must be the one selected.
        serve(config("true", "false", "false", "true", ad("a1", "true", "false") + "," + ad("a2", "true", "true")));
        networkChange(() -> stor.getVisibility() == View.VISIBLE);

        SettingsStore prefs = new SettingsStore(app);
        assertTrue(prefs.isStorEnabled());
        assertEquals("https://shop.example/", prefs.getStorLink());
        // adList holds every parsed ad, including a1, which is not enabled.
        assertEquals(2, AdConfig.adList.size());
        assertEquals("a2_s", prefs.getSmallPathIcon());
        assertEquals(View.VISIBLE, stor.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_newsAdsBig).getVisibility());
    }

    @Test
    public void eachLinkFlagSetsItsOwnState() {
        SettingsStore prefs = new SettingsStore(app);
        // Instagram starts out true, so the "false" flag must actively overwrite a stored state
        // rather than only set new ones.
        prefs.setInstagramLinkState(true);
        AdConfigParser.parseConfig(config("true", "false", "true", "false", ""));
        assertTrue(prefs.isStorEnabled());
        assertFalse(prefs.isInstagramLinkEnabled());
        assertTrue(prefs.isYoutubeLinkEnabled());
        assertEquals("https://yt.example/", prefs.getYoutubeLink());
    }

    @Test
    public void refusedOrUnreachableServerKeepsStoredConfig() throws Exception {
        SettingsStore prefs = new SettingsStore(app);
        prefs.setStorState(true);
        prefs.setStorLink("https://old.example/");

        serve(config("false", "false", "false", "false", ""));
        // The server is reached but the request carries the wrong key. The stored store state and
        // link must survive the refusal.
        ProgramUtils.shortKey = "wrong";
        networkChange(() -> true);
        assertTrue(prefs.isStorEnabled());
        assertEquals("https://old.example/", prefs.getStorLink());

        // Once the server is stopped the request cannot connect at all, and the stored values must
        // survive that too.
        server.stop(0);
        server = null;
        networkChange(() -> true);
        assertTrue(prefs.isStorEnabled());
        assertEquals("https://old.example/", prefs.getStorLink());
    }

    @Test
    public void selectEnabledAdTakesFirstAdWithBothFlagsOnlyWhenMyAdsAreOn() {
        // Of the three ads, a1 has only the small flag on, a2 only the big flag, and a3 both. Only
        // a3 qualifies, so the small icon path becomes "a3_s".
        AdConfigParser.parseConfig(config("false", "false", "false", "true",
                ad("a1", "true", "false") + "," + ad("a2", "false", "true") + "," + ad("a3", "true", "true")));
        List<AdItem> ads = AdConfig.adList;
        assertTrue(AdConfig.selectEnabledAd());
        assertEquals("a3_s", new SettingsStore(app).getSmallPathIcon());

        // With only a1 and a2 left, no ad has both flags on, so selection fails.
        AdConfig.adList = ads.subList(0, 2);
        assertFalse(AdConfig.selectEnabledAd());

        AdConfig.adList = ads;
        // All three ads are back, but with my ads switched off selection fails even though a3
        // qualifies.
        AdConfigParser.myAdsEnabled = "false";
        assertFalse(AdConfig.selectEnabledAd());
    }

    @Test
    public void configWithoutLinkObjectsStillAppliesItsFlags() {
        SettingsStore prefs = new SettingsStore(app);
        prefs.setStorState(true);
        prefs.setStorLink("https://old.example/");
        // The config has no link objects and no my_ads array. Its flags still apply, turning the
        // store off and block-app on, while the stored store link stays unchanged.
        AdConfigParser.parseConfig("{\"status\":\"200\",\"state_stor_site\":\"false\",\"state_all_BLOCK_APP\":\"true\"}");
        assertFalse(prefs.isStorEnabled());
        assertEquals("https://old.example/", prefs.getStorLink());
        assertTrue(prefs.isBlockApp());
    }

    @Test
    public void blockedAppSetupSkipStillOpensMain() {
        // Even with ads blocked, cancelling the height and weight setup must still lead on to
        // Activity_Main.
        ProgramUtils.adsProvider = ProgramUtils.AdsProvider.AdsBlock;
        Activity_GetHeight_Weight setup = Robolectric.buildActivity(Activity_GetHeight_Weight.class).setup().get();
        setup.findViewById(R.id.img_cancle).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
    }
}
