/*
 * Reads one animated property object into a list of Keyframe values and leaves the numbers of each
 * value to a ValueParser. parse walks the object's fields and skips everything except "k". A
 * number or a flat array of numbers gives one static keyframe. An array of objects is first read
 * whole into raw tuples by keyframe and then converted in a second pass, because each keyframe's
 * end frame and default end value come from the keyframe after it. Any read or cast failure
 * surfaces as JsonReadException.
 */
package parser;

import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json.JsonReadException;
import keyframe.Keyframe;

/**
 * Reads an animated property, {"k": value} or {"k": [{"t": frame, "s": start, "e": end, "h": 1}...]},
 * into keyframes. Each keyframe runs to the next one's frame, changing linearly, or holds its start
 * value when "h" is 1; a missing end takes the next keyframe's start. A property that is not
 * animated gives one static keyframe.
 */
public class KeyframesParser {
    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> valueParser, boolean multiDimensional) throws JsonReadException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // nextName has to be consumed before each value is peeked at or skipped.
                if (!reader.nextName().equals("k")) {
                    reader.skipValue();
                } else if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
                    // Example: "k": 5 becomes numbers [5] and yields one static keyframe.
                    keyframes.add(new Keyframe<>(valueParser.parse(numbers(reader), scale)));
                } else {
                    reader.beginArray();
                    // After beginArray, peek tells a flat vector such as [1, 2] apart from a list
                    // of keyframe objects. An empty array peeks END_ARRAY, takes the else branch
                    // and adds no keyframes.
                    if (reader.peek() == JsonReader.Token.NUMBER) {
                        List<Double> value = new ArrayList<>();
                        while (reader.hasNext()) value.add(reader.nextDouble());
                        keyframes.add(new Keyframe<>(valueParser.parse(value, scale)));
                    } else {
                        List<Object[]> raw = new ArrayList<>();
                        while (reader.hasNext()) raw.add(keyframe(reader));
                        for (int i = 0; i < raw.size(); i++) {
                            Object[] k = raw.get(i);
                            Object[] next = i + 1 < raw.size() ? raw.get(i + 1) : null;
                            List<Double> start = (List<Double>) k[1];
                            // The end value is the start when the keyframe is held, then an
                            // explicit "e", then the next keyframe's "s", and finally the start
                            // itself for the last keyframe. Example: {t:0,s:[0]} followed by
                            // {t:10,s:[100]} gives 0 to 100 over frames 0 to 10, and then a last
                            // keyframe from 100 to 100.
                            List<Double> end = k[3] != null ? start : k[2] != null ? (List<Double>) k[2] : next != null ? (List<Double>) next[1] : start;
                            // A keyframe without "s" is not added, although it was still read as
                            // next for the keyframe before it.
                            if (start == null) continue;
                            // The last keyframe gets a null end frame.
                            Float endFrame = next != null ? (Float) next[0] : null;
                            // The interpolator is always linear; the hold effect comes only from
                            // the end value equalling the start.
                            keyframes.add(new Keyframe<>(composition, valueParser.parse(start, scale), valueParser.parse(end, scale),
                                    new LinearInterpolator(), (Float) k[0], endFrame));
                        }
                    }
                    reader.endArray();
                }
            }
            reader.endObject();
        } catch (IOException | RuntimeException e) {
            throw new JsonReadException(e);
        }
        return keyframes;
    }

    /** {frame, start, end, hold} of one keyframe object; hold is non-null when "h" is 1. */
    private static Object[] keyframe(JsonReader reader) throws IOException {
        // The frame defaults to 0f, so a keyframe without "t" starts at frame 0. The other slots
        // stay null when their field is absent.
        Object[] k = new Object[4];
        k[0] = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    k[0] = (float) reader.nextDouble();
                    break;
                case "s":
                    k[1] = numbers(reader);
                    break;
                case "e":
                    k[2] = numbers(reader);
                    break;
                case "h":
                    // Any "h" other than 1 leaves the slot null, meaning the keyframe is not held.
                    k[3] = reader.nextInt() == 1 ? Boolean.TRUE : null;
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return k;
    }

    private static List<Double> numbers(JsonReader reader) throws IOException {
        List<Double> numbers = new ArrayList<>();
        // A bare number is wrapped in a one-element list, so value parsers always receive a list.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) numbers.add(reader.nextDouble());
            reader.endArray();
        } else {
            numbers.add(reader.nextDouble());
        }
        return numbers;
    }
}
