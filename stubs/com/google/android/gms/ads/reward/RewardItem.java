// Stand-in for Google Mobile Ads RewardItem (no ads here): the stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
