// Stand-in for FlycoAnimation's SlideRightExit: a slide out to the right.
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideRightExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0.5f, 0f);
    }
}
