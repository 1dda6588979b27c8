/*
 * Example: [10, 20] with scale 2 gives PointF(20, 40). A list with fewer than two numbers throws,
 * and KeyframesParser wraps that exception.
 */
package parser;

import android.graphics.PointF;

import java.util.List;

/** A point from [x, y], scaled. */
public class PointParser implements ValueParser<PointF> {
    public static final PointParser INSTANCE = new PointParser();

    @Override
    public PointF parse(List<Double> numbers, float scale) {
        return new PointF((float) (numbers.get(0) * scale), (float) (numbers.get(1) * scale));
    }
}
