// Stand-in for FlycoAnimation's BounceBottomEnter: a slide in from the bottom.
package com.flyco.animation.BounceEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceBottomEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0f, 1f);
    }
}
