/*
 * Keeps a single AnimationDrawable reference that callers set and read back; it stays null until
 * setAnimation is called.
 */
package com.zaltavan.big_breast2.modle;

import android.graphics.drawable.AnimationDrawable;

public class AnimationHolder {

    private AnimationDrawable animation;

    public AnimationDrawable getAnimation() {
        return animation;
    }

    public void setAnimation(AnimationDrawable animation) {
        this.animation = animation;
    }

    public void tick(int position) {
    }
}
