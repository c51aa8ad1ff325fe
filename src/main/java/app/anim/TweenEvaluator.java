/*
 * Base TypeEvaluator that eases an animator's fraction: evaluate scales the fraction, hands start,
 * change and scale (as duration) to the subclass's ease, then reports each result to every
 * registered listener.
 */
package app.anim;

import android.animation.TypeEvaluator;

import java.util.ArrayList;

/**
 * Implement easing tween value evaluator
 */
public abstract class TweenEvaluator implements TypeEvaluator<Number> {

    private ArrayList<UpdateListener> listeners = new ArrayList<>();


    /**
     * Passed to ease as the duration; the easings shown divide by it, so it must be nonzero.
     */
    protected float       scale;

    /** The overshoot of the back easings, set by Easing.createEvaluator. */
    protected float       tension;

    public TweenEvaluator() {

    }

    public void addListeners(UpdateListener... listeners) {
        for (UpdateListener listener : listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float start     = startValue.floatValue();
        float change    = endValue.floatValue() - start;

        // With scale 2 and fraction 0.5, time is 1, and ease divides it back to 0.5.
        fraction = (fraction * scale);
        float result = ease(fraction, start, change, scale);

        for (UpdateListener listener : listeners) {
            listener.onUpdate(fraction, result, start, change, scale);
        }

        return result;
    }

    public abstract Float ease(float time, float start, float change, float duration);

    public interface UpdateListener {
        void onUpdate(float fraction, float result, float start, float change, float duration);
    }
}
