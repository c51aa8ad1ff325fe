// Stand-in for FlycoAnimation's FallEnter: a shrink to size.
package com.flyco.animation.FallEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FallEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 2f);
    }
}
