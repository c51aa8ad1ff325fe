// Stand-in for FlycoAnimation's NewsPaperEnter: a full turn.
package com.flyco.animation;

import android.view.View;

public class NewsPaperEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        rotate(view, "rotation", 360f);
    }
}
