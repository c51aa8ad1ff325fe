// Stand-in for Google Mobile Ads RewardedVideoAdListener (no ads here): the callbacks the code implements, under the names it uses.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem rewardItem);

    void z();

    void o0();

    void y();

    void F();

    void D();

    void G();
}
