/*
 * Routes interstitial requests by the ad provider that the last parsed config selected, falling
 * back to onAdFinished so the caller's flow continues.
 */
package ads.core;

import android.app.Activity;

import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;

public class AdDisplay {
    /**
     * flagKey is handed to onAdFinished so the caller can continue even when no ad is shown.
     */
    public static void showAd(Activity activity, String flagKey) {
        // A provider outside these three cases runs no branch, so onAdFinished is not called.
        if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.ads_disable)
                || ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.AdsBlock)) {
            App.onAdFinished(activity, flagKey);
        } else if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.tapselAds)) {
            App.showAd(activity, flagKey, App.AdType.Interstitial);
        } else if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {
            // The result of preloadInterstitial decides the path: a loaded ad is shown, otherwise
            // the caller is released at once without an ad.
            boolean isAdLoaded = App.preloadInterstitial(activity);
            if (isAdLoaded) {
                App.showAd(activity, flagKey, App.AdType.Interstitial);
            } else {
                App.onAdFinished(activity, flagKey);
            }
        }
    }

    /**
     * Warms up an interstitial for the next showAd. AdsBlock matches no branch and does nothing.
     */
    public static void preloadAd(Activity activity) {
        if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.ads_disable)) {
            // nothing to preload while ads are disabled
        } else if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.tapselAds)) {
            App.requestTapselInterstitial(activity);
        } else if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {
            App.preloadInterstitial(activity);
        }
    }
}
