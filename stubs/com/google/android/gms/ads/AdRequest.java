// Stand-in for Google Mobile Ads AdRequest (no ads here): Builder().d() builds an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
