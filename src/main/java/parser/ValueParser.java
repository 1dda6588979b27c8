/*
 * KeyframesParser calls parse once for a static value and twice, for start and end, for each
 * animated keyframe.
 */
package parser;

import java.util.List;

/**
 * Turns the numbers of one keyframe value into a value, scaled by scale where it has a size.
 */
public interface ValueParser<T> {
    T parse(List<Double> numbers, float scale);
}
