// Stand-in for FlycoAnimation's base animation: an AnimatorSet that a subclass sets up for a view, then started.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet;

    /** Puts the animators for the view into animatorSet. */
    public abstract void setAnimation(View view);

    /** Sets the animation up for the view and starts it. */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    protected void fade(View v) {
        animatorSet.play(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f));
    }

    protected void fadeOut(View v) {
        animatorSet.play(ObjectAnimator.ofFloat(v, "alpha", 1f, 0f));
    }

    /** Slides in from dx screen widths and dy screen heights away. */
    protected void slide(View v, float dx, float dy) {
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        animatorSet.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx * dm.widthPixels, 0f),
                ObjectAnimator.ofFloat(v, "translationY", dy * dm.heightPixels, 0f));
    }

    /** Slides out to dx screen widths and dy screen heights away. */
    protected void slideOut(View v, float dx, float dy) {
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        animatorSet.playTogether(ObjectAnimator.ofFloat(v, "translationX", 0f, dx * dm.widthPixels),
                ObjectAnimator.ofFloat(v, "translationY", 0f, dy * dm.heightPixels));
    }

    /** Scales from the given size to full size. */
    protected void zoom(View v, float from) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", from, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", from, 1f));
    }

    /** Scales from full size to the given size. */
    protected void zoomOut(View v, float to) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1f, to),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, to));
    }

    /** Turns the view's property (rotation, rotationX, rotationY) from the given degrees to 0. */
    protected void rotate(View v, String property, float from) {
        animatorSet.play(ObjectAnimator.ofFloat(v, property, from, 0f));
    }

    /** Turns the view's property (rotationX, rotationY) from 0 to the given degrees. */
    protected void rotateOut(View v, String property, float to) {
        animatorSet.play(ObjectAnimator.ofFloat(v, property, 0f, to));
    }
}
