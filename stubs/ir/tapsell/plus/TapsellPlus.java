// Stand-in for Tapsell Plus TapsellPlus (no ads here): requests and banners report error, showAd with a listener reports onError, nothing is ever shown.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class TapsellPlus {
    private static final String NO_AD = "no ad (stand-in)";

    public static void initialize(Context context, String appKey) {
    }

    /**
     * Calls back within this call, where real requests call back later, asynchronously.
     */
    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId, TapsellPlusBannerType type, AdRequestCallback callback) {
        callback.error(NO_AD);
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        listener.onError(NO_AD);
    }

    public static AdHolder createAdHolder(Activity activity, ViewGroup container, int layoutId) {
        return new AdHolder();
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId) {
    }
}
