// Stand-in for FlycoAnimation's Tada: a small zoom in.
package com.flyco.animation.Attention;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Tada extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 0.8f);
    }
}
