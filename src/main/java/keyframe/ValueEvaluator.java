package keyframe;

/**
 * Returns the value it was given at construction for every evaluate call; each call also records
 * that call's start and end values in its shared holder, overwriting the previous pair.
 */
public class ValueEvaluator<T> {
    public final ValueHolder<T> holder;
    public T value;

    public ValueEvaluator(T value) {
        this.holder = new ValueHolder<T>();
        this.value = null;
        this.value = value;
    }

    public final T evaluate(float frameInfo, float baseValueFloat, T startValueInt, T endValueInt, float startProgressAnim, float progress, float endProgressAnim) {
        final ValueHolder<T> holder = this.holder;
        holder.startValue = startValueInt;
        holder.endValue = endValueInt;
        return this.value;
    }
}
