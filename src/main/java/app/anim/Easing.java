/*
 * Maps each enum constant to its back-easing evaluator and presets the evaluator's scale and
 * tension. EvaluatorAnimators and EasingTest then use the result as a TypeEvaluator.
 */
package app.anim;

import app.anim.easing.BackInEvaluator;
import app.anim.easing.BackInOutEvaluator;
import app.anim.easing.BackOutEvaluator;

/**
 * The easings EvaluatorAnimators can put on a ValueAnimator.
 */
public enum Easing {
    BACK_IN, BACK_OUT, BACK_IN_OUT;

    /**
     * A new evaluator for this easing that runs from the start value to the end value over the
     * animator's fraction 0..1, overshooting by tension.
     */
    public TweenEvaluator createEvaluator(float tension) {
        // BACK_IN_OUT is the last branch, so any other constant also gets a BackInOutEvaluator.
        TweenEvaluator evaluator = this == BACK_IN ? new BackInEvaluator()
                : this == BACK_OUT ? new BackOutEvaluator() : new BackInOutEvaluator();
        evaluator.scale = 1f;
        evaluator.tension = tension;
        return evaluator;
    }
}
