package ads.core;

import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.List;

/**
 * Holds the in-house ad list parsed from the server config in a static field.
 */
public class AdConfig {

    public static List<AdItem> adList;


    /**
     * Picks the first ad whose two flags are both exactly "true" and persists its small path.
     * Returns false when the list is empty or in-house ads are off.
     */
    public static Boolean selectEnabledAd() {
        if (adList != null && adList.size() != 0) {
            if (AdConfigParser.myAdsEnabled.equals("true")) {
                for (AdItem ad : adList) {
                    if (ad.getEnableMyAds().equals("true") && ad.getEnableMyAdsBig().equals("true")) {
                        AdConfigParser.selectedAdPath = ad.getPathSmall();
                        new SettingsStore(App.getAppContext()).setSmallPathIcon(AdConfigParser.selectedAdPath);
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void setAdList(List<AdItem> list) {
        // An empty or null list clears the existing one in place. A non-empty list replaces the
        // reference and leaves adListStatus unchanged.
        if (list == null || list.size() == 0) {
            AdConfigParser.adListStatus = "false";
            if (adList != null) adList.clear();
        } else {
            adList = list;
        }
    }

    /**
     * Reads only the first item. A null list is ignored; callers must never pass an empty one.
     * Values go both to settings and to the static fields that loadSavedConfig later restores.
     */
    public static void copyAdToSettings(List<AdItem> items, SettingsStore settingsStore) {
        if (items == null) return;
        String bannerId = items.get(0).getAppKey();
        String interstitialId = items.get(0).getBanner();
        String rewardedId = items.get(0).getInter();
        String nativeId = items.get(0).getRewarder();
        String nativeSmallId = items.get(0).getNative();
        settingsStore.setOverLoseBellyAppId(bannerId);
        settingsStore.setOverLoseBellyBanner(interstitialId);
        settingsStore.setOverLoseBellyInter(rewardedId);
        settingsStore.setOverLoseBellyRewarder(nativeId);
        settingsStore.setOverLoseBellyNative(nativeSmallId);

        AdConfigParser.bannerId = bannerId;
        AdConfigParser.interstitialId = interstitialId;
        AdConfigParser.rewardedId = rewardedId;
        AdConfigParser.nativeId = nativeId;
        AdConfigParser.nativeSmallId = nativeSmallId;
    }
}
