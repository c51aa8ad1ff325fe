// Stand-in for FlycoAnimation's SlideBottomExit: a slide out downwards.
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0f, 0.5f);
    }
}
