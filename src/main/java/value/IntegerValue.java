/*
 * Keeps the caller's list itself rather than a copy, so changes made to that list afterwards show
 * through here.
 */
package value;

import java.util.List;

import keyframe.Keyframe;

/**
 * An animated integer value: its keyframes, in frame order.
 */
public class IntegerValue {
    public final List<Keyframe<Integer>> keyframes;

    public IntegerValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
