// Stand-in for Google Mobile Ads AdListener (no ads here): onAdClosed is never called, as no ad is ever shown.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
