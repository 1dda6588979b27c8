/*
 * Stores the given list by reference; the frame order is the caller's to keep, since nothing here
 * checks it.
 */
package value;

import java.util.List;

import keyframe.Keyframe;

/**
 * An animated float value: its keyframes, in frame order.
 */
public class FloatValue {
    public final List<Keyframe<Float>> keyframes;

    public FloatValue(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }
}
