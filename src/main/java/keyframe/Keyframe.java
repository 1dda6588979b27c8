/*
 * A Keyframe spans a stretch of a LottieComposition from startFrame to endFrame and maps it onto
 * the composition's 0..1 progress scale. getStartProgress and getEndProgress compute their results
 * lazily and cache them in startProgress and endProgress, where Float.MIN_VALUE marks a value not
 * yet computed; getEndProgress builds on getStartProgress, and isInRange uses both. Without a
 * composition the span is always 0 to 1. The constructors choose between one shared interpolator
 * and separate x/y interpolators, and isStatic reports when none is set.
 */
package keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public float endValueFloat;
    /**
     * Boxed and not final; a change here after getEndProgress has run is not picked up, because
     * the cached endProgress is returned.
     */
    public Float endFrame;
    public float startValueFloat;
    public final T startValue;
    public T endValue;
    public PointF endPathPoint;
    public PointF startPathPoint;
    public float endProgress;
    public int endValueInt;
    public final float startFrame;
    public int startValueInt;
    public float startProgress;

    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final LottieComposition composition;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        endValueFloat = -3987645.8f;
        startValueFloat = -3987645.8f;
        endValueInt = 784923401;
        startValueInt = 784923401;
        endProgress = Float.MIN_VALUE;
        startProgress = Float.MIN_VALUE;
        endPathPoint = null;
        startPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Half-open range: with start 0.25 and end 0.75, isInRange(0.25) is true and isInRange(0.75)
     * is false, so two adjacent keyframes never both claim their shared boundary.
     */
    public boolean isInRange(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        } else if (this.endProgress == Float.MIN_VALUE) {
            // A null endFrame stretches this keyframe to the end of the composition's progress.
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Example: composition start 0, 100 duration frames, startFrame 25 and endFrame 75
                // give start 0.25 and end 0.25 + 50/100 = 0.75.
                this.endProgress = this.getStartProgress() + ((this.endFrame - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Measured from the composition's own start frame, so a composition starting at 10
            // puts startFrame 35 at (35 − 10)/100 = 0.25 for 100 duration frames.
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    /**
     * True only when none of the three interpolators is set, as with the single-value constructor.
     */
    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Keyframe{startValue=");
        sb.append(this.startValue);
        sb.append(", endValue=");
        sb.append(this.endValue);
        sb.append(", startFrame=");
        sb.append(this.startFrame);
        sb.append(", endFrame=");
        sb.append(this.endFrame);
        sb.append(", interpolator=");
        sb.append(this.interpolator);

        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets separate x and y interpolators and leaves the shared interpolator null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
        this.endValueFloat = -3987645.8f;
        this.startValueFloat = -3987645.8f;
        this.endValueInt = 784923401;
        this.startValueInt = 784923401;
        this.endProgress = Float.MIN_VALUE;
        this.startProgress = Float.MIN_VALUE;
        this.endPathPoint = null;
        this.startPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = interpolatorX;
        this.yInterpolator = interpolatorY;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.endValueFloat = -3987645.8f;
        this.startValueFloat = -3987645.8f;
        this.endValueInt = 784923401;
        this.startValueInt = 784923401;
        this.endProgress = Float.MIN_VALUE;
        this.startProgress = Float.MIN_VALUE;
        this.endPathPoint = null;
        this.startPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Holds one constant value; composition is null, so the progress span is 0..1 whatever the
     * frame values are.
     */
    public Keyframe(T value) {
        this.endValueFloat = -3987645.8f;
        this.startValueFloat = -3987645.8f;
        this.endValueInt = 784923401;
        this.startValueInt = 784923401;
        this.endProgress = Float.MIN_VALUE;
        this.startProgress = Float.MIN_VALUE;
        this.endPathPoint = null;
        this.startPathPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}
