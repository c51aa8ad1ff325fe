// Stand-in for Google Mobile Ads UnifiedNativeAd (no ads here): the members the code reads; no instance is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract void a();

    public abstract String f();

    public abstract String c();

    public abstract String d();

    public abstract Image g();

    public abstract List<Image> h();

    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
