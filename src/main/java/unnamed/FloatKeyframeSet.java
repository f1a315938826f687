/*
 * Computes a float for an animation fraction from the float keyframes held by the KeyframeSet
 * base. With exactly two keyframes, it caches their values and difference on the first call and
 * interpolates straight across. Otherwise it finds the keyframe pair around the fraction, applies
 * the later keyframe's interpolator, rescales the fraction into that interval and blends the two
 * values. When an evaluator is set, it does the blending instead of the linear formula. getValue
 * and copy route to interpolate and clone for callers holding the base type.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Holds a collection of FloatKeyframe objects and calculates the values between those keyframes
 * for a given animation fraction.
 */
class FloatKeyframeSet extends KeyframeSet {
    /**
     * Read from keyframes 0 and 1 once, on the first two-keyframe interpolate call, and reused on
     * every later call.
     */
    private float firstValue;
    private float lastValue;
    // only used in the 2-keyframe case
    private float deltaValue;
    // only used in the 2-keyframe case
    private boolean firstTime = true;
    public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public FloatKeyframeSet clone() {
        // The new set is built from a clone of each keyframe rather than from the same list; an
        // element that is not a FloatKeyframe makes the cast throw ClassCastException.
        final ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = keyframes.size();
        Keyframe.FloatKeyframe[] newKeyframes = new Keyframe.FloatKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (Keyframe.FloatKeyframe) keyframes.get(i).clone();
        }
        return new FloatKeyframeSet(newKeyframes);
    }

    public float interpolate(float fraction) {
        int numKeyframes = keyframeCount;
        // This path ignores the keyframes' own fractions and interpolators and applies only the
        // set's interpolator; for example, values 10 and 30 at fraction 0.25, with no interpolator
        // or evaluator, give 10 + 0.25 * 20 = 15.
        if (numKeyframes == 2) {
            if (firstTime) {
                firstTime = false;
                firstValue = ((Keyframe.FloatKeyframe) keyframes.get(0)).getFloatValue();
                lastValue = ((Keyframe.FloatKeyframe) keyframes.get(1)).getFloatValue();
                deltaValue = lastValue - firstValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return firstValue + fraction * deltaValue;
            } else {
                return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
            }
        }
        // At or below 0, the first interval is extended backwards, so this needs at least two
        // keyframes; with keyframes at fractions 0 and 0.5 holding 0 and 100, fraction -0.1 gives
        // an interval fraction of -0.2 and a value of -20.
        if (fraction <= 0f) {
            final Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(0);
            final Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        } else if (fraction >= 1f) {
            // At or above 1, the last interval is extended the same way, so the result can run
            // past the final keyframe's value.
            final Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(numKeyframes - 2);
            final Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(numKeyframes - 1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(0);
        // Finds the first keyframe whose fraction exceeds the input; with fractions 0, 0.4 and 1
        // holding 0, 10 and 50, input 0.7 lands in the second interval, giving (0.7 - 0.4) / 0.6 =
        // 0.5 and a value of 10 + 0.5 * 40 = 30.
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    // The later keyframe's interpolator reshapes the overall fraction before it is
                    // rescaled into the interval.
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float intervalFraction = (fraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                float prevValue = prevKeyframe.getFloatValue();
                float nextValue = nextKeyframe.getFloatValue();
                return evaluator == null ?
                        prevValue + intervalFraction * (nextValue - prevValue) :
                        ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only when no keyframe fraction exceeds the input; the last keyframe's raw value
        // is returned without going through the evaluator.
        return ((Number) keyframes.get(keyframeCount - 1).getRawValue()).floatValue();
    }

    @Override
    public Object getValue(float fraction) {
        return interpolate(fraction);
    }

    @Override
    public KeyframeSet copy() {
       return this.clone();
    }

}
