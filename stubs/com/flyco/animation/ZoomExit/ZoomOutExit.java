// Stand-in for FlycoAnimation's ZoomOutExit: a shrink.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomOutExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoomOut(view, 0.2f);
    }
}
