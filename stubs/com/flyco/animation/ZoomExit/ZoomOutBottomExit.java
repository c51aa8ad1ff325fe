// Stand-in for FlycoAnimation's ZoomOutBottomExit: a short slide out downwards.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomOutBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0f, 0.3f);
    }
}
