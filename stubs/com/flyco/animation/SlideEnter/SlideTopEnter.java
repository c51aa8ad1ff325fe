// Stand-in for FlycoAnimation's SlideTopEnter: a slide in from the top.
package com.flyco.animation.SlideEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0f, -1f);
    }
}
