// Stand-in for FlycoAnimation's FlipBottomEnter: a turn about the x axis.
package com.flyco.animation.FlipEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipBottomEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotate(view, "rotationX", 90f);
    }
}
