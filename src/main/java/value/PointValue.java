/*
 * Holds the given list by reference and does no checking, so the caller's list must already be in
 * frame order.
 */
package value;

import java.util.List;

import keyframe.Keyframe;

/**
 * An animated point value: its keyframes, in frame order.
 */
public class PointValue {
    public final List<Keyframe<android.graphics.PointF>> keyframes;

    public PointValue(List<Keyframe<android.graphics.PointF>> keyframes) {
        this.keyframes = keyframes;
    }
}
