// Stand-in for FlycoAnimation's FlipVerticalExit: a turn away about the x axis.
package com.flyco.animation.FlipExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipVerticalExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotateOut(view, "rotationX", 45f);
    }
}
