/*
 * Application class that, on start, syncs the reminder alarm with saved settings, loads ad
 * configuration, detects right-to-left languages and listens for connectivity changes. It then
 * exposes static helpers that show, pause, resume and destroy ads. Each helper branches on
 * ProgramUtils.adsProvider between Google Mobile Ads and TapsellPlus, and does nothing when ads
 * are disabled. Ad objects and the shared AdRequest live in static fields, so each kind exists
 * once per process and is replaced as activities request new ones. Google interstitials must be
 * created by preloadInterstitial before showAd can show one. When an ad closes or fails, control
 * returns to the calling activity through onAdFinished.
 */
package com.zaltavan.big_breast2.modle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_GetHeight_Weight;
import com.zaltavan.big_breast2.activity.Activity_Play_Motion;
import com.zaltavan.big_breast2.reminder.AlarmReceiver;
import com.zaltavan.big_breast2.reminder.AlarmScheduler;
import com.zaltavan.big_breast2.reminder.ReminderPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ads.core.AdConfigParser;
import ads.core.AdsReceiver;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

public class App extends Application {
    /**
     * Set in onCreate. buildAdRequest reads it, so the static ad helpers work only after the
     * application has been created.
     */
    public static Context appContext;

    /**
     * The native ad view inflated most recently; each inflateNativeAd call replaces it.
     */
    private static UnifiedNativeAdView nativeAdView;
    /**
     * Created lazily by showRewardedAd or isRewardedReady and shared across activities.
     */
    public static RewardedVideoAd rewardedAd;
    private static int nativeLayoutId;
    private static AdView smartBannerView;
    private static AdView bannerView;
    private static InterstitialAd interstitialAd;
    /**
     * The last request built by buildAdRequest; banner and native loads reuse it.
     */
    private static AdRequest adRequest;
    /**
     * Gate for interstitials. It is cleared when an interstitial is shown and set back to true by
     * the task that resetAdCooldown posts.
     */
    private static Boolean adAllowed = true;
    private SettingsStore settingsStore;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes kept in secondary dex files can be
        // loaded by the startup code that follows.
        MultiDex.install(App.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the static ad helpers and the background task below rely on it.
        appContext = getApplicationContext();

        // Glide keeps its request on target views under this id, which leaves each view's default
        // tag free for app code.
        ViewTarget.setTagId(R.id.glide_tag);

        ReminderPrefs settings = new ReminderPrefs(getApplicationContext());
        // Runs on every process start so the alarm matches the stored reminder switch and time: it
        // is scheduled when enabled and cancelled otherwise.
        if (settings.isEnabled()) {
            AlarmScheduler.setReminder(appContext, AlarmReceiver.class, settings.getHour(), settings.getMinute());
        } else {
            AlarmScheduler.cancelReminder(appContext, AlarmReceiver.class);
        }
        AdConfigParser.loadSavedConfig(this);
        detectRtlLanguage();
        registerConnectivityReceiver();

        // Animation loading runs on AsyncTask's background executor, so onCreate returns without
        // waiting for it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ProgramUtils.getAnimations(getAppContext());
            }
        });
    }

    /**
     * Only Google ads have pause handling. Each type touches just its own object, skipping it when
     * it has not been created, and exceptions are swallowed.
     */
    public static void pauseAds(AdType adType, Activity activity) {

        try {
            switch (ProgramUtils.adsProvider) {
                case googleAds:
                    if (adType == AdType.banner && bannerView != null) bannerView.pause();
                    if (adType == AdType.smartBanner && smartBannerView != null) smartBannerView.pause();
                    if (adType == AdType.Rewarded && rewardedAd != null) rewardedAd.R(activity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Opening the ad triggers a request for the next interstitial. Both closing and an error call
     * onAdFinished, so the caller's action continues whether or not the ad was displayed.
     */
    private static void showTapselInterstitial(final Activity activity, final String action) {
        TapsellPlus.showAd(
                activity, "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID", new AdShowListener() {
                    @Override
                    public void onOpened() {
                        requestTapselInterstitial(activity);
                    }

                    @Override
                    public void onClosed() {
                        onAdFinished(activity, action);
                    }

                    @Override
                    public void onError(String s) {
                        onAdFinished(activity, action);
                    }

                    @Override
                    public void onRewarded() {

                    }
                });
    }

    /**
     * If the rewarded ad is not ready, a load starts and the callback gets onAdNotReady. If it is
     * ready and show is true, it is displayed; if it is ready and show is false, nothing is
     * displayed. In every case the listener is then replaced, so later events go to the most
     * recent caller's callback and settings.
     */
    public static void showRewardedAd(final Activity activity, boolean show, final AdCallback callback) {
        if (adRequest == null) buildAdRequest();

        final SettingsStore settings = new SettingsStore(activity);

        if (rewardedAd == null) {
            rewardedAd = MobileAds.a(activity);
        }

        if (!isRewardedReady(activity)) {
            rewardedAd.loadAd(AdConfigParser.rewardedId, buildAdRequest());
            callback.onAdNotReady();
        } else if (show) {
            rewardedAd.show();
        }

        // A reward, through onRewarded or z, stores the opened-video flag and shows a toast. o0, F
        // and D forward to onAdShown, onAdDismissed and onAdClicked, while y and G do nothing.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                callback.onAdFailed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                settings.setOpenAdsVideo(true);
                Toast.makeText(activity, activity.getString(R.string.str_alarmSuccessFullAds), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void z() {
                settings.setOpenAdsVideo(true);
                Toast.makeText(activity, activity.getString(R.string.str_alarmSuccessFullAds), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void o0() {
                callback.onAdShown();
            }

            @Override
            public void y() {

            }

            @Override
            public void F() {
                callback.onAdDismissed();
            }

            @Override
            public void D() {
                callback.onAdClicked();
            }

            @Override
            public void G() {

            }
        });
    }

    /**
     * The Handler binds to the calling thread's looper, so this must run on a thread that has one,
     * such as the main thread. With a zero delay, adAllowed turns true again on the next pass of
     * that looper, which blocks only repeat shows within the current pass.
     */
    private static void resetAdCooldown() {
        adAllowed = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                adAllowed = true;
            }
        }, 0);
    }

    /**
     * Dispatches by ad type. For Google ads the shared AdRequest is rebuilt on each call before
     * any branch uses it. Any exception, such as one from a layout without rel_banner, ends the
     * call silently.
     */
    public static void showAd(final Activity activity, final String action, AdType adType) {

        try {

            if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.ads_disable) return;

            if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {
                adRequest = buildAdRequest();
            }

            FrameLayout frameLayout;
            switch (adType) {
                case native_small:
                case native_big:
                    showNativeAd(activity, adType);
                    break;
                case Interstitial:

                    if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds) {
                        // A new Tapsell interstitial is requested on each call, and the show is
                        // skipped while adAllowed is false.
                        requestTapselInterstitial(activity);
                        if (adAllowed) {
                            showTapselInterstitial(activity, action);
                            resetAdCooldown();
                        }
                        return;
                    }

                    if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {

                        // isInterstitialReady needs the interstitialAd made by
                        // preloadInterstitial, and it starts a load when no ad is ready. The
                        // listener is set on each call; closing the ad reloads it for next time
                        // and then runs onAdFinished.
                        if (isInterstitialReady(activity) && adAllowed) {
                            interstitialAd.show();
                            resetAdCooldown();
                        }

                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                interstitialAd.loadAd(adRequest);
                                onAdFinished(activity, action);
                            }
                        });
                    }

                    break;
                case banner:
                    if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds) {
                        showTapselBanner320x50(activity);
                        return;
                    }
                    // The old content of rel_banner is removed, and a centred RelativeLayout wraps
                    // the new standard-size AdView.
                    frameLayout = activity.findViewById(R.id.rel_banner);
                    frameLayout.removeAllViews();
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    relativeLayout.setGravity(Gravity.CENTER);

                    frameLayout.addView(relativeLayout);
                    bannerView = new AdView(activity);
                    bannerView.setAdSize(AdSize.BANNER);
                    bannerView.setAdUnitId(AdConfigParser.bannerId);
                    bannerView.loadAd(adRequest);

                    relativeLayout.addView(bannerView);
                    break;

                case smartBanner:

                    if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds) {
                        showTapselBanner320x100(activity);
                        return;
                    }

                    frameLayout = activity.findViewById(R.id.rel_banner);

                    frameLayout.removeAllViews();
                    relativeLayout = new RelativeLayout(activity);
                    relativeLayout.setGravity(Gravity.CENTER);
                    frameLayout.addView(relativeLayout);

                    // Same steps as the banner case, but with SMART_BANNER sizing, which fits the
                    // screen width, and the same bannerId.
                    smartBannerView = new AdView(activity);
                    smartBannerView.setAdSize(AdSize.SMART_BANNER);
                    smartBannerView.setAdUnitId(AdConfigParser.bannerId);
                    smartBannerView.loadAd(adRequest);

                    relativeLayout.addView(smartBannerView);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces rel_banner's content with a centred holder for a 320x100 Tapsell banner; load
     * results are not handled.
     */
    public static void showTapselBanner320x100(final Activity activity) {
        FrameLayout frameLayout = activity.findViewById(R.id.rel_banner);

        frameLayout.removeAllViews();
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(Gravity.CENTER);
        frameLayout.addView(relativeLayout);

        TapsellPlus.showBannerAd(activity, relativeLayout, "YOUR_TAPSELL_BANNER_ZONE_ID", TapsellPlusBannerType.BANNER_320x100, (new AdRequestCallback() {
            public void response() {
            }

            public void error(String error) {
            }
        }));
    }

    /**
     * The 320x50 version of the Tapsell banner; its callbacks only check whether the activity has
     * been destroyed.
     */
    public static void showTapselBanner320x50(final Activity activity) {

        FrameLayout frameLayout = activity.findViewById(R.id.rel_banner);

        frameLayout.removeAllViews();
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(Gravity.CENTER);
        frameLayout.addView(relativeLayout);
        TapsellPlus.showBannerAd(
                activity,
                relativeLayout,
                "YOUR_TAPSELL_BANNER_ZONE_ID",
                TapsellPlusBannerType.BANNER_320x50,
                new AdRequestCallback() {

                    public void response() {
                        if (activity.isDestroyed()) return;
                    }

                    public void error(String s) {
                        if (activity.isDestroyed()) return;
                    }

                }
        );
    }

    /**
     * Each call builds a fresh request, stores it in the shared field and initializes Mobile Ads
     * with the configured app id. Exceptions are swallowed; if building the request fails, the
     * previously stored request, possibly null, is returned.
     */
    public static AdRequest buildAdRequest() {
        try {
            adRequest = new AdRequest.Builder().build();
            MobileAds.initialize(appContext.getApplicationContext(), AdConfigParser.appId);
        } catch (Exception e) {

        }
        return adRequest;
    }

    public static void initTapsell(Application application) {
        TapsellPlus.initialize(application, "YOUR_TAPSELL_APP_KEY");
    }

    /**
     * The receiver is registered on the application context rather than an activity, so it keeps
     * receiving connectivity broadcasts while the process runs.
     */
    private void registerConnectivityReceiver() {
        AdsReceiver receiver = new AdsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }


    /**
     * Mirrors pauseAds for Google ads. For the native types it destroys the current native ad view
     * instead of resuming it.
     */
    public static void resumeAds(AdType adType, Activity activity) {

        try {
            switch (ProgramUtils.adsProvider) {
                case googleAds:
                    if (adType == AdType.banner && bannerView != null) bannerView.resume();
                    if (adType == AdType.smartBanner && smartBannerView != null) smartBannerView.resume();
                    if (adType == AdType.Rewarded && rewardedAd != null) rewardedAd.S(activity);
                    if ((adType == AdType.native_small || adType == AdType.native_big) && nativeAdView != null)
                        nativeAdView.destroy();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Marks the app as right-to-left when any listed RTL code contains the saved language string.
     * This method only sets the flag to true and never sets it back.
     */
    private void detectRtlLanguage() {

        settingsStore = getSettingsStore();

        for (String code : ProgramUtils.rtlLanguageCodes) {
            if (code.contains(settingsStore.getLangLoseBellyfat())) {
                ProgramUtils.isRtlLanguage = true;
                break;
            }
        }
    }

    /**
     * Creates the store lazily, once per App instance.
     */
    private SettingsStore getSettingsStore() {
        if (settingsStore == null) settingsStore = new SettingsStore(this);
        return settingsStore;
    }

    /**
     * Requires interstitialAd to exist, so preloadInterstitial must run first. When no ad is
     * loaded, it starts a load and returns false, so readiness is reported only on a later call.
     */
    public static boolean isInterstitialReady(Context context) {
        boolean isReady = false;

        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(buildAdRequest());
        } else {
            isReady = true;
        }

        return isReady;
    }

    /**
     * Empties frm_native, then loads a Google native ad with the shared adRequest, so showAd must
     * have built that request first. A result that arrives after the activity is destroyed is
     * released instead of inflated.
     */
    public static void loadNativeAd(final Activity activity, final int layoutId, final AdType adType) {


        prepareNativeContainer(activity);

        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfigParser.nativeId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                if (nativeAd == null) return;
                if (activity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                inflateNativeAd(activity, layoutId, nativeAd, adType);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Callback through which showRewardedAd reports readiness and ad events to its caller.
     */
    public interface AdCallback {
        void onAdShown();

        void onAdFailed();

        void onAdDismissed();

        void onAdNotReady();

        void onAdClicked();
    }

    /**
     * Always false for disabled ads and for Tapsell, which has no rewarded path here. Otherwise it
     * creates the Google rewarded ad if needed and returns the result of rewardedAd.P().
     */
    public static boolean isRewardedReady(Context context) {
        boolean isReady = false;

        if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.ads_disable || ProgramUtils.adsProvider == ProgramUtils.AdsProvider.tapselAds)
            return isReady;

        if (rewardedAd == null) rewardedAd = MobileAds.a(context);
        isReady = rewardedAd.P();

        return isReady;
    }

    /**
     * Creates the Google interstitial once, with the configured unit id, and starts a load each
     * time it is not yet loaded. It returns true only when a loaded ad is waiting. After an
     * exception the field is cleared, so the next call creates the ad again.
     */
    public static boolean preloadInterstitial(Context context) {
        boolean isReady = false;
        if (ProgramUtils.adsProvider == ProgramUtils.AdsProvider.ads_disable)
            return isReady;

        try {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(AdConfigParser.interstitialId);
            }

            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(buildAdRequest());
            } else {
                isReady = true;
            }

        } catch (Exception e) {
            interstitialAd = null;
        }

        return isReady;
    }

    /**
     * Ad kinds passed to the show, pause, resume and destroy helpers.
     */
    public enum AdType {
        banner,
        smartBanner,
        Interstitial,
        Rewarded,
        RewardedLoad,
        native_small,
        native_big
    }

    /**
     * Chooses the small or big layout for the active provider; other providers show nothing.
     */
    private static void showNativeAd(Activity activity, AdType adType) {

        if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.googleAds)) {

            nativeLayoutId = adType.equals(AdType.native_small) ? R.layout.custom_native_small : R.layout.custom_native_big;
            loadNativeAd(activity, nativeLayoutId, adType);

        } else if (ProgramUtils.adsProvider.equals(ProgramUtils.AdsProvider.tapselAds)) {

            nativeLayoutId = adType.equals(AdType.native_small) ? R.layout.custom_native_small_tapsll : R.layout.custom_native_big_tapsll;

            showTapselNative(activity, nativeLayoutId);
        }
    }

    /**
     * Inflated with no parent, then put in frm_native in place of any earlier ad.
     */
    private static void inflateNativeAd(Activity activity, int layoutId, UnifiedNativeAd nativeAd, AdType adType) {
        FrameLayout frameLayout = activity.findViewById(R.id.frm_native);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(layoutId, null);
        frameLayout.removeAllViews();
        frameLayout.addView(view);

        // Looked up in the layout just inflated, so it binds this ad to its own view.
        nativeAdView = view.findViewById(R.id.unifiedNativeAdView);
        populateNativeAdView(nativeAd, nativeAdView, adType);
    }

    /**
     * Destroys a Google banner or smart banner and clears its field; the rewarded ad is handled
     * through rewardedAd.U. Other providers and other ad types do nothing.
     */
    public static void destroyAds(AdType adType, Activity activity) {

        try {
            switch (ProgramUtils.adsProvider) {
                case googleAds:
                    // The static fields are cleared so they keep no view of a finished activity.
                    if (adType == AdType.banner && bannerView != null) { bannerView.destroy(); bannerView = null; }
                    if (adType == AdType.smartBanner && smartBannerView != null) { smartBannerView.destroy(); smartBannerView = null; }
                    if (adType == AdType.Rewarded && rewardedAd != null) rewardedAd.U(activity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds the Google native ad to views carrying the tapsell_nativead ids. The asset views are
     * registered first and setNativeAd is called last. If any lookup or binding throws, the ad
     * view is made invisible instead.
     */
    private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView, AdType adType) {

        try {

            nativeAdView.setVisibility(View.VISIBLE);

            TextView nativeAd_headlineTxt = nativeAdView.findViewById(R.id.tapsell_nativead_title);
            TextView nativeAd_bodyTxt = nativeAdView.findViewById(R.id.tapsell_nativead_description);
            ImageView nativeAd_iconLogo = nativeAdView.findViewById(R.id.tapsell_nativead_logo);
            Button nativeAd_cta = nativeAdView.findViewById(R.id.tapsell_nativead_cta);

            // Set the text for the NativeAd
            nativeAd_headlineTxt.setText(nativeAd.getHeadline());
            nativeAd_bodyTxt.setText(nativeAd.getBody());

            // If the NativeAd's call to action is not null show the button and set the call to action
            // Otherwise, call to action would be set to invisible
            if (nativeAd.getCallToAction() == null) {
                // INVISIBLE keeps the button's space in the layout, whereas a missing icon below
                // uses GONE and frees its space.
                nativeAd_cta.setVisibility(View.INVISIBLE);
            } else {
                nativeAd_cta.setVisibility(View.VISIBLE);
                nativeAd_cta.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(nativeAd_cta);
            }

            // If the NativeAd's icon is not null show the icon
            // Otherwise, the icon would be hidden.
            if (nativeAd.getIcon() == null) {
                nativeAd_iconLogo.setVisibility(View.GONE);
            } else {
                nativeAd_iconLogo.setVisibility(View.VISIBLE);
                nativeAd_iconLogo.setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.setIconView(nativeAd_iconLogo);
            }

            if (adType.equals(AdType.native_big)) {
                ImageView nativeAd_bannerLogo = nativeAdView.findViewById(R.id.tapsell_nativead_banner);
                // The plain image view stays hidden; the main image is shown through the MediaView
                // only when the first image has a drawable.
                nativeAd_bannerLogo.setVisibility(View.GONE);
                if (nativeAd.getImages() != null && nativeAd.getImages().size() != 0
                        && nativeAd.getImages().get(0).getDrawable() != null && nativeAd.getImages().size() >= 1) {
                    MediaView nativeAd_bannerLogoAdMob = nativeAdView.findViewById(R.id.tapsell_nativead_banner_admob);
                    // Images added to the MediaView get adjustViewBounds, so they keep their
                    // aspect ratio when scaled.
                    nativeAd_bannerLogoAdMob.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView image = (ImageView) child;
                                image.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {

                        }
                    });
                    nativeAdView.setMediaView(nativeAd_bannerLogoAdMob);
                }
            }

            nativeAdView.setNativeAd(nativeAd);

        } catch (Exception e) {
            nativeAdView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows frm_native and removes any earlier ad before a new one loads.
     */
    public static void prepareNativeContainer(Activity activity) {

        FrameLayout frameLayout = activity.findViewById(R.id.frm_native);
        frameLayout.setVisibility(View.VISIBLE);
        if (frameLayout.getChildCount() != 0) {
            frameLayout.removeAllViews();
        }

    }

    /**
     * Initializes TapsellPlus on every request, then requests an interstitial for the zone; both
     * callbacks only check for a destroyed activity.
     */
    public static void requestTapselInterstitial(final Activity activity) {
        TapsellPlus.initialize(activity, "YOUR_TAPSELL_APP_KEY");
        TapsellPlus.requestInterstitial(activity, "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID", new AdRequestCallback() {
            public void response() {
                if (activity.isDestroyed()) return;

            }

            public void error(String error) {
                if (activity.isDestroyed()) return;
            }
        });
    }

    /**
     * Once a native banner is ready, the layout is inflated into a cleared frm_native, wrapped in
     * an AdHolder and shown. A destroyed activity or any exception skips the display.
     */
    public static void showTapselNative(final Activity activity, final int resourceId) {

        TapsellPlus.requestNativeBanner(
                activity,
                "YOUR_TAPSELL_NATIVE_ZONE_ID",
                new AdRequestCallback() {

                    @Override
                    public void response() {
                        if (activity.isDestroyed()) return;
                        try {
                            FrameLayout frameLayout = activity.findViewById(R.id.frm_native);
                            frameLayout.removeAllViews();

                            LayoutInflater inflater = activity.getLayoutInflater();
                            View view = inflater.inflate(resourceId, null);
                            frameLayout.addView(view);

                            AdHolder adHolder = TapsellPlus.createAdHolder(activity, frameLayout, resourceId);
                            TapsellPlus.showAd(activity, adHolder, "YOUR_TAPSELL_NATIVE_ZONE_ID");

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void error(String error) {
                        if (activity.isDestroyed()) return;
                    }
                }
        );
    }

    /**
     * Continues the flow that an ad interrupted. A Play_Motion activity with a reaction action
     * resumes playback, and the weightAndHeight action sends Activity_GetHeight_Weight to the main
     * screen. A wrong activity type or a null action throws, and the exception is swallowed.
     */
    public static void onAdFinished(Activity activity, String action) {

        try {

            if (activity.getClass().getName().equals(Activity_Play_Motion.class.getName()) && action.contains("reaction")) {
                ((Activity_Play_Motion) activity).resumePlayback();
            } else if (action.equals("weightAndHeight")) {
                ((Activity_GetHeight_Weight) activity).goToMainActivity();
            }

        } catch (Exception e) {

        }

    }
}
