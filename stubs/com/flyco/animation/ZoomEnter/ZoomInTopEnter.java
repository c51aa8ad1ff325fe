// Stand-in for FlycoAnimation's ZoomInTopEnter: a zoom in.
package com.flyco.animation.ZoomEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 0.8f);
    }
}
