// Stand-in for FlycoDialog's base show animation: an AnimatorSet that a subclass sets up for a view, then started.
package e.e.a;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class b {
    protected AnimatorSet set;

    /** Puts the animators for the view into set. */
    protected abstract void setup(View view);

    /** Sets the animation up for the view and starts it. */
    public void playOn(View view) {
        set = new AnimatorSet();
        setup(view);
        set.setDuration(500);
        set.start();
    }

    protected void fade(View v) {
        set.play(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f));
    }

    /** Slides in from dx screen widths and dy screen heights away. */
    protected void slide(View v, float dx, float dy) {
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        set.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx * dm.widthPixels, 0f),
                ObjectAnimator.ofFloat(v, "translationY", dy * dm.heightPixels, 0f));
    }

    /** Scales from the given size to full size. */
    protected void zoom(View v, float from) {
        set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", from, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", from, 1f));
    }

    /** Turns the view's property (rotation, rotationX, rotationY) from the given degrees to 0. */
    protected void rotate(View v, String property, float from) {
        set.play(ObjectAnimator.ofFloat(v, property, from, 0f));
    }
}
