// Stand-in for FlycoAnimation's ShakeVertical: a short slide from below.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ShakeVertical extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        slide(view, 0f, 0.1f);
    }
}
