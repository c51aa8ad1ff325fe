// Stand-in for FlycoAnimation's ShakeHorizontal: a short slide from the right.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ShakeHorizontal extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0.1f, 0f);
    }
}
