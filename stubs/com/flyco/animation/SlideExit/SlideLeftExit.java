// Stand-in for FlycoAnimation's SlideLeftExit: a slide out to the left.
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideLeftExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slideOut(view, -0.5f, 0f);
    }
}
