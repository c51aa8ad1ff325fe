// Stand-in for FlycoAnimation's BounceTopEnter: a slide in from the top.
package com.flyco.animation.BounceEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0f, -1f);
    }
}
