// Stand-in for FlycoAnimation's FlipLeftEnter: a turn about the y axis.
package com.flyco.animation.FlipEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipLeftEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotate(view, "rotationY", 60f);
    }
}
