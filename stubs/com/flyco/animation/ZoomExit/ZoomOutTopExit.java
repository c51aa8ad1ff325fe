// Stand-in for FlycoAnimation's ZoomOutTopExit: a short slide out upwards.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomOutTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0f, -0.3f);
    }
}
