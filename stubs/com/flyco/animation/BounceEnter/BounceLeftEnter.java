// Stand-in for FlycoAnimation's BounceLeftEnter: a slide in from the left.
package com.flyco.animation.BounceEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceLeftEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, -1f, 0f);
    }
}
