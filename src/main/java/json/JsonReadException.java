/*
 * Wraps the IOException or RuntimeException that KeyframesParser caught, keeping it as the cause.
 */
package json;

import java.io.IOException;

/**
 * A keyframe source that could not be read as the JSON the parsers expect.
 */
public class JsonReadException extends IOException {
    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
