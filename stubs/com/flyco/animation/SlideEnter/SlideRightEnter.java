// Stand-in for FlycoAnimation's SlideRightEnter: a slide in from the right.
package com.flyco.animation.SlideEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideRightEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 1f, 0f);
    }
}
