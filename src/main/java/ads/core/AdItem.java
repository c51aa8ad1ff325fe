/*
 * A plain mutable holder with one String field and a getter/setter pair for each config value.
 * Nothing is parsed, checked or converted, so flags such as the enable fields stay as the text
 * they were given. Every field stays null until its setter runs.
 */
package ads.core;

/**
 * One in-house ad, or the ad unit ids of the server config, as parsed by AdConfigParser.
 */
public class AdItem {
    private String title;
    private String content;
    private String link;
    /**
     * In AdConfigTest, the pathSmall of the ad that AdConfig.selectEnabledAd picks is what ends up
     * as SettingsStore's small icon path, for example "a3_s".
     */
    private String path;
    private String pathSmall;
    /**
     * AdConfigTest shows that an ad counts as enabled only when both this flag and enableMyAdsBig
     * read "true". An ad with only one of them on is never chosen.
     */
    private String enableMyAds;
    private String enableMyAdsBig;
    private String appKey;
    private String banner;
    private String inter;
    private String rewarder;
    private String nativeAd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathSmall() {
        return pathSmall;
    }

    public void setPathSmall(String pathSmall) {
        this.pathSmall = pathSmall;
    }

    public String getEnableMyAds() {
        return enableMyAds;
    }

    public void setEnableMyAds(String enableMyAds) {
        this.enableMyAds = enableMyAds;
    }

    public String getEnableMyAdsBig() {
        return enableMyAdsBig;
    }

    public void setEnableMyAdsBig(String enableMyAdsBig) {
        this.enableMyAdsBig = enableMyAdsBig;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInter() {
        return inter;
    }

    public void setInter(String inter) {
        this.inter = inter;
    }

    public String getRewarder() {
        return rewarder;
    }

    public void setRewarder(String rewarder) {
        this.rewarder = rewarder;
    }

    /**
     * The accessors are named getNative and setNative while the field is nativeAd, because native
     * is a reserved word in Java and cannot name a field.
     */
    public String getNative() {
        return nativeAd;
    }

    public void setNative(String nativeAd) {
        this.nativeAd = nativeAd;
    }
}
