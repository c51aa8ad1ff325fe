// Stand-in for FlycoAnimation's ZoomOutRightExit: a short slide out to the right.
package com.flyco.animation.ZoomExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomOutRightExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0.3f, 0f);
    }
}
