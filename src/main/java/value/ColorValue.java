/*
 * Keeps the list it is given by reference, so later changes to that list show here; nothing sorts
 * or checks it.
 */
package value;

import java.util.List;

import keyframe.Keyframe;

/**
 * An animated color value: its keyframes, in frame order.
 */
public class ColorValue {
    public final List<Keyframe<Integer>> keyframes;

    public ColorValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
