// Stand-in for FlycoAnimation's BounceEnter: a zoom in.
package com.flyco.animation.BounceEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 0.3f);
    }
}
