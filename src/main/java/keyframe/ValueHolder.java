package keyframe;

/**
 * Mutable start/end pair, refilled in place by ValueEvaluator.evaluate.
 */
public class ValueHolder<T> {
    public T startValue;
    public T endValue;
}
