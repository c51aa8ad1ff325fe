// Stand-in for FlycoAnimation's Jelly: a zoom in.
package com.flyco.animation;

import android.view.View;

public class Jelly extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        zoom(view, 0.6f);
    }
}
