// Stand-in for FlycoAnimation's SlideLeftEnter: a slide in from the left.
package com.flyco.animation.SlideEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideLeftEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, -1f, 0f);
    }
}
