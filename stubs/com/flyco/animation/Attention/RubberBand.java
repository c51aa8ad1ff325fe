// Stand-in for FlycoAnimation's RubberBand: a shrink to size.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class RubberBand extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 1.3f);
    }
}
