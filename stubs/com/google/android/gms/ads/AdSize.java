// Stand-in for Google Mobile Ads AdSize (no ads here): the two sizes the code names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
