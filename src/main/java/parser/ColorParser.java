/*
 * Builds a packed ARGB int from three or four numbers, choosing between the 0..1 and 0..255 ranges
 * by looking at the numbers themselves.
 */
package parser;

import android.graphics.Color;

import java.util.List;

/** A colour from [r, g, b, a], each 0..1 (or 0..255 when any is above 1). */
public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(List<Double> numbers, float scale) {
        double r = numbers.get(0), g = numbers.get(1), b = numbers.get(2);
        double a = numbers.size() > 3 ? numbers.get(3) : 1;
        // A value of exactly 1 still counts as the 0..1 range. Example: [1, 0.5, 0] gives unit 255
        // and alpha 255, so argb(255, 255, 128, 0).
        double unit = r <= 1 && g <= 1 && b <= 1 && a <= 1 ? 255 : 1;
        return Color.argb((int) Math.round(a * unit), (int) Math.round(r * unit), (int) Math.round(g * unit), (int) Math.round(b * unit));
    }
}
