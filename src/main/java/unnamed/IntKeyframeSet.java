/*
 * Computes the int value of a keyframe animation at an elapsed fraction. With exactly two
 * keyframes, getIntValue caches the end values on first use and applies the set's interpolator.
 * Otherwise it finds the keyframes around the fraction and uses the later one's interpolator,
 * extending the first or last pair outside 0 to 1. An evaluator, when set, replaces the linear int
 * arithmetic. clone and copy build a set from cloned keyframes.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import unnamed.Keyframe.IntKeyframe;

/**
 * Holds a collection of IntKeyframe objects and calculates the value at any given fraction.
 * It supports two different calculations: a fast path for the case of just two keyframes
 * and the slower path of calculating intermediate values between multiple keyframes.
 */
class IntKeyframeSet extends KeyframeSet {
    /**
     * Filled by the two-keyframe path on its first call. Later changes to those keyframes' values
     * are not picked up by this instance.
     */
    private int firstValue;
    private int lastValue;
    private int deltaValue;
    /**
     * Stays true until the first two-keyframe call fills the cache; a clone starts with it true
     * again.
     */
    private boolean firstTime = true;

    public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public IntKeyframeSet clone() {
        // Each keyframe is cloned, so the copy's keyframes can change without affecting this set.
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = keyframes.size();
        IntKeyframe[] newKeyframes = new IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (IntKeyframe) keyframes.get(i).clone();
        }
        return new IntKeyframeSet(newKeyframes);
    }

    /**
     * Interpolate between the <code>int</code> values in the animation.
     *
     * @param fraction The elapsed fraction into the animation (e.g. 2 out of 20 frames, or 0.1.
     * @return The interpolated <code>int</code> value calculated from the fraction.
     */
    public int getIntValue(float fraction) {
        if (keyframeCount == 2) {
            if (firstTime) {
                firstTime = false;
                firstValue = ((IntKeyframe) keyframes.get(0)).getIntValue();
                lastValue = ((IntKeyframe) keyframes.get(1)).getIntValue();
                deltaValue = lastValue - firstValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator != null) {
                return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).intValue();
            } else {
                // The linear fallback truncates toward zero. For example, 10 to 50 at fraction
                // 0.25 gives 10 + (int)10.0 = 20.
                return firstValue + (int) (fraction * deltaValue);
            }
        }
        // At or before the start, the line through the first two keyframes is extended. With
        // fractions 0 and 0.5 holding 0 and 100, fraction -0.2 gives interval -0.4 and value -40.
        if (fraction <= 0f) {
            final IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(0);
            final IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator != null) {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            } else {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            }
        } else if (fraction >= 1f) {
            // At or past the end, the last two keyframes are extended in the same way.
            final IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(keyframeCount - 2);
            final IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(keyframeCount - 1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator != null) {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
            } else {
                return prevValue + (int) (intervalFraction * (nextValue - prevValue));
            }
        }
        IntKeyframe prevKeyframe = (IntKeyframe) keyframes.get(0);
        // Walks forward to the first keyframe whose fraction exceeds the input. With fractions 0,
        // 0.5 and 1 holding 0, 100 and 300, input 0.75 stops at the third keyframe, giving
        // interval 0.5 and 100 + 0.5 × 200 = 200.
        for (int i = 1; i < keyframeCount; ++i) {
            IntKeyframe nextKeyframe = (IntKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                float intervalFraction;
                if (interpolator != null) {
                    // The later keyframe's interpolator reshapes the overall fraction before it is
                    // rescaled to the interval.
                    fraction = interpolator.getInterpolation(fraction);
                }
                intervalFraction = (fraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                int prevValue = prevKeyframe.getIntValue();
                int nextValue = nextKeyframe.getIntValue();
                if (evaluator != null) {
                    return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).intValue();
                } else {
                    return prevValue + (int) (intervalFraction * (nextValue - prevValue));
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // shouldn't get here
        return ((Number) keyframes.get(keyframeCount - 1).getValue()).intValue();
    }

    @Override
    public Object getValue(float fraction) {
        // Boxes the int result for callers of the generic KeyframeSet API.
        return getIntValue(fraction);
    }

    @Override
    public KeyframeSet copy() {
        return clone();
    }
}
