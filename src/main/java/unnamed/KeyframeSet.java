/*
 * Holds an ordered list of animation keyframes and builds evenly spaced int or float sets from
 * plain values. The constructor copies the keyframes and records the first, the last and the
 * count. The factories place value i at fraction i/(n-1) and return the matching typed set. Value
 * lookup and copying throw when called on this class.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet  {
    /**
     * The number of keyframes in this animation.
     */
    int keyframeCount;

    /**
     * The first and last keyframes of the animation.
     */
    Keyframe firstKeyframe;
    Keyframe lastKeyframe;

    /**
     * The keyframes in the animation.
     */
    ArrayList<Keyframe> keyframes;

    /**
     * The interpolator of the last keyframe.
     */
    Interpolator interpolator;

    /**
     * Set through {@link #setEvaluator(Evaluator)}.
     */
    Evaluator evaluator;

    /**
     * Needs at least one keyframe: with none, get(0) throws IndexOutOfBoundsException. The
     * interpolator is taken from the last keyframe.
     */
    public KeyframeSet(Keyframe... keyframes) {
        super();
        keyframeCount = keyframes.length;
        this.keyframes = new ArrayList<Keyframe>();
        this.keyframes.addAll(Arrays.asList(keyframes));
        firstKeyframe = this.keyframes.get(0);
        lastKeyframe = this.keyframes.get(keyframeCount - 1);
        interpolator = lastKeyframe.getInterpolator();
    }

    /**
     * One value gives two keyframes, an unset start at 0 and the value at 1, and three values give
     * fractions 0, 0.5 and 1. An empty array throws at values[0].
     */
    public static KeyframeSet ofInt(int... values) {
        int numKeyframes = values.length;
        Keyframe.IntKeyframe keyframes[] = new Keyframe.IntKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofIntUnset(0f);
            keyframes[1] = (Keyframe.IntKeyframe) Keyframe.ofInt(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.IntKeyframe) Keyframe.ofInt((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new IntKeyframeSet(keyframes);
    }
    /**
     * Same layout as ofInt; four values land at fractions 0, 1/3, 2/3 and 1.
     */
    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        Keyframe.FloatKeyframe keyframes[] = new Keyframe.FloatKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloatUnset(0f);
            keyframes[1] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new FloatKeyframeSet(keyframes);
    }

    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    public Object getValue(float fraction) {
        throw null;
    }

    public KeyframeSet copy() {
        throw null;
    }

    @Override
    public String toString() {
        // Starts with one space and appends each keyframe's description followed by two spaces.
        String returnVal = " ";
        for (int i = 0; i < keyframeCount; ++i) {
            returnVal += keyframes.get(i).describe() + "  ";
        }
        return returnVal;
    }
}
