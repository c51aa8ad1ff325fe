// Stand-in for FlycoAnimation's FadeEnter: a fade in.
package com.flyco.animation.FadeEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        fade(view);
    }
}
