/*
 * Wraps one private SharedPreferences file, "sportbuttoks", in typed getters and setters, one key
 * per setting. The constructor opens the file and creates a single Editor that every setter
 * reuses, and each setter calls commit and then apply after its put, so the value is on disk
 * before it returns. Getters read straight from the SharedPreferences object and return a fixed
 * default when the key is absent. Some keys are built from arguments such as day and level, and a
 * getter and setter only meet when they build the key identically.
 */
package com.zaltavan.big_breast2.modle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

public class SettingsStore {
    private SharedPreferences settings;
    /**
     * Created once in the constructor and shared by all setters; because it is shared, any value
     * put without a commit would be written along with the next setter's commit.
     */
    private SharedPreferences.Editor editor;

    /**
     * Suppresses the lint warning about calling edit() here without a commit; the commit happens
     * in each setter.
     */
    @SuppressLint({"CommitPrefEdits"})
    public SettingsStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; changing the file name would make
        // every getter return its default.
        this.settings = context.getSharedPreferences("sportbuttoks", Context.MODE_PRIVATE);
        this.editor = this.settings.edit();
    }

    public boolean isInstagramLinkEnabled() {
        return this.settings.getBoolean("instagramLink_state", false);
    }

    public String getInstagramLink() {
        // The key "instagramlink" is all lower case while the flag key is "instagramLink_state";
        // setInstagramLink writes the same lower-case key. The default is the text "stor".
        return this.settings.getString("instagramlink", "stor");
    }

    public boolean isLangSetting() {
        return this.settings.getBoolean("lang_Setting", false);
    }

    public boolean isOpenAdsVideo() {
        return this.settings.getBoolean("openAdsVideo", false);
    }

    public int getPositionSelect() {
        // Returns -1 when no position has been stored, which lies outside any list index range.
        return this.settings.getInt("position_select", -1);
    }

    public String getResultBmi() {
        return this.settings.getString("resultBmi", "...");
    }

    public String getSmallPathIcon() {
        // The default is the four-letter text "null", not a null reference, so a null check will
        // not detect an unset icon.
        return this.settings.getString("small_path_icon", "null");
    }

    public boolean isStorEnabled() {
        return this.settings.getBoolean("stor_state", false);
    }

    public boolean isTutorShown() {
        // Unlike most flags here, this one defaults to true when never set.
        return this.settings.getBoolean("tutorShow", true);
    }

    public boolean isYoutubeLinkEnabled() {
        return this.settings.getBoolean("youtubeLink_state", false);
    }

    public String getYoutubeLink() {
        // Reads the key "youtube_link" written by setYoutubeLink; the matching on/off flag lives
        // separately under "youtubeLink_state".
        return this.settings.getString("youtube_link", "stor");
    }

    public void setProgressAllTopOverBelly(String top, float value) {
        // commit writes synchronously and its boolean result is ignored; apply then schedules an
        // asynchronous write of the same state. The key is the prefix plus top, e.g. top "3" gives
        // "ProgressAllTopOverBelly3".
        this.editor.putFloat("ProgressAllTopOverBelly" + top, value);
        this.editor.commit();
        this.editor.apply();
    }

    public void setOverLoseBellyAppId(String appId) {
        this.editor.putString("OverLose_BellyAppID", appId);
        this.editor.commit();
        this.editor.apply();
    }

    public void setOverLoseBellyBanner(String banner) {
        this.editor.putString("OverLose_BellyBanner", banner);
        this.editor.commit();
        this.editor.apply();
    }

    public void setBmi(float bmi) {
        this.editor.putFloat("Bmi", bmi);
        this.editor.commit();
        this.editor.apply();
    }

    /**
     * The calories are stored as text, e.g. 12.5 becomes "12.5". The key joins day and level with no
     * separator, so day=1 with "2a" and day=12 with "a" both give "caloresOverHeight12a".
     */
    public void setCaloriesOverHeight(double cal, int day, String level) {
        this.editor.putString("caloresOverHeight" + day + level, cal + "");
        this.editor.commit();
        this.editor.apply();
    }

    public void setCounterMotion(int counterMotion) {
        this.editor.putInt("CounterMotion", counterMotion);
        this.editor.commit();
        this.editor.apply();
    }

    public void setCounterTime(String time) {
        this.editor.putString("CounterTime", time);
        this.editor.commit();
        this.editor.apply();
    }

    public void setHeight(float height) {
        this.editor.putFloat("Height", height);
        this.editor.commit();
        this.editor.apply();
    }

    public void setOverLoseBellyInter(String inter) {
        this.editor.putString("OverLose_BellyInter", inter);
        this.editor.commit();
        this.editor.apply();
    }

    public void setLangLoseBellyfat(String langLoseBellyfatNewcometstar) {
        this.editor.putString("LANG_LoseBellyfatNewcometstar", langLoseBellyfatNewcometstar);
        this.editor.commit();
        this.editor.apply();
    }

    public void setMenOrWomen(String gender) {
        this.editor.putString("MenOrWomens", gender);
        this.editor.commit();
        this.editor.apply();
    }

    public void setMuteBeep(boolean muteBeep) {
        this.editor.putBoolean("MuteBeep", muteBeep);
        this.editor.commit();
        this.editor.apply();
    }

    public void setMuteVocal(boolean muteVocal) {
        this.editor.putBoolean("MuteVocal", muteVocal);
        this.editor.commit();
        this.editor.apply();
    }

    public void setOverLoseBellyNative(String nativeAd) {
        this.editor.putString("OverLose_BellyNative", nativeAd);
        this.editor.commit();
        this.editor.apply();
    }

    public void setPositionWeightHeight(ArrayList positionWeightHeight) {
        // If serialization throws, the stack trace is printed and commit still runs with nothing
        // new put, leaving the previously stored list in place.
        try {
            this.editor.putString("PositionWeightHeight", SerializationUtil.serialize(positionWeightHeight));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.editor.commit();
        this.editor.apply();
    }

    public String getOverLoseBellyAppId() {
        // The OverLose_Belly string getters return an empty string when their key is unset.
        return this.settings.getString("OverLose_BellyAppID", "");
    }

    /**
     * day and level are part of the key and progress is the stored value, e.g. (4, "BEGINNER", 7)
     * stores 7 under "progressAll_LoseBellyfat4BEGINNER".
     */
    public void setProgressAllLoseBellyfat(int day, String level, int progress) {
        this.editor.putInt("progressAll_LoseBellyfat" + day + level, progress);
        this.editor.commit();
        this.editor.apply();
    }

    public String getOverLoseBellyBanner() {
        return this.settings.getString("OverLose_BellyBanner", "");
    }

    /**
     * One float per level string; getProgressAllLoseBellyfatMain reads the same key and returns
     * 0.0f when it is absent.
     */
    public void setProgressAllLoseBellyfatMain(String level, float progress) {
        this.editor.putFloat("progressAll_LoseBellyfatMain" + level, progress);
        this.editor.commit();
        this.editor.apply();
    }

    public float getBmi() {
        return this.settings.getFloat("Bmi", 0.0f);
    }

    public void setOverLoseBellyRewarder(String overLoseBellyRewarder) {
        this.editor.putString("OverLose_BellyRewarder", overLoseBellyRewarder);
        this.editor.commit();
        this.editor.apply();
    }

    public String getCaloriesOverHeight(int day, String level) {
        // Returns "0.00" when nothing was saved for that day and level; values written by
        // setCaloriesOverHeight use Java's double-to-string form, so 3.0 comes back as "3.0", not
        // "3.00".
        return this.settings.getString("caloresOverHeight" + day + level, "0.00");
    }

    public void setRewarderState(boolean rewarderState) {
        this.editor.putBoolean("RewarderState", rewarderState);
        this.editor.commit();
        this.editor.apply();
    }

    public int getCounterMotion() {
        return this.settings.getInt("CounterMotion", 0);
    }

    public void setStepOverBelly(int day, String level, int stepCount) {
        // The key is built as prefix, day, then level, and getStepOverBelly must build it in the
        // same order.
        this.editor.putInt("stepOverBelly" + day + level, stepCount);
        this.editor.commit();
        this.editor.apply();
    }

    public String getCounterTime() {
        // Stored as a string with default "0"; CounterMotion is a separate int key that defaults
        // to 0.
        return this.settings.getString("CounterTime", "0");
    }

    public void setStorLink(String link) {
        this.editor.putString("StorLink", link);
        this.editor.commit();
        this.editor.apply();
    }

    public float getHeight() {
        return this.settings.getFloat("Height", 160.0f);
    }

    public void setVeganOverLoseBellyfat(boolean veganOverLoseBellyfat) {
        this.editor.putBoolean("VeganOverLoseBellyfat", veganOverLoseBellyfat);
        this.editor.commit();
        this.editor.apply();
    }

    public String getOverLoseBellyInter() {
        return this.settings.getString("OverLose_BellyInter", "");
    }

    /**
     * Weight is stored with putInt and Height with putFloat; SharedPreferences throws
     * ClassCastException when a key is read with a getter of a different type, so each pair must
     * keep matching types.
     */
    public void setWeight(int weight) {
        this.editor.putInt("Weight", weight);
        this.editor.commit();
        this.editor.apply();
    }

    public String getLangLoseBellyfat() {
        // Defaults to "en" when the key is unset.
        return this.settings.getString("LANG_LoseBellyfatNewcometstar", "en");
    }

    public void setWeightChange(String weightChange) {
        // The key is "Miness", not a name taken from the method; getWeightChange reads the same
        // key with default "0".
        this.editor.putString("Miness", weightChange);
        this.editor.commit();
        this.editor.apply();
    }

    public String getMenOrWomen() {
        // Defaults to the text of ProgramUtils.Gender.girl, but the setter accepts any string.
        return this.settings.getString("MenOrWomens", ProgramUtils.Gender.girl.toString());
    }

    public void setBlockApp(boolean blockApp) {
        this.editor.putBoolean("blockApp", blockApp);
        this.editor.commit();
        this.editor.apply();
    }

    public boolean isMuteBeep() {
        // MuteBeep and MuteVocal both default to true, so both report muted until a setter stores
        // false.
        return this.settings.getBoolean("MuteBeep", true);
    }

    public void setClickLang(boolean state) {
        this.editor.putBoolean("click_lang", state);
        this.editor.commit();
        this.editor.apply();
    }

    public boolean isMuteVocal() {
        return this.settings.getBoolean("MuteVocal", true);
    }

    public void setIndexLangLoseBelly(int indexLangLoseBelly) {
        this.editor.putInt("indexLang_Lose_Belly", indexLangLoseBelly);
        this.editor.commit();
        this.editor.apply();
    }

    public String getOverLoseBellyNative() {
        return this.settings.getString("OverLose_BellyNative", "");
    }

    public void setInstagramLinkState(boolean state) {
        this.editor.putBoolean("instagramLink_state", state);
        this.editor.commit();
        this.editor.apply();
    }

    public ArrayList getPositionWeightHeight() {
        ArrayList positionWeightHeight = new ArrayList();
        try {
            // The default passed to getString is a freshly serialized empty list, so a missing key
            // deserializes to an empty ArrayList. That serialize call runs on every read, even
            // when the key exists. Either checked exception is printed, and the empty list created
            // above is returned instead.
            positionWeightHeight = (ArrayList) SerializationUtil.deserialize(this.settings.getString("PositionWeightHeight", SerializationUtil.serialize(new ArrayList())));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return positionWeightHeight;
    }

    public void setInstagramLink(String instagramLink) {
        this.editor.putString("instagramlink", instagramLink);
        this.editor.commit();
        this.editor.apply();
    }

    public int getProgressAllLoseBellyfat(int day, String level) {
        // The key is the prefix, then day, then level, the same as in setProgressAllLoseBellyfat;
        // returns 0 for a pair that was never saved.
        return this.settings.getInt("progressAll_LoseBellyfat" + day + level, 0);
    }

    public void setLangSetting(boolean langSetting) {
        this.editor.putBoolean("lang_Setting", langSetting);
        this.editor.commit();
        this.editor.apply();
    }

    public float getProgressAllLoseBellyfatMain(String level) {
        return this.settings.getFloat("progressAll_LoseBellyfatMain" + level, 0.0f);
    }

    public void setOpenAdsVideo(boolean openAdsVideo) {
        this.editor.putBoolean("openAdsVideo", openAdsVideo);
        this.editor.commit();
        this.editor.apply();
    }

    public String getOverLoseBellyRewarder() {
        return this.settings.getString("OverLose_BellyRewarder", "");
    }

    public void setPositionSelect(int position) {
        this.editor.putInt("position_select", position);
        this.editor.commit();
        this.editor.apply();
    }

    public boolean isRewarderState() {
        return this.settings.getBoolean("RewarderState", true);
    }

    public void setResultBmi(String resultBmi) {
        this.editor.putString("resultBmi", resultBmi);
        this.editor.commit();
        this.editor.apply();
    }

    public int getStepOverBelly(int day, String level) {
        return this.settings.getInt("stepOverBelly" + day + level, 0);
    }

    public void setSmallPathIcon(String link) {
        this.editor.putString("small_path_icon", link);
        this.editor.commit();
        this.editor.apply();
    }

    public String getStorLink() {
        // Has the same "stor" default text as the Instagram and YouTube link getters.
        return this.settings.getString("StorLink", "stor");
    }

    public void setStorState(boolean state) {
        this.editor.putBoolean("stor_state", state);
        this.editor.commit();
        this.editor.apply();
    }

    public boolean isVeganOverLoseBellyfat() {
        return this.settings.getBoolean("VeganOverLoseBellyfat", true);
    }

    public void setTutorShow(boolean state) {
        this.editor.putBoolean("tutorShow", state);
        this.editor.commit();
        this.editor.apply();
    }

    public int getWeight() {
        // Defaults to 80 when no weight was saved.
        return this.settings.getInt("Weight", 80);
    }

    public void setYoutubeLinkState(boolean state) {
        this.editor.putBoolean("youtubeLink_state", state);
        this.editor.commit();
        this.editor.apply();
    }

    public String getWeightChange() {
        return this.settings.getString("Miness", "0");
    }

    public void setYoutubeLink(String link) {
        this.editor.putString("youtube_link", link);
        this.editor.commit();
        this.editor.apply();
    }

    public boolean isBlockApp() {
        return this.settings.getBoolean("blockApp", false);
    }

    public boolean isClickLang() {
        return this.settings.getBoolean("click_lang", false);
    }

    public int getIndexLangLoseBelly() {
        // Returns 0 when unset, which is also a valid stored index, so an unset value and index 0
        // cannot be told apart.
        return this.settings.getInt("indexLang_Lose_Belly", 0);
    }
}
