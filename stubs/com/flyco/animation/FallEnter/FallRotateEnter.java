// Stand-in for FlycoAnimation's FallRotateEnter: a quarter turn.
package com.flyco.animation.FallEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FallRotateEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotate(view, "rotation", 90f);
    }
}
