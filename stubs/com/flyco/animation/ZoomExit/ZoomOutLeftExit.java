// Stand-in for FlycoAnimation's ZoomOutLeftExit: a short slide out to the left.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomOutLeftExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, -0.3f, 0f);
    }
}
