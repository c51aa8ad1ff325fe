/*
 * Checks the back easings two ways: through ValueAnimators wrapped by EvaluatorAnimators, driven
 * by real frames or by set fractions, and through the bare evaluators at fixed fractions. Every
 * case uses the same tension.
 */
package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EvaluatorAnimators with the back easings. */
@RunWith(RobolectricTestRunner.class)
public class EasingTest {

    @Test
    public void appliedAnimatorRunsFromStartToEndAndListenersGetEachUpdate() {
        // BACK_OUT overshoots near the end, so some frame must go above 110 before the last value
        // settles on 110.
        ValueAnimator animator = EvaluatorAnimators.apply(Easing.BACK_OUT, 1.70158f, ValueAnimator.ofFloat(10f, 110f));
        List<Float> values = new ArrayList<>();
        animator.addUpdateListener(a -> values.add((Float) a.getAnimatedValue()));
        animator.setDuration(300);
        animator.start();
        // 25 steps of 16 ms give 400 ms, more than the 300 ms duration, so the animator should
        // have ended by the last step.
        for (int i = 0; i < 25 && animator.isRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(animator.isRunning());
        assertTrue(values.size() > 5);
        assertEquals(10f, values.get(0), 1e-4);
        assertEquals(110f, values.get(values.size() - 1), 1e-4);
        assertTrue(Collections.max(values) > 110f);

        List<float[]> updates = new ArrayList<>();
        ValueAnimator second = EvaluatorAnimators.applyWithListeners(Easing.BACK_IN, 1.70158f,
                ValueAnimator.ofFloat(10f, 110f), (fraction, result, start, change, duration) ->
                        updates.add(new float[] {fraction, result, start, change}));
        // A null interpolator makes ValueAnimator interpolate linearly, so the fraction the
        // listener receives equals the fraction set, 0.5.
        second.setInterpolator(null);
        // Each setCurrentFraction call causes one evaluation, so the listener is called exactly
        // twice.
        second.setCurrentFraction(0.5f);
        second.setCurrentFraction(1f);
        assertEquals(2, updates.size());
        assertEquals(0.5f, updates.get(0)[0], 1e-6);
        assertEquals((Float) second.getAnimatedValue(), updates.get(1)[1], 0);
        assertEquals(110f, updates.get(1)[1], 1e-4);
        assertEquals(10f, updates.get(1)[2], 0);
        // The change is end minus start, 110 - 10 = 100, and at fraction 1 the result is the end
        // value, 110.
        assertEquals(100f, updates.get(1)[3], 0);
    }

    @Test
    public void everyEasingMeetsBothEndsOvershootsAndRepeats() {
        for (Easing easing : Easing.values()) {
            TypeEvaluator<Number> evaluator = easing.createEvaluator(1.70158f);
            // Every easing must map fraction 0 to the start value and fraction 1 to the end value.
            assertEquals(easing.name(), 0f, (Float) evaluator.evaluate(0f, 0, 100), 1e-3);
            assertEquals(easing.name(), 100f, (Float) evaluator.evaluate(1f, 0, 100), 1e-3);
            float early = (Float) evaluator.evaluate(0.1f, 0, 100);
            float late = (Float) evaluator.evaluate(0.9f, 0, 100);
            // BACK_OUT goes past 100 at fraction 0.9, while BACK_IN and BACK_IN_OUT dip below 0 at
            // fraction 0.1.
            assertTrue(easing.name(), easing == Easing.BACK_OUT ? late > 100f : early < 0f);
            // Repeating the same input must give exactly the same output, which shows the
            // evaluator carries no state between calls.
            assertEquals(easing.name(), early, (Float) evaluator.evaluate(0.1f, 0, 100), 0);
        }
    }
}
