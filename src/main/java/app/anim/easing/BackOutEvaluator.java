/*
 * Back-out easing: t runs from -1 to 0, so the result overshoots start+change and settles there at
 * duration.
 */
package app.anim.easing;

import app.anim.TweenEvaluator;

public class BackOutEvaluator extends TweenEvaluator {

    @Override
    public Float ease(float time, float start, float change, float duration) {

        time = time / duration - 1;
        float s = tension;
        return change * (time * time * ((s + 1.0f) * time + s) + 1.0f) + start;

    }
}
