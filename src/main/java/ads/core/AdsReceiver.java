/*
 * Broadcast receiver that, when a connected network is present, fetches the ad config and then
 * shows a startup dialog or native ad on the activity in ProgramUtils.currentActivity. The fetch
 * result drives the path. onLoaded stores the Google IDs, sets up Google ads and preloads an
 * interstitial. onError looks at the provider the parse left behind and chooses between the
 * startup dialog and Tapsell setup. This work happens in the callback, after onReceive has
 * returned.
 */
package ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaltavan.big_breast2.activity.Activity_Main;
import com.zaltavan.big_breast2.activity.Activity_Play_Motion;
import com.zaltavan.big_breast2.activity.Activity_menu_Exercise;
import com.zaltavan.big_breast2.activity.Activity_remember;
import com.zaltavan.big_breast2.activity.Activity_settings;
import com.zaltavan.big_breast2.activity.activityListDayMyProgram;
import com.zaltavan.big_breast2.activity.activitymenuMyProgram_AddEdit;
import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.List;

public class AdsReceiver extends BroadcastReceiver {
    private SettingsStore settings;

    /**
     * Created lazily from the first context seen and reused for the life of this receiver
     * instance.
     */
    private SettingsStore getSettings(Context context) {
        if (settings == null) {
            settings = new SettingsStore(context);
        }
        return settings;
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected. With no active network
        // it returns false and the fetch is skipped.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void showNativeAd(Activity activity) {
        if (activity == null)
            return;

        try {
            // Classes are compared exactly, so a subclass of a listed activity gets nothing, and
            // unlisted activities get nothing either. Exceptions from the UI calls are ignored.
            Class<? extends Activity> activityClass = activity.getClass();
            if (activityClass == Activity_Main.class) {
                ((Activity_Main) activity).showStartupDialog();
            } else if (activityClass == Activity_settings.class || activityClass == Activity_remember.class) {
                App.showAd(activity, "", App.AdType.native_big);
            } else if (activityClass == Activity_Play_Motion.class || activityClass == Activity_menu_Exercise.class
                    || activityClass == activitymenuMyProgram_AddEdit.class || activityClass == activityListDayMyProgram.class) {
                App.showAd(activity, "", App.AdType.native_small);
            }
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(final Context context, Intent intent) {
        try {
            if (isNetworkAvailable(context)) {
                AdFetcher fetcher = new AdFetcher();
                fetcher.fetchAds(context, new AdFetcher.AdFetchCallback() {
                    @Override
                    public void onError(String message) {
                        // On a request failure the parse never ran, so the provider is whatever
                        // was set before this fetch.
                        if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.ads_disable ||
                                ProgramUtils.adsProvider == ProgramUtils.AdsProvider.AdsBlock) {
                            Activity activity = ProgramUtils.currentActivity;
                            if (activity == null) return;
                            if (activity.getClass() == Activity_Main.class) {
                                ((Activity_Main) activity).showStartupDialog();
                            }
                        }

                        // A Tapsell or Appodeal config arrives here because it parses to an empty
                        // list. App.initTapsell runs before the native ad is requested.
                        if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds) {
                            App.initTapsell((Application) App.getAppContext());
                            showNativeAd(ProgramUtils.currentActivity);
                        }
                    }

                    @Override
                    public void onLoaded(List<AdItem> items) {
                        AdConfig.copyAdToSettings(items, getSettings(context));

                        // Only a Google config yields items, so this matches what the parse
                        // already set. The ad request is built before the interstitial is
                        // preloaded.
                        ProgramUtils.adsProvider = ProgramUtils.AdsProvider.googleAds;
                        App.buildAdRequest();
                        App.preloadInterstitial(context);
                        showNativeAd(ProgramUtils.currentActivity);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
