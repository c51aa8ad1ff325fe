// Stand-in for FlycoAnimation's ZoomInExit: a grow out of size.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoomOut(view, 1.5f);
    }
}
