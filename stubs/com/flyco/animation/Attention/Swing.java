// Stand-in for FlycoAnimation's Swing: a small turn.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Swing extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotate(view, "rotation", 15f);
    }
}
