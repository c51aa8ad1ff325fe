// Stand-in for FlycoAnimation's FlipHorizontalExit: a turn away about the y axis.
package com.flyco.animation.FlipExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipHorizontalExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotateOut(view, "rotationY", 45f);
    }
}
