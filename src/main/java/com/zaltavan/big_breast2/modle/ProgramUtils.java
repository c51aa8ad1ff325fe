/*
 * Loads exercise, meal and food data from asset files and offers small helpers for fonts, locale,
 * time formatting, screen sizes, calories, BMI and store links. Data goes from readAssetText or
 * readAssetFile, through decodeBase64Text or loadEncodedBytes (which first strip a marker string
 * and then Base64-decode), to org.json parsing into MotionItem or ContactInfo lists. Program day
 * files are parsed as raw JSON without that decoding. Shared state sits in static fields: the
 * current level, the RTL flag read by every font chooser, a parsed action-info cache filled lazily
 * and replaced on a language change, and an animation cache. updateRtlFlag has to run after a
 * language is stored and before fonts are set up, or the chosen font will not match the language.
 */
package com.zaltavan.big_breast2.modle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.activity.Activity_youtube_google;

import app.storage.ProgramDatabase;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the mutable fields below act as process-wide state shared by all
 * screens that call these helpers.
 */
public class ProgramUtils {
    /**
     * Filled by loadAnimations and handed back by getAnimations for as long as it holds at least
     * one entry.
     */
    private static ArrayList<AnimationHolder> animationCache;
    public static ArrayList<Integer> selectedDays = new ArrayList<>();
    public static Activity currentActivity = null;
    public static AdsProvider adsProvider = AdsProvider.googleAds;
    /**
     * Current program level. getDayTitle reads it, and buildProgressStats uses it to count and
     * look up each day's completed exercises.
     */
    public static ProgramLevel level = ProgramLevel.BEGINNER;
    /**
     * The five segments are joined in the order L, I, J, K, H by stripEncodedKey to rebuild the
     * marker text that is removed from encoded assets; changing any of them breaks decoding of
     * every encoded asset.
     */
    public static String keySegmentH = "zatW482XcxlufZb0Pv77+88d988kklLvt12";
    public static String keySegmentI = "TtANfIaZKvcjZ6+/atW482XcxlufZb0Pv77+";
    public static String keySegmentJ = "atW482XcxlufZb0Pv77+88d988kklLvt10";
    public static String keySegmentK = "rfmb/88x8dVvz7CXgyuTmpnB615Cxxb99Oc";
    public static String keySegmentL = "atW482XcxlufZb0Pv77+88d988kklLvt10c";
    public static String googleMapsKey = "API_KEY_PART_1";
    public static String adKeySegment = "API_KEY_PART_2";
    public static String adKeySuffix = "API_KEY_PART_3";
    public static boolean reloadLevelScores;
    public static String buttocksAppPackage ="com.examplestudio.buttocksWorkout2";
    public static String heightAppPackage ="com.examplestudio.increas_height";
    public static String sixpackWomensPackage ="com.examplestudio.sixpack_womens";
    public static String sixpackMensPackage ="com.examplestudio.sixpack_mens";
    public static String developerStoreUrl ="https://play.google.com/store/apps/developer?id=Example+Studio";


    public static String alarmIntentAction = "com.examplestudio.big_breast2.intent.action.ALARM";
    /**
     * Set by updateRtlFlag and read by getAppTypeface, getCountdownTypeface and initFonts to
     * choose between the Latin and the RTL font files.
     */
    public static boolean isRtlLanguage = false;
    public static boolean reloadDayList = false;
    public static boolean adsDisabled = false;

    /**
     * updateRtlFlag tests each of these codes with String.contains against the stored language
     * code.
     */
    public static final String[] rtlLanguageCodes = new String[]{"fa", "ar"};

    public static boolean shakeSelectedLevel;

    /**
     * Both branches end in a slash, so resolveUrl can append a relative path straight onto the
     * result.
     */
    public static String getApiBaseUrl() {
        // API 16 and below get plain http; newer versions get https.
        // The system property app.apiBaseUrl points the app at another config server.
        return System.getProperty("app.apiBaseUrl", Build.VERSION.SDK_INT <= 16 ? ("http://" + "api.service.example/") : ("https://" + "api.service.example/"));

    }

    public static String shortKey = "YOUR_APP_ID";
    /**
     * Parallel to languageCodes: both hold 12 entries, and showLanguageDialog maps the checked row
     * to the code at the same index, so any reordering has to be made in both arrays.
     */
    public static CharSequence[] languageNames = new CharSequence[]{"English", "中文 (Chinese)", "日本語 (Japanese)", "Indonesia (Indonesia)", "Arabic (العربیه)", "Afrika (Afrikaans)", "España (Spanish)", "Deutschland (Germany)", "русский (Russian)", "tourk(turkish)", "Hindi(hindi)", "Persian (پارسی)"};
    public static String[] languageCodes = new String[]{"en", "zh", "ja", "in", "ar", "af", "es", "de", "ru", "tr", "hi", "fa"};
    public static int currentMyProgramDay;
    /**
     * Parsed action-info JSON for the current language. loadActionById fills it lazily when it is
     * null, and the language dialog replaces it from a background thread; volatile makes that
     * write visible to the threads that read it.
     */
    private static volatile JSONArray actionInfoCache;
    /**
     * When true, loadBitmap treats image assets as marker-wrapped Base64 text rather than plain
     * image files.
     */
    private static boolean useEncodedImages = true;

    /**
     * Reads the action-info asset for the stored language, decodes it and builds one MotionItem
     * per array entry with its frame paths. A failure part-way stops the loop and returns the
     * items built so far, and an unreadable asset returns an empty list.
     */
    public static ArrayList<MotionItem> loadActions(Context context) {
        ArrayList<MotionItem> actions = new ArrayList<>();
        try {
            SettingsStore store = new SettingsStore(context);
            String selectedLanguage = store.getLangLoseBellyfat();
            String json = readAssetText(context, "info_action/info_json_" + selectedLanguage + ".json");
            JSONArray array = new JSONArray(decodeBase64Text(json));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MotionItem item = new MotionItem();
                item.actionId = object.getInt("actionId");
                // countAssetImages gives the number of entries in the action's image folder, or 1
                // if listing the folder fails.
                item.imageCount = countAssetImages(context, "img_action/" + item.actionId);
                // Frames are numbered from 1, so a folder with 3 files yields
                // img_action/<id>/1.png, 2.png and 3.png.
                for (int j = 1; j <= item.imageCount; j++) {
                    item.images.add("img_action/" + item.actionId + "/" + j + ".png");
                }
                item.info = object.getString("actionInfo");
                item.film = object.getString("film");
                item.name = object.getString("name_action");
                actions.add(item);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return actions;
    }

    /**
     * Decodes the asset, takes the "meal" array element at index day (counted from 0) and turns
     * each key of that day object into one ContactInfo whose text is that key's string array. Any
     * parse error, an out-of-range day, or an object with no keys (org.json names() then returns
     * null) ends in the catch, which returns whatever was collected.
     */
    public static ArrayList<ContactInfo> loadMealItems(Context context, String assetFile, int day) {
        ArrayList<ContactInfo> values = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(decodeBase64Text(readAssetText(context, assetFile)));
            JSONObject mealDay = root.getJSONArray("meal").getJSONObject(day);
            for (int i = 0; i < mealDay.names().length(); i++) {
                ContactInfo meal = new ContactInfo();
                JSONArray sections = mealDay.getJSONArray(mealDay.names().getString(i));
                StringBuilder text = new StringBuilder();
                for (int j = 0; j < sections.length(); j++) {
                    // Each line is followed by a newline, so ["a", "b"] becomes "a\nb\n", trailing
                    // newline included.
                    text.append(sections.getString(j)).append("\n");
                }
                // All five setters receive the same joined text.
                meal.setName(text.toString());
                meal.setAddress(text.toString());
                meal.setCity(text.toString());
                meal.setZip(text.toString());
                meal.setCountry(text.toString());
                values.add(meal);
            }
        } catch (Exception e) {
        }
        return values;
    }

    /**
     * Reads the language-specific food asset and builds one MotionItem per "meal" entry, holding
     * id, name and description. An actionId that is not numeric makes parseInt throw, and the
     * catch then returns the items parsed before it.
     */
    public static ArrayList<MotionItem> loadFoodList(Context context) {
        ArrayList<MotionItem> foods = new ArrayList<>();
        try {
            String[] keys = {"actionId", "name_food", "description"};
            JSONObject root = new JSONObject(decodeBase64Text(readAssetText(context, getFoodJsonPath(context))));
            JSONArray array = root.getJSONArray("meal");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MotionItem item = new MotionItem();
                String idValue = object.getString(keys[0]);
                item.id = Integer.parseInt(idValue);
                item.name = object.getString(keys[1]);
                item.info = object.getString(keys[2]);
                foods.add(item);
            }
        } catch (Exception ignored) {
        }
        return foods;
    }

    /**
     * Returns the display width in pixels less a fixed 50 px margin, e.g. 1080 gives 1030;
     * Math.ceil on an int leaves the value unchanged.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) Math.ceil(metrics.widthPixels);
        return width - 50;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) Math.ceil(metrics.heightPixels);
        return height;
    }

    /**
     * Worked example: a 1080 px wide display gives (1080 - 50) / 3 = 343 after integer division.
     */
    public static int getImageSize(Activity activity) {
        // Frame size in px: a third of the screen width, as the exercise menu uses.
        return getScreenWidth(activity) / 3;
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator; the JSON and
     * Base64 text read this way do not depend on them. The bytes are read in the platform default
     * charset. The reader, and with it the stream, is closed only when reading completes without
     * an exception.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = r.readLine()) != null) {
            sb.append(line);
        }
        r.close();
        return sb.toString();
    }

    /**
     * Picks the Latin or the RTL font by isRtlLanguage, so updateRtlFlag should already reflect
     * the current language.
     */
    public static Typeface getAppTypeface(Context context) {
        String fontPath = "fonts/AvenirLTStd-Roman.otf";
        if (isRtlLanguage) {
            fontPath = "fonts/iran_sans.ttf";
        }
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * Morning and night routines use fixed titles: day 1 gets one string and every other day the
     * other. Other levels get the days label, two spaces and the number, e.g. day 5 gives "<label>
     * 5".
     */
    public static String getDayTitle(Context context, int day) {
        if (level == ProgramLevel.morning || level == ProgramLevel.night) {
            int title = day == 1
                    ? R.string.str_title_help_two
                    : R.string.str_title_help_three;
            return context.getString(title);
        }
        return context.getString(R.string.txt_title_title_days) + "  " + day;
    }

    public static Typeface getCountdownTypeface(Context context) {
        String fontPath = "fonts/countdown.ttf";
        if (isRtlLanguage) {
            fontPath = "fonts/titr.ttf";
        }
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * If the package lookup fails, the string " 0.1.1" is returned, leading space included.
     */
    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (info == null) ? " 0.1.1" : info.versionName;
    }

    /**
     * Builds one FloatSeries holding 30 per-day percentages plus a weighted total, and stores that
     * total under topic. Counts and completion keys come from the static level field, not from
     * topic. MyPrograms is sent to buildMyProgramStats because its days live in the database.
     */
    public static List<FloatSeries> buildProgressStats(Context context, String topic) {
        if (topic.equals(ProgramLevel.MyPrograms.toString())) {
            return buildMyProgramStats(context, topic);
        }
        List<FloatSeries> series = new ArrayList<>();
        List<Float> weekly = new ArrayList<>();
        SettingsStore store = new SettingsStore(context);
        float totalPercent = 0;
        for (int day = 1; day <= 30; day++) {
            int count = getExerciseCount(day, context, level);
            // 100 / count is integer division done before the float conversion, e.g. count 12
            // gives 8, so 5 done exercises give a day value of 40.
            float unit = count != 0 ? 100 / count : 0;
            int done = store.getStepOverBelly(day, level.toString());
            float value = unit * done;
            weekly.add(value);
            // Each day adds 0.0435 of its value, e.g. a day value of 40 adds 1.74 to the total.
            totalPercent = (float) (totalPercent + 0.0435 * value);
        }
        FloatSeries item = new FloatSeries();
        item.setValues(weekly);
        item.setValue(totalPercent);
        series.add(item);
        store.setProgressAllTopOverBelly(topic, totalPercent);
        return series;
    }

    /**
     * Per-day values are computed as in buildProgressStats, but over the days returned by the
     * database and keyed by topic. The total is 100 / (exercises / completed), e.g. 20 exercises
     * with 5 completed gives 100 / 4 = 25. The done != 0 check keeps the total at 0 when nothing
     * is completed.
     */
    private static List<FloatSeries> buildMyProgramStats(Context context, String topic) {
        List<FloatSeries> series = new ArrayList<>();
        List<Float> weekly = new ArrayList<>();
        SettingsStore store = new SettingsStore(context);
        ProgramDatabase db = new ProgramDatabase(context);
        ArrayList<MotionItem> days = db.getDayList();
        double total = 0;
        double exerciseCount = 0;
        double done = 0;
        for (int i = 0; i < days.size(); i++) {
            int day = days.get(i).day;
            int count = days.get(i).countMotion;
            exerciseCount = exerciseCount + (double) count;
            float unit = count != 0 ? 100 / count : 0;
            int completed = store.getStepOverBelly(day, topic);
            float value = (float) store.getStepOverBelly(day, topic) * unit;
            done = done + (double) completed;
            weekly.add(value);
        }
        if (done != 0) {
            total = (100 / (exerciseCount / done));
        }
        FloatSeries item = new FloatSeries();
        item.setValues(weekly);
        item.setValue((float) total);
        series.add(item);
        store.setProgressAllTopOverBelly(topic, (float) total);
        return series;
    }

    /**
     * Only four levels have display names; morning and night fall through to an empty string.
     */
    public static String getLevelName(Context context, ProgramLevel program) {
        switch (program) {
            case BEGINNER:
                return context.getString(R.string.str_Bigginer);
            case INTERMEDIATE:
                return context.getString(R.string.str_Intermediat);
            case ADVANCED:
                return context.getString(R.string.str_Advanced);
            case MyPrograms:
                return context.getString(R.string.str_myprogram);
        }
        return "";
    }

    /**
     * If the asset cannot be opened or read, a single space is returned. Parsing it as JSON later
     * throws, so callers' catch blocks return empty results.
     */
    public static String readAssetText(Context context, String assetPath) {
        AssetManager manager = context.getAssets();
        String text = " ";
        try {
            InputStream input = manager.open(assetPath);
            text = readStream(input);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Example: stored language "en" gives "plan_slim/en_food.json".
     */
    public static String getFoodJsonPath(Context context) {
        SettingsStore store = new SettingsStore(context);
        String languageCode = store.getLangLoseBellyfat();
        return "plan_slim/" + languageCode + "_food.json";
    }

    /**
     * Any URL containing "http" anywhere is returned as is; anything else is treated as a path
     * under getApiBaseUrl, e.g. "config.json" becomes the base URL followed by "config.json".
     */
    public static String resolveUrl(String url) {
        if (url.contains("http")) {
            return url;
        }
        return getApiBaseUrl() + url;
    }

    /**
     * Matching is exact and case-sensitive against the enum names, and any unknown value gives
     * BEGINNER. A null value makes the String switch throw NullPointerException.
     */
    public static ProgramLevel parseLevel(String value) {
        switch (value) {
            case "BEGINNER":
                return ProgramLevel.BEGINNER;
            case "INTERMEDIATE":
                return ProgramLevel.INTERMEDIATE;
            case "ADVANCED":
                return ProgramLevel.ADVANCED;
            case "MyPrograms":
                return ProgramLevel.MyPrograms;
            case "morning":
                return ProgramLevel.morning;
            case "night":
                return ProgramLevel.night;
        }
        return ProgramLevel.BEGINNER;
    }

    public enum StoreType {
        myket,
        bazzar
    }

    public enum AdsProvider {
        tapselAds,
        googleAds,
        appodeal,
        AdsBlock,
        ads_disable
    }

    public enum Gender {
        boy,
        girl
    }

    /**
     * Constant names serve as persistence keys: toString() is passed to SettingsStore and
     * parseLevel reads them back, so renaming a constant orphans stored progress.
     */
    public enum ProgramLevel {
        BEGINNER,
        INTERMEDIATE,
        ADVANCED,
        MyPrograms,
        morning,
        night
    }

    /**
     * INTERMEDIATE and MyPrograms both reach the default branch and get the intermediate file;
     * every branch overwrites the initial value.
     */
    private static String getProgramFile(ProgramLevel program) {
        String fileName = "info_action/program_morning_night.json";
        switch (program) {
            case BEGINNER:
                fileName = "info_action/program_day_BIGGINER.json";
                break;
            case ADVANCED:
                fileName = "info_action/program_day_ADVANCED.json";
                break;
            case morning:
            case night:
                fileName = "info_action/program_morning_night.json";
                break;
            default:
                fileName = "info_action/program_day_INTERMEDIATE.json";
                break;
        }
        return fileName;
    }

    /**
     * Replaces the cache with a fresh list before filling it, then builds one looping
     * AnimationDrawable per action from all of its frames, decoding every frame bitmap up front.
     * Frame timing comes from getFrameDuration, so the high-intensity actions cycle faster.
     */
    private static ArrayList<AnimationHolder> loadAnimations(Context context) {
        animationCache = new ArrayList<>();
        ArrayList<MotionItem> actions = loadActions(context);
        for (int i = 0; i < actions.size(); i++) {
            MotionItem item = actions.get(i);
            AnimationDrawable animation = new AnimationDrawable();
            animation.setOneShot(false);
            for (int j = 0; j < item.images.size(); j++) {
                Bitmap bitmap = loadBitmap(context, item.images.get(j), 0, 0);
                BitmapDrawable frame = new BitmapDrawable(context.getResources(), bitmap);
                animation.addFrame(frame, getFrameDuration(item.actionId));
            }
            AnimationHolder holder = new AnimationHolder();
            holder.tick(item.actionId);
            holder.setAnimation(animation);
            animationCache.add(holder);
        }
        return animationCache;
    }

    /**
     * Returns the cached list when it holds entries. An empty cache, e.g. after an unreadable info
     * asset, makes every call build the animations again.
     */
    public static ArrayList<AnimationHolder> getAnimations(Context context) {
        ArrayList<AnimationHolder> cached = animationCache;
        return cached != null && cached.size() != 0 ? animationCache : loadAnimations(context);
    }

    /**
     * Linear scan that stops at the first match.
     */
    private static boolean contains(int[] values, int target) {
        boolean found = false;
        for (int i = 0; i < values.length; i++) {
            if (target == values[i]) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Disjoint from the isUpperBodyAction ids; calculateCalories tests the upper-body set first
     * and this set second.
     */
    public static final boolean isLowerBodyAction(int actionId) {
        return contains(new int[]{6, 7, 11, 15, 16, 17, 27}, actionId);
    }

    /**
     * Takes the day's motions from the database, copies id, actionId and duration, and fills name,
     * info, film and images from loadActionById. When that lookup returns an empty list, those
     * four fields keep their defaults. A database failure returns what was built so far.
     */
    private static ArrayList<MotionItem> loadMyProgramActions(Context context, int day) {
        ArrayList<MotionItem> actions = new ArrayList<>();
        try {
            ProgramDatabase database = new ProgramDatabase(context);
            ArrayList<MotionItem> motions = database.getMotionsByDay(day);
            int count = motions.size();
            for (int i = 0; i < count; i++) {
                MotionItem item = new MotionItem();
                item.id = motions.get(i).id;
                item.actionId = motions.get(i).actionId;
                item.day = day;
                item.duration = motions.get(i).duration;
                ArrayList<MotionItem> details = loadActionById(context, item.actionId);
                // loadActionById returns at most one item, so this loop copies from that single
                // item when it exists.
                for (MotionItem detail : details) {
                    item.name = detail.name;
                    item.info = detail.info;
                    item.film = detail.film;
                    item.images = detail.images;
                }
                actions.add(item);
            }
        } catch (Exception e) {
        }
        return actions;
    }

    /**
     * Failures to launch a viewer, e.g. when no app handles the URL, are swallowed and nothing is
     * shown.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    // Encoded assets contain this marker text, which is removed before Base64 decoding.
    public static String stripEncodedKey(String input) {
        // Concatenation order must match the marker embedded in the assets; replace removes every
        // occurrence, not just the first.
        String key = keySegmentL + keySegmentI + keySegmentJ + keySegmentK + keySegmentH;
        return input.replace(key, "");
    }

    /**
     * Above API 28 the default font is installed through ViewPump with the calligraphy3
     * interceptor, and on older versions through the original Calligraphy initDefault. Either way
     * the path depends on isRtlLanguage at call time.
     */
    public static void initFonts() {
        String fontPath = "fonts/OpenSans-Regular.ttf";
        if (isRtlLanguage) {
            fontPath = "fonts/iran_sans.ttf";
        }
        if (Build.VERSION.SDK_INT > 28) {
            ViewPump.Builder calligraphyConfig = ViewPump.builder();
            CalligraphyConfig defaultConfig = new CalligraphyConfig.Builder().setDefaultFontPath(fontPath).setFontAttrId(R.attr.fontPath).build();
            calligraphyConfig.addInterceptor(new CalligraphyInterceptor(defaultConfig));
            ViewPump.init(calligraphyConfig.build());
        } else {
            uk.co.chrisjenx.calligraphy.CalligraphyConfig defaultConfig =
                    new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                            .setDefaultFontPath(fontPath)
                            .setFontAttrId(R.attr.fontPath)
                            .build();
            uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(defaultConfig);
        }
    }

    /**
     * Includes every upper- and lower-body id plus 29, 35, 36 and 37. getFrameDuration gives these
     * ids 260 ms frames and all others 1400 ms.
     */
    public static final boolean isHighIntensityAction(int id) {
        return contains(new int[]{1, 2, 3, 4, 6, 7, 11, 14, 15, 16, 17, 27, 29, 35, 36, 37}, id);
    }

    /**
     * Shows the language list with the stored index preselected. Confirming stores the new index
     * and code, refreshes the RTL flag, reloads action info off the main thread and then notifies
     * the listener. setClickLang(true) runs when the dialog is built, whether or not the user
     * confirms. The RTL font is installed as the Calligraphy default before show(), whatever
     * language is selected.
     */
    public static void showLanguageDialog(final Activity activity, final LanguageChangeListener listener) {
        final SettingsStore settings = new SettingsStore(activity);
        int selected = settings.getIndexLangLoseBelly();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.text_select_language);
        dialog.setSingleChoiceItems(languageNames, selected, null);
        dialog.setNegativeButton(R.string.cancle_btn, null);
        settings.setClickLang(true);
        dialog.setPositiveButton(R.string.action_change_language, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                ListView list = alert.getListView();
                // The checked row indexes languageCodes directly, e.g. row 11 gives "fa".
                int index = list.getCheckedItemPosition();
                settings.setIndexLangLoseBelly(index);
                final String selectedLanguage = ProgramUtils.languageCodes[index];
                settings.setLangLoseBellyfat(selectedLanguage);
                // Runs before the listener so that any fonts rebuilt in the callback see the new
                // RTL state.
                ProgramUtils.updateRtlFlag(settings);
                // The listener runs on the main thread once this reload has finished, so the redraw
                // gets names and texts in the new language.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray array = new JSONArray(decodeBase64Text(readAssetText(activity, "info_action/info_json_" + selectedLanguage + ".json")));
                            // Swapping the cache makes loadActionById serve the new language. If
                            // decoding or parsing fails, the previous cache stays.
                            ProgramUtils.actionInfoCache = array;
                        } catch (Exception e) {
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Called even when the reload failed, since it follows the catch.
                                listener.onLanguageChanged();
                            }
                        });
                    }
                });
            }
        });
        String fontPath = "fonts/iran_sans.ttf";
        uk.co.chrisjenx.calligraphy.CalligraphyConfig defaultConfig =
                new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                        .setDefaultFontPath(fontPath)
                        .setFontAttrId(R.attr.fontPath)
                        .build();
        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(defaultConfig);
        dialog.show();
    }

    /**
     * Pads each part below 10 to two digits, e.g. (5, 7) gives "05:07"; values of 100 or more
     * print in full.
     */
    public static String formatMinutesSeconds(int minutes, int seconds) {
        return (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    // Returns 0 when no entry matches the day, 20 when the program file cannot be read.
    public static int getExerciseCount(int day, Context context, ProgramLevel routine) {
        // MyPrograms returns the database's day count directly. Otherwise the program file is
        // parsed as raw JSON and every entry whose "name" equals day sets the total to that
        // entry's exercise count, so the last matching entry wins. A match with an empty exercise
        // array leaves the total at 0, because the inner loop never runs.
        int total = 20;
        try {
            if (routine.equals(ProgramLevel.MyPrograms)) {
                ProgramDatabase database = new ProgramDatabase(context);
                return database.getDayCount();
            }
            String fileName = getProgramFile(routine);
            String json = readAssetText(context, fileName);
            JSONArray days = new JSONArray(json);
            total = 0;
            for (int i = 0; i < days.length(); i++) {
                JSONObject entry = days.getJSONObject(i);
                int name = entry.getInt("name");
                JSONArray exercises = entry.getJSONArray("exercise");
                for (int j = 0; j < exercises.length(); j++) {
                    if (name == day) {
                        total = exercises.length();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            total = 20;
        }
        return total;
    }

    /**
     * Example: 3,725,000 ms gives 1 h, 2 min and 5 s. Hours wrap at 24, so 25 hours returns 1.
     */
    public static int[] splitDuration(long millis) {
        int hours = (int) (millis / 3600000 % 24);
        int minutes = (int) (millis / 60000 % 60);
        int seconds = (int) (millis / 1000) % 60;
        int[] parts = new int[3];
        parts[0] = hours;
        parts[1] = minutes;
        parts[2] = seconds;
        return parts;
    }

    /**
     * Same two-digit padding as formatMinutesSeconds, e.g. (1, 2, 5) gives "01:02:05".
     */
    public static String formatTimeHms(int hours, int minutes, int seconds) {
        return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    /**
     * Before Lollipop the configuration keeps its locale but is still pushed back through
     * updateConfiguration. The change applies to the resources of the given context.
     */
    public static void setLocale(Context context, String code) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            configuration.setLocale(Locale.forLanguageTag(code));
        }
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Resets the flag first so that switching back from an RTL language clears it. Each RTL code
     * is tested with contains on the stored code, e.g. "ar" and "fa" both set the flag.
     */
    public static void updateRtlFlag(SettingsStore settings) {
        isRtlLanguage = false;
        for (String rtlCode : rtlLanguageCodes) {
            if (rtlCode.contains(settings.getLangLoseBellyfat())) {
                isRtlLanguage = true;
                return;
            }
        }
    }

    /**
     * The player screen reads the extras "title", "info" and "clip". FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it, and SINGLE_TOP reuses an instance already on top. Launch
     * errors are swallowed.
     */
    public static void openVideoActivity(Context context, MotionItem item) {
        try {
            Intent intent = new Intent(context, Activity_youtube_google.class);
            intent.putExtra("title", item.name);
            intent.putExtra("info", item.info);
            intent.putExtra("clip", item.film);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Result is truncated, e.g. 16 dp at density 2.0 gives 32 px, and 15 dp at density 1.5 gives
     * 22 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * With encoded images off, the asset is decoded directly and null is returned if it cannot be
     * opened. Otherwise the marker-wrapped Base64 bytes are decoded twice: a bounds-only pass,
     * then the real decode with the same options.
     */
    public static Bitmap loadBitmap(Context context, String assetPath, int reqWidth, int reqHeight) {
        if (!useEncodedImages) {
            Bitmap scaled = null;
            try {
                AssetManager assets = context.getAssets();
                InputStream stream = assets.open(assetPath);
                scaled = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
            }
            return scaled;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // readAssetFile throws RuntimeException for a missing asset, so this branch does not
        // return null for that case.
        byte[] data = loadEncodedBytes(context, assetPath);
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Reads the whole asset as text, removes the marker and Base64-decodes the rest; Base64.decode
     * throws IllegalArgumentException on malformed input.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private static byte[] loadEncodedBytes(Context context, String assetPath) {
        String raw = readAssetFile(context, assetPath);
        String sanitized = stripEncodedKey(raw);
        return Base64.decode(sanitized, Base64.DEFAULT);
    }

    /**
     * Returns the literal "error" on any decoding failure, so callers that parse the result as
     * JSON then throw and fall into their own catch blocks.
     */
    public static String decodeBase64Text(String encoded) {
        String text = "error";
        try {
            String clean = stripEncodedKey(encoded);
            byte[] data = Base64.decode(clean, Base64.DEFAULT);
            text = new String(data, "UTF-8");
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Tries the market: scheme first and, when no store app is installed, opens the web details
     * page instead; that second launch is not guarded. NO_HISTORY keeps the store page off the
     * back stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
     */
    public static void openMarketPage(Activity activity, String packageId) {
        String marketUrl = "market://details?id=" + packageId;
        Uri uri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String webUrl = "http://play.google.com/store/apps/details?id=" + packageId;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public static final boolean isUpperBodyAction(int actionId) {
        return contains(new int[]{1, 2, 3, 4, 14}, actionId);
    }

    /**
     * With decodeBitmap true, the given bitmap is loaded and set on the view in the target
     * callback; otherwise the drawable resource resId is loaded straight into the view. Both paths
     * skip the memory cache. A null decodeBitmap throws NullPointerException on unboxing.
     */
    public static void loadImageInto(Context context, int resId, final Bitmap bitmap, final ImageView view, Boolean decodeBitmap) {
        if (decodeBitmap) {
            ImageLoader.getManager(context)
                    .asBitmap()
                    .load(bitmap)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            view.setImageBitmap(resource);
                        }
                    });
        } else {
            ImageLoader.getManager(context)
                    .load(resId)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .dontTransform()
                    .into(view);
        }
    }

    /**
     * Milliseconds per animation frame, as used by loadAnimations.
     */
    public static int getFrameDuration(int actionId) {
        return isHighIntensityAction(actionId) ? 260 : 1400;
    }

    /**
     * Same launch order and fallback as openMarketPage, using this app's own package name.
     */
    public static void openOwnMarketPage(Activity activity) {
        String packageName = activity.getPackageName();
        String marketUrl = "market://details?id=" + packageName;
        Uri uri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String webUrl = "http://play.google.com/store/apps/details?id=" + packageName;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    /**
     * Builds a horizontal bar with max total, flattened to 40% height and weighted 1 in a
     * LinearLayout. Progress works out to done + 1 while the product fits in an int, e.g. done 2
     * and total 5 give 15 / 5 = 3.
     */
    public static ProgressBar createProgressBar(Context context, int done, int total) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LevelBarDrawable drawable = new LevelBarDrawable(total);
        bar.setProgressDrawable(drawable);
        bar.setScaleY(0.4f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        bar.setLayoutParams(params);
        bar.setMax(total);
        int current = (done + 1) * total;
        int percent = current / total;
        bar.setProgress(percent);
        return bar;
    }

    /**
     * Upper-body actions use the highest factor, lower-body the lowest, and all others a middle
     * factor with minutes multiplied by 1.5. Example: action 1 for 30 minutes at 70 kg gives 0.5 h
     * × (70 × 3.5 × 0.58571) ≈ 71.75, divided by 10 ≈ 7.17.
     */
    public static double calculateCalories(int actionId, int minutes, int weightKg) {
        double met;
        double duration;
        if (isUpperBodyAction(actionId)) {
            met = 0.58571;
            duration = minutes;
        } else if (isLowerBodyAction(actionId)) {
            met = 0.08571;
            duration = minutes;
        } else {
            met = 0.28571;
            duration = 1.5 * (double) minutes;
        }
        double hours = duration / 60.0;
        double calories = hours * ((double) weightKg * 3.5 * met);
        return calories / 10.0;
    }

    /**
     * Returns the number of entries the asset manager lists under the path, falling back to 1 when
     * listing throws.
     */
    private static int countAssetImages(Context context, String path) {
        int count = 1;
        try {
            AssetManager manager = context.getAssets();
            String[] listing = manager.list(path);
            count = listing.length;
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Height is converted to metres and the result truncated, e.g. 70 kg at 175 cm gives 70 /
     * 3.0625 ≈ 22.86, returned as 22.
     */
    public static int calculateBmi(int weight, double heightCm) {
        double heightMeters = heightCm / 100.0;
        double bmi = (double) weight / (heightMeters * heightMeters);
        return (int) bmi;
    }

    /**
     * True returns 33 entrance and attention animation classes from the flyco animation library,
     * and false returns 13 exit animation classes.
     */
    public static Class<?>[] getScreenClasses(boolean withNavItems) {
        if (withNavItems) {
            return new Class[]{
                    com.flyco.animation.BounceEnter.BounceEnter.class,
                    com.flyco.animation.BounceEnter.BounceTopEnter.class,
                    com.flyco.animation.BounceEnter.BounceBottomEnter.class,
                    com.flyco.animation.BounceEnter.BounceLeftEnter.class,
                    com.flyco.animation.BounceEnter.BounceRightEnter.class,
                    com.flyco.animation.FlipEnter.FlipHorizontalEnter.class,
                    com.flyco.animation.FlipEnter.FlipHorizontalSwingEnter.class,
                    com.flyco.animation.FlipEnter.FlipVerticalEnter.class,
                    com.flyco.animation.FlipEnter.FlipVerticalSwingEnter.class,
                    com.flyco.animation.FlipEnter.FlipTopEnter.class,
                    com.flyco.animation.FlipEnter.FlipBottomEnter.class,
                    com.flyco.animation.FlipEnter.FlipLeftEnter.class,
                    com.flyco.animation.FlipEnter.FlipRightEnter.class,
                    com.flyco.animation.FadeEnter.FadeEnter.class,
                    com.flyco.animation.FallEnter.FallEnter.class,
                    com.flyco.animation.FallEnter.FallRotateEnter.class,
                    com.flyco.animation.SlideEnter.SlideTopEnter.class,
                    com.flyco.animation.SlideEnter.SlideBottomEnter.class,
                    com.flyco.animation.SlideEnter.SlideLeftEnter.class,
                    com.flyco.animation.SlideEnter.SlideRightEnter.class,
                    com.flyco.animation.ZoomEnter.ZoomInEnter.class,
                    com.flyco.animation.ZoomEnter.ZoomInTopEnter.class,
                    com.flyco.animation.ZoomEnter.ZoomInBottomEnter.class,
                    com.flyco.animation.ZoomEnter.ZoomInLeftEnter.class,
                    com.flyco.animation.ZoomEnter.ZoomInRightEnter.class,
                    com.flyco.animation.NewsPaperEnter.class,
                    com.flyco.animation.Attention.Flash.class,
                    com.flyco.animation.Attention.ShakeHorizontal.class,
                    com.flyco.animation.Attention.ShakeVertical.class,
                    com.flyco.animation.Jelly.class,
                    com.flyco.animation.Attention.RubberBand.class,
                    com.flyco.animation.Attention.Swing.class,
                    com.flyco.animation.Attention.Tada.class
            };
        }
        return new Class[]{
                com.flyco.animation.FlipExit.FlipHorizontalExit.class,
                com.flyco.animation.FlipExit.FlipVerticalExit.class,
                com.flyco.animation.FadeExit.FadeExit.class,
                com.flyco.animation.SlideExit.SlideTopExit.class,
                com.flyco.animation.SlideExit.SlideBottomExit.class,
                com.flyco.animation.SlideExit.SlideLeftExit.class,
                com.flyco.animation.SlideExit.SlideRightExit.class,
                com.flyco.animation.ZoomExit.ZoomOutExit.class,
                com.flyco.animation.ZoomExit.ZoomOutTopExit.class,
                com.flyco.animation.ZoomExit.ZoomOutBottomExit.class,
                com.flyco.animation.ZoomExit.ZoomOutLeftExit.class,
                com.flyco.animation.ZoomExit.ZoomOutRightExit.class,
                com.flyco.animation.ZoomExit.ZoomInExit.class
        };
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, decoding as UTF-8. Unlike
     * readAssetText, any failure is rethrown as RuntimeException.
     */
    public static String readAssetFile(Context context, String assetPath) {
        String json;
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (Throwable tr) {
            throw new RuntimeException(tr);
        }
        return json;
    }

    /**
     * Loads the action-info cache in the stored language if it is empty, then reads the entry at
     * actionId - 1, so the entry for id n must sit at position n - 1. Returns a list of at most
     * one item; an out-of-range id makes getJSONObject throw, which yields an empty list.
     */
    private static ArrayList<MotionItem> loadActionById(Context context, int actionId) {
        ArrayList<MotionItem> actions = new ArrayList<>();
        try {
            if (actionInfoCache == null) {
                SettingsStore store = new SettingsStore(context);
                String selectedLanguage = store.getLangLoseBellyfat();
                String json = readAssetText(context, "info_action/info_json_" + selectedLanguage + ".json");
                actionInfoCache = new JSONArray(decodeBase64Text(json));
            }
            JSONObject object = actionInfoCache.getJSONObject(actionId - 1);
            MotionItem item = new MotionItem();
            item.actionId = object.getInt("actionId");
            item.info = object.getString("actionInfo");
            item.film = object.getString("film");
            item.name = object.getString("name_action");
            item.imageCount = countAssetImages(context, "img_action/" + item.actionId);
            for (int i = 1; i <= item.imageCount; i++) {
                item.images.add("img_action/" + item.actionId + "/" + i + ".png");
            }
            actions.add(item);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return actions;
    }

    /**
     * Ids 1 to 8 map to food icons, and any other id falls back to the fennel drawable.
     */
    public static int getFoodIcon(int actionId) {
        switch (actionId) {
            case 1:
                return R.drawable.soybean;
            case 2:
                return R.drawable.nutsandseeds;
            case 3:
                return R.drawable.vegetables;
            case 4:
                return R.drawable.milk;
            case 5:
                return R.drawable.fish;
            case 6:
                return R.drawable.chicken;
            case 7:
                return R.drawable.meat;
            case 8:
                return R.drawable.fruits;
        }
        return R.drawable.fennel;
    }

    /**
     * For MyPrograms the day's actions come from the database. Otherwise day is 1-based and picks
     * array position day - 1, while each item's day is taken from the entry's "name". Values are
     * joined with "" so numeric and string JSON values parse alike. Any failure returns the items
     * built so far.
     */
    public static ArrayList<MotionItem> loadExercises(Context context, int day, ProgramLevel routine) {
        ArrayList<MotionItem> actions = new ArrayList<>();
        try {
            if (routine.equals(ProgramLevel.MyPrograms)) {
                return loadMyProgramActions(context, day);
            } else {
                String fileName = getProgramFile(routine);
                String json = readAssetText(context, fileName);
                JSONArray daysArray = new JSONArray(json);
                JSONObject selectedDay = daysArray.getJSONObject(day - 1);
                int dayNumber = selectedDay.getInt("name");
                JSONArray exercises = selectedDay.getJSONArray("exercise");
                for (int i = 0; i < exercises.length(); i++) {
                    MotionItem item = new MotionItem();
                    String actionIdValue = "" + exercises.getJSONObject(i).get("actionId");
                    String timeValue = "" + exercises.getJSONObject(i).get("time");
                    item.day = dayNumber;
                    item.duration = Integer.parseInt(timeValue);
                    item.id = Integer.parseInt(actionIdValue);
                    // id and actionId both take the asset's actionId here, unlike the database
                    // path, which copies a separate id.
                    item.actionId = Integer.parseInt(actionIdValue);
                    ArrayList<MotionItem> details = loadActionById(context, item.actionId);
                    for (MotionItem detail : details) {
                        item.name = detail.name;
                        item.info = detail.info;
                        item.film = detail.film;
                        item.images = detail.images;
                    }
                    actions.add(item);
                }
            }
        } catch (Exception e) {
        }
        return actions;
    }

    /**
     * Invoked on the UI thread after the language dialog's background reload has finished, whether
     * or not that reload succeeded.
     */
    public interface LanguageChangeListener {
        void onLanguageChanged();
    }
}
