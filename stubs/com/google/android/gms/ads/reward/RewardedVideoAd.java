// Stand-in for Google Mobile Ads RewardedVideoAd (no ads here): P() (is loaded) is always false, loadAd reports failure to the listener on the main looper, show and the R/S/U lifecycle calls do nothing, no reward is granted.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // Posted, so the listener the caller sets just after loadAd gets the failure.
    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(0);
            }
        });
    }

    public boolean P() {
        return false;
    }

    public void show() {
    }

    public void R(Context context) {
    }

    public void S(Context context) {
    }

    public void U(Context context) {
    }
}
