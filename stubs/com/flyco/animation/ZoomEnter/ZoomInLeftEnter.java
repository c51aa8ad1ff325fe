// Stand-in for FlycoAnimation's ZoomInLeftEnter: a zoom in.
package com.flyco.animation.ZoomEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInLeftEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 0.4f);
    }
}
