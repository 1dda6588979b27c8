/*
 * Example: 2.4 with scale 2 gives 4.8, which Math.round turns into 5. Any later numbers in the
 * list are ignored.
 */
package parser;

import java.util.List;

/** The first number, scaled and rounded. */
public class IntegerParser implements ValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parse(List<Double> numbers, float scale) {
        return (int) Math.round(numbers.get(0) * scale);
    }
}
