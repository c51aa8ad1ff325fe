// Stand-in for FlycoAnimation's FadeExit: a fade out.
package com.flyco.animation.FadeExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        fadeOut(view);
    }
}
