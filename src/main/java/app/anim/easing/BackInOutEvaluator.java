/*
 * Back-in then back-out easing, each half using overshoot tension times 1.525.
 */
package app.anim.easing;

import app.anim.TweenEvaluator;

public class BackInOutEvaluator extends TweenEvaluator {

    @Override
    public Float ease(float time, float start, float change, float duration) {
        time = time / (duration / 2);

        if (time < 1) {
            float s = (float)(tension * 1.525);
            return change / 2 * (time * time * ((s + 1) * time - s)) + start;
        }

        // Shifting by 2 puts the second half on -1 to 0, ending at start+change.
        time -= 2;
        float s = (float)(tension * 1.525);
        return change / 2 * (time * time * ((s + 1) * time + s) + 2) + start;

    }
}
