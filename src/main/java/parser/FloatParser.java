/*
 * Returns the first number times scale as a float. Any further numbers are ignored, and an empty
 * list throws.
 */
package parser;

import java.util.List;

/** The first number, scaled. */
public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    @Override
    public Float parse(List<Double> numbers, float scale) {
        return (float) (numbers.get(0) * scale);
    }
}
