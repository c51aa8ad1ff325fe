/*
 * Turns the server's JSON ad response into app state: link and block settings in SettingsStore,
 * the active provider in ProgramUtils, the house-ad list in AdConfig, and at most one AdItem of
 * Google unit IDs. AdFetcher calls parseConfig on each response and treats an empty result as an
 * error. The static fields are shared with AdConfig and the rest of the app. loadSavedConfig fills
 * the ID fields from settings, and AdConfig.copyAdToSettings overwrites them after a successful
 * fetch.
 */
package ads.core;

import android.content.Context;

import com.zaltavan.big_breast2.modle.App;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigParser {

    /**
     * The five ad unit IDs are filled by AdConfig.copyAdToSettings after a fetch, or by
     * loadSavedConfig from settings.
     */
    public static String appId = "";
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String rewardedId = "";
    public static String nativeId = "";
    /**
     * Flag and key fields are strings, and the keys hold the text "null" until a response sets
     * them.
     */
    public static String selectedAdPath = "myads path_small";
    public static String adListStatus = "false";
    public static String siteStoreEnabled = "false";
    public static String siteStoreKey = "null";
    public static String instagramKey = "null";
    public static String youtubeKey = "null";
    public static String myAdsEnabled = "false";
    /**
     * Stays true unless a Google response marks the rewarded unit's state exactly "false".
     */
    public static boolean rewardedAdEnabled = true;

    /**
     * Parses one server response and returns at most one AdItem, and only in the Google case. Link
     * and block settings and the chosen provider are written as side effects. A status other than
     * "200" returns the empty list before any state changes. Any exception is swallowed. Because
     * the item is added last, an exception leaves the returned list empty, while settings written
     * before the failure stay written.
     */
    public static List<AdItem> parseConfig(String jsonData) {
        List<AdItem> configList = new ArrayList<>();
        SettingsStore settingsStore = new SettingsStore(App.appContext);
        try {
            JSONObject json = new JSONObject(jsonData);
            String status = json.getString("status");
            if (!status.equals("200")) return configList;

            // Each state_ flag defaults to "false" when absent, so a missing flag behaves as an
            // explicit off.
            String blockApp;
            if (json.has("state_all_BLOCK_APP")) {
                blockApp = json.getString("state_all_BLOCK_APP");
            } else {
                blockApp = "false";
            }

            String allGoogle;
            if (json.has("state_allGoogle")) {
                allGoogle = json.getString("state_allGoogle");
            } else {
                allGoogle = "false";
            }

            String allTapsle;
            if (json.has("state_allTapsle")) {
                allTapsle = json.getString("state_allTapsle");
            } else {
                allTapsle = "false";
            }

            String allMyAds;
            if (json.has("state_allMyads")) {
                allMyAds = json.getString("state_allMyads");
            } else {
                allMyAds = "false";
            }

            String siteStore;
            if (json.has("state_stor_site")) {
                siteStore = json.getString("state_stor_site");
            } else {
                siteStore = "false";
            }

            String instagramLink;
            if (json.has("state_instagram_link")) {
                instagramLink = json.getString("state_instagram_link");
            } else {
                instagramLink = "false";
            }

            String youtubeLink;
            if (json.has("state_youtube_link")) {
                youtubeLink = json.getString("state_youtube_link");
            } else {
                youtubeLink = "false";
            }

            String allAppodeal;
            if (json.has("state_allAppodeal")) {
                allAppodeal = json.getString("state_allAppodeal");
            } else {
                allAppodeal = "false";
            }
            // Because a missing flag becomes "false", site_stor is read unless the flag has some
            // other value. A link object or key left out keeps the stored link; the flag still sets
            // the state.
            if (siteStore.equals("true") || siteStore.equals("false")) {
                String siteStoreJson = json.optString("site_stor", "{}");
                // A site_stor value that cannot be parsed as a JSON object throws here, and the
                // outer catch ends the parse with an empty list.
                JSONObject siteStoreObject = new JSONObject(siteStoreJson);
                siteStoreEnabled = siteStoreObject.optString("state", siteStoreEnabled);
                siteStoreKey = siteStoreObject.optString("key", settingsStore.getStorLink());
                settingsStore.setStorLink(siteStoreKey);
                if (siteStore.equals("true")) {
                    settingsStore.setStorState(true);
                } else {
                    settingsStore.setStorState(false);
                }

            }

            // Uses the same scheme as the store link but reads no state field. With the flag
            // absent and no instagram_link object, the stored link is written back unchanged and
            // the link state is set false.
            if (instagramLink.equals("true") || instagramLink.equals("false")) {
                String instagramLinkJson = json.optString("instagram_link", "{}");
                JSONObject instagramLinkObject = new JSONObject(instagramLinkJson);
                instagramKey = instagramLinkObject.optString("key", settingsStore.getInstagramLink());
                settingsStore.setInstagramLink(instagramKey);
                if (instagramLink.equals("true")) {
                    settingsStore.setInstagramLinkState(true);
                } else {
                    settingsStore.setInstagramLinkState(false);
                }
            }


            // Mirrors the Instagram block for the YouTube link.
            if (youtubeLink.equals("true") || youtubeLink.equals("false")) {
                String youtubeLinkJson = json.optString("youtube_link", "{}");
                JSONObject youtubeLinkObject = new JSONObject(youtubeLinkJson);
                youtubeKey = youtubeLinkObject.optString("key", settingsStore.getYoutubeLink());
                settingsStore.setYoutubeLink(youtubeKey);
                if (youtubeLink.equals("true")) {
                    settingsStore.setYoutubeLinkState(true);
                } else {
                    settingsStore.setYoutubeLinkState(false);
                }
            }


            // Blocking wins over every other flag: the provider becomes AdsBlock, house ads are
            // turned off and my_ads is not read, so AdConfig keeps its previous list.
            if (blockApp.equals("true")) {
                settingsStore.setBlockApp(true);
                myAdsEnabled = "false";
                ProgramUtils.adsProvider = ProgramUtils.AdsProvider.AdsBlock;
                return configList;
            } else {
                settingsStore.setBlockApp(false);
                if (allMyAds.equals("true")) {
                    myAdsEnabled = "true";
                } else {
                    myAdsEnabled = "false";
                }
                List<AdItem> adList = new ArrayList<>();
                // Every my_ads entry must carry all eight string fields. One missing field throws,
                // the list is never handed to AdConfig, and the parse returns empty.
                if (allMyAds.equals("true")) {
                    JSONArray array = json.getJSONArray("my_ads");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String id = obj.getString("id");
                        String link = obj.getString("link");
                        String title = obj.getString("title");
                        String content = obj.getString("content");
                        String path = obj.getString("path");
                        String path_small = obj.getString("path_small");
                        String enableMyAds = obj.getString("enable_myAds");
                        String enableMyAdsBig = obj.getString("enable_myAds_Big");
                        AdItem item = new AdItem();
                        item.setTitle(title);
                        item.setContent(content);
                        item.setLink(link);
                        item.setPath(path);
                        item.setPathSmall(path_small);
                        item.setEnableMyAds(enableMyAds);
                        item.setEnableMyAdsBig(enableMyAdsBig);
                        adList.add(item);
                    }
                    AdConfig.setAdList(adList);
                } else if (allMyAds.equals("false")) {
                    // Reached only for an explicit "false", and passing an empty list makes
                    // AdConfig clear its own list. Any other flag value leaves that list as it
                    // was.
                    adList.clear();
                    AdConfig.setAdList(adList);
                }
                // All three networks off disables ads and rewards and returns the empty list.
                if (allGoogle.equals("false") && allTapsle.equals("false") && allAppodeal.equals("false")) {
                    ProgramUtils.adsProvider = ProgramUtils.AdsProvider.ads_disable;
                    settingsStore.setRewarderState(false);
                    return configList;
                }
                // When Google and Tapsell are off but Appodeal is not "false", ads are disabled
                // first, and the Appodeal branch below re-enables them only for an exact "true".
                // Example: google "false", tapsle "false" and appodeal "true" give tapselAds with
                // rewards on, while appodeal "yes" stays ads_disable.
                if (allTapsle.equals("false") && allGoogle.equals("false")) {
                    ProgramUtils.adsProvider = ProgramUtils.AdsProvider.ads_disable;
                    settingsStore.setRewarderState(false);
                }
                // Google takes precedence over Tapsell and Appodeal. Only this branch adds an
                // item, so only a Google config makes the result non-empty. The data field is a
                // string that itself holds JSON.
                if (allGoogle.equals("true")) {
                    ProgramUtils.adsProvider = ProgramUtils.AdsProvider.googleAds;
                    String data = json.getString("data");
                    JSONObject dataObj = new JSONObject(data);
                    String app_key = dataObj.getString("app_key");
                    // Each unit key is used only when its state is "true"; otherwise the text
                    // "null" is used. A missing or malformed entry gives an empty list, so get(0)
                    // throws and the parse ends empty.
                    ArrayList<AdFlag> AdsBanner = parseAdItem(dataObj, "banner_arr");
                    String banner = AdsBanner.get(0).state.equals("true") ? AdsBanner.get(0).key : "null";
                    AdsBanner.clear();
                    ArrayList<AdFlag> AdsInter = parseAdItem(dataObj, "inter_arr");
                    String inter = AdsInter.get(0).state.equals("true") ? AdsInter.get(0).key : "null";
                    AdsInter.clear();
                    ArrayList<AdFlag> AdsRewarder = parseAdItem(dataObj, "rewarder_arr");
                    String rewarded = AdsRewarder.get(0).state.equals("true") ? AdsRewarder.get(0).key : "null";
                    // Rewards stay enabled for any state other than exactly "false". For example,
                    // state "off" gives the key "null" yet leaves rewardedAdEnabled true.
                    rewardedAdEnabled = !AdsRewarder.get(0).state.equals("false");
                    settingsStore.setRewarderState(rewardedAdEnabled);
                    AdsRewarder.clear();
                    ArrayList<AdFlag> AdsNative = parseAdItem(dataObj, "native_arr");
                    String nativeAd = AdsNative.get(0).state.equals("true") ? AdsNative.get(0).key : "null";
                    AdsNative.clear();

                    AdItem item = new AdItem();
                    item.setAppKey(app_key);
                    item.setBanner(banner);
                    item.setInter(inter);
                    item.setRewarder(rewarded);
                    item.setNative(nativeAd);
                    configList.add(item);
                } else if (allTapsle.equals("true")) {
                    // Tapsell and Appodeal both select tapselAds and turn rewards on. Neither adds
                    // an item, so the fetch reports onError.
                    ProgramUtils.adsProvider = ProgramUtils.AdsProvider.tapselAds;
                    settingsStore.setRewarderState(true);
                } else if (allAppodeal.equals("true")) {
                    // Appodeal is mapped to the same tapselAds provider as Tapsell.
                    ProgramUtils.adsProvider = ProgramUtils.AdsProvider.tapselAds;
                    settingsStore.setRewarderState(true);

                }
            }
        } catch (Exception e) {
        }

        return configList;
    }

    /**
     * Reads title from obj as a JSON string, then its state and key. Returns a one-element list,
     * or an empty list if any of these are missing or malformed.
     */
    private static ArrayList<AdFlag> parseAdItem(JSONObject obj, String title) {
        ArrayList<AdFlag> list = new ArrayList<>();
        try {
            String adJson = obj.getString(title);
            JSONObject adsJson = new JSONObject(adJson);
            String state = adsJson.getString("state");
            String key = adsJson.getString("key");
            AdFlag flag = new AdFlag();
            flag.state = state;
            flag.key = key;
            list.add(flag);
            return list;
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Restores the five IDs saved by AdConfig.copyAdToSettings, so the last fetched IDs are
     * available before a new fetch finishes.
     */
    public static void loadSavedConfig(Context context) {
        SettingsStore settings = new SettingsStore(context);
        appId = settings.getOverLoseBellyAppId();
        bannerId = settings.getOverLoseBellyBanner();
        interstitialId = settings.getOverLoseBellyInter();
        rewardedId = settings.getOverLoseBellyRewarder();
        nativeId = settings.getOverLoseBellyNative();
    }

    /**
     * Pairs a unit's state flag with its key for parseAdItem.
     */
    private static class AdFlag {
        private String state, key;
    }
}
