/*
 * Sets an easing evaluator, built by Easing.createEvaluator from the tension, on a ValueAnimator,
 * optionally adding update listeners.
 */
package app.anim;

import android.animation.ValueAnimator;

public class EvaluatorAnimators {

    public static ValueAnimator apply(Easing easing, float tension, ValueAnimator animator) {
        // A lone null is passed as a null array, so no listeners are added.
        applyWithListeners(easing, tension, animator, null);
        return animator;
    }

    public static ValueAnimator applyWithListeners(Easing easing, float tension, ValueAnimator animator,
                                             TweenEvaluator.UpdateListener... listeners) {
        TweenEvaluator evaluator = easing.createEvaluator(tension);

        if (listeners != null) {
            evaluator.addListeners(listeners);
        }

        animator.setEvaluator(evaluator);
        return animator;
    }
}
