/*
 * Holds the parsed house-ad list and copies network ad IDs into both SettingsStore and the static
 * fields of AdConfigParser. AdConfigParser.parseConfig fills the list through setAdList,
 * selectEnabledAd later picks from it, and AdsReceiver passes a successful fetch to
 * copyAdToSettings.
 */
package ads.core;

import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.List;

public class AdConfig {

    public static List<AdItem> adList;


    /**
     * Returns true only when the list is non-empty, myAdsEnabled is "true" and an item has both
     * enable flags "true". The first such item's small path becomes selectedAdPath and is
     * persisted. Every other case returns false and changes nothing.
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
        // Null or empty input marks adListStatus "false" and empties the current list in place, so
        // code still holding that list sees it cleared.
        if (list == null || list.size() == 0) {
            AdConfigParser.adListStatus = "false";
            if (adList != null) adList.clear();
        } else {
            adList = list;
        }
    }

    public static void copyAdToSettings(List<AdItem> items, SettingsStore settingsStore) {
        if (items == null) return;
        // Only the first item is read, and parseConfig builds at most one item, in the Google
        // case.
        String appId = items.get(0).getAppKey();
        String bannerId = items.get(0).getBanner();
        String interstitialId = items.get(0).getInter();
        String rewardedId = items.get(0).getRewarder();
        String nativeId = items.get(0).getNative();
        settingsStore.setOverLoseBellyAppId(appId);
        settingsStore.setOverLoseBellyBanner(bannerId);
        settingsStore.setOverLoseBellyInter(interstitialId);
        settingsStore.setOverLoseBellyRewarder(rewardedId);
        settingsStore.setOverLoseBellyNative(nativeId);

        AdConfigParser.appId = appId;
        AdConfigParser.bannerId = bannerId;
        AdConfigParser.interstitialId = interstitialId;
        AdConfigParser.rewardedId = rewardedId;
        AdConfigParser.nativeId = nativeId;
    }
}
