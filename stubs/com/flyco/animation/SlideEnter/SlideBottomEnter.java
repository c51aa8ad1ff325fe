// Stand-in for FlycoAnimation's SlideBottomEnter: a slide in from the bottom.
package com.flyco.animation.SlideEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0f, 1f);
    }
}
