// Stand-in for FlycoAnimation's BounceRightEnter: a slide in from the right.
package com.flyco.animation.BounceEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceRightEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 1f, 0f);
    }
}
