// Stand-in for FlycoAnimation's SlideTopExit: a slide out upwards.
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, 0f, -0.5f);
    }
}
