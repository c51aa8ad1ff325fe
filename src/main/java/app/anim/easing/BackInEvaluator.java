/*
 * Back-in easing that first moves below start, then reaches start+change when time equals
 * duration.
 */
package app.anim.easing;

import app.anim.TweenEvaluator;

public class BackInEvaluator extends TweenEvaluator {

    @Override
    public Float ease(float time, float start, float change, float duration) {
        time /= duration;
        float s = tension;
        return change * time * time * ((s + 1.0f) * time - s) + start;
    }
}
