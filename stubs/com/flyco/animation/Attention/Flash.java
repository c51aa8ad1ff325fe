// Stand-in for FlycoAnimation's Flash: a fade in.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Flash extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        fade(view);
    }
}
